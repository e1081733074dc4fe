/*
 * Rings and the ring box (issue 10), driven as the game does: the mod is loaded once, rings and
 * boxes are placed, used and broken by a player, the client copy is drawn through the block entity
 * render dispatcher, and rings are worn through the Curios stand-in. Covers a ring's round trip,
 * the box, Curios with and without the mod present, and the renderers' tuning calls.
 */
package com.lanraria.somakeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanraria.somakeblocks.block.RingBoxBlock;
import com.lanraria.somakeblocks.blockentity.RingBoxBlockEntity;
import com.lanraria.somakeblocks.client.renderer.RingBoxBlockEntityRenderer;
import com.lanraria.somakeblocks.compat.curios.RingCurioRenderer;
import com.lanraria.somakeblocks.registry.ModRings;
import com.lanraria.somakeblocks.registry.ModRunes;
import com.lanraria.somakeblocks.rune.RuneColor;
import com.mojang.blaze3d.vertex.PoseStack;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredItem;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Each test builds its own level seeded 4. The box and worn-ring renderer settings are changed
 * through static calls, so the tuning test restores the defaults before it finishes.
 */
class RingTest {
    private static final BlockPos POS = new BlockPos(1, 1, 1);

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    private static void use(ServerPlayer player, BlockPos pos) {
        // This clicks the top of pos at its centre with the main-hand stack: a held block is
        // placed above it, and any other stack or an empty hand uses the block.
        player.gameMode.useItemOn(player, (ServerLevel) player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Places the held stack at pos by clicking the stone set below it. */
    private static void place(ServerPlayer player, BlockPos pos, ItemStack stack) {
        ((ServerLevel) player.level()).setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // A click on the top of the stone at pos.below() places the stack at pos.
        use(player, pos.below());
    }

    private static List<ItemStack> drops(ServerLevel level, BlockPos pos) {
        // These are the stacks of item entities within two blocks of pos, which is where a broken
        // block's drops are counted.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).stream().map(ItemEntity::getItem).toList();
    }

    private static ItemStack ring(DeferredItem<?> ring, int count) {
        return new ItemStack(ring.get(), count);
    }

    /** Draws the box at POS from the client copy and returns the item draws it made. */
    private static List<ItemRenderer.Draw> drawBox(ServerLevel level) {
        // The item renderer records its draws in one shared list. Clearing it first keeps only
        // this frame's draws, and the copy returned survives the next clear.
        List<ItemRenderer.Draw> draws = Minecraft.getInstance().getItemRenderer().draws();
        draws.clear();
        // The client level's copy is drawn, so what shows depends only on data synced from the
        // server.
        Minecraft.getInstance().getBlockEntityRenderDispatcher()
                .render(level.clientLevel().getBlockEntity(POS), 0.0F, new PoseStack(), new RecordingBufferSource());
        return new ArrayList<>(draws);
    }

    @Test
    void aPlacedRingKeepsItsStackAndDropsItWhenBroken() {
        ServerLevel level = new ServerLevel(4);
        ServerPlayer player = new ServerPlayer(level, "Ring");
        ItemStack engraved = ring(ModRings.MAGNOLIA_RING_ITEM, 3);
        CompoundTag engraving = new CompoundTag();
        engraving.putString("Engraving", "L+R");
        // This is a stack of three rings carrying custom data, which the placed block must keep.
        engraved.set(DataComponents.CUSTOM_DATA, CustomData.of(engraving));
        place(player, POS, engraved.copy());
        assertSame(ModRings.MAGNOLIA_RING.get(), level.getBlockState(POS).getBlock());
        // Pick-block must return a stack with the same components as the one placed.
        ItemStack picked = level.getBlockState(POS).getBlock().getCloneItemStack(level, POS, level.getBlockState(POS));
        assertTrue(ItemStack.isSameItemSameComponents(engraved, picked));

        player.gameMode.destroyBlock(POS);
        List<ItemStack> drops = drops(level, POS);
        // Breaking yields a single drop with a count of 1, carrying the same components as the
        // placed stack.
        assertEquals(1, drops.size());
        assertEquals(1, drops.get(0).getCount());
        assertTrue(ItemStack.isSameItemSameComponents(engraved, drops.get(0)));
    }

    @Test
    void theRingBoxTakesOneRingShowsItWhenOpenGivesItBackAndKeepsItWhenBroken() {
        ServerLevel level = new ServerLevel(4);
        ServerPlayer player = new ServerPlayer(level, "Box");
        place(player, POS, new ItemStack(ModRings.RING_BOX_ITEM.get()));
        player.setItemInHand(InteractionHand.MAIN_HAND, ring(ModRings.RUBY_GOLD_RING_ITEM, 2));
        use(player, POS);
        // The first use stores one ring out of the two held, and the closed box still draws
        // nothing.
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(drawBox(level).isEmpty(), "a closed box shows nothing");

        use(player, POS);
        // The second use with a ring in hand stores nothing more but opens the box, which then
        // draws its one ring.
        assertEquals(1, player.getMainHandItem().getCount(), "a second ring is refused");
        assertTrue(level.getBlockState(POS).getValue(RingBoxBlock.OPEN));
        List<ItemRenderer.Draw> draws = drawBox(level);
        assertEquals(1, draws.size());
        assertTrue(draws.get(0).stack().is(ModRings.RUBY_GOLD_RING_ITEM.get()));

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // A bare-handed use on the open box hands the ring back, after which nothing is drawn.
        use(player, POS);
        assertTrue(player.getMainHandItem().is(ModRings.RUBY_GOLD_RING_ITEM.get()));
        assertTrue(drawBox(level).isEmpty());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRunes.getRuneKey(RuneColor.RED).get()));
        // A rune key is refused and the box stays empty.
        use(player, POS);
        assertEquals(1, player.getMainHandItem().getCount(), "a non-ring is refused");
        assertFalse(((RingBoxBlockEntity) level.getBlockEntity(POS)).hasRing());

        player.setItemInHand(InteractionHand.MAIN_HAND, ring(ModRings.RUBY_GOLD_RING_ITEM, 1));
        use(player, POS);
        player.gameMode.destroyBlock(POS);
        // A box broken with a ring inside drops only the box item. Placing that item again at
        // other brings the same ring back with it.
        List<ItemStack> drops = drops(level, POS);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(ModRings.RING_BOX_ITEM.get()));

