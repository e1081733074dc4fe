/*
 * Liquid containers (issue 6), driven as the game does: the mod is loaded once, a player places a
 * bottle, syringe or vampiric chalice from a stack and breaks it through the game mode, the stack
 * ticks in the inventory, and the renderers draw the client copy and the item. Covers the liquid's
 * round trip through placing and breaking, the missing "id" repair, setLiquidData, the drawing,
 * and the fault paths: a liquid that is no registered fluid, an emptied container and a placing
 * stack of many.
 */
package com.lanraria.somakeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanraria.somakeblocks.block.BottleBlock;
import com.lanraria.somakeblocks.blockentity.BottleBlockEntity;
import com.lanraria.somakeblocks.blockentity.SyringeBlockEntity;
import com.lanraria.somakeblocks.blockentity.VampiricChaliceBlockEntity;
import com.lanraria.somakeblocks.item.BottleItem;
import com.lanraria.somakeblocks.item.SyringeItem;
import com.lanraria.somakeblocks.item.VampiricChaliceItem;
import com.lanraria.somakeblocks.registry.ModItems;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper.LiquidData;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RecordingBufferSource.Vertex;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts from its own ServerLevel and player made by world(); tests that loop over
 * containers() call world() again for each container, so every container is placed at an empty POS
 * and the drop search finds only its own item.
 */
class LiquidContainerTest {
    /**
     * All containers are placed at and broken from this one position, and world() puts the camera
     * at its lower corner before anything is drawn.
     */
    private static final BlockPos POS = new BlockPos(2, 1, 2);
    /**
     * These are compared with assertEquals against what block entities and stacks read back, so
     * the tests rely on LiquidData's equals.
     */
    private static final LiquidData WATER = new LiquidData("minecraft:water");
    private static final LiquidData LAVA = new LiquidData("minecraft:lava");

    /**
     * Reassigned by world() before each test and on each loop pass, so no block or drop from an
     * earlier container carries over.
     */
    private ServerLevel level;
    private ServerPlayer player;

    /** One container: its item, its liquid-variant factory and how to read its block entity. */
    private record Container(Item item, BiFunction<Item, String, ItemStack> variant, Function<BlockEntity, LiquidData> liquid,
            BiConsumer<BlockEntity, LiquidData> set) {
    }

    /**
     * Builds the list on each call. The casts in the lambdas mean a Container's liquid and set
     * functions must be given the block entity of that container's own block, or they throw
     * ClassCastException.
     */
    private static List<Container> containers() {
        return List.of(
                new Container(ModItems.BOTTLE.get(), BottleItem::createRegisteredFluidVariant,
                        be -> ((BottleBlockEntity) be).getLiquidData(), (be, data) -> ((BottleBlockEntity) be).setLiquidData(data)),
                new Container(ModItems.SYRINGE.get(), SyringeItem::createRegisteredFluidVariant,
                        be -> ((SyringeBlockEntity) be).getLiquidData(), (be, data) -> ((SyringeBlockEntity) be).setLiquidData(data)),
                new Container(ModItems.VAMPIRIC_CHALICE.get(), VampiricChaliceItem::createRegisteredFluidVariant,
                        be -> ((VampiricChaliceBlockEntity) be).getLiquidData(), (be, data) -> ((VampiricChaliceBlockEntity) be).setLiquidData(data)));
    }

    @BeforeAll
    static void load() {
        // Runs once, before any ModItems entry is read, because containers() and every test call
        // ModItems' get().
        ModLoader.load();
    }

    @BeforeEach
    void world() {
        // A new level and player on each call, so the loops get a fresh world per container; the
        // camera is moved back to POS's corner each time.
        level = new ServerLevel(6L);
        player = new ServerPlayer(level, "Alex");
        Minecraft.getInstance().gameRenderer.getMainCamera().setPosition(Vec3.atLowerCornerOf(POS));
    }

    /** Right-clicks the air at POS with the stack in hand, which places the container there. */
    private void place(ItemStack stack) {
        // The same stack object is put in the main hand and passed to useItemOn, so the
        // stack-of-16 test can see placing take one from it.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
    }

    /** Breaks the block at POS and returns the one stack it dropped. */
    private ItemStack breakAndCollect() {
        player.gameMode.destroyBlock(POS);
        // The search box is POS's block grown by one block on each side, so a drop thrown a little
        // off the block is still found; any second item entity makes the size check fail.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1.0));
        assertEquals(1, drops.size());
        return drops.get(0).getItem();
    }

    /** Draws the client copy's block entity with the camera at the block's corner. */
    private RecordingBufferSource renderClient() {
        RecordingBufferSource buffers = new RecordingBufferSource();
        // Draws the block entity from level.clientLevel(), not the server one, so what appears
        // depends on the data having reached the client copy; a fresh PoseStack and partial tick 0
        // add no transform of their own.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(level.clientLevel().getBlockEntity(POS), 0.0F, new PoseStack(), buffers);
        return buffers;
    }

