/*
 * Keeps the server-side state of rotary circuit boards, which are groups of adjacent, same-facing
 * panels in one vertical plane. Each panel holds a 3x3 grid of tiles, and each board is kept as a
 * saved-data record. Panel block entities call in when they attach, tick, are turned or are
 * programmed. Every change goes through the same steps: edit the Board, bump its revision, mark
 * the saved data dirty, then push a snapshot to every loaded member panel with syncBoard. Edit
 * sessions, per-tick dedupe stamps and turn cooldowns live only in the static per-level maps and
 * are never saved, so they are lost when the level unloads.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.board;

import com.lanraria.somakeblocks.Config;
import com.lanraria.somakeblocks.block.RotaryCircuitPanelBlock;
import com.lanraria.somakeblocks.blockentity.RotaryCircuitPanelBlockEntity;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitBoard;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitDirection;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTerminal;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTileType;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.BoardTerminal;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.MultiblockCircuit;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.PanelCellAddress;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.PanelPlaneBasis;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.PanelSlice;
import com.lanraria.somakeblocks.rotarycircuitpanel.multiblock.SparseCircuitBoard;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Server authority for Rotary Circuit Panel multiblock boards, routing, owner sessions, and sync. */
public final class RotaryCircuitBoardService {
    /**
     * Holds at most one open edit session per board id. The WeakHashMap key lets a level's whole
     * map be dropped once nothing else references that level.
     */
    private static final Map<ServerLevel, Map<UUID, ProgrammingSession>> SESSIONS = new WeakHashMap<>();
    /**
     * Stores the last game time at which each board ran its tick logic. Every member panel calls
     * tick, so without this a board of four panels would run its reset timers four times in one
     * tick.
     */
    private static final Map<ServerLevel, Map<UUID, Long>> LAST_TICK = new WeakHashMap<>();
    /**
     * Stores the earliest game time at which each board accepts another player turn. rotate sets
     * it five ticks ahead.
     */
    private static final Map<ServerLevel, Map<UUID, Long>> NEXT_TURN_AT = new WeakHashMap<>();
    /**
     * 1200 ticks is one minute at the normal rate of 20 ticks per second. Each programming edit
     * pushes the deadline this far ahead again.
     */
    private static final int PROGRAMMING_TIMEOUT_TICKS = 1200;

    private RotaryCircuitBoardService() {
    }

    /**
     * Links a panel block entity to its board, creating a one-panel board from the panel's legacy
     * fields if no board covers its position yet. It then tries to merge with loaded neighbours,
     * resets this block's powered state from the stored hold window, and syncs the board.
     */
    public static void attach(ServerLevel level, RotaryCircuitPanelBlockEntity panel) {
        RotaryCircuitBoardSavedData data = RotaryCircuitBoardSavedData.get(level);
        BlockPos pos = panel.getBlockPos();
        RotaryCircuitBoardSavedData.Board board = data.getBoard(pos);
        // A stored board whose facing differs from the block state means the block was replaced or
        // turned. Detaching first splits off the other members, so this panel starts again as a
        // new singleton.
        if (board != null && board.facing() != panel.getBlockState().getValue(RotaryCircuitPanelBlock.FACING)) {
            detach(level, pos);
            board = null;
        }
        if (board == null) {
            board = createSingleton(panel);
            data.putBoard(board);
        }
        // Merging can remove the board just created and fold its slices into a survivor with a
        // different id. For that reason the board is looked up again by position below, not
        // reused.
        mergeLoadedNeighbors(level, board, panel.getOwnerUuid());
        RotaryCircuitBoardSavedData.Board current = data.getBoard(pos);
        if (current != null) {
            // The panel is powered only while the board is in SOLVED_HOLD and poweredUntil has not
            // yet passed. This corrects a block whose POWERED state was saved while the hold was
            // still running.
            boolean shouldBePowered = current.status() == RotaryCircuitBoardSavedData.Status.SOLVED_HOLD
                    && level.getGameTime() < current.poweredUntil();
            setPoweredAt(level, pos, shouldBePowered);
            syncBoard(level, current, -1L, -1, false);
        }
    }

    /**
     * Lets an ownerless board adopt the panel's new owner. The revision bump makes any open edit
     * session stale, because authorizedSession and tick both compare revisions. It then retries
     * merging, since ownership is what can block a merge.
     */
    public static void ownerChanged(ServerLevel level, RotaryCircuitPanelBlockEntity panel) {
        RotaryCircuitBoardSavedData data = RotaryCircuitBoardSavedData.get(level);
        RotaryCircuitBoardSavedData.Board board = data.getBoard(panel.getBlockPos());
        if (board != null && board.owner() == null && panel.getOwnerUuid() != null) {
            board.setOwner(panel.getOwnerUuid());
            board.bumpRevision();
            data.setDirty();
        }
        if (board != null) {
            mergeLoadedNeighbors(level, board, panel.getOwnerUuid());
        }
    }

    /**
     * Removes the panel at pos from its board, then rebuilds the remaining panels as one board per
     * connected piece. The piece whose lowest packed position is smallest keeps the old id; the
     * others get random ids. Each piece keeps the old input and output if they lie on its panels,
     * and otherwise takes the first free edge. A piece becomes READY only if its saved solution
     * still links both terminals.
     */
    public static void detach(ServerLevel level, BlockPos pos) {
        RotaryCircuitBoardSavedData data = RotaryCircuitBoardSavedData.get(level);
        RotaryCircuitBoardSavedData.Board board = data.getBoard(pos);
        if (board == null) {
            return;
        }
        data.removeBoard(board.id());
        forgetRuntimeState(level, board.id());
        // Copies the slice map first, because the board record was just removed and its own map
        // must not be changed while the pieces are built.
        Map<Long, RotaryCircuitBoardSavedData.Slice> remaining = new LinkedHashMap<>(board.slices());
        remaining.remove(pos.asLong());
        cancelSession(level, board.id());
        if (remaining.isEmpty()) {
            return;
        }
        // Removing one panel can cut the board in two. For example, taking the middle panel out of
        // a row of three leaves two separate one-panel pieces.
        List<Set<Long>> components = splitComponents(remaining.keySet(), board.facing());
        // The order is set by each piece's smallest packed position, so the same removal always
        // hands the old id to the same piece.
        components.sort(Comparator.comparingLong(members -> members.stream().mapToLong(Long::longValue).min().orElse(0L)));
        for (int index = 0; index < components.size(); index++) {
            Set<Long> component = components.get(index);
            Map<Long, RotaryCircuitBoardSavedData.Slice> slices = new LinkedHashMap<>();
            for (long member : component) {
                slices.put(member, remaining.get(member));
            }
            // Only the first piece keeps the original id. The cleanup above already cleared the
            // runtime state for that id, so every piece starts with no cooldown and no session.
            UUID id = index == 0 ? board.id() : UUID.randomUUID();
            // A terminal picked again excludes the other one (the kept output, or the input just
            // chosen), so the two can never end up on the same edge.
            RotaryCircuitBoardSavedData.Terminal input = terminalInComponent(board.input(), component)
                    ? board.input() : firstExternalTerminal(slices, board.facing(), board.output());
            RotaryCircuitBoardSavedData.Terminal output = terminalInComponent(board.output(), component)
                    ? board.output() : firstExternalTerminal(slices, board.facing(), input);
            RotaryCircuitBoardSavedData.Board fragment = new RotaryCircuitBoardSavedData.Board(
                    id,
                    board.facing(),
                    board.owner(),
                    CircuitBoard.mix64(board.puzzleSeed() ^ index),
                    slices,
                    input,
                    output
            );
            fragment.setGeneration(board.generation());
            // A piece needs both terminals on an open edge and a path between them under the
            // solution rotations. Otherwise it waits for its owner to program it again.
            boolean ready = terminalIsExternal(fragment, input)
                    && terminalIsExternal(fragment, output)
                    && trace(fragment, true).solved();
            fragment.setStatus(ready
                    ? RotaryCircuitBoardSavedData.Status.READY
                    : RotaryCircuitBoardSavedData.Status.NEEDS_CONFIGURATION);
            fragment.bumpRevision();
            data.putBoard(fragment);
            // Fragments are always left unpowered, even if the old board was in SOLVED_HOLD,
            // because they are rebuilt without the hold timers.
            setPowered(level, fragment, false);
            syncBoard(level, fragment, -1L, -1, false);
        }
    }

