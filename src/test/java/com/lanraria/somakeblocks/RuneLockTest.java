/*
 * Rune locks (issue 9), driven as the game does: the mod is loaded once, locks are placed and used
 * by a player through the game mode, the level is ticked, and the key renderer draws the client
 * copy. Covers registration, insert, turn, remove, save and reload, drawing, and the
 * refusals and drops the lock rests on.
 */
package com.lanraria.somakeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanraria.somakeblocks.block.RuneLockBlock;
import com.lanraria.somakeblocks.blockentity.RuneLockBlockEntity;
import com.lanraria.somakeblocks.registry.ModItems;
import com.lanraria.somakeblocks.registry.ModRunes;
import com.lanraria.somakeblocks.rune.RuneColor;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Every test that plays a lock builds its own ServerLevel with seed 9, so no state carries from
 * one test to the next. Locks always sit at POS, with a stone placed below as the block that gets
 * clicked.
 */
class RuneLockTest {
    private static final BlockPos POS = new BlockPos(1, 1, 1);

    @BeforeAll
    static void load() {
        // Runs once, so the rune blocks, items and keys are registered before any test asks for
        // them.
        ModLoader.load();
    }

    private static void use(ServerPlayer player, BlockPos pos) {
        // Always hits the top face at the block's centre with whatever is in the main hand. The
        // same call places blocks onto the block below and uses the lock itself.
        player.gameMode.useItemOn(player, (ServerLevel) player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private static ItemStack key(RuneColor color) {
        return new ItemStack(ModRunes.getRuneKey(color).get());
    }

    /** A player who places a red lock at POS by clicking the stone below it. */
    private static ServerPlayer placeRedLock(ServerLevel level) {
        // Stone is set first so there is a solid top face to click. Placing against it puts the
        // lock at POS.
        level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = new ServerPlayer(level, "Rune");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRunes.getRuneLockItem(RuneColor.RED).get()));
        use(player, POS.below());
        return player;
    }

    /** Places a red lock and inserts its key, then lets the insert animation end. */
    private static ServerPlayer keyedRedLock(ServerLevel level) {
        ServerPlayer player = placeRedLock(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, key(RuneColor.RED));
        use(player, POS);
        tick(level, 11);
        return player;
    }

    private static boolean flag(ServerLevel level, BooleanProperty property) {
        return level.getBlockState(POS).getValue(property);
    }

    private static String triggered(ServerLevel level) {
        // Reads the GeckoLib controller named "controller" from manager id 0. Returns the first
        // stage's name of the last triggered animation, or null if none has been triggered.
        RuneLockBlockEntity lock = (RuneLockBlockEntity) level.getBlockEntity(POS);
        AnimationController<RuneLockBlockEntity> controller = lock.getAnimatableInstanceCache()
                .<RuneLockBlockEntity>getManagerForId(0).getAnimationControllers().get("controller");
        RawAnimation animation = controller.getTriggeredAnimation();
        return animation == null ? null : animation.getAnimationStages().get(0).animationName();
    }

    @Test
    void everyColourRegistersALockItsItemAndAKey() {
        // For each colour, checks the registry ids follow the pattern "<colour>_rune_lock" and
        // "<colour>_rune_key". Also checks that the lock item places that very block and that the
        // block reports its own colour.
        for (RuneColor color : RuneColor.values()) {
            RuneLockBlock lock = ModRunes.getRuneLock(color).get();
            Item lockItem = ModRunes.getRuneLockItem(color).get();
            assertEquals("somakeblocks:" + color.getSerializedName() + "_rune_lock", BuiltInRegistries.BLOCK.getKey(lock).toString());
            assertEquals("somakeblocks:" + color.getSerializedName() + "_rune_key",
                    BuiltInRegistries.ITEM.getKey(ModRunes.getRuneKey(color).get()).toString());
            assertSame(lock, ((BlockItem) lockItem).getBlock());
            assertSame(color, lock.getColor());
        }
    }