    private static TextureAtlasSprite sprite(String id) {
        // Looks the sprite up on the block atlas, so the tests can compare drawn u and v against
        // its u0, u1, v0 and v1.
        return Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(ResourceLocation.parse(id));
    }

    private static List<Vertex> liquid(RecordingBufferSource buffers) {
        // Only vertices on the translucent cull block sheet count as liquid, so the container's
        // own model does not enter the counts.
        return buffers.vertices(Sheets.translucentCullBlockSheet());
    }

    private static float min(List<Vertex> vertices, Function<Vertex, Float> axis) {
        // Returns the smallest value on the axis; callers get the largest by negating both sides,
        // as in -min(drawn, vertex -> -vertex.u). orElseThrow fails on an empty list, so callers
        // check the size first.
        return (float) vertices.stream().mapToDouble(axis::apply).min().orElseThrow();
    }

    @Test
    void placedContainerKeepsItsLiquidAndDropsItBack() {
        for (Container container : containers()) {
            world();
            place(container.variant().apply(container.item(), "minecraft:water"));
            // Both copies are checked: the server block entity that placing filled, and the client
            // copy that renderers draw from.
            assertEquals(WATER, container.liquid().apply(level.getBlockEntity(POS)));
            assertEquals(WATER, container.liquid().apply(level.clientLevel().getBlockEntity(POS)));

            ItemStack drop = breakAndCollect();
            assertTrue(drop.is(container.item()));
            // Breaking yields one filled item, not the placed stack's count or a separate liquid
            // drop.
            assertEquals(1, drop.getCount());
            assertEquals(WATER, SyringeDataHelper.read(drop));
            assertTrue(level.getBlockState(POS).isAir());
        }
    }

    @Test
    void inventoryTickAddsTheMissingBlockEntityId() {
        // A block entity tag with the liquid but no "id" entry; putting the stack in inventory
        // slot 5 lets level.tick() reach its inventory tick.
        CompoundTag liquidOnly = new CompoundTag();
        SyringeDataHelper.write(liquidOnly, LAVA);
        ItemStack stack = new ItemStack(ModItems.SYRINGE.get());
        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(liquidOnly));
        player.getInventory().setItem(5, stack);

        level.tick();

