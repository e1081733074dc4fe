/*
 * Plays the rotary circuit panel through the stand-in host as a player would: placing panels,
 * turning tiles, programming with the configurator, forming and splitting boards, reloading the
 * saved boards and drawing the client copy. The last tests hold SparseCircuitBoard to the rules the
 * board service rests on.
 */
package com.lanraria.somakeblocks;

import com.lanraria.somakeblocks.block.RotaryCircuitPanelBlock;
import com.lanraria.somakeblocks.blockentity.RotaryCircuitPanelBlockEntity;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;
import com.lanraria.somakeblocks.registry.ModItems;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitBoard;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitDirection;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTerminal;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTileType;
import com.lanraria.somakeblocks.rotarycircuitpanel.RotaryCircuitPanelLayout;
import com.lanraria.somakeblocks.rotarycircuitpanel.board.RotaryCircuitBoardSavedData;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.BoardTerminal;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.MultiblockCircuit;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.PanelCellAddress;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.PanelPlaneBasis;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.PanelSlice;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.SparseCircuitBoard;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each test method runs on its own instance and so its own level, and the first test builds more
 * instances when it needs fresh levels side by side. Panels go down in one row along x, so the
 * panels at neighbouring x values are the ones that can join into a board.
 */
class RotaryCircuitPanelTest {
    /**
     * Every panel sits at this height and at Z below, so a panel's only possible neighbours are at
     * x - 1 and x + 1.
     */
    private static final int Y = 1;
    private static final int Z = -2;
    /**
     * The level seed goes into the scramble, so the first test swaps in a level with another seed
     * to get a different starting layout.
     */
    private ServerLevel level = new ServerLevel(21L);

    @BeforeAll
    static void load() {
        // Runs once before any test, so the mod's items and blocks are registered before any
        // ItemStack is built from them.
        ModLoader.load();
    }

    // --- the game's side: placing and clicking as a player does ---