    /**
     * Handles a player turn on one tile. It is rejected unless the board is READY, no edit session
     * is open, the five-tick cooldown has passed and the tile can turn. If the live rotations now
     * link input to output, the board enters SOLVED_HOLD for 20 powered ticks, with a re-scramble
     * due 60 ticks after the solve.
     */
    public static RotaryCircuitPanelBlockEntity.TurnResult rotate(
            ServerLevel level,
            RotaryCircuitPanelBlockEntity panel,
            int localCell
    ) {
        RotaryCircuitBoardSavedData data = RotaryCircuitBoardSavedData.get(level);
        RotaryCircuitBoardSavedData.Board board = data.getBoard(panel.getBlockPos());
        if (board == null || board.status() != RotaryCircuitBoardSavedData.Status.READY || hasSession(level, board.id())) {
            return RotaryCircuitPanelBlockEntity.TurnResult.REJECTED;
        }
        long gameTime = level.getGameTime();
        // The cooldown is per board, not per panel, so fast clicks spread across several panels of
        // one board are throttled together.
        Map<UUID, Long> cooldowns = NEXT_TURN_AT.computeIfAbsent(level, ignored -> new HashMap<>());
        if (gameTime < cooldowns.getOrDefault(board.id(), 0L)) {
            return RotaryCircuitPanelBlockEntity.TurnResult.REJECTED;
        }
        RotaryCircuitBoardSavedData.Slice slice = board.slices().get(panel.getBlockPos().asLong());
        // The cell must be within both the fixed 3x3 grid and this slice's tile array, and its
        // tile type must report that it can rotate.
        if (slice == null || localCell < 0 || localCell >= 9 || localCell >= slice.tileTypes().length
                || !slice.tileTypes()[localCell].isRotatable()) {
            return RotaryCircuitPanelBlockEntity.TurnResult.REJECTED;
        }
        int[] rotations = slice.rotations();
        // Precedence makes this (r + 1) & 3, so rotations cycle 0, 1, 2, 3 and then back to 0.
        rotations[localCell] = rotations[localCell] + 1 & 3;
        board.slices().put(panel.getBlockPos().asLong(), new RotaryCircuitBoardSavedData.Slice(
                slice.tileTypes(), slice.solutionRotations(), rotations));
        // The cooldown is set only after the turn is accepted, so rejected clicks never push it
        // further out.
        cooldowns.put(board.id(), gameTime + 5L);
        board.bumpRevision();
        // This traces with the live rotations (solution false), unlike the programming checks,
        // which trace the stored solution.
        Trace trace = trace(board, false);
        if (trace.solved()) {
            board.setStatus(RotaryCircuitBoardSavedData.Status.SOLVED_HOLD);
            board.setPoweredUntil(level.getGameTime() + 20L);
            board.setResetAt(level.getGameTime() + 60L);
            setPowered(level, board, true);
        }
        data.setDirty();
        syncBoard(level, board, panel.getBlockPos().asLong(), localCell, true);
        return trace.solved() ? RotaryCircuitPanelBlockEntity.TurnResult.SOLVED : RotaryCircuitPanelBlockEntity.TurnResult.ROTATED;
    }

    public static void tick(ServerLevel level, RotaryCircuitPanelBlockEntity panel) {
        RotaryCircuitBoardSavedData data = RotaryCircuitBoardSavedData.get(level);
        RotaryCircuitBoardSavedData.Board board = data.getBoard(panel.getBlockPos());
        if (board == null) {
            attach(level, panel);
            return;
        }
        long gameTime = level.getGameTime();
        Map<UUID, Long> ticks = LAST_TICK.computeIfAbsent(level, ignored -> new HashMap<>());
        Long previousTick = ticks.get(board.id());
        if (previousTick != null && previousTick == gameTime) {
            return;
        }
        ticks.put(board.id(), gameTime);

        // Ends an open session when its controller panel is unloaded or gone, its deadline has
        // passed, its editor is offline, or the board revision has moved on. Any of these stops
        // the edit without saving, and the follow-up sync shows the saved board again.
        ProgrammingSession session = sessions(level).get(board.id());
        if (session != null && (!level.hasChunkAt(BlockPos.of(session.controllerPanelPos()))
                || !(level.getBlockEntity(BlockPos.of(session.controllerPanelPos())) instanceof RotaryCircuitPanelBlockEntity)
                || gameTime >= session.deadline() || level.getServer().getPlayerList().getPlayer(session.editor()) == null
                || session.revision() != board.revision())) {
            sessions(level).remove(board.id());
            syncBoard(level, board, -1L, -1, false);
        }

        // After a solve, power drops once poweredUntil passes. Once resetAt passes, the board is
        // re-scrambled for a new round. If no new challenge can be made, the board instead falls
        // back to NEEDS_CONFIGURATION.
        if (board.status() == RotaryCircuitBoardSavedData.Status.SOLVED_HOLD) {
            if (gameTime >= board.poweredUntil()) {
                setPowered(level, board, false);
            }
            if (gameTime >= board.resetAt()) {
                // scramble uses generation + 1 as its variation input. Bumping generation
                // afterwards means the next reset draws a different layout from the same puzzle
                // seed.
                if (scramble(board)) {
                    board.setStatus(RotaryCircuitBoardSavedData.Status.READY);
                    board.setPoweredUntil(0L);
                    board.setResetAt(0L);
                    board.setGeneration(board.generation() + 1L);
                    board.bumpRevision();
                    data.setDirty();
                    syncBoard(level, board, -1L, -1, false);
                } else {
                    board.setStatus(RotaryCircuitBoardSavedData.Status.NEEDS_CONFIGURATION);
                    board.setPoweredUntil(0L);
                    board.setResetAt(0L);
                    setPowered(level, board, false);
                    board.bumpRevision();
                    data.setDirty();
                    syncBoard(level, board, -1L, -1, false);
                }
            }
        }
    }

