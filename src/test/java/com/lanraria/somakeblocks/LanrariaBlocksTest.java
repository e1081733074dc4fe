/*
 * Loads the mod through the stand-in loader and checks the start-up jobs: every registry filled,
 * the config read, the payloads and client renderers bound, the creative tabs in order, the
 * decorative blocks registered as their vanilla kinds, the plain blocks (lamp, chair, table,
 * doors) placed and used as the game does, and what breaking them drops.
 */
package com.lanraria.somakeblocks;

import static org.junit.jupiter.api.Assertions.*;

import com.lanraria.somakeblocks.block.ChairBlock;
import com.lanraria.somakeblocks.block.LampBlock;
import com.lanraria.somakeblocks.entity.SeatEntity;
import com.lanraria.somakeblocks.registry.ModBlocks;
import com.lanraria.somakeblocks.registry.ModCreativeTabs;
import com.lanraria.somakeblocks.registry.ModEntities;
import com.lanraria.somakeblocks.registry.ModItems;
import com.lanraria.somakeblocks.registry.ModRings;
import com.lanraria.somakeblocks.registry.ModRunes;
import com.lanraria.somakeblocks.rune.RuneColor;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper.LiquidData;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mod is loaded once for the class, while each test builds its own world through world(), so
 * placed blocks and spawned entities never carry over between tests.
 */
class LanrariaBlocksTest {
    /**
     * placeOnTop(player, FLOOR, ...) puts blocks at FLOOR.above(), which is 0, 1, 0.
     */
    private static final BlockPos FLOOR = new BlockPos(0, 0, 0);

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    /** A world with a stone floor under x/z -3..3 and a player standing on it. */
    private static ServerLevel world() {
        ServerLevel level = new ServerLevel(1L);
        // This lays 7 * 7 = 49 stone blocks at y 0; flag 3 notifies neighbours and sends the
        // change to clients.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        return level;
    }

    private static ServerPlayer player(ServerLevel level, String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        // At y 1 the player stands on the floor; the callers' x and z keep the target blocks
        // within reach.
        player.setPos(x, 1, z);
        return player;
    }

    /** Right-clicks the given face of pos with the stack in the main hand. */
    private static InteractionResult click(ServerPlayer player, BlockPos pos, Direction face, Vec3 hit, ItemStack stack) {
        // The hit point, face and position are passed on as given, so callers can aim at an exact
        // spot, such as the top of a bottom slab.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItemOn(player, player.serverLevel(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(hit, face, pos, false));
    }

    private static InteractionResult placeOnTop(ServerPlayer player, BlockPos below, Item item) {
        // The hit sits at the centre of the top face: clicking below at 2, 0, 0 hits 2.5, 1.0, 0.5
        // and places the block at 2, 1, 0.
        return click(player, below, Direction.UP, Vec3.atCenterOf(below).add(0, 0.5, 0), new ItemStack(item));
    }

