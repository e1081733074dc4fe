/*
 * Drives the Simon memory panel through the host as players would: placing it on a floor or a
 * wall, pressing its keys on the mounted face, playing games tick by tick, programming a sequence
 * with the configurator, and reloading the block entity. The display is read from what the
 * renderer draws for the client copy. One test per job, then the fault paths they rest on.
 */
package com.lanraria.somakeblocks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanraria.somakeblocks.block.SimonPanelBlock;
import com.lanraria.somakeblocks.blockentity.SimonPanelBlockEntity;
import com.lanraria.somakeblocks.blockentity.SimonPanelBlockEntity.Phase;
import com.lanraria.somakeblocks.interaction.BlockFacePoint;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;
import com.lanraria.somakeblocks.interaction.MountedPanelOrientation;
import com.lanraria.somakeblocks.registry.ModItems;
import com.lanraria.somakeblocks.simonpanel.SimonPanelFace;
import com.lanraria.somakeblocks.simonpanel.SimonPanelKey;
import com.lanraria.somakeblocks.simonpanel.SimonPanelLayout;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts from a fresh level where the owner, facing north, has laid a panel on the floor
 * at pos, and a second player stands by. Helpers turn panel-local points into hit results, key
 * names into clicks at the centre of each key's layout region, and waiting into level ticks. The
 * fields level, owner, other and pos are shared by every helper, so reassigning pos moves them all
 * to another panel. Assertions read the server block entity, the renderer's texts for the client
 * copy, the redstone signal east of the panel, message translation keys and the last played sound.
 */
class SimonPanelTest {
    /**
     * A fresh, unprogrammed panel counts rounds out of eight (R01/08), and the tests win its game
     * by pressing these eight keys in this order.
     */
    private static final SimonPanelKey[] DEFAULT_SEQUENCE = {
            SimonPanelKey.GREEN, SimonPanelKey.RED, SimonPanelKey.BLUE, SimonPanelKey.YELLOW,
            SimonPanelKey.RED, SimonPanelKey.GREEN, SimonPanelKey.YELLOW, SimonPanelKey.BLUE};

    private ServerLevel level;
    private ServerPlayer owner;
    private ServerPlayer other;
    /**
     * The first test reassigns this to a wall position, and from then on every helper addresses
     * that panel instead.
     */
    private BlockPos pos = new BlockPos(0, 1, -2);

    @BeforeAll
    static void loadMod() {
        // Runs once before any test so that registered items such as ModItems.SIMON_PANEL_ITEM
        // exist when the per-test setup places a panel.
        ModLoader.load();
    }

    /** The owner looks north and lays a panel on the floor in front of them. */
    @BeforeEach
    void placeOnFloor() {
        // A new level for each test, so no panel, message or played sound carries over from an
        // earlier test.
        level = new ServerLevel(21L);
        owner = new ServerPlayer(level, "Owner");
        other = new ServerPlayer(level, "Other");
        // A yaw of 180 faces north, which is the FACING the first test expects for the floor
        // panel.
        owner.setYRot(180.0F);
        place(pos, Direction.UP);
    }