    /**
     * Opens or refreshes an edit session. The player must have permission level 2 or own the
     * board, and the board must not be in a solved hold. A second player is turned away while a
     * session is open, but the same editor can reopen it, which replaces the draft with a fresh
     * copy.
     */
    public static boolean startProgramming(ServerLevel level, RotaryCircuitPanelBlockEntity panel, @Nullable Player player) {
        RotaryCircuitBoardSavedData.Board board = RotaryCircuitBoardSavedData.get(level).getBoard(panel.getBlockPos());
        if (board == null || !canConfigure(board, player)
                || board.status() == RotaryCircuitBoardSavedData.Status.SOLVED_HOLD) {
            return false;
        }
        ProgrammingSession existing = sessions(level).get(board.id());
        if (existing != null && (player == null || !existing.editor().equals(player.getUUID()))) {
            return false;
        }
        // player cannot be null here, because canConfigure returns false unless player is a
        // ServerPlayer. The panel used to start the session becomes the controller whose presence
        // tick checks.
        ProgrammingSession session = ProgrammingSession.create(
                board,
                player.getUUID(),
                panel.getBlockPos().asLong(),
                level.getGameTime() + PROGRAMMING_TIMEOUT_TICKS);
        sessions(level).put(board.id(), session);
        syncBoard(level, board, -1L, -1, false);
        return true;
    }

    /**
     * Edits one cell of the draft on this panel. With rotate set, it turns the cell's solution
     * rotation. Otherwise it moves the cell to the next tile type and clears the rotation if the
     * new type cannot turn. The saved board stays unchanged until saveProgramming.
     */
    public static RotaryCircuitPanelBlockEntity.ProgrammingResult programAt(
            ServerLevel level,
            RotaryCircuitPanelBlockEntity panel,
            Player player,
            int cell,
            boolean rotate
    ) {
        SessionContext context = authorizedSession(level, panel, player);
        if (context == null) {
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
        }
        if (cell < 0 || cell >= 9) {
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
        }
        RotaryCircuitBoardSavedData.Slice slice = context.session().draftSlices().get(panel.getBlockPos().asLong());
        if (slice == null) {
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
        }
        CircuitTileType[] types = slice.tileTypes();
        int[] solution = slice.solutionRotations();
        if (rotate) {
            if (!types[cell].isRotatable()) {
                return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
            }
            // The draft's current and solution rotations are the same arrays, set just below, so
            // the draft always displays the intended solution.
            solution[cell] = solution[cell] + 1 & 3;
        } else {
            // Tile types cycle through next(). Forcing the rotation to 0 for fixed types keeps
            // them in one canonical orientation.
            types[cell] = types[cell].next();
            if (!types[cell].isRotatable()) {
                solution[cell] = 0;
            }
        }
        context.session().draftSlices().put(panel.getBlockPos().asLong(),
                new RotaryCircuitBoardSavedData.Slice(types, solution, solution));
        // Every accepted edit pushes the one-minute session timeout ahead again.
        context.session().renew(level.getGameTime() + PROGRAMMING_TIMEOUT_TICKS);
        syncBoard(level, context.board(), panel.getBlockPos().asLong(), rotate ? cell : -1, rotate);
        return RotaryCircuitPanelBlockEntity.ProgrammingResult.CHANGED;
    }

    /**
     * Moves the draft input or output to a side of a cell on this panel. The side must be an open
     * edge of the board, meaning no member panel lies beyond it, and the terminal may not take the
     * spot the other terminal holds.
     */
    public static RotaryCircuitPanelBlockEntity.ProgrammingResult moveTerminal(
            ServerLevel level,
            RotaryCircuitPanelBlockEntity panel,
            Player player,
            CircuitTerminal localTerminal,
            boolean output
    ) {
        SessionContext context = authorizedSession(level, panel, player);
        if (context == null || localTerminal == null) {
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
        }
        RotaryCircuitBoardSavedData.Terminal terminal = new RotaryCircuitBoardSavedData.Terminal(
                panel.getBlockPos().asLong(),
                localTerminal.cell(),
                localTerminal.side()
        );
        if (!terminalIsExternal(context.board(), terminal)) {
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
        }
        if (output) {
            if (terminal.equals(context.session().input())) {
                return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
            }
            context.session().setOutput(terminal);
        } else {
            if (terminal.equals(context.session().output())) {
                return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
            }
            context.session().setInput(terminal);
        }
        context.session().renew(level.getGameTime() + PROGRAMMING_TIMEOUT_TICKS);
        syncBoard(level, context.board(), -1L, -1, false);
        return RotaryCircuitPanelBlockEntity.ProgrammingResult.CHANGED;
    }

    /**
     * Commits a draft. The draft's solution must link input to output, or the result is
     * INVALID_PATH. The draft then replaces the board's slices and terminals and is scrambled. If
     * scrambling fails, the old slices and terminals are put back and NO_CHALLENGE is returned,
     * leaving the session open.
     */
    public static RotaryCircuitPanelBlockEntity.ProgrammingResult saveProgramming(
            ServerLevel level,
            RotaryCircuitPanelBlockEntity panel,
            Player player
    ) {
        SessionContext context = authorizedSession(level, panel, player);
        if (context == null) {
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
        }
        RotaryCircuitBoardSavedData.Board board = context.board();
        ProgrammingSession session = context.session();
        Trace solvedTrace = trace(board.facing(), session.draftSlices(), session.input(), session.output(), true);
        if (!solvedTrace.solved()) {
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.INVALID_PATH;
        }
        // The old slices are copied before clear() empties the board's map, so they can be
        // restored if scrambling fails.
        Map<Long, RotaryCircuitBoardSavedData.Slice> previousSlices = copySlices(board.slices(), false);
        RotaryCircuitBoardSavedData.Terminal previousInput = board.input();
        RotaryCircuitBoardSavedData.Terminal previousOutput = board.output();
        board.slices().clear();
        board.slices().putAll(copySlices(session.draftSlices(), false));
        board.setInput(session.input());
        board.setOutput(session.output());
        if (!scramble(board)) {
            board.slices().clear();
            board.slices().putAll(previousSlices);
            board.setInput(previousInput);
            board.setOutput(previousOutput);
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.NO_CHALLENGE;
        }
        board.setStatus(RotaryCircuitBoardSavedData.Status.READY);
        // Saving bumps the generation so that later resets scramble differently. It also bumps the
        // revision, so any snapshot taken earlier reads as out of date.
        board.setGeneration(board.generation() + 1L);
        board.bumpRevision();
        sessions(level).remove(board.id());
        RotaryCircuitBoardSavedData.get(level).setDirty();
        setPowered(level, board, false);
        syncBoard(level, board, -1L, -1, false);
        return RotaryCircuitPanelBlockEntity.ProgrammingResult.SAVED;
    }