    @Test
    void aKeyOfTheLocksColourIsTakenAndInsertedAndAnotherColourIsNot() {
        ServerLevel level = new ServerLevel(9);
        ServerPlayer player = placeRedLock(level);
        // A blue key on a red lock is refused: it stays in the hand, and no animation starts.
        player.setItemInHand(InteractionHand.MAIN_HAND, key(RuneColor.BLUE));
        use(player, POS);
        assertEquals(1, player.getMainHandItem().getCount());
        assertFalse(flag(level, RuneLockBlock.ANIMATING));
        assertEquals(null, triggered(level));

        player.setItemInHand(InteractionHand.MAIN_HAND, key(RuneColor.RED));
        use(player, POS);
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(flag(level, RuneLockBlock.ANIMATING));
        assertEquals("insert", triggered(level));
        // During the insert, ANIMATING is set while HAS_KEY is still false. HAS_KEY turns on only
        // when the eleventh tick ends the animation.
        tick(level, 10);
        assertTrue(flag(level, RuneLockBlock.ANIMATING));
        assertFalse(flag(level, RuneLockBlock.HAS_KEY));
        tick(level, 1);
        assertTrue(flag(level, RuneLockBlock.HAS_KEY));
        assertFalse(flag(level, RuneLockBlock.ANIMATING));
    }

    @Test
    void usingTheKeyedLockTurnsTheRedstoneSignalOnThenOffAndAnIronDoorFollows() {
        ServerLevel level = new ServerLevel(9);
        ServerPlayer player = keyedRedLock(level);
        BlockPos door = POS.east();
        // The door goes on a stone beside the lock, so the lock's redstone reaches it.
        level.setBlock(door.below(), Blocks.STONE.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.LABORATORY_DOOR_ITEM.get()));
        use(player, door.below());
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertFalse(level.getBlockState(door).getValue(DoorBlock.OPEN));

        use(player, POS);
        assertTrue(flag(level, RuneLockBlock.POWERED));
        assertEquals("turn_on", triggered(level));
        // The door opens on the same use that powers the lock, before any tick.
        assertTrue(level.getBlockState(door).getValue(DoorBlock.OPEN));
        // After 28 ticks the turn is still animating, so a use now is refused. The 29th tick ends
        // the turn.
        tick(level, 28);
        assertTrue(flag(level, RuneLockBlock.ANIMATING));
        use(player, POS);
        assertTrue(flag(level, RuneLockBlock.POWERED), "a use during the turn is refused");
        tick(level, 1);
        assertFalse(flag(level, RuneLockBlock.ANIMATING));