        // copyTag reads a copy, so looking at the result does not change the stack; the tick must
        // have filled in the syringe's id and kept the lava.
        CompoundTag tag = stack.get(DataComponents.BLOCK_ENTITY_DATA).copyTag();
        assertEquals("somakeblocks:syringe", tag.getString("id"));
        assertEquals(LAVA, SyringeDataHelper.read(stack));
    }

    @Test
    void setLiquidDataChangesTheDropAndTheClientCopy() {
        for (Container container : containers()) {
            world();
            place(new ItemStack(container.item()));
            // A plain, unfilled container draws nothing at all, neither liquid nor any other
            // render type.
            assertTrue(renderClient().allVertices().isEmpty());

            // Set on the server block entity only; the next line checks that the client copy
            // followed with no tick in between.
            container.set().accept(level.getBlockEntity(POS), LAVA);
            assertEquals(LAVA, container.liquid().apply(level.clientLevel().getBlockEntity(POS)));
            TextureAtlasSprite lava = sprite("minecraft:block/lava_still");
            List<Vertex> drawn = liquid(renderClient());
            // 24 vertices are six quads of four corners, and the lowest u landing on the lava
            // sprite's u0 shows the lava texture is used.
            assertEquals(24, drawn.size());
            assertEquals(lava.getU0(), min(drawn, vertex -> vertex.u), 1e-6);

            // The drop carries the liquid set after placing, not the one the placed stack had
            // (none).
            assertEquals(LAVA, SyringeDataHelper.read(breakAndCollect()));
        }
    }

    @Test
    void renderersDrawTheLiquidTurnedByFacingAndTheItemsDrawModelAndLiquid() {
        // Placed with no facing given; the variable name reflects the facing the first checks
        // expect.
        place(BottleItem.createRegisteredFluidVariant(ModItems.BOTTLE.get(), "minecraft:water"));
        List<Vertex> north = liquid(renderClient());
        assertEquals(24, north.size());
        TextureAtlasSprite water = sprite("minecraft:block/water_still");
        assertEquals(water.getU0(), min(north, vertex -> vertex.u), 1e-6);
        // The water liquid is drawn with this tint, unlike the plain white that the
        // unregistered-liquid test expects.
        assertEquals(0xFF3F76E4, north.get(0).argb());
        assertEquals(0.431875F, min(north, vertex -> vertex.x), 1e-4);

        // Flag 3 updates neighbours and sends the change to clients, so the client copy sees the
        // new facing before it is drawn.
        level.setBlock(POS, level.getBlockState(POS).setValue(BottleBlock.FACING, Direction.EAST), 3);
        List<Vertex> east = liquid(renderClient());
        // After the 90 degree turn from north to east the lowest x of the liquid is expected at 1
        // − 0.71441376, about 0.2856, instead of 0.431875.
        assertEquals(1.0F - 0.71441376F, min(east, vertex -> vertex.x), 1e-4);

        // Clearing the recorded block draws makes the last entry after each item render belong to
        // that item.
        Minecraft.getInstance().getBlockRenderer().draws().clear();
        for (Container container : containers()) {
            ItemStack stack = container.variant().apply(container.item(), "minecraft:lava");
            RecordingBufferSource buffers = new RecordingBufferSource();
            IClientItemExtensions.of(stack).getCustomRenderer().renderByItem(stack, ItemDisplayContext.GUI, new PoseStack(),
                    buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            // Each container's item renderer draws its liquid as 24 vertices on the translucent
            // sheet.
            assertEquals(24, liquid(buffers).size());
            var draws = Minecraft.getInstance().getBlockRenderer().draws();
            // The last block-renderer draw must be the block's default state, so the item renderer
            // draws the block model itself besides the liquid.
            assertSame(((BlockItem) container.item()).getBlock().defaultBlockState(), draws.get(draws.size() - 1).state());
        }
    }

    /** The bottle's and syringe's windows reach 2 and 4 pixels of 16 across and 6 down; the chalice has no fallback. */
    @Test
    void unregisteredLiquidDrawsOnTheWindowOfTheFallbackSpriteOrNothingAndIsNeverAVariant() {
        LiquidData honey = new LiquidData("somakeblocks:honey");
        // honey is valid LiquidData but no registered fluid, and a string that is no fluid id
        // gives a variant with no block entity data.
        assertTrue(SyringeDataHelper.registeredFluid(honey.id()).isEmpty());
        assertFalse(BottleItem.createRegisteredFluidVariant(ModItems.BOTTLE.get(), "not a fluid").has(DataComponents.BLOCK_ENTITY_DATA));

        TextureAtlasSprite empty = sprite(SyringeDataHelper.EMPTY_TEXTURE.toString());
        // Widths in pixels of 16 for the fallback window; the chalice has no entry, which the loop
        // takes to mean nothing is drawn.
        Map<Item, Float> across = Map.of(ModItems.BOTTLE.get(), 2.0F, ModItems.SYRINGE.get(), 4.0F);
        for (Container container : containers()) {
            world();
            place(new ItemStack(container.item()));
            container.set().accept(level.getBlockEntity(POS), honey);
            List<Vertex> drawn = liquid(renderClient());
            if (!across.containsKey(container.item())) {
                assertTrue(drawn.isEmpty());
                continue;
            }
            assertEquals(24, drawn.size());
            // Drawn in untinted white, as the fallback sprite carries its own colours.
            assertEquals(0xFFFFFFFF, drawn.get(0).argb());
            assertEquals(empty.getU0(), min(drawn, vertex -> vertex.u), 1e-6);
            // The largest u stops at the window's right edge; for the bottle, u0 + (u1 − u0) × 2 /
            // 16, one eighth of the sprite's width, and for the syringe 4 / 16, one quarter.
            assertEquals(empty.getU0() + (empty.getU1() - empty.getU0()) * across.get(container.item()) / 16.0F, -min(drawn, vertex -> -vertex.u), 1e-6);
            assertEquals(empty.getV0(), min(drawn, vertex -> vertex.v), 1e-6);
            // The largest v covers 6 of 16 pixels, so the window's top edge is the sprite's v0 and
            // its bottom is v0 + (v1 − v0) × 0.375.
            assertEquals(empty.getV0() + (empty.getV1() - empty.getV0()) * 6.0F / 16.0F, -min(drawn, vertex -> -vertex.v), 1e-6);
        }
    }

    @Test
    void emptiedContainerAndStackOfManyDropOnePlainOrFilledItem() {
        ItemStack stack = SyringeItem.createRegisteredFluidVariant(ModItems.SYRINGE.get(), "minecraft:water");
        stack.setCount(16);
        place(stack);
        // Placing from a stack of 16 takes exactly one, leaving 15 in hand.
        assertEquals(15, stack.getCount());
        SyringeBlockEntity syringe = (SyringeBlockEntity) level.getBlockEntity(POS);
        // The pick-block stack carries the placed liquid and has count 1, whatever the placing
        // stack's count was.
        ItemStack pick = level.getBlockState(POS).getBlock().getCloneItemStack(level, POS, level.getBlockState(POS));
        assertEquals(WATER, SyringeDataHelper.read(pick));
        assertEquals(1, pick.getCount());

        // Passing null empties the container; the client copy's liquid reads as empty afterwards.
        syringe.setLiquidData(null);
        assertTrue(((SyringeBlockEntity) level.clientLevel().getBlockEntity(POS)).getLiquidData().isEmpty());
        ItemStack drop = breakAndCollect();
        assertEquals(1, drop.getCount());
        assertFalse(drop.has(DataComponents.BLOCK_ENTITY_DATA));
        // The emptied syringe drops with no block entity data at all, matching a fresh syringe's
        // components exactly.
        assertTrue(ItemStack.isSameItemSameComponents(new ItemStack(ModItems.SYRINGE.get()), drop));
    }
}