    /**
     * Drops the draft without saving. Only the editor of a session whose revision is current can
     * cancel it; stale sessions are instead closed by tick.
     */
    public static RotaryCircuitPanelBlockEntity.ProgrammingResult cancelProgramming(
            ServerLevel level,
            RotaryCircuitPanelBlockEntity panel,
            Player player
    ) {
        SessionContext context = authorizedSession(level, panel, player);
        if (context == null) {
            return RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
        }
        sessions(level).remove(context.board().id());
        syncBoard(level, context.board(), -1L, -1, false);
        return RotaryCircuitPanelBlockEntity.ProgrammingResult.CANCELLED;
    }

    /**
     * Builds a one-panel board from the fields stored on the panel itself. When the legacy seed is
     * 0, a seed is derived from the position with mix64, so each spot gets its own puzzle. A
     * legacy solved flag carries its hold and reset times over into SOLVED_HOLD.
     */
    private static RotaryCircuitBoardSavedData.Board createSingleton(RotaryCircuitPanelBlockEntity panel) {
        BlockPos pos = panel.getBlockPos();
        Map<Long, RotaryCircuitBoardSavedData.Slice> slices = new LinkedHashMap<>();
        slices.put(pos.asLong(), panel.exportLegacySlice());
        CircuitTerminal input = panel.getLegacyInputTerminal();
        CircuitTerminal output = panel.getLegacyOutputTerminal();
        // A panel that mirrored a larger board holds no terminal of its own (null), so it takes
        // the default pair.
        if (input == null || output == null) {
            input = CircuitBoard.DEFAULT_INPUT;
            output = CircuitBoard.DEFAULT_OUTPUT;
        }
        RotaryCircuitBoardSavedData.Board board = new RotaryCircuitBoardSavedData.Board(
                UUID.randomUUID(),
                panel.getBlockState().getValue(RotaryCircuitPanelBlock.FACING),
                panel.getOwnerUuid(),
                panel.getLegacyPuzzleSeed() == 0L ? CircuitBoard.mix64(pos.asLong()) : panel.getLegacyPuzzleSeed(),
                slices,
                new RotaryCircuitBoardSavedData.Terminal(pos.asLong(), input.cell(), input.side()),
                new RotaryCircuitBoardSavedData.Terminal(pos.asLong(), output.cell(), output.side())
        );
        board.setGeneration(panel.getLegacyGeneration());
        if (panel.isLegacySolved()) {
            board.setStatus(RotaryCircuitBoardSavedData.Status.SOLVED_HOLD);
            board.setPoweredUntil(panel.getLegacyPoweredUntil());
            board.setResetAt(panel.getLegacyResetAt());
        }
        return board;
    }

    /**
     * Runs a breadth-first search outward from initial through boards whose panels sit above,
     * below, or to the left or right in the panel plane. A board joins only if it has the same
     * facing and a compatible owner. If more than one board is found and the size limits hold, all
     * of them fold into a single survivor, which must then be programmed again.
     */
    private static void mergeLoadedNeighbors(ServerLevel level, RotaryCircuitBoardSavedData.Board initial, @Nullable UUID placer) {
        RotaryCircuitBoardSavedData data = RotaryCircuitBoardSavedData.get(level);
        Set<UUID> ids = new LinkedHashSet<>();
        ArrayDeque<RotaryCircuitBoardSavedData.Board> queue = new ArrayDeque<>();
        queue.add(initial);
        // Horizontal neighbours lie along the panel's visual left-right axis, which is the facing
        // turned counter-clockwise. Panels in front of or behind the plane are never joined.
        Direction horizontal = initial.facing().getCounterClockWise();
        while (!queue.isEmpty()) {
            RotaryCircuitBoardSavedData.Board current = queue.removeFirst();
            if (!ids.add(current.id())) {
                continue;
            }
            for (long member : current.slices().keySet()) {
                BlockPos pos = BlockPos.of(member);
                // Owner compatibility is checked against initial's owner each time, not against
                // the board the link was found through.
                for (BlockPos neighbor : List.of(pos.above(), pos.below(), pos.relative(horizontal), pos.relative(horizontal.getOpposite()))) {
                    RotaryCircuitBoardSavedData.Board candidate = data.getBoard(neighbor);
                    if (candidate != null && candidate.facing() == initial.facing()
                            && ownersCompatible(initial.owner(), candidate.owner(), placer)
                            && !ids.contains(candidate.id())) {
                        queue.addLast(candidate);
                    }
                }
            }
        }
        // A set of one means only initial was found, so there is nothing to merge.
        if (ids.size() <= 1) {
            return;
        }
        List<RotaryCircuitBoardSavedData.Board> boards = ids.stream().map(data::getBoard).filter(Objects::nonNull).toList();
        int memberCount = boards.stream().mapToInt(board -> board.slices().size()).sum();
        // When the total panel count or the span on either axis would exceed the configured
        // limits, the whole merge is skipped and the boards stay separate. No partial merge is
        // attempted.
        if (memberCount > Config.MAX_ROTARY_PANELS_PER_BOARD.get() || exceedsSpan(boards, initial.facing())) {
            return;
        }
        // The survivor is the board whose id string sorts first, so the same set of boards always
        // merges into the same id, whichever panel triggered the merge.
        RotaryCircuitBoardSavedData.Board survivor = boards.stream()
                .min(Comparator.comparing(board -> board.id().toString()))
                .orElse(initial);
        for (RotaryCircuitBoardSavedData.Board board : boards) {
            cancelSession(level, board.id());
        }
        // Slices are merged in the order of the boards list. If two boards ever claimed the same
        // position, the later board's slice would win.
        Map<Long, RotaryCircuitBoardSavedData.Slice> mergedSlices = new LinkedHashMap<>();
        for (RotaryCircuitBoardSavedData.Board board : boards) {
            mergedSlices.putAll(board.slices());
            if (!board.id().equals(survivor.id())) {
                data.removeBoard(board.id());
                forgetRuntimeState(level, board.id());
            }
        }
        survivor.slices().clear();
        survivor.slices().putAll(mergedSlices);
        // An ownerless survivor takes the first non-null owner among the merged boards, or else
        // the placer.
        if (survivor.owner() == null) {
            survivor.setOwner(boards.stream().map(RotaryCircuitBoardSavedData.Board::owner).filter(Objects::nonNull).findFirst().orElse(placer));
        }
        // Old terminals may now face an inner seam, so both are moved to the first open edges in
        // sorted order. The status drop to NEEDS_CONFIGURATION means the joined board is not
        // playable until its owner saves a new design.
        survivor.setInput(firstExternalTerminal(mergedSlices, survivor.facing(), null));
        survivor.setOutput(firstExternalTerminal(mergedSlices, survivor.facing(), survivor.input()));
        survivor.setStatus(RotaryCircuitBoardSavedData.Status.NEEDS_CONFIGURATION);
        survivor.bumpRevision();
        data.refreshIndex(survivor);
        setPowered(level, survivor, false);
        syncBoard(level, survivor, -1L, -1, false);
    }