        use(player, POS);
        assertFalse(flag(level, RuneLockBlock.POWERED));
        assertEquals("turn_off", triggered(level));
        assertFalse(level.getBlockState(door).getValue(DoorBlock.OPEN));
        // Turning off takes the same 29 ticks, and the key stays inserted.
        tick(level, 29);
        assertFalse(flag(level, RuneLockBlock.ANIMATING));
        assertTrue(flag(level, RuneLockBlock.HAS_KEY));
    }

    @Test
    void aSneakingEmptyHandedUseTakesTheKeyBackAndEndsUnpowered() {
        ServerLevel level = new ServerLevel(9);
        ServerPlayer player = keyedRedLock(level);
        // The first use turns the lock on. Its 29 ticks finish before the sneaking use.
        use(player, POS);
        tick(level, 29);
        player.setShiftKeyDown(true);
        use(player, POS);
        // The key goes back into the hand, which is empty because keyedRedLock used up the key on
        // insert.
        assertTrue(ItemStack.isSameItem(key(RuneColor.RED), player.getMainHandItem()));
        assertEquals("remove", triggered(level));
        assertFalse(flag(level, RuneLockBlock.POWERED));
        // HAS_KEY stays true for the removal animation and clears after eleven ticks.
        assertTrue(flag(level, RuneLockBlock.HAS_KEY));
        tick(level, 11);
        assertFalse(flag(level, RuneLockBlock.HAS_KEY));
        assertFalse(flag(level, RuneLockBlock.ANIMATING));
        assertFalse(((RuneLockBlockEntity) level.getBlockEntity(POS)).hasKeyInserted());
    }

    @Test
    void theLockSurvivesAReloadAndTheKeyIsDrawnOnlyWhileInOrMoving() {
        ServerLevel level = new ServerLevel(9);
        ServerPlayer player = placeRedLock(level);
        assertTrue(draw(level).allVertices().isEmpty());

        player.setItemInHand(InteractionHand.MAIN_HAND, key(RuneColor.RED));
        use(player, POS);
        RecordingBufferSource moving = draw(level);
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("somakeblocks", "textures/block/keys/red_rune_lock.png");
        // While the key moves in, a single cutout render type with the red key's texture is used.
        assertEquals(List.of(RenderType.entityCutout(texture)), moving.renderTypes());
        assertFalse(moving.allVertices().isEmpty());
        tick(level, 11);
        assertFalse(draw(level).allVertices().isEmpty(), "an idle inserted key is drawn");

        // Saved halfway through turning on and loaded into a fresh level, as a chunk reload does.
        use(player, POS);
        tick(level, 10);
        BlockState state = level.getBlockState(POS);
        CompoundTag saved = level.getBlockEntity(POS).saveWithFullMetadata(level.registryAccess());
        ServerLevel reloaded = new ServerLevel(9);
        reloaded.setBlock(POS, state, 3);
        reloaded.setBlockEntity(BlockEntity.loadStatic(POS, state, saved, reloaded.registryAccess()));
        assertTrue(((RuneLockBlockEntity) reloaded.getBlockEntity(POS)).hasKeyInserted());
        // The reloaded lock needs the remaining 19 ticks, 18 then 1, to finish the 29-tick turn.
        // It ends powered, with a signal of 15.
        tick(reloaded, 18);
        assertTrue(reloaded.getBlockState(POS).getValue(RuneLockBlock.ANIMATING));
        tick(reloaded, 1);
        assertEquals(state.setValue(RuneLockBlock.ANIMATING, false), reloaded.getBlockState(POS));
        assertEquals(15, reloaded.getSignal(POS, Direction.NORTH));

        // The original level also ticks out the rest of its turn before the sneaking removal.
        tick(level, 19);
        player.setShiftKeyDown(true);
        use(player, POS);
        tick(level, 11);
        assertTrue(draw(level).allVertices().isEmpty(), "no key once it is taken out");
    }

    private static RecordingBufferSource draw(ServerLevel level) {
        // Renders the client copy of the block at POS with a partial tick of 0 into a recording
        // buffer, so a test can see what was drawn.
        RecordingBufferSource buffers = new RecordingBufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher()
                .render(level.clientLevel().getBlockEntity(POS), 0.0F, new PoseStack(), buffers);
        return buffers;
    }

    @Test
    void breakingALockDropsTheKeyItHoldsButNotOneAlreadyGivenBack() {
        ServerLevel level = new ServerLevel(9);
        keyedRedLock(level);
        // The key is still inside the lock, so breaking it drops the key along with the lock.
        new ServerPlayer(level, "Breaker").gameMode.destroyBlock(POS);
        assertEquals(1, keysDropped(level));
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(2)).stream()
                .filter(entity -> entity.getItem().is(ModRunes.getRuneLockItem(RuneColor.RED).get())).count(), "the lock drops");

        ServerLevel other = new ServerLevel(9);
        ServerPlayer player = keyedRedLock(other);
        player.setShiftKeyDown(true);
        // The sneaking use hands the key back first, so breaking the lock afterwards drops no key.
        use(player, POS);
        player.gameMode.destroyBlock(POS);
        assertEquals(0, keysDropped(other));
    }

    private static long keysDropped(ServerLevel level) {
        // Counts item entities holding a red key within two blocks of POS. This is a count of
        // entities, not a sum of stack sizes.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(2)).stream()
                .filter(entity -> entity.getItem().is(ModRunes.getRuneKey(RuneColor.RED).get())).count();
    }
}