    /** Looks north from z 0.5, so the panels it places face SOUTH. */
    private ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        // A yaw of 180 looks north, so a panel placed by this player faces SOUTH. The SOUTH-face
        // hits built in click depend on that facing.
        player.setYRot(180.0F);
        return player;
    }

    /**
     * The hit names the target position itself and clicks its top face. The new panel is then read
     * back from that same position, so a placement that lands anywhere else returns null here.
     */
    private RotaryCircuitPanelBlockEntity place(ServerPlayer player, int x) {
        BlockPos pos = new BlockPos(x, Y, Z);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ROTARY_CIRCUIT_PANEL_ITEM.get()));
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // Emptying the hand afterwards makes later clicks bare-handed until hold puts the
        // configurator in.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        return panel(x);
    }

    private RotaryCircuitPanelBlockEntity panel(int x) {
        // Returns null when nothing is at (x, Y, Z). The cast fails if some other block entity is
        // there.
        return (RotaryCircuitPanelBlockEntity) level.getBlockEntity(new BlockPos(x, Y, Z));
    }

    /** A right click on the SOUTH front at face point (u, v), sneaking or not, with what is in hand. */
    private void click(ServerPlayer player, RotaryCircuitPanelBlockEntity panel, double u, double v, boolean sneak) {
        BlockPos pos = panel.getBlockPos();
        player.setShiftKeyDown(sneak);
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + u, pos.getY() + v, pos.getZ() + 1.0), Direction.SOUTH, pos, false));
        // Shift is cleared after each click, so a sneak click never carries over into the next
        // one.
        player.setShiftKeyDown(false);
    }

    private void cell(ServerPlayer player, RotaryCircuitPanelBlockEntity panel, int cell, boolean sneak) {
        BlockFaceRegion<Integer> region = RotaryCircuitPanelLayout.getRegion(cell);
        // Aims at the middle of the cell's face region, which keeps the hit clear of the region's
        // borders.
        click(player, panel, (region.minX() + region.maxX()) / 2, (region.minY() + region.maxY()) / 2, sneak);
    }

    /** A click on the edge band beside a perimeter cell: the terminal spot on that side. */
    private void edge(ServerPlayer player, RotaryCircuitPanelBlockEntity panel, int cell, CircuitDirection side, boolean sneak) {
        BlockFaceRegion<Integer> region = RotaryCircuitPanelLayout.getRegion(cell);
        // Half of MIN_X is the middle of the margin between the block's edge and the cell grid.
        // That margin is where terminal clicks land.
        double band = RotaryCircuitPanelLayout.MIN_X / 2;
        // WEST and EAST choose the band's position across the face. For SOUTH or NORTH, u stays
        // centred on the cell's column. Example: cell 2 with EAST gives u = 1 - band, and v is the
        // middle of cell 2's row.
        double u = side == CircuitDirection.WEST ? band : side == CircuitDirection.EAST ? 1 - band : (region.minX() + region.maxX()) / 2;
        // v grows upward, so SOUTH is the bottom band and NORTH the top one.
        double v = side == CircuitDirection.SOUTH ? band : side == CircuitDirection.NORTH ? 1 - band : (region.minY() + region.maxY()) / 2;
        click(player, panel, u, v, sneak);
    }

    private void control(ServerPlayer player, RotaryCircuitPanelBlockEntity panel, RotaryCircuitPanelLayout.EditorControl control) {
        BlockFaceRegion<?> region = RotaryCircuitPanelLayout.getEditorControlRegion(control);
        // Editor controls are always clicked without sneaking.
        click(player, panel, (region.minX() + region.maxX()) / 2, (region.minY() + region.maxY()) / 2, false);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private static void hold(ServerPlayer player, boolean configurator) {
        player.setItemInHand(InteractionHand.MAIN_HAND, configurator ? new ItemStack(ModItems.NUMERIC_PANEL_CONFIGURATOR.get()) : ItemStack.EMPTY);
    }

    private static String lastMessage(ServerPlayer player) {
        List<Component> messages = player.receivedMessages();
        // Returns an empty string when no message has arrived, so a missing reply shows up as a
        // failed comparison rather than an exception.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }

    private static int[] rotations(RotaryCircuitPanelBlockEntity panel) {
        // Takes a snapshot, so later turns can be compared against the rotations as they were
        // here.
        int[] rotations = new int[9];
        for (int cell = 0; cell < 9; cell++) {
            rotations[cell] = panel.getRotation(cell);
        }
        return rotations;
    }

    private static boolean powered(RotaryCircuitPanelBlockEntity panel) {
        // Reads the POWERED block-state flag, not the redstone signal. The signal is checked on
        // its own where it matters.
        return panel.getBlockState().getValue(RotaryCircuitPanelBlock.POWERED);
    }

    /** Turns each cell toward its wanted rotation, a cooldown apart, until the board is solved. */
    private void solve(ServerPlayer player, List<RotaryCircuitPanelBlockEntity> panels, List<int[]> wanted) {
        // Clears the hand, because a click with the configurator would edit the design instead of
        // turning a tile.
        hold(player, false);
        for (int p = 0; p < panels.size(); p++) {
            RotaryCircuitPanelBlockEntity panel = panels.get(p);
            for (int cell = 0; cell < 9; cell++) {
                // Each click adds one quarter turn, so a cell needs at most three clicks. The loop
                // skips tiles that can't turn, which would otherwise loop forever, and it stops
                // once the board is solved, since a solved board refuses further turns.
                while (!panel.getTrace().solved() && panel.getTile(cell).isRotatable() && panel.getRotation(cell) != wanted.get(p)[cell]) {
                    cell(player, panel, cell, false);
                    // Waits out the turn before the next click, because a click during the
                    // cooldown is ignored and the loop would spin without progress.
                    tick(RotaryCircuitPanelBlockEntity.TURN_ANIMATION_TICKS);
                }
            }
        }
        // Only the first panel's trace is checked. For a joined board this stands for the whole
        // board.
        assertTrue(panels.get(0).getTrace().solved(), "the board solves at its solution rotations");
    }

    // --- jobs ---

    @Test
    void placedPanelStartsAsTheDefaultPuzzleScrambledFromSeedAndPosition() {
        RotaryCircuitPanelBlockEntity panel = place(player("Ann"), 0);
        assertEquals(Direction.SOUTH, panel.getBlockState().getValue(RotaryCircuitPanelBlock.FACING));
        assertFalse(powered(panel));
        for (int cell = 0; cell < 9; cell++) {
            // Every cell starts as the default tile layout. Only the rotations are scrambled.
            assertEquals(CircuitBoard.tile(cell), panel.getTile(cell));
        }
        assertEquals(CircuitBoard.DEFAULT_INPUT, panel.getInputTerminal());
        assertEquals(CircuitBoard.DEFAULT_OUTPUT, panel.getOutputTerminal());
        assertFalse(panel.getTrace().solved());

        // The same seed and position give the same scramble; another seed or position another one.
        RotaryCircuitPanelTest twin = new RotaryCircuitPanelTest();
        // A fresh instance has a fresh level with the same seed, so placing at the same x
        // reproduces the scramble exactly.
        assertArrayEquals(rotations(panel), rotations(twin.place(twin.player("Ann"), 0)));
        // x 5 in the same twin level is far from x 0, so this second panel stands alone. Its
        // different position alone changes the scramble.
        assertFalse(Arrays.equals(rotations(panel), rotations(twin.place(twin.player("Ann"), 5))));
        RotaryCircuitPanelTest other = new RotaryCircuitPanelTest();
        // The position is the same but the seed is different, so the scramble must differ.
        other.level = new ServerLevel(99L);
        assertFalse(Arrays.equals(rotations(panel), rotations(other.place(other.player("Ann"), 0))));
    }

    @Test
    void turningTilesSolvesPowersAndRescrambles() {
        ServerPlayer player = player("Bob");
        RotaryCircuitPanelBlockEntity panel = place(player, 0);
        int before = panel.getRotation(0);
        cell(player, panel, 0, false);
        // The & 3 wraps the rotation back to 0 after 3. For example, a tile at 3 becomes (3 + 1) &
        // 3 = 0.
        assertEquals((before + 1) & 3, panel.getRotation(0), "a click turns the tile a quarter clockwise");
        cell(player, panel, 0, false);
        assertEquals((before + 1) & 3, panel.getRotation(0), "a second click within five ticks is refused");
        // Five ticks clear the cooldown that refused the click above.
        tick(5);
        // In the default layout, cell 3 is the CROSS tile, so a click there leaves its rotation at
        // 0.
        cell(player, panel, 3, false);
        assertEquals(0, panel.getRotation(3), "CROSS never turns");

        solve(player, List.of(panel), List.of(CircuitBoard.defaultSolutionRotations()));
        BlockPos pos = panel.getBlockPos();
        assertTrue(powered(panel));
        // The block gives full strength both as a weak signal to its side and as a direct signal
        // upward.
        assertEquals(15, level.getSignal(pos, Direction.NORTH));
        assertEquals(15, level.getDirectSignal(pos, Direction.UP));
        assertTrue(panel.getTrace().isReachable(CircuitBoard.OUTPUT_CELL), "the path is lit up to the output");
        int[] solved = rotations(panel);
        cell(player, panel, 0, false);
        assertArrayEquals(solved, rotations(panel), "a solved board refuses turns while it holds");

        // After the pulse, the power drops but the board stays solved until the hold ends.
        tick(RotaryCircuitPanelBlockEntity.REDSTONE_PULSE_TICKS);
        assertFalse(powered(panel), "the pulse lasts 20 ticks");
        assertEquals(0, level.getSignal(pos, Direction.NORTH));
        assertTrue(panel.getTrace().solved());
        // Ticking the rest of the hold, SOLVED_HOLD_TICKS minus the pulse already ticked, brings
        // the total to the full hold, after which the board is scrambled again.
        tick(RotaryCircuitPanelBlockEntity.SOLVED_HOLD_TICKS - RotaryCircuitPanelBlockEntity.REDSTONE_PULSE_TICKS);
        assertFalse(panel.getTrace().solved(), "60 ticks after the solve the board is scrambled again");
        assertFalse(Arrays.equals(solved, rotations(panel)));
    }

    @Test
    void configuratorProgramsSavesAndCancels() {
        ServerPlayer owner = player("Cid");
        RotaryCircuitPanelBlockEntity panel = place(owner, 0);
        ServerPlayer stranger = player("Dee");
        hold(stranger, true);
        // A configurator click from anyone but the panel's placer leaves the panel out of
        // programming.
        cell(stranger, panel, 4, false);
        assertFalse(panel.isProgramming(), "only the owner may program");

        hold(owner, true);
        cell(owner, panel, 4, false);
        assertTrue(panel.isProgramming());
        assertArrayEquals(CircuitBoard.defaultSolutionRotations(), rotations(panel), "the editor shows the solution");
        // In programming mode, a plain click on a cell cycles its tile type. Here CROSS changes to
        // BLOCKED.
        cell(owner, panel, 3, false);
        assertEquals(CircuitTileType.BLOCKED, panel.getTile(3), "a click cycles the tile type");
        cell(owner, panel, 4, true);
        assertEquals(0, panel.getRotation(4), "a sneak-click turns the solution");
        edge(owner, panel, 0, CircuitDirection.WEST, false);
        assertEquals(new CircuitTerminal(0, CircuitDirection.WEST), panel.getInputTerminal());
        // A plain edge click sets the input and a sneaking edge click sets the output.
        edge(owner, panel, 2, CircuitDirection.EAST, true);
        assertEquals(new CircuitTerminal(2, CircuitDirection.EAST), panel.getOutputTerminal());
        control(owner, panel, RotaryCircuitPanelLayout.EditorControl.SAVE);
        // A save that doesn't connect input to output is refused with a message, and the editor
        // stays open.
        assertEquals("The design does not connect input to output.", lastMessage(owner));
        assertTrue(panel.isProgramming());

        // Back to a connecting design: CROSS again (four more types), cell 4 and the terminals home.
        for (int i = 0; i < 4; i++) {
            cell(owner, panel, 3, false);
        }
        // With the one sneak turn earlier, these three make a full turn, so cell 4 is back where
        // it started.
        for (int i = 0; i < 3; i++) {
            cell(owner, panel, 4, true);
        }
        edge(owner, panel, 3, CircuitDirection.WEST, false);
        edge(owner, panel, 5, CircuitDirection.EAST, true);
        control(owner, panel, RotaryCircuitPanelLayout.EditorControl.SAVE);
        assertEquals("Circuit saved.", lastMessage(owner));
        assertFalse(panel.isProgramming());
        assertFalse(panel.getTrace().solved(), "a saved design starts scrambled");

        // Re-enters the editor, because CANCEL only means something during a session.
        cell(owner, panel, 4, false);
        control(owner, panel, RotaryCircuitPanelLayout.EditorControl.CANCEL);
        assertEquals("Circuit programming cancelled.", lastMessage(owner));
        assertFalse(panel.isProgramming());
    }

    /**
     * Programs L (x 0) and R (x 1; a SOUTH front has east on its right) as one board: in at L's
     * west side, across the seam, out at R cell 0 south, which is also R's first free edge.
     */
    private void programPair(ServerPlayer owner, RotaryCircuitPanelBlockEntity left, RotaryCircuitPanelBlockEntity right) {
        hold(owner, true);
        cell(owner, left, 4, false);
        assertTrue(left.isProgramming() && right.isProgramming(), "one session covers the whole board");
        // Cell 5 EAST on L faces R, not the board's outside, so the click is refused as a
        // terminal.
        edge(owner, left, 5, CircuitDirection.EAST, false);
        assertNotEquals(new CircuitTerminal(5, CircuitDirection.EAST), left.getInputTerminal(), "the seam is no terminal");
        edge(owner, left, 3, CircuitDirection.WEST, false);
        edge(owner, right, 0, CircuitDirection.SOUTH, true);
        // One sneak turn on R cell 0 sets its solution rotation. The solve after this call expects
        // that cell at 1.
        cell(owner, right, 0, true);
        control(owner, left, RotaryCircuitPanelLayout.EditorControl.SAVE);
        assertEquals("Circuit saved.", lastMessage(owner));
    }

    @Test
    void neighbouringPanelsFormOneBoardPlayedAcrossBothAndSplitWhenBroken() {
        ServerPlayer owner = player("Eve");
        RotaryCircuitPanelBlockEntity left = place(owner, 0);
        RotaryCircuitPanelBlockEntity right = place(owner, 1);
        // The connected-edge mask uses 2 for a member on the right and 8 for one on the left. A
        // panel with both has 2 | 8 = 10.
        assertEquals(2, left.getConnectedEdgeMask(), "L sees a member on its right");
        assertEquals(8, right.getConnectedEdgeMask(), "R sees a member on its left");
        int before = left.getRotation(0);
        cell(owner, left, 0, false);
        // Until it is saved from the configurator, the joined board ignores plain turns.
        assertEquals(before, left.getRotation(0), "a joined board waits for a save from the configurator");
        // A panel placed by another player at x 2 stays alone. R's mask stays 8, so it still lists
        // only L.
        assertEquals(0, place(player("Fay"), 2).getConnectedEdgeMask(), "another player's panel never joins");
        assertEquals(8, right.getConnectedEdgeMask());

        programPair(owner, left, right);
        int[] rightSolution = CircuitBoard.defaultSolutionRotations();
        // R's wanted rotations are the default solution, except for the cell 0 turn set in
        // programPair.
        rightSolution[0] = 1;
        solve(owner, List.of(left, right), List.of(CircuitBoard.defaultSolutionRotations(), rightSolution));
        assertTrue(right.getTrace().solved() && powered(left) && powered(right));
        assertNotEquals(0, right.getTrace().reachableCells(), "the path runs on into R");

        // After the break, one tick lets the board split before R is checked.
        owner.gameMode.destroyBlock(left.getBlockPos());
        tick(1);
        assertEquals(0, right.getConnectedEdgeMask(), "breaking L leaves R alone");
        assertFalse(powered(right));
        assertEquals(new CircuitTerminal(0, CircuitDirection.SOUTH), right.getOutputTerminal(), "R keeps the output");
        assertNotNull(right.getInputTerminal());
        // The split gives R its own input, chosen so it differs from the output R kept.
        assertNotEquals(right.getOutputTerminal(), right.getInputTerminal(), "the new input avoids the kept output");
    }

    @Test
    void aPanelTurnedAwayLeavesItsBoardEvenWithoutATerminal() {
        ServerPlayer owner = player("Ivy");
        RotaryCircuitPanelBlockEntity left = place(owner, 0);
        RotaryCircuitPanelBlockEntity right = place(owner, 1);
        // Both terminals of a freshly joined board are on L, so R has no input of its own.
        assertNull(right.getInputTerminal(), "the joined board keeps both terminals on L");
        // The rotation turns R's facing from SOUTH to WEST. Flag 3 updates neighbours and sends
        // the change to clients.
        level.setBlock(right.getBlockPos(), right.getBlockState().rotate(Rotation.CLOCKWISE_90), 3);
        tick(1);
        assertEquals(Direction.WEST, right.getBlockState().getValue(RotaryCircuitPanelBlock.FACING));
        assertEquals(0, left.getConnectedEdgeMask());
        // R, now apart from the board, gets the default terminals back.
        assertEquals(CircuitBoard.DEFAULT_INPUT, right.getInputTerminal());
        assertEquals(CircuitBoard.DEFAULT_OUTPUT, right.getOutputTerminal());
    }

    @Test
    void boardLimitsStopAMergeBeyondSixteenPanels() {
        ServerPlayer owner = player("Gus");
        for (int x = 0; x < 17; x++) {
            place(owner, x);
        }
        // The 16 panels at x 0 to 15 fill one board. The 17th can't join, so its mask is 0.
        assertEquals(0, panel(16).getConnectedEdgeMask(), "the 17th panel stays on its own");
        // Panel 14 has members on both sides (2 | 8). Panel 15 has only its left one, because 16
        // never joined.
        assertEquals(10, panel(14).getConnectedEdgeMask());
        assertEquals(8, panel(15).getConnectedEdgeMask());
    }

    private UUID board(int x) {
        return RotaryCircuitBoardSavedData.get(level).getBoardId(new BlockPos(x, Y, Z));
    }

    /** The two limits come from config/somakeblocks-common.toml in the game directory, read again on each reload. */
    @Test
    void boardLimitsAreReadFromTheConfigFile(@TempDir Path game) throws IOException {
        Path file = game.resolve("config/somakeblocks-common.toml");
        Files.createDirectories(file.getParent());
        // Points the game directory at the temporary folder, so the config file written below is
        // the one that gets read.
        FMLPaths.loadAbsolutePaths(game);
        try {
            ServerPlayer owner = player("Ida");
            // Each write replaces the whole file. Each afterReload call then reads the file again,
            // before the next panels are placed.
            Files.writeString(file, "maxRotaryBoardSpan = 3\n");
            Config.SPEC.afterReload();
            for (int x = 0; x < 4; x++) {
                place(owner, x);
            }
            // Panels at x 0 to 2 span three, so they share one board. x 3 would make the span
            // four, so it gets a board of its own.
            assertEquals(board(0), board(2), "three in a row make one board");
            assertNotEquals(board(2), board(3), "the fourth would span four");

            Files.writeString(file, "maxRotaryPanelsPerBoard = 2\n");
            Config.SPEC.afterReload();
            // These panels start at x 10, clear of the first row, so the two rows can't join each
            // other.
            for (int x = 10; x < 13; x++) {
                place(owner, x);
            }
            assertEquals(board(10), board(11));
            assertNotEquals(board(11), board(12), "a third panel stays apart");

            // A span of 0 is outside the allowed range, so the value read back is the default, 16.
            Files.writeString(file, "maxRotaryBoardSpan = 0\n");
            Config.SPEC.afterReload();
            assertEquals(16, Config.MAX_ROTARY_BOARD_SPAN.get(), "out of range reads as the default");
        } finally {
            // The finally block restores the game directory and rereads the config, so later tests
            // see the default limits.
            FMLPaths.loadAbsolutePaths(Path.of(""));
            Config.SPEC.afterReload();
        }
    }

    @Test
    void boardsSurviveAReloadAndTheClientCopyIsDrawn() {
        ServerPlayer owner = player("Hal");
        RotaryCircuitPanelBlockEntity right = place(owner, 1);
        // R is placed before L. The argument place(owner, 0) runs before programPair starts.
        programPair(owner, place(owner, 0), right);
        UUID id = RotaryCircuitBoardSavedData.get(level).getBoardId(right.getBlockPos());
        int[] rotations = rotations(right);

        // Reloads the saved data from storage. The ten ticks after it let the board service finish
        // restoring the board, which is then READY.
        level.getDataStorage().reloadAll();
        tick(10);
        RotaryCircuitBoardSavedData data = RotaryCircuitBoardSavedData.get(level);
        assertEquals(id, data.getBoardId(new BlockPos(0, Y, Z)));
        assertEquals(RotaryCircuitBoardSavedData.Status.READY, data.getBoard(id).status());
        assertArrayEquals(rotations, rotations(right));
        hold(owner, false);
        // A plain click after the reload turns R cell 1 by a quarter, which shows the restored
        // board accepts turns.
        cell(owner, right, 1, false);
        assertEquals((rotations[1] + 1) & 3, right.getRotation(1), "the reloaded board still plays");

        var client = (RotaryCircuitPanelBlockEntity) level.clientLevel().getBlockEntity(right.getBlockPos());
        assertArrayEquals(rotations(right), rotations(client), "the client copy mirrors the server");
        RecordingBufferSource buffers = new RecordingBufferSource();
        // Draws the client copy with a partial tick of 0 into a recording buffer, so the vertices
        // can be inspected.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(client, 0.0F, new PoseStack(), buffers);
        assertFalse(buffers.allVertices().isEmpty(), "the renderer draws the client copy");
    }

    // --- SparseCircuitBoard's rules ---

    private static final CircuitTileType[] ALL_STRAIGHT = Collections.nCopies(9, CircuitTileType.STRAIGHT).toArray(new CircuitTileType[0]);

    /** Panels on a plane facing WEST, as the service builds them: right is NORTH, up is UP. */
    private static SparseCircuitBoard plane(BlockPos origin, BlockPos... members) {
        // The right axis is WEST.getCounterClockWise() and the up axis is UP. PanelSlice.fromBasis
        // places each member relative to origin on this plane.
        PanelPlaneBasis basis = new PanelPlaneBasis(origin, Direction.WEST.getCounterClockWise(), Direction.UP);
        List<PanelSlice> slices = new ArrayList<>();
        for (BlockPos member : members) {
            // Every slice holds nine STRAIGHT tiles with every rotation at 0.
            slices.add(PanelSlice.fromBasis(member, basis, ALL_STRAIGHT, new int[9]));
        }
        return new SparseCircuitBoard(slices);
    }

    private static PanelCellAddress at(BlockPos pos, int cell) {
        return new PanelCellAddress(pos, cell);
    }

    @Test
    void neighboursCrossSeamsTheWayTheServiceDoes() {
        BlockPos origin = new BlockPos(5, 64, 5);
        Direction right = Direction.WEST.getCounterClockWise();
        BlockPos beside = origin.relative(right);
        BlockPos above = origin.above();
        SparseCircuitBoard board = plane(origin, origin, beside, above);
        // Three panels of nine cells give 27 addresses.
        assertEquals(9 * 3, board.addresses().size());
        // These asserts show cells are numbered row by row from the bottom: NORTH adds 3 inside a
        // panel, so 1 goes to 4.
        assertEquals(at(origin, 4), board.neighbor(at(origin, 1), CircuitDirection.NORTH).orElseThrow());
        // EAST from cell 5 enters the panel on the visual right at cell 3, NORTH from cell 7 the
        // panel above at cell 1, and back again.
        assertEquals(at(beside, 3), board.neighbor(at(origin, 5), CircuitDirection.EAST).orElseThrow());
        assertEquals(at(origin, 5), board.neighbor(at(beside, 3), CircuitDirection.WEST).orElseThrow());
        assertEquals(at(above, 1), board.neighbor(at(origin, 7), CircuitDirection.NORTH).orElseThrow());
        assertEquals(at(origin, 7), board.neighbor(at(above, 1), CircuitDirection.SOUTH).orElseThrow());
        assertEquals(Optional.empty(), board.neighbor(at(beside, 8), CircuitDirection.NORTH), "no panel above the right one");
        assertEquals(Optional.empty(), board.neighbor(at(origin, 3), CircuitDirection.WEST));
        // Looking up a tile at an address outside the board throws, rather than returning nothing.
        assertThrows(IllegalArgumentException.class, () -> board.tile(at(origin.below(), 0)));

        // An empty list of slices is rejected.
        assertThrows(IllegalArgumentException.class, () -> new SparseCircuitBoard(List.of()));
        PanelSlice slice = new PanelSlice(origin, 0, 0, ALL_STRAIGHT, new int[9]);
        // Two slices at the same position are rejected, as are two positions given the same pair
        // of numbers.
        assertThrows(IllegalArgumentException.class, () -> new SparseCircuitBoard(List.of(slice, new PanelSlice(origin, 1, 0, ALL_STRAIGHT, new int[9]))));
        assertThrows(IllegalArgumentException.class, () -> new SparseCircuitBoard(List.of(slice, new PanelSlice(beside, 0, 0, ALL_STRAIGHT, new int[9]))));
    }

    @Test
    void terminalsMustFaceOffTheBoard() {
        BlockPos origin = new BlockPos(0, 64, 0);
        BlockPos beside = origin.relative(Direction.WEST.getCounterClockWise());
        SparseCircuitBoard board = plane(origin, origin, beside);
        // Row 1 straight across both panels: rotation 1 opens EAST and WEST.
        Map<PanelCellAddress, Integer> across = Map.of(
                at(origin, 3), 1, at(origin, 4), 1, at(origin, 5), 1,
                at(beside, 3), 1, at(beside, 4), 1, at(beside, 5), 1);
        // Row 1 is set across both panels, giving a straight line from origin cell 3 to beside
        // cell 5.
        SparseCircuitBoard solved = board.withRotations(across);
        assertEquals(0, board.rotation(at(origin, 4)), "withRotations leaves the board it came from alone");
        BoardTerminal input = new BoardTerminal(at(origin, 3), CircuitDirection.WEST);
        BoardTerminal output = new BoardTerminal(at(beside, 5), CircuitDirection.EAST);
        assertTrue(MultiblockCircuit.trace(solved, input, output).solved());
        assertFalse(MultiblockCircuit.trace(board, input, output).solved());

        BoardTerminal seam = new BoardTerminal(at(origin, 5), CircuitDirection.EAST);
        // An output on the seam faces another panel, not the outside, so the message names the
        // output.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> MultiblockCircuit.trace(solved, input, seam)).getMessage().contains("Output"));
        assertTrue(assertThrows(IllegalArgumentException.class, () -> MultiblockCircuit.trace(solved, null, output)).getMessage().contains("Input"));
        BoardTerminal stray = new BoardTerminal(at(origin.below(), 3), CircuitDirection.WEST);
        // An input at a position that isn't on the board is rejected as well.
        assertThrows(IllegalArgumentException.class, () -> MultiblockCircuit.trace(solved, stray, output));

        // A seeded scramble is repeatable, since the board lists its cells in a stable order.
        MultiblockCircuit.Scramble first = MultiblockCircuit.scramble(solved, input, output, 5L, 1L);
        assertEquals(first.changedAddresses(), MultiblockCircuit.scramble(solved, input, output, 5L, 1L).changedAddresses());
        assertFalse(MultiblockCircuit.trace(first.board(), input, output).solved());
        assertTrue(MultiblockCircuit.trace(solved, input, output).solved(), "scrambling never changes the solved board");
    }
}