    /**
     * Two owners that are both set must match. With a placer, the board's single known owner (if
     * any) must be the placer, so an ownerless pair also passes. Without a placer, both owners
     * must be equal, possibly both null. For example, first A, second null and placer A gives
     * true, while the same owners with a null placer give false.
     */
    private static boolean ownersCompatible(@Nullable UUID first, @Nullable UUID second, @Nullable UUID placer) {
        if (first != null && second != null && !first.equals(second)) {
            return false;
        }
        UUID owner = first != null ? first : second;
        return placer == null ? Objects.equals(first, second) : owner == null || owner.equals(placer);
    }

    /**
     * Finds the extent of all member panels on the vertical axis and on the panel's left-right
     * axis. Extent is max minus min plus one, so panels at heights 64 and 66 span 3 even when 65
     * is empty.
     */
    private static boolean exceedsSpan(List<RotaryCircuitBoardSavedData.Board> boards, Direction facing) {
        Direction right = facing.getCounterClockWise();
        int minHorizontal = Integer.MAX_VALUE;
        int maxHorizontal = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (RotaryCircuitBoardSavedData.Board board : boards) {
            for (long member : board.slices().keySet()) {
                BlockPos pos = BlockPos.of(member);
                // Projects the position onto the left-right axis. Only one of stepX and stepZ is
                // non-zero for a horizontal direction, so the result is plus or minus x or z.
                int horizontal = pos.getX() * right.getStepX() + pos.getZ() * right.getStepZ();
                minHorizontal = Math.min(minHorizontal, horizontal);
                maxHorizontal = Math.max(maxHorizontal, horizontal);
                minY = Math.min(minY, pos.getY());
                maxY = Math.max(maxY, pos.getY());
            }
        }
        int limit = Config.MAX_ROTARY_BOARD_SPAN.get();
        return maxHorizontal - minHorizontal + 1 > limit || maxY - minY + 1 > limit;
    }

    /**
     * Splits positions into groups connected through up, down, left and right steps within the
     * panel plane. Each flood fill removes what it reaches from remaining, so every position lands
     * in exactly one group.
     */
    private static List<Set<Long>> splitComponents(Collection<Long> positions, Direction facing) {
        Set<Long> remaining = new HashSet<>(positions);
        List<Set<Long>> result = new ArrayList<>();
        Direction horizontal = facing.getCounterClockWise();
        while (!remaining.isEmpty()) {
            long start = remaining.iterator().next();
            Set<Long> component = new LinkedHashSet<>();
            ArrayDeque<Long> queue = new ArrayDeque<>();
            queue.add(start);
            while (!queue.isEmpty()) {
                long current = queue.removeFirst();
                // A position can be queued twice before it is taken out. This check makes the
                // second visit a no-op.
                if (!remaining.remove(current)) {
                    continue;
                }
                component.add(current);
                BlockPos pos = BlockPos.of(current);
                for (BlockPos neighbor : List.of(pos.above(), pos.below(), pos.relative(horizontal), pos.relative(horizontal.getOpposite()))) {
                    if (remaining.contains(neighbor.asLong())) {
                        queue.add(neighbor.asLong());
                    }
                }
            }
            result.add(component);
        }
        return result;
    }

    private static Trace trace(RotaryCircuitBoardSavedData.Board board, boolean solution) {
        return trace(board.facing(), board.slices(), board.input(), board.output(), solution);
    }

    /**
     * Runs a breadth-first search over cells from the input terminal, using either the solution or
     * the live rotations. It returns a per-panel bitmask of reached cells, where bit n means cell
     * n. It is solved only when the output cell is reached and its tile also opens toward the
     * output side. For example, reaching cells 0 and 4 on one panel gives mask 1 | 16 = 17.
     */
    private static Trace trace(
            Direction facing,
            Map<Long, RotaryCircuitBoardSavedData.Slice> slices,
            RotaryCircuitBoardSavedData.Terminal input,
            RotaryCircuitBoardSavedData.Terminal output,
            boolean solution
    ) {
        // Missing, identical or inner-facing terminals mean no path at all, so the trace returns
        // an empty mask and is not solved.
        if (input == null || output == null || input.equals(output)
                || !terminalIsExternal(facing, slices, input) || !terminalIsExternal(facing, slices, output)) {
            return new Trace(Map.of(), false);
        }
        Address inputAddress = new Address(input.panelPos(), input.localCell());
        Address outputAddress = new Address(output.panelPos(), output.localCell());
        RotaryCircuitBoardSavedData.Slice inputSlice = slices.get(input.panelPos());
        // The input tile must open toward the input side, or nothing is reached, not even the
        // input cell.
        if (inputSlice == null || !connects(inputSlice, input.localCell(), input.side(), solution)) {
            return new Trace(Map.of(), false);
        }
        Map<Long, Integer> reachable = new HashMap<>();
        Set<Address> visited = new HashSet<>();
        ArrayDeque<Address> queue = new ArrayDeque<>();
        visited.add(inputAddress);
        queue.add(inputAddress);
        while (!queue.isEmpty()) {
            Address current = queue.removeFirst();
            reachable.merge(current.panelPos(), 1 << current.localCell(), (existing, added) -> existing | added);
            RotaryCircuitBoardSavedData.Slice slice = slices.get(current.panelPos());
            for (CircuitDirection side : CircuitDirection.values()) {
                if (!connects(slice, current.localCell(), side, solution)) {
                    continue;
                }
                Address neighbor = neighbor(facing, slices, current, side);
                if (neighbor == null) {
                    continue;
                }
                RotaryCircuitBoardSavedData.Slice neighborSlice = slices.get(neighbor.panelPos());
                // A link counts only if both tiles open toward each other. The neighbour must
                // connect on the opposite side, so a tile that points at a dead end does not pass
                // through it.
                if (connects(neighborSlice, neighbor.localCell(), side.opposite(), solution) && visited.add(neighbor)) {
                    queue.add(neighbor);
                }
            }
        }
        RotaryCircuitBoardSavedData.Slice outputSlice = slices.get(output.panelPos());
        boolean solved = outputSlice != null && visited.contains(outputAddress)
                && connects(outputSlice, output.localCell(), output.side(), solution);
        return new Trace(reachable, solved);
    }