    /**
     * Puts a panel item in the owner's hand and uses it on the given face of the block at at, so
     * the clicked face decides between a floor and a wall mount.
     */
    private void place(BlockPos at, Direction clickedFace) {
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SIMON_PANEL_ITEM.get()));
        owner.gameMode.useItemOn(owner, level, owner.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(at), clickedFace, at, false));
        // Emptying the hand matters: later presses use whatever the owner holds, so a leftover
        // panel item would be used again instead of pressing a key.
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    private SimonPanelBlockEntity panel() {
        // Returns null when no block entity is at pos, which makes the callers fail with a
        // NullPointerException.
        return (SimonPanelBlockEntity) level.getBlockEntity(pos);
    }

    /** A click on the panel's face at a panel-local point, through its mount's orientation. */
    private void click(ServerPlayer player, double x, double y) {
        BlockState state = level.getBlockState(pos);
        MountedPanelOrientation o = MountedPanelOrientation.of(state.getValue(SimonPanelBlock.FACE), state.getValue(SimonPanelBlock.FACING));
        // x and y are fractions of the face. The hit is the block centre, plus half a block along
        // the normal to reach the face, plus offsets along right and up; (0.5, 0.5) lands on the
        // face centre, and (0.5, 0.95) lands 0.45 block up from it.
        Vec3 hit = Vec3.atCenterOf(pos).add(
                o.normal().getStepX() * 0.5D + o.right().getStepX() * (x - 0.5D) + o.up().getStepX() * (y - 0.5D),
                o.normal().getStepY() * 0.5D + o.right().getStepY() * (x - 0.5D) + o.up().getStepY() * (y - 0.5D),
                o.normal().getStepZ() * 0.5D + o.right().getStepZ() * (x - 0.5D) + o.up().getStepZ() * (y - 0.5D));
        // Uses whatever the player holds in the main hand, so the same click serves both
        // bare-handed play and configurator programming.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(hit, o.normal(), pos, false));
    }

    private void press(ServerPlayer player, SimonPanelKey... keys) {
        for (SimonPanelKey key : keys) {
            BlockFaceRegion<SimonPanelKey> region = SimonPanelLayout.getRegion(key);
            // Clicks the centre of the key's region, well away from its edges and from
            // neighbouring keys.
            click(player, (region.minX() + region.maxX()) / 2.0D, (region.minY() + region.maxY()) / 2.0D);
        }
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** Waits for input, then presses the round's colours two ticks apart (the input debounce). */
    private void playRound(ServerPlayer player, SimonPanelKey[] sequence) {
        // Keeps ticking until the panel accepts input, so this loops forever if the panel never
        // reaches INPUT.
        while (panel().getPhase() != Phase.INPUT) {
            tick(1);
        }
        // Round n is played by pressing the first n keys of the sequence, taking n from
        // getRound().
        for (int i = 0; i < panel().getRound(); i++) {
            // Two ticks must pass between presses, because the debounce test shows that a second
            // colour in the same tick is dropped.
            if (i > 0) {
                tick(2);
            }
            press(player, sequence[i]);
        }
    }

    /** Plays every round; the panel shows WIN after the last. */
    private void playGame(ServerPlayer player, SimonPanelKey[] sequence) {
        // The loop variable only counts: there is one playRound per sequence entry, and each call
        // reads the current round from the panel.
        for (int round = 1; round <= sequence.length; round++) {
            playRound(player, sequence);
        }
    }

    private RecordingBufferSource render() {
        RecordingBufferSource buffers = new RecordingBufferSource();
        // Renders the client level's copy with partial tick 0 and a fresh pose, so the result
        // shows only state that reached the client.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(level.clientLevel().getBlockEntity(pos), 0.0F, new PoseStack(), buffers);
        return buffers;
    }

    /** The display is the renderer's last text, drawn from the client copy. */
    private String display() {
        List<RecordingBufferSource.Text> texts = render().texts();
        // The display is taken as the last text drawn; the reload test shows the order START,
        // RESET, then the display. This throws if nothing is drawn.
        return texts.get(texts.size() - 1).text();
    }

    private boolean powered() {
        // The panel's victory pulse is observed as a neighbour signal at the block east of pos.
        return level.hasNeighborSignal(pos.east());
    }

    private static String lastMessage(ServerPlayer player) {
        List<Component> messages = player.receivedMessages();
        // Gives the translation key of the newest message, or an empty string when the player has
        // received none.
        return messages.isEmpty() ? "" : ((TranslatableContents) messages.get(messages.size() - 1).getContents()).getKey();
    }

    private static String message(String key) {
        // For example, message("saved") gives "message.somakeblocks.simon_panel.saved".
        return "message.somakeblocks.simon_panel." + key;
    }

    private Level.PlayedSound lastSound() {
        List<Level.PlayedSound> sounds = level.playedSounds();
        // Throws if no sound has been played in this level yet.
        return sounds.get(sounds.size() - 1);
    }

    private void withConfigurator(ServerPlayer player) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NUMERIC_PANEL_CONFIGURATOR.get()));
    }

    @Test
    void placedOnAFloorOrAWallItIsOwnedAndReady() {
        BlockState floor = level.getBlockState(pos);
        assertEquals(SimonPanelFace.FLOOR, floor.getValue(SimonPanelBlock.FACE));
        assertEquals(Direction.NORTH, floor.getValue(SimonPanelBlock.FACING));
        // The owner is read back from the "Owner" UUID in the saved tag, not through an accessor.
        assertEquals(owner.getUUID(), panel().saveWithoutMetadata(level.registryAccess()).getUUID("Owner"));
        assertEquals("READY", display());

        pos = new BlockPos(3, 1, -2);
        // Clicking the west face of the new position gives a wall mount with FACING WEST.
        place(pos, Direction.WEST);
        BlockState wall = level.getBlockState(pos);
        assertEquals(SimonPanelFace.WALL, wall.getValue(SimonPanelBlock.FACE));
        assertEquals(Direction.WEST, wall.getValue(SimonPanelBlock.FACING));
        assertEquals(owner.getUUID(), panel().saveWithoutMetadata(level.registryAccess()).getUUID("Owner"));
        assertEquals("READY", display());
        // The owner is not needed to play, since a press of START by the other player begins a
        // game.
        press(other, SimonPanelKey.START);
        assertEquals("R01/08", display());
    }

    @Test
    void playingPlaysBackChecksInputAndPulsesOnVictory() {
        press(other, SimonPanelKey.START);
        assertEquals(Phase.PLAYBACK_DELAY, panel().getPhase());
        // Ten ticks after START the first colour is lit, and the client copy shows colour 0 for
        // GREEN along with a note-block pling at pitch 0.75.
        tick(10);
        assertTrue(level.getBlockState(pos).getValue(SimonPanelBlock.LIT));
        assertEquals(0, ((SimonPanelBlockEntity) level.clientLevel().getBlockEntity(pos)).getActiveColor(0.0F));
        assertEquals(SoundEvents.NOTE_BLOCK_PLING.value(), lastSound().sound());
        assertEquals(0.75F, lastSound().pitch());
        tick(11);
        assertEquals(Phase.PLAYBACK_ON, panel().getPhase());
        tick(1);
        assertFalse(level.getBlockState(pos).getValue(SimonPanelBlock.LIT));
        // 00/01 reads as zero of one input made in round 1.
        tick(4);
        assertEquals("00/01", display());
        // While the other player's game runs, the owner's key press is refused with
        // game_in_progress.
        press(owner, SimonPanelKey.GREEN);
        assertEquals(message("game_in_progress"), lastMessage(owner));
        press(other, SimonPanelKey.GREEN);
        assertEquals("GOOD", display());

        // Round 2 starts over the sequence; a wrong first colour fails and replays round 1.
        while (panel().getPhase() != Phase.INPUT) {
            tick(1);
        }
        assertEquals(2, panel().getRound());
        // Round 2 begins with GREEN, so BLUE fails straight away.
        press(other, SimonPanelKey.BLUE);
        assertEquals("FAIL", display());
        assertEquals(SoundEvents.ANVIL_LAND, lastSound().sound());
        tick(30);
        assertEquals("R01/08", display());

        playGame(other, DEFAULT_SEQUENCE);
        assertEquals("WIN", display());
        // The pulse is checked before each of 20 ticks and is off after the twentieth.
        for (int i = 0; i < 20; i++) {
            assertTrue(powered(), "powered at tick " + i);
            tick(1);
        }
        assertFalse(powered());
        // Forty more ticks after the pulse bring the panel back to READY.
        tick(40);
        assertEquals("READY", display());

        press(owner, SimonPanelKey.START);
        tick(30);
        // RESET during playback returns the panel to READY and turns the lit state off.
        press(owner, SimonPanelKey.RESET);
        assertEquals("READY", display());
        assertFalse(level.getBlockState(pos).getValue(SimonPanelBlock.LIT));
    }

    @Test
    void ownerProgramsASequenceWithTheConfigurator() {
        withConfigurator(other);
        press(other, SimonPanelKey.GREEN);
        assertEquals(message("not_owner"), lastMessage(other));

        withConfigurator(owner);
        // The first coloured press with the configurator only starts programming and is not
        // stored, since BLUE and RED next give SET 02.
        press(owner, SimonPanelKey.GREEN);
        assertEquals(message("programming_started"), lastMessage(owner));
        press(owner, SimonPanelKey.BLUE, SimonPanelKey.RED);
        assertEquals("SET 02", display());
        // RESET removes the last entry and YELLOW adds one, so BLUE, RED becomes BLUE, YELLOW and
        // the count stays at 02.
        press(owner, SimonPanelKey.RESET, SimonPanelKey.YELLOW);
        assertEquals("SET 02", display());
        press(owner, SimonPanelKey.START);
        assertEquals(message("saved"), lastMessage(owner));
        assertEquals("READY", display());

        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        press(owner, SimonPanelKey.START);
        tick(10);
        // The first colour played back is BLUE, shown as colour 3, which matches the stored bytes
        // in the reload test.
        assertEquals(3, panel().getActiveColor(0.0F));
        playGame(owner, new SimonPanelKey[] {SimonPanelKey.BLUE, SimonPanelKey.YELLOW});
        assertEquals("WIN", display());
        // Sixty ticks cover the 20-tick pulse and the 40 ticks before the panel is READY again.
        tick(60);

        withConfigurator(owner);
        // The first START begins programming, and the second START, with nothing entered, is
        // refused as empty.
        press(owner, SimonPanelKey.START, SimonPanelKey.START);
        assertEquals(message("empty"), lastMessage(owner));
        // Shift with RESET cancels programming, whereas a plain RESET removes one entry.
        owner.setShiftKeyDown(true);
        press(owner, SimonPanelKey.RESET);
        owner.setShiftKeyDown(false);
        assertEquals(message("cancelled"), lastMessage(owner));
        assertEquals("READY", display());

        press(owner, SimonPanelKey.START);
        // Thirty-three presses against a capacity of 32: the last press is refused with full, and
        // the count stays at 32.
        for (int i = 0; i < 33; i++) {
            press(owner, SimonPanelKey.GREEN);
        }
        assertEquals(message("full"), lastMessage(owner));
        assertEquals("SET 32", display());
    }

    @Test
    void sequenceOwnerAndPhaseSurviveReloadAndTheRendererDrawsTheClientCopy() {
        withConfigurator(owner);
        press(owner, SimonPanelKey.START, SimonPanelKey.RED, SimonPanelKey.BLUE, SimonPanelKey.START);
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        press(owner, SimonPanelKey.START);
        tick(10);
        // saveWithId keeps the block entity type, so loadStatic can recreate it from the tag
        // alone.
        CompoundTag disk = panel().saveWithId(level.registryAccess());
        level.removeBlockEntity(pos);
        level.setBlockEntity(BlockEntity.loadStatic(pos, level.getBlockState(pos), disk, level.registryAccess()));
        CompoundTag reloaded = panel().saveWithoutMetadata(level.registryAccess());
        // RED and BLUE are stored as the bytes 1 and 3.
        assertArrayEquals(new byte[] {1, 3}, reloaded.getByteArray("Sequence"));
        assertEquals(owner.getUUID(), reloaded.getUUID("Owner"));
        // The playback phase is restored too, not reset to idle.
        assertEquals(Phase.PLAYBACK_ON, panel().getPhase());

        RecordingBufferSource buffers = render();
        // Six keys, each a front and four sides of four vertices.
        assertEquals(6 * 20, buffers.allVertices().size());
        assertEquals(List.of("START", "RESET", "R01/02"), buffers.texts().stream().map(RecordingBufferSource.Text::text).toList());

        // The reloaded panel plays on to a win with the programmed two-key sequence.
        playGame(owner, new SimonPanelKey[] {SimonPanelKey.RED, SimonPanelKey.BLUE});
        assertEquals("WIN", display());
    }

    @Test
    void aSecondColourWithinTheDebounceIsIgnored() {
        press(owner, SimonPanelKey.START);
        // Plays round 1 (GREEN), then waits for round 2 to accept input.
        playRound(owner, DEFAULT_SEQUENCE);
        while (panel().getPhase() != Phase.INPUT) {
            tick(1);
        }
        // Both colours are pressed in the same tick, and only GREEN counts, which leaves the input
        // index at 1.
        press(owner, SimonPanelKey.GREEN, SimonPanelKey.RED);
        assertEquals(1, panel().getInputIndex());
        assertEquals(Phase.INPUT, panel().getPhase());
        tick(2);
        press(owner, SimonPanelKey.RED);
        assertEquals("GOOD", display());
    }

    @Test
    void keysDoNotOverlapClearTheDisplayAndClicksOffTheFaceDoNothing() {
        for (SimonPanelKey a : SimonPanelKey.values()) {
            BlockFaceRegion<SimonPanelKey> ra = SimonPanelLayout.getRegion(a);
            // Every key ends below 14.5/16 of the face height, which keeps the strip above free of
            // keys.
            assertTrue(ra.maxY() < 14.5D / 16.0D, a.name());
            for (SimonPanelKey b : SimonPanelKey.values()) {
                BlockFaceRegion<SimonPanelKey> rb = SimonPanelLayout.getRegion(b);
                // The comparisons are strict, so regions that only share an edge do not count as
                // overlapping, and each key must overlap only itself.
                boolean overlap = ra.minX() < rb.maxX() && rb.minX() < ra.maxX() && ra.minY() < rb.maxY() && rb.minY() < ra.maxY();
                assertEquals(a == b, overlap, a + "/" + b);
            }
        }
        assertEquals(SimonPanelKey.START, SimonPanelLayout.findKey(new BlockFacePoint(0.25D, 0.1D)).orElseThrow());

        // A click on the block's north side is not on the panel face of a floor mount, and nothing
        // happens.
        owner.gameMode.useItemOn(owner, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos).add(0.0D, 0.0D, -0.5D), Direction.NORTH, pos, false));
        // A point at 0.95 of the height is above every key region, so it hits no key.
        click(owner, 0.5D, 0.95D);
        assertEquals(Phase.IDLE, panel().getPhase());
    }

    @Test
    void programmingExpiresAndLocksOutOtherPresses() {
        withConfigurator(owner);
        press(owner, SimonPanelKey.START);
        // During programming, the other player's START is ignored and the phase stays PROGRAMMING.
        press(other, SimonPanelKey.START);
        assertEquals(Phase.PROGRAMMING, panel().getPhase());
        // After 1200 ticks with no input, programming expires and the panel shows READY.
        tick(1200);
        assertEquals("READY", display());
        press(other, SimonPanelKey.START);
        // Once programming has expired, the other player can start a game.
        assertEquals(Phase.PLAYBACK_DELAY, panel().getPhase());
    }
}