    @Test
    void modLoadsWithEveryRegistryConfigPayloadAndRenderer() {
        // The block count is exact; items only need to be at least as many, since the item
        // registry may hold more entries than blocks.
        assertEquals(342, ModBlocks.BLOCKS.getEntries().size());
        assertTrue(ModItems.ITEMS.getEntries().size() >= 342);
        assertEquals(16, Config.MAX_ROTARY_PANELS_PER_BOARD.get());
        assertEquals(16, Config.MAX_ROTARY_BOARD_SPAN.get());
        assertTrue(NetworkRegistry.payloadTypes().containsKey(ResourceLocation.fromNamespaceAndPath("somakeblocks", "apply_hologram_settings")));
        assertTrue(NetworkRegistry.payloadTypes().containsKey(ResourceLocation.fromNamespaceAndPath("somakeblocks", "open_hologram_config")));
        assertTrue(EntityRenderers.providers().containsKey(ModEntities.SEAT.get()));
        // Exactly 10 block entity renderers have to be bound.
        assertEquals(10, BlockEntityRenderers.providers().size());
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.layers().get(ModBlocks.GRAPHENE_GLASS.get()));
        assertEquals(RenderType.cutout(), ItemBlockRenderTypes.layers().get(ModRunes.getRuneLock(RuneColor.RED).get()));
    }

    @Test
    void creativeTabsListTheirEntriesInOrder() {
        CreativeModeTab blocks = ModCreativeTabs.LANRARIA_BLOCKS_TAB.get();
        CreativeModeTab furniture = ModCreativeTabs.LANRARIA_FURNITURE_TAB.get();
        // Each tab's contents are built before they are read; otherwise getDisplayItems has
        // nothing to list.
        blocks.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        furniture.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> first = List.copyOf(blocks.getDisplayItems());
        assertEquals(ModItems.WHITE_CONCRETE_ITEM.get(), first.get(0).getItem());
        assertEquals(ModItems.TECH_BLOCK_WHITE_ITEM.get(), first.get(3).getItem());
        assertEquals("Lanraria Blocks", blocks.getDisplayName().getString());

        List<Item> items = furniture.getDisplayItems().stream().map(ItemStack::getItem).toList();
        for (Item container : List.of(ModItems.BOTTLE.get(), ModItems.SYRINGE.get(), ModItems.VAMPIRIC_CHALICE.get())) {
            // Each container appears three times in this order, read back from its stack: empty,
            // water and lava. The empty variant has no component and so reads as EMPTY.
            assertEquals(List.of(LiquidData.EMPTY, new LiquidData("minecraft:water"), new LiquidData("minecraft:lava")),
                    furniture.getDisplayItems().stream().filter(stack -> stack.is(container)).map(SyringeDataHelper::read).toList());
        }
        int box = items.indexOf(ModRings.RING_BOX_ITEM.get());
        // The 20 rings follow the ring box directly, at box + 1 through box + 20, because the
        // subList end is exclusive.
        assertEquals(ModRings.RING_ITEMS.stream().map(DeferredItem::get).toList(), items.subList(box + 1, box + 21));
        int lock = box + 21;
        // After the rings come two entries per rune colour, in RuneColor.values() order: the lock
        // first, then its key.
        for (RuneColor color : RuneColor.values()) {
            assertEquals(ModRunes.getRuneLockItem(color).get(), items.get(lock++));
            assertEquals(ModRunes.getRuneKey(color).get(), items.get(lock++));
        }
        assertEquals(ModItems.NUMERIC_PANEL_CONFIGURATOR.get(), items.get(items.size() - 1));
    }

    @Test
    void decorativeBlocksAreTheirVanillaKindsBuiltOnTheirBase() throws ReflectiveOperationException {
        // baseState is private in StairBlock, so it is read through reflection.
        Field baseState = StairBlock.class.getDeclaredField("baseState");
        baseState.setAccessible(true);
        int checked = 0;
        for (DeferredHolder<Block, ? extends Block> holder : ModBlocks.BLOCKS.getEntries()) {
            String path = holder.getId().getPath();
            // The kind is the text after the last underscore: "tech_block_white_slab" gives
            // "slab", and its base is looked up as "tech_block_white" in the somakeblocks
            // namespace.
            String kind = path.substring(path.lastIndexOf('_') + 1);
            if (!List.of("stairs", "slab", "wall").contains(kind)) {
                continue;
            }
            Block block = holder.get();
            Block base = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("somakeblocks", path.substring(0, path.lastIndexOf('_'))));
            Class<?> vanilla = kind.equals("stairs") ? StairBlock.class : kind.equals("slab") ? SlabBlock.class : WallBlock.class;
            assertTrue(vanilla.isInstance(block), path);
            assertEquals(base.defaultBlockState().getSoundType(), block.defaultBlockState().getSoundType(), path);
            if (block instanceof StairBlock) {
                // A stair must be built on the base block's own default state object, not just on
                // an equal one.
                assertSame(base.defaultBlockState(), baseState.get(block), path);
            }
            checked++;
        }
        // This counts the stairs, slab and wall blocks found, so adding or removing one changes
        // the expected 105.
        assertEquals(105, checked);
        assertInstanceOf(RotatedPillarBlock.class, ModBlocks.BLACK_QUARTZ_PILLAR_CHISELED.get());
    }

    @Test
    void lampCyclesItsThreeStatesWithLight() {
        ServerLevel level = world();
        ServerPlayer player = player(level, "Lighter", 0.5, 3.5);
        BlockPos lamp = FLOOR.above();
        placeOnTop(player, FLOOR, ModItems.WHITE_LAMP_ITEM.get());
        int[] light = new int[3];
        // Four clicks walk the states 0, 1, 2 and back to 0, which proves the cycle wraps; the
        // light level is recorded for each state as it is seen.
        for (int i = 0; i < 4; i++) {
            BlockState state = level.getBlockState(lamp);
            assertEquals(i % 3, state.getValue(LampBlock.STATE));
            light[i % 3] = state.getLightEmission();
            assertTrue(click(player, lamp, Direction.UP, new Vec3(0.5, 2, 0.5), ItemStack.EMPTY).consumesAction());
        }
        // State 0 gives no light, and states 1 and 2 both give light level 15.
        assertArrayEquals(new int[] {0, 15, 15}, light);
    }

    /** Breaks pos with what the player holds and returns what fell, as "count id", taking it away. */
    private static List<String> breakBlock(ServerPlayer player, BlockPos pos) {
        player.gameMode.destroyBlock(pos);
        // Item entities within 3 blocks of pos count as the drops; they are discarded so that a
        // later break in the same world does not collect them again.
        List<ItemEntity> fallen = player.serverLevel().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3));
        fallen.forEach(ItemEntity::discard);
        // ItemStack.toString gives "count id", which is the format the drop assertions compare.
        return fallen.stream().map(entity -> entity.getItem().toString()).toList();
    }

    @Test
    void breakingDropsWhatTheBlocksLootTableGives() {
        ServerLevel level = world();
        ServerPlayer player = player(level, "Miner", 0.5, 3.5);
        placeOnTop(player, new BlockPos(-2, 0, 0), ModItems.WHITE_CONCRETE_ITEM.get());
        placeOnTop(player, new BlockPos(2, 0, 0), ModItems.WHITE_LAMP_ITEM.get());
        BlockPos slab = new BlockPos(2, 1, 2);
        placeOnTop(player, slab.below(), ModItems.TECH_BLOCK_WHITE_SLAB_ITEM.get());
        // A second slab clicked onto the first's top face at y 1.5 makes a double slab, which is
        // why breaking it drops 2.
        click(player, slab, Direction.UP, new Vec3(2.5, 1.5, 2.5), new ItemStack(ModItems.TECH_BLOCK_WHITE_SLAB_ITEM.get()));
        placeOnTop(player, FLOOR, ModItems.LABORATORY_DOOR_ITEM.get());
        placeOnTop(player, new BlockPos(0, 0, -2), ModItems.LABORATORY_DOOR_ITEM.get());

        // breakBlock breaks with whatever is held, so every break below uses the iron pickaxe.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        assertEquals(List.of("1 somakeblocks:white_concrete"), breakBlock(player, new BlockPos(-2, 1, 0)));
        assertEquals(List.of("1 somakeblocks:white_lamp"), breakBlock(player, new BlockPos(2, 1, 0)));
        assertEquals(List.of("2 somakeblocks:tech_block_white_slab"), breakBlock(player, slab));
        assertEquals(List.of("1 somakeblocks:laboratory_door"), breakBlock(player, FLOOR.above()));
        // Breaking the upper half of the second door drops one door and also clears its lower half
        // at 0, 1, -2.
        assertEquals(List.of("1 somakeblocks:laboratory_door"), breakBlock(player, new BlockPos(0, 2, -2)), "the upper half");
        assertTrue(level.getBlockState(new BlockPos(0, 1, -2)).isAir());
    }

    @Test
    void chairSeatsOnePlayerAndItsSeatGoesAway() {
        ServerLevel level = world();
        ServerPlayer alice = player(level, "Alice", 0.5, 3.5);
        alice.setYRot(180); // looking north, so the chair faces her (south)
        BlockPos chair = FLOOR.above();
        placeOnTop(alice, FLOOR, ModItems.WHITE_PLASTIC_CHAIR_ITEM.get());
        assertEquals(Direction.SOUTH, level.getBlockState(chair).getValue(ChairBlock.FACING));

        // The first sitter is seated, and the seat entity sits at y 1.63, which is 0.63 above the
        // chair block's base.
        assertEquals(InteractionResult.CONSUME, click(alice, chair, Direction.UP, new Vec3(0.5, 2, 0.5), ItemStack.EMPTY));
        SeatEntity seat = (SeatEntity) alice.getVehicle();
        assertEquals(1.63, seat.getY(), 1e-9);

        ServerPlayer bob = player(level, "Bob", 0.5, -2.5);
        // The chair takes one rider, so Bob's click passes while Alice is seated.
        assertEquals(InteractionResult.PASS, click(bob, chair, Direction.UP, new Vec3(0.5, 2, 0.5), ItemStack.EMPTY));
        bob.setShiftKeyDown(true);
        // A sneaking, empty-handed click at the air position beside the chair also passes, because
        // no chair stands there.
        assertEquals(InteractionResult.PASS, click(bob, FLOOR.offset(1, 1, 0), Direction.UP, new Vec3(1.5, 2, 0.5), ItemStack.EMPTY));

        // The rider leaves: the next tick discards the seat.
        alice.stopRiding();
        level.tick();
        // The seat is removed on the first tick after its rider gets off.
        assertTrue(seat.isRemoved());

        // Broken while ridden: the seat goes too.
        click(alice, chair, Direction.UP, new Vec3(0.5, 2, 0.5), ItemStack.EMPTY);
        SeatEntity second = (SeatEntity) alice.getVehicle();
        // Breaking the chair while it is ridden also removes its seat by the next tick.
        alice.gameMode.destroyBlock(chair);
        level.tick();
        assertTrue(second.isRemoved());
    }

    @Test
    void tableAndIronTypeDoorsPlaceAndTheDoorDoesNotOpenByHand() {
        ServerLevel level = world();
        ServerPlayer player = player(level, "Carpenter", 0.5, 3.5);
        placeOnTop(player, new BlockPos(2, 0, 0), ModItems.WHITE_PLASTIC_TABLE_ITEM.get());
        // The table is placed above the clicked stone, at 2, 1, 0.
        assertEquals(ModBlocks.WHITE_PLASTIC_TABLE.get(), level.getBlockState(new BlockPos(2, 1, 0)).getBlock());

        BlockPos door = FLOOR.above();
        placeOnTop(player, FLOOR, ModItems.LABORATORY_DOOR_ITEM.get());
        // An empty-handed click on the door's south face must leave OPEN false, as with an iron
        // door.
        click(player, door, Direction.SOUTH, new Vec3(0.5, 1.5, 0.9), ItemStack.EMPTY);
        assertFalse(level.getBlockState(door).getValue(DoorBlock.OPEN));
    }
}