    /**
     * Asks the tile type whether a tile with the chosen rotation opens toward the given side. The
     * slice must exist and cell must be within 0 to 8.
     */
    private static boolean connects(
            RotaryCircuitBoardSavedData.Slice slice,
            int cell,
            CircuitDirection side,
            boolean solution
    ) {
        int[] rotations = solution ? slice.solutionRotations() : slice.rotations();
        return slice.tileTypes()[cell].connects(rotations[cell], side);
    }

    /**
     * Maps a step from a cell to the cell it enters, using row = cell / 3 and column = cell % 3.
     * Steps inside the 3x3 grid stay on the same panel. A step off the grid goes to the adjacent
     * member panel and enters on the far row or column. For example, if EAST from cell 5 (row 1,
     * column 2) leaves the grid, it enters the panel to the visual right at column 0, giving cell
     * 3. The result is null when no member panel lies there.
     */
    @Nullable
    private static Address neighbor(
            Direction facing,
            Map<Long, RotaryCircuitBoardSavedData.Slice> slices,
            Address address,
            CircuitDirection side
    ) {
        int row = address.localCell() / 3;
        int column = address.localCell() % 3;
        int targetRow = row + side.rowOffset();
        int targetColumn = column + side.columnOffset();
        BlockPos panelPos = BlockPos.of(address.panelPos());
        if (targetRow >= 0 && targetRow < 3 && targetColumn >= 0 && targetColumn < 3) {
            return new Address(address.panelPos(), targetRow * 3 + targetColumn);
        }
        // The visual right of a panel is its facing turned counter-clockwise, the same axis used
        // for merging, span and edge masks.
        Direction visualRight = facing.getCounterClockWise();
        BlockPos neighborPanel;
        switch (side) {
            case NORTH -> {
                neighborPanel = panelPos.above();
                targetRow = 0;
            }
            case SOUTH -> {
                neighborPanel = panelPos.below();
                targetRow = 2;
            }
            case EAST -> {
                neighborPanel = panelPos.relative(visualRight);
                targetColumn = 0;
            }
            case WEST -> {
                neighborPanel = panelPos.relative(visualRight.getOpposite());
                targetColumn = 2;
            }
            default -> throw new IllegalStateException();
        }
        // Panels outside the board's slice map do not count as neighbours even if a panel block
        // sits there, so a null result marks an outer edge.
        return slices.containsKey(neighborPanel.asLong())
                ? new Address(neighborPanel.asLong(), targetRow * 3 + targetColumn) : null;
    }

    private static boolean terminalIsExternal(RotaryCircuitBoardSavedData.Board board, RotaryCircuitBoardSavedData.Terminal terminal) {
        return terminalIsExternal(board.facing(), board.slices(), terminal);
    }

    /**
     * A terminal is open when its panel belongs to the board, its side lies on the grid border for
     * that cell, and no member panel lies beyond that side.
     */
    private static boolean terminalIsExternal(
            Direction facing,
            Map<Long, RotaryCircuitBoardSavedData.Slice> slices,
            RotaryCircuitBoardSavedData.Terminal terminal
    ) {
        return terminal != null && slices.containsKey(terminal.panelPos())
                && isCellBoundary(terminal.localCell(), terminal.side())
                && neighbor(facing, slices, new Address(terminal.panelPos(), terminal.localCell()), terminal.side()) == null;
    }

    private static boolean terminalInComponent(RotaryCircuitBoardSavedData.Terminal terminal, Set<Long> component) {
        return terminal != null && component.contains(terminal.panelPos());
    }

    /**
     * Scans member panels in ascending packed-position order, cells 0 to 8, and sides in enum
     * order. It returns the first open border side other than excluded, so the choice is always
     * the same for a given layout. It throws if none exists.
     */
    private static RotaryCircuitBoardSavedData.Terminal firstExternalTerminal(
            Map<Long, RotaryCircuitBoardSavedData.Slice> slices,
            Direction facing,
            @Nullable RotaryCircuitBoardSavedData.Terminal excluded
    ) {
        List<Long> members = slices.keySet().stream().sorted().toList();
        for (long member : members) {
            for (int cell = 0; cell < 9; cell++) {
                for (CircuitDirection side : CircuitDirection.values()) {
                    RotaryCircuitBoardSavedData.Terminal candidate = new RotaryCircuitBoardSavedData.Terminal(member, cell, side);
                    if (!candidate.equals(excluded)
                            && neighbor(facing, slices, new Address(member, cell), side) == null
                            && isCellBoundary(cell, side)) {
                        return candidate;
                    }
                }
            }
        }
        throw new IllegalStateException("A board must have at least one external terminal");
    }

    /**
     * Row 2 is the north border and row 0 the south border, which matches neighbor entering the
     * panel above at row 0. Column 2 is east and column 0 west. For example, cell 2 (row 0, column
     * 2) borders both SOUTH and EAST.
     */
    private static boolean isCellBoundary(int cell, CircuitDirection side) {
        int row = cell / 3;
        int column = cell % 3;
        return switch (side) {
            case NORTH -> row == 2;
            case SOUTH -> row == 0;
            case EAST -> column == 2;
            case WEST -> column == 0;
        };
    }