        BlockPos other = new BlockPos(4, 1, 1);
        place(player, other, drops.get(0).copy());
        RingBoxBlockEntity placed = (RingBoxBlockEntity) level.getBlockEntity(other);
        assertTrue(placed.getStoredRing().is(ModRings.RUBY_GOLD_RING_ITEM.get()));
    }

    /** A box placed by a player looking toward its back faces them, and its open ring is drawn 0.125 toward that front. */
    @Test
    void anOpenBoxDrawsItsRingTowardItsFrontWhicheverWayItFaces() {
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            ServerLevel level = new ServerLevel(4);
            ServerPlayer player = new ServerPlayer(level, "Facing");
            // Looking toward the opposite direction yields a box facing the player. For example,
            // for NORTH the player looks south.
            player.setYRot(facing.getOpposite().toYRot());
            place(player, POS, new ItemStack(ModRings.RING_BOX_ITEM.get()));
            assertEquals(facing, level.getBlockState(POS).getValue(RingBoxBlock.FACING));
            player.setItemInHand(InteractionHand.MAIN_HAND, ring(ModRings.GOLD_RING_ITEM, 1));
            // The first use stores the ring and the second opens the box, so exactly one draw
            // follows.
            use(player, POS);
            use(player, POS);
            Vector3f ring = drawBox(level).get(0).pose().getTranslation(new Vector3f());
            // For EAST: x = 1 + 0.5 + 0.125 = 1.625, and z stays at 1.5.
            assertEquals(POS.getX() + 0.5F + 0.125F * facing.getStepX(), ring.x, 1e-5F, facing.toString());
            assertEquals(POS.getZ() + 0.5F + 0.125F * facing.getStepZ(), ring.z, 1e-5F, facing.toString());
        }
    }

    @Test
    void withCuriosEveryRingIsACurioWornInTheAllianceSlotOnlyAndDrawnOnTheMainArm() {
        // Every registered ring item has a curio and uses RingCurioRenderer.
        for (DeferredItem<?> ring : ModRings.RING_ITEMS) {
            assertTrue(CuriosApi.getCurio(ring(ring, 1)).isPresent(), ring.getId().toString());
            assertInstanceOf(RingCurioRenderer.class, CuriosRendererRegistry.getRenderer(ring.get()).orElseThrow());
        }
        ServerLevel level = new ServerLevel(4);
        ServerPlayer player = new ServerPlayer(level, "Wearer");
        ICuriosItemHandler curios = CuriosApi.getCuriosInventory(player).orElseThrow();
        ItemStack ring = ring(ModRings.SILVER_RING_ITEM, 2);
        // The ring slot refuses rings and the alliance slot refuses the box. Only the ring in the
        // alliance slot is taken, one out of the two in the stack.
        assertFalse(curios.tryEquip("ring", 0, ring), "only the alliance slot takes a ring");
        assertFalse(curios.tryEquip("alliance", 0, new ItemStack(ModRings.RING_BOX_ITEM.get())), "the box is no ring");
        assertTrue(curios.tryEquip("alliance", 0, ring));
        assertEquals(1, ring.getCount());
        assertTrue(curios.getStackInSlot("alliance", 0).is(ModRings.SILVER_RING_ITEM.get()));
        // The last sound played on equipping is the gold armour equip, at volume 1.0 and pitch
        // 1.2.
        var sound = level.playedSounds().get(level.playedSounds().size() - 1);
        assertSame(SoundEvents.ARMOR_EQUIP_GOLD.value(), sound.sound());
        assertEquals(1.0F, sound.volume());
        assertEquals(1.2F, sound.pitch());

        // With a right main arm the ring is drawn at negative x, and switching to a left main arm
        // flips the sign.
        assertTrue(wornRingX(player) < 0, "drawn on the right arm");
        player.setMainArm(HumanoidArm.LEFT);
        assertTrue(wornRingX(player) > 0, "drawn on the left arm");
    }

    /** Draws the worn silver ring on the player and returns where the item draw was placed. */
    private static float wornRingX(ServerPlayer player) {
        return wornRingPose(player).getTranslation(new Vector3f()).x;
    }

    private static Matrix4f wornRingPose(ServerPlayer player) {
        // The worn silver ring is rendered in alliance slot 0 at light 0xF000F0 with zero angles,
        // and it must make exactly one item draw; that draw's matrix is returned.
        HumanoidModel<ServerPlayer> model = new HumanoidModel<>();
        List<ItemRenderer.Draw> draws = Minecraft.getInstance().getItemRenderer().draws();
        draws.clear();
        CuriosRendererRegistry.getRenderer(ModRings.SILVER_RING_ITEM.get()).orElseThrow().render(
                ring(ModRings.SILVER_RING_ITEM, 1), new SlotContext("alliance", player, 0, false, true), new PoseStack(),
                () -> model, new RecordingBufferSource(), 0xF000F0, 0, 0, 0, 0, 0, 0);
        assertEquals(1, draws.size());
        return draws.get(0).pose();
    }

    @Test
    void withoutCuriosTheBootstrapLoadsNoCuriosClass() throws Exception {
        // The URLs cover every class path entry, so the isolated loader sees the same classes but
        // defines them afresh.
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            urls.add(Path.of(entry).toUri().toURL());
        }
        // Closing the loader at the end releases it along with everything it defined.
        try (Isolated loader = new Isolated(urls.toArray(URL[]::new))) {
            // A fresh loader: its ModList has loaded nothing, so curios is not loaded there.
            Class<?> modList = loader.loadClass("net.neoforged.fml.ModList");
            Object list = modList.getMethod("get").invoke(null);
            assertFalse((Boolean) modList.getMethod("isLoaded", String.class).invoke(list, "curios"));
            Class<?> bootstrap = loader.loadClass("com.lanraria.somakeblocks.compat.CuriosBootstrap");
            // Both init methods run inside the isolated loader. Afterwards, findLoadedClass
            // returning null shows that neither compat class nor the Curios API was ever loaded
            // there.
            bootstrap.getMethod("initCommon").invoke(null);
            bootstrap.getMethod("initClient").invoke(null);
            assertNull(loader.loaded("com.lanraria.somakeblocks.compat.curios.LanrariaCuriosCompat"));
            assertNull(loader.loaded("com.lanraria.somakeblocks.compat.curios.LanrariaCuriosClientCompat"));
            assertNull(loader.loaded("top.theillusivec4.curios.api.CuriosApi"));
        }
    }

    /** A class loader of its own over the test class path, that tells which classes it loaded. */
    private static final class Isolated extends URLClassLoader {
        Isolated(URL[] urls) {
            // The parent is the platform loader rather than the application loader, so class path
            // classes are defined by this loader and findLoadedClass can see them.
            super(urls, ClassLoader.getPlatformClassLoader());
        }

        Class<?> loaded(String name) {
            return findLoadedClass(name);
        }
    }

    @Test
    void tuningCallsMoveTheNextDrawnRingAndResetDefaultsBringsItBack() {
        ServerLevel level = new ServerLevel(4);
        ServerPlayer player = new ServerPlayer(level, "Tuner");
        place(player, POS, new ItemStack(ModRings.RING_BOX_ITEM.get()));
        player.setItemInHand(InteractionHand.MAIN_HAND, ring(ModRings.GOLD_RING_ITEM, 1));
        use(player, POS);
        use(player, POS);
        Matrix4f first = drawBox(level).get(0).pose();
        // The box draws its ring at scale 0.25 by default.
        assertEquals(0.25F, first.getScale(new Vector3f()).x, 1e-5F);
        RingBoxBlockEntityRenderer.setOffset(0.2, 0.3, 0.1);
        // An offset with y 0.3 raises the translation's y by 0.26 over the default, which puts the
        // default y offset at 0.04.
        assertEquals(0.26F, drawBox(level).get(0).pose().m31() - first.m31(), 1e-5F, "raised from 0.04 to 0.3");
        RingBoxBlockEntityRenderer.resetDefaults();
        RingBoxBlockEntityRenderer.setRotation(0, 45, 0);
        Matrix4f turned = drawBox(level).get(0).pose();
        // A rotation alone leaves the translation where it was but changes the matrix.
        assertEquals(0, turned.getTranslation(new Vector3f()).distance(first.getTranslation(new Vector3f())), 1e-5F);
        assertNotEquals(first, turned);
        RingBoxBlockEntityRenderer.setScale(1);
        assertEquals(1F, drawBox(level).get(0).pose().getScale(new Vector3f()).x, 1e-5F);
        RingBoxBlockEntityRenderer.resetDefaults();
        // After resetDefaults the pose matches the first one exactly. Without these resets the
        // static tuning would carry over into later draws.
        assertEquals(first, drawBox(level).get(0).pose());

        Matrix4f worn = wornRingPose(player);
        RingCurioRenderer.setRightPosition(0, 0, 0);
        // Setting the right position to zero moves the worn ring away from its default
        // translation.
        assertNotEquals(worn.getTranslation(new Vector3f()), wornRingPose(player).getTranslation(new Vector3f()));
        RingCurioRenderer.resetDefaults();
        RingCurioRenderer.setScale(0.76F);
        // setScale 0.76 doubles the worn ring's scale, so its default scale is 0.38.
        assertEquals(2 * worn.getScale(new Vector3f()).x, wornRingPose(player).getScale(new Vector3f()).x, 1e-5F);
        RingCurioRenderer.resetDefaults();
        RingCurioRenderer.setRightRotation(10, 20, 30);
        assertNotEquals(worn, wornRingPose(player));
        RingCurioRenderer.resetDefaults();
        // resetDefaults restores the worn pose exactly, so the static settings left behind match
        // the defaults.
        assertEquals(worn, wornRingPose(player));
    }
}