    /**
     * Draws new live rotations for the board from its seed and the next generation.
     * The solution rotations already stored for each position are kept. It returns false, leaving
     * the board as it was, when a terminal is invalid, the two terminals are the same, or the
     * scrambler rejects the board with an IllegalArgumentException or IllegalStateException.
     */
    private static boolean scramble(RotaryCircuitBoardSavedData.Board board) {
        try {
            if (board.slices().isEmpty() || !terminalIsExternal(board, board.input())
                    || !terminalIsExternal(board, board.output()) || board.input().equals(board.output())) {
                return false;
            }
            SparseCircuitBoard solvedBoard = toSparseBoard(board, true);
            MultiblockCircuit.Scramble scramble = MultiblockCircuit.scramble(
                    solvedBoard,
                    toDomainTerminal(board.input()),
                    toDomainTerminal(board.output()),
                    board.puzzleSeed(),
                    board.generation() + 1L);
            Map<Long, RotaryCircuitBoardSavedData.Slice> updated = new LinkedHashMap<>();
            for (PanelSlice slice : scramble.board().slices()) {
                // The scrambler returns the same panel positions, so each new slice takes the
                // solution rotations from the matching old slice.
                RotaryCircuitBoardSavedData.Slice current = board.slices().get(slice.blockPos().asLong());
                updated.put(slice.blockPos().asLong(), new RotaryCircuitBoardSavedData.Slice(
                        slice.tileTypes(), current.solutionRotations(), slice.rotations()));
            }
            // The board's map is replaced only after every slice is built, so a failure part-way
            // through leaves the old slices in place.
            board.slices().clear();
            board.slices().putAll(updated);
            return true;
        } catch (IllegalArgumentException | IllegalStateException exception) {
            return false;
        }
    }

    /**
     * Turns the saved slices into the plane-based domain board. The basis is anchored at the
     * smallest packed member position, with visual right as one axis and world up as the other.
     * solution picks which rotation array each slice carries.
     */
    private static SparseCircuitBoard toSparseBoard(RotaryCircuitBoardSavedData.Board board, boolean solution) {
        long originLong = board.slices().keySet().stream().mapToLong(Long::longValue).min().orElseThrow();
        BlockPos origin = BlockPos.of(originLong);
        PanelPlaneBasis basis = new PanelPlaneBasis(origin, board.facing().getCounterClockWise(), Direction.UP);
        List<PanelSlice> slices = new ArrayList<>();
        for (Map.Entry<Long, RotaryCircuitBoardSavedData.Slice> entry : board.slices().entrySet()) {
            BlockPos pos = BlockPos.of(entry.getKey());
            RotaryCircuitBoardSavedData.Slice slice = entry.getValue();
            slices.add(PanelSlice.fromBasis(
                    pos,
                    basis,
                    slice.tileTypes(),
                    solution ? slice.solutionRotations() : slice.rotations()));
        }
        return new SparseCircuitBoard(slices);
    }

    private static BoardTerminal toDomainTerminal(RotaryCircuitBoardSavedData.Terminal terminal) {
        return new BoardTerminal(
                new PanelCellAddress(BlockPos.of(terminal.panelPos()), terminal.localCell()),
                terminal.side());
    }

    /**
     * Pushes a render snapshot to every loaded member panel. While a session is open, it shows the
     * draft slices, draft terminals and the solution-rotation trace; otherwise it shows the saved
     * board and the live trace. Only the turned panel receives the turned cell and the animation
     * flag.
     */
    private static void syncBoard(
            ServerLevel level,
            RotaryCircuitBoardSavedData.Board board,
            long turnedPanelPos,
            int turnCell,
            boolean animate
    ) {
        ProgrammingSession session = sessions(level).get(board.id());
        Map<Long, RotaryCircuitBoardSavedData.Slice> renderSlices = session == null ? board.slices() : session.draftSlices();
        RotaryCircuitBoardSavedData.Terminal input = session == null ? board.input() : session.input();
        RotaryCircuitBoardSavedData.Terminal output = session == null ? board.output() : session.output();
        Trace trace = trace(board.facing(), renderSlices, input, output, session != null);
        // With no session, the controller flag goes to the member with the smallest packed
        // position, so exactly one panel is marked.
        long controller = session == null
                ? renderSlices.keySet().stream().mapToLong(Long::longValue).min().orElse(0L)
                : session.controllerPanelPos();
        for (Map.Entry<Long, RotaryCircuitBoardSavedData.Slice> entry : renderSlices.entrySet()) {
            BlockPos pos = BlockPos.of(entry.getKey());
            if (!level.hasChunkAt(pos)) {
                continue;
            }
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof RotaryCircuitPanelBlockEntity panel) {
                panel.applyBoardSnapshot(
                        board.id(),
                        board.revision(),
                        entry.getValue(),
                        localTerminal(input, entry.getKey()),
                        localTerminal(output, entry.getKey()),
                        trace.reachableByPanel().getOrDefault(entry.getKey(), 0),
                        trace.solved(),
                        session != null,
                        entry.getKey().longValue() == controller,
                        edgeMask(board, entry.getKey()),
                        entry.getKey().longValue() == turnedPanelPos ? turnCell : -1,
                        animate && entry.getKey().longValue() == turnedPanelPos);
            }
        }
    }

    @Nullable
    private static CircuitTerminal localTerminal(RotaryCircuitBoardSavedData.Terminal terminal, long panelPos) {
        return terminal.panelPos() == panelPos
                ? new CircuitTerminal(terminal.localCell(), terminal.side()) : null;
    }

    /**
     * Encodes which sides have a member panel next to them: 1 above, 2 visual right, 4 below, 8
     * visual left. For example, a panel with members above and to its left gets 1 | 8 = 9.
     */
    private static int edgeMask(RotaryCircuitBoardSavedData.Board board, long panelPosition) {
        BlockPos pos = BlockPos.of(panelPosition);
        Direction right = board.facing().getCounterClockWise();
        int mask = 0;
        if (board.slices().containsKey(pos.above().asLong())) {
            mask |= 1;
        }
        if (board.slices().containsKey(pos.relative(right).asLong())) {
            mask |= 2;
        }
        if (board.slices().containsKey(pos.below().asLong())) {
            mask |= 4;
        }
        if (board.slices().containsKey(pos.relative(right.getOpposite()).asLong())) {
            mask |= 8;
        }
        return mask;
    }

    /**
     * Applies one powered state to every member panel. Members in unloaded chunks are skipped and
     * keep their old state.
     */
    private static void setPowered(ServerLevel level, RotaryCircuitBoardSavedData.Board board, boolean powered) {
        for (long member : board.slices().keySet()) {
            BlockPos pos = BlockPos.of(member);
            setPoweredAt(level, pos, powered);
        }
    }

    /**
     * Writes the POWERED property only when it actually changes, which avoids block updates every
     * tick.
     */
    private static void setPoweredAt(ServerLevel level, BlockPos pos, boolean powered) {
        if (!level.hasChunkAt(pos)) {
            return;
        }
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof RotaryCircuitPanelBlock
                && state.getValue(RotaryCircuitPanelBlock.POWERED) != powered) {
            // UPDATE_ALL both notifies neighbours and sends the change to clients.
            level.setBlock(pos, state.setValue(RotaryCircuitPanelBlock.POWERED, powered), Block.UPDATE_ALL);
            level.updateNeighborsAt(pos, state.getBlock());
            // Also updates the neighbours of each adjacent block, which reaches blocks two steps
            // away that may read power through a solid block.
            for (Direction direction : Direction.values()) {
                level.updateNeighborsAt(pos.relative(direction), state.getBlock());
            }
        }
    }

    /**
     * Only a server player can configure, and they need permission level 2 or must be the recorded
     * owner. An ownerless board can therefore only be configured by players with that permission
     * level.
     */
    private static boolean canConfigure(RotaryCircuitBoardSavedData.Board board, @Nullable Player player) {
        return player instanceof ServerPlayer serverPlayer
                && (serverPlayer.hasPermissions(2) || board.owner() != null && board.owner().equals(player.getUUID()));
    }

    /**
     * Returns the board and session only when the caller may configure the board, is the session's
     * editor, and the session was opened at the board's current revision. Any other case returns
     * null and the edit is rejected.
     */
    @Nullable
    private static SessionContext authorizedSession(
            ServerLevel level,
            RotaryCircuitPanelBlockEntity panel,
            Player player
    ) {
        RotaryCircuitBoardSavedData.Board board = RotaryCircuitBoardSavedData.get(level).getBoard(panel.getBlockPos());
        if (board == null || !canConfigure(board, player)) {
            return null;
        }
        ProgrammingSession session = sessions(level).get(board.id());
        return session != null && session.editor().equals(player.getUUID()) && session.revision() == board.revision()
                ? new SessionContext(board, session) : null;
    }

    private static Map<UUID, ProgrammingSession> sessions(ServerLevel level) {
        return SESSIONS.computeIfAbsent(level, ignored -> new HashMap<>());
    }

    private static boolean hasSession(ServerLevel level, UUID boardId) {
        return sessions(level).containsKey(boardId);
    }

    private static void cancelSession(ServerLevel level, UUID boardId) {
        sessions(level).remove(boardId);
    }

    /**
     * Clears the session, tick stamp and turn cooldown for a board id that no longer exists, so a
     * reused or removed id cannot inherit them.
     */
    private static void forgetRuntimeState(ServerLevel level, UUID boardId) {
        sessions(level).remove(boardId);
        Map<UUID, Long> ticks = LAST_TICK.get(level);
        if (ticks != null) {
            ticks.remove(boardId);
        }
        Map<UUID, Long> turns = NEXT_TURN_AT.get(level);
        if (turns != null) {
            turns.remove(boardId);
        }
    }

    /**
     * Rebuilds each slice around the same tile types and solution arrays. The flag chooses whether
     * the solution or the live rotations become the current rotations. Sessions pass true, so a
     * draft starts out showing the solved design.
     */
    private static Map<Long, RotaryCircuitBoardSavedData.Slice> copySlices(
            Map<Long, RotaryCircuitBoardSavedData.Slice> source,
            boolean solvedRotationsAsCurrent
    ) {
        Map<Long, RotaryCircuitBoardSavedData.Slice> copy = new LinkedHashMap<>();
        for (Map.Entry<Long, RotaryCircuitBoardSavedData.Slice> entry : source.entrySet()) {
            RotaryCircuitBoardSavedData.Slice slice = entry.getValue();
            int[] current = solvedRotationsAsCurrent ? slice.solutionRotations() : slice.rotations();
            copy.put(entry.getKey(), new RotaryCircuitBoardSavedData.Slice(
                    slice.tileTypes(), slice.solutionRotations(), current));
        }
        return copy;
    }

    /**
     * One cell of the board, named by its panel's packed position and a local index from 0 to 8.
     */
    private record Address(long panelPos, int localCell) {
    }

    /**
     * Maps each panel to a bitmask of reached cells, together with whether the output was reached.
     */
    private record Trace(Map<Long, Integer> reachableByPanel, boolean solved) {
    }

    private record SessionContext(RotaryCircuitBoardSavedData.Board board, ProgrammingSession session) {
    }

    /**
     * Holds one editor's unsaved copy of a board. It records the board revision it started from,
     * so any change to the board makes it stale, and it records the panel whose presence keeps it
     * alive.
     */
    private static final class ProgrammingSession {
        private final UUID editor;
        /**
         * Revision of the board when the session opened; tick and authorizedSession compare
         * against it.
         */
        private final long revision;
        /**
         * Packed position of the panel used to start the session. The session ends if this panel's
         * chunk unloads or its block entity is gone.
         */
        private final long controllerPanelPos;
        private final Map<Long, RotaryCircuitBoardSavedData.Slice> draftSlices;
        private RotaryCircuitBoardSavedData.Terminal input;
        private RotaryCircuitBoardSavedData.Terminal output;
        /**
         * Game time at which tick closes the session. renew moves it forward after each accepted
         * edit.
         */
        private long deadline;

        private ProgrammingSession(
                UUID editor,
                long revision,
                long controllerPanelPos,
                Map<Long, RotaryCircuitBoardSavedData.Slice> draftSlices,
                RotaryCircuitBoardSavedData.Terminal input,
                RotaryCircuitBoardSavedData.Terminal output,
                long deadline
        ) {
            this.editor = editor;
            this.revision = revision;
            this.controllerPanelPos = controllerPanelPos;
            this.draftSlices = draftSlices;
            this.input = input;
            this.output = output;
            this.deadline = deadline;
        }

        private static ProgrammingSession create(
                RotaryCircuitBoardSavedData.Board board,
                UUID editor,
                long controllerPanelPos,
                long deadline
        ) {
            return new ProgrammingSession(
                    editor,
                    board.revision(),
                    controllerPanelPos,
                    copySlices(board.slices(), true),
                    board.input(),
                    board.output(),
                    deadline
            );
        }

        private UUID editor() {
            return editor;
        }

        private long revision() {
            return revision;
        }

        private long controllerPanelPos() {
            return controllerPanelPos;
        }

        private Map<Long, RotaryCircuitBoardSavedData.Slice> draftSlices() {
            return draftSlices;
        }

        private RotaryCircuitBoardSavedData.Terminal input() {
            return input;
        }

        private void setInput(RotaryCircuitBoardSavedData.Terminal input) {
            this.input = input;
        }

        private RotaryCircuitBoardSavedData.Terminal output() {
            return output;
        }

        private void setOutput(RotaryCircuitBoardSavedData.Terminal output) {
            this.output = output;
        }

        private long deadline() {
            return deadline;
        }

        private void renew(long deadline) {
            this.deadline = deadline;
        }
    }
}
