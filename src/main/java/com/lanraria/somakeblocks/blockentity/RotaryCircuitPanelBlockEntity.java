/*
 * Runs a three-by-three rotary circuit puzzle held in a block entity. Players turn cells a quarter
 * turn at a time, and each turn traces the path from the input terminal to the output terminal; a
 * solved trace powers the block for a pulse and is rescrambled later. A panel either keeps its own
 * state or mirrors a slice of a shared board (boardSnapshot); in the second case every action and
 * tick goes to RotaryCircuitBoardService, and this entity only stores what arrives through
 * applyBoardSnapshot. Owners or operators can open a one-player programming session that edits
 * draft copies until it is saved, cancelled or expires. Every change ends in sync(), which sends a
 * packet built by createClientTag, and loadAdditional reads both that packet and saved data, told
 * apart by the ClientData flag.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.Config;
import com.lanraria.somakeblocks.block.RotaryCircuitPanelBlock;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitBoard;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTerminal;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTileType;
import com.lanraria.somakeblocks.rotarycircuitpanel.RotaryCircuitPanelLayout;
import com.lanraria.somakeblocks.rotarycircuitpanel.board.RotaryCircuitBoardSavedData;
import com.lanraria.somakeblocks.rotarycircuitpanel.board.RotaryCircuitBoardService;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Holds two kinds of state: the local puzzle (tiles, solution, current rotations, terminals,
 * timers) and the shared-board snapshot fields, which are only meaningful while boardSnapshot is
 * true.
 */
public class RotaryCircuitPanelBlockEntity extends BlockEntity {
    /** Length of a cell's turn animation; also the minimum delay between turns. */
    public static final int TURN_ANIMATION_TICKS = 5;

    /** The output side is powered for one second after a solution. */
    public static final int REDSTONE_PULSE_TICKS = 20;

    /** Wait three seconds after a solution before scrambling. */
    public static final int SOLVED_HOLD_TICKS = 60;

    /** Programming sessions expire after a minute without changes. */
    public static final int PROGRAMMING_TIMEOUT_TICKS = 60 * 20;

    /**
     * Present only in tags from createClientTag; loadAdditional uses it to pick the client branch
     * over the saved-data branch.
     */
    private static final String CLIENT_DATA_TAG = "ClientData";
    /**
     * True in update packets and false in the full chunk update tag, so a freshly loaded chunk
     * never replays an old turn animation.
     */
    private static final String ANIMATE_TAG = "Animate";
    private static final String INITIALIZED_TAG = "Initialized";
    private static final String ROTATIONS_TAG = "Rotations";
    private static final String TILE_TYPES_TAG = "TileTypes";
    private static final String SOLUTION_ROTATIONS_TAG = "SolutionRotations";
    private static final String PUZZLE_SEED_TAG = "PuzzleSeed";
    private static final String GENERATION_TAG = "Generation";
    private static final String SOLVED_TAG = "Solved";
    private static final String POWERED_UNTIL_TAG = "PoweredUntil";
    private static final String RESET_AT_TAG = "ResetAt";
    private static final String OWNER_TAG = "Owner";
    private static final String INPUT_TERMINAL_TAG = "InputTerminal";
    private static final String OUTPUT_TERMINAL_TAG = "OutputTerminal";
    private static final String PROGRAMMING_TAG = "Programming";
    private static final String TURN_CELL_TAG = "TurnCell";
    private static final String TURN_SERIAL_TAG = "TurnSerial";
    private static final String BOARD_ID_TAG = "BoardId";
    private static final String BOARD_REVISION_TAG = "BoardRevision";
    private static final String REACHABLE_MASK_TAG = "ReachableMask";
    private static final String EDGE_MASK_TAG = "EdgeMask";
    private static final String CONTROLLER_TAG = "Controller";

    /**
     * Tile layout and the rotations that solve it; these define the puzzle, while rotations holds
     * the current, player-turned state. Each array has nine entries, one per cell.
     */
    private CircuitTileType[] tileTypes = CircuitBoard.defaultTiles();
    private int[] solutionRotations = CircuitBoard.defaultSolutionRotations();
    /**
     * Current quarter-turn count per cell, 0 to 3. It starts as zeros and is replaced by a
     * generated scramble in ensureInitialized before play.
     */
    private int[] rotations = new int[RotaryCircuitPanelLayout.CELL_COUNT];
    private CircuitTerminal inputTerminal = CircuitBoard.DEFAULT_INPUT;
    private CircuitTerminal outputTerminal = CircuitBoard.DEFAULT_OUTPUT;
    private boolean initialized;
    /**
     * Derived from the world seed and block position; combined with generation, it picks a
     * different scramble after each solve or save.
     */
    private long puzzleSeed;
    private long generation;
    private boolean solved;
    private long poweredUntil;
    private long resetAt;
    /**
     * Game time before which rotateCell rejects turns, which keeps turns at least one animation
     * length apart.
     */
    private long nextTurnAllowedAt;
    /**
     * Cell currently animating, or -1 for none. Both the server and the client use it, and the
     * client also sets it from packets.
     */
    private int turnCell = -1;
    /**
     * Increases on every turn so the client can tell a new turn from a repeated packet;
     * lastSeenTurnSerial holds the last value the client acted on.
     */
    private int turnSerial;
    private int lastSeenTurnSerial;
    /**
     * Client game time when the current turn animation began, set in loadAdditional and read by
     * the render methods.
     */
    private long turnStartedAt;
    @Nullable
    private UUID owner;
    /**
     * Programming state: who holds the session, when it expires, and draft copies of tiles,
     * solution rotations and terminals. The drafts are non-null only while programming.
     */
    private boolean programming;
    @Nullable
    private UUID programmer;
    private long programmingDeadline;
    @Nullable
    private CircuitTileType[] draftTileTypes;
    @Nullable
    private int[] draftSolutionRotations;
    @Nullable
    private CircuitTerminal draftInputTerminal;
    @Nullable
    private CircuitTerminal draftOutputTerminal;
    /**
     * Shared-board fields, filled by applyBoardSnapshot on the server and by client packets.
     * reachableMask and solved then come from the board, not from local tracing.
     */
    @Nullable
    private UUID boardId;
    private long boardRevision;
    private int reachableMask;
    private int connectedEdgeMask;
    /**
     * False for panels of a shared board that should not draw editor controls; a standalone panel
     * keeps true.
     */
    private boolean controller = true;
    private boolean boardSnapshot;
    /**
     * Set only while applyBoardSnapshot runs, so setBlockState does not detach and reattach the
     * board in the middle of a snapshot.
     */
    private boolean applyingBoardSnapshot;

    public RotaryCircuitPanelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ROTARY_CIRCUIT_PANEL.get(), pos, state);
    }

    /**
     * On the server, makes sure a valid puzzle exists before joining the shared-board service, so
     * attach always sees initialized state.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        if (level instanceof ServerLevel serverLevel) {
            ensureInitialized(serverLevel);
            RotaryCircuitBoardService.attach(serverLevel, this);
        }
    }

    @Override
    public void setBlockState(BlockState blockState) {
        // Captures the old facing before the state is replaced, because the comparison below needs
        // both values.
        Direction previousFacing = getBlockState().hasProperty(RotaryCircuitPanelBlock.FACING)
            ? getBlockState().getValue(RotaryCircuitPanelBlock.FACING) : Direction.NORTH;
        super.setBlockState(blockState);
        // A panel that turns to face another way belongs to a different plane of panels, so it
        // leaves its board and rejoins. boardSnapshot is cleared so the panel works locally until
        // the service pushes a new snapshot.
        if (!applyingBoardSnapshot && level instanceof ServerLevel serverLevel
            && blockState.hasProperty(RotaryCircuitPanelBlock.FACING)
            && blockState.getValue(RotaryCircuitPanelBlock.FACING) != previousFacing) {
            RotaryCircuitBoardService.detach(serverLevel, worldPosition);
            boardSnapshot = false;
            RotaryCircuitBoardService.attach(serverLevel, this);
        }
    }

    /**
     * While programming, the editor shows the draft tiles, and getRotation shows the draft
     * solution rotations rather than the scramble, so players edit the intended solution directly.
     */
    public CircuitTileType getTile(int cell) {
        return programming && draftTileTypes != null ? draftTileTypes[cell] : tileTypes[cell];
    }

    public int getRotation(int cell) {
        return programming && draftSolutionRotations != null ? draftSolutionRotations[cell] : rotations[cell];
    }

    public boolean isProgramming() {
        return programming;
    }

    /**
     * Renderer hook; only controller panels draw edit controls.
     */
    public boolean shouldRenderEditorControls() {
        return controller;
    }

    /**
     * Bits 0 to 3 mark a same-facing panel above, to the visual right, below and to the visual
     * left. For a shared board the mask comes from the snapshot; otherwise neighbours are checked
     * live. Example: panels above and to the left give 1 | 8 = 9.
     */
    public int getConnectedEdgeMask() {
        if (boardSnapshot) {
            return connectedEdgeMask;
        }
        if (level == null) {
            return 0;
        }
        Direction facing = getBlockState().getValue(RotaryCircuitPanelBlock.FACING);
        // Seen from the front of a panel that faces a given direction, the counter-clockwise
        // horizontal neighbour is on the viewer's right.
        Direction visualRight = facing.getCounterClockWise();
        int mask = 0;
        if (isCompatiblePanel(level, worldPosition.above(), facing)) {
            mask |= 1;
        }
        if (isCompatiblePanel(level, worldPosition.relative(visualRight), facing)) {
            mask |= 1 << 1;
        }
        if (isCompatiblePanel(level, worldPosition.below(), facing)) {
            mask |= 1 << 2;
        }
        if (isCompatiblePanel(level, worldPosition.relative(visualRight.getOpposite()), facing)) {
            mask |= 1 << 3;
        }
        return mask;
    }

    /**
     * Breadth-first search over the plane of panels that share one facing, moving up, down and to
     * both horizontal sides. The config limit caps how many panels are collected, so a huge wall
     * stops early. Duplicates already in the queue are skipped when they are removed from it.
     */
    public static Set<BlockPos> findComponent(Level level, BlockPos origin, Direction facing) {
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(origin);
        Direction horizontal = facing.getCounterClockWise();
        // The size check runs before each removal from the queue, so the returned set never
        // exceeds the configured maximum.
        while (!queue.isEmpty() && visited.size() < Config.MAX_ROTARY_PANELS_PER_BOARD.get()) {
            BlockPos current = queue.removeFirst();
            if (visited.contains(current) || !isCompatiblePanel(level, current, facing)) {
                continue;
            }
            visited.add(current);
            queue.addLast(current.above());
            queue.addLast(current.below());
            queue.addLast(current.relative(horizontal));
            queue.addLast(current.relative(horizontal.getOpposite()));
        }
        return visited;
    }

    /**
     * Unloaded chunks count as no panel, so the search never loads chunks and stops at their edge.
     */
    private static boolean isCompatiblePanel(Level level, BlockPos pos, Direction facing) {
        if (!level.hasChunkAt(pos)) {
            return false;
        }
        BlockState state = level.getBlockState(pos);
        return state.getBlock() instanceof RotaryCircuitPanelBlock
            && state.getValue(RotaryCircuitPanelBlock.FACING) == facing;
    }

    /**
     * Returns the draft input terminal while programming, otherwise the saved one.
     */
    public CircuitTerminal getInputTerminal() {
        return programming && draftInputTerminal != null ? draftInputTerminal : inputTerminal;
    }

    public CircuitTerminal getOutputTerminal() {
        return programming && draftOutputTerminal != null ? draftOutputTerminal : outputTerminal;
    }

    /**
     * Returns rotation in quarter turns, easing the turning cell from one step back up to its
     * target. Example: target 2 at 2.5 ticks elapsed gives progress 0.5, eased 0.75, result 1.75.
     * Outside the animation window the target is returned unchanged.
     */
    public float getRenderRotation(int cell, float partialTick) {
        int targetRotation = getRotation(cell);
        if (cell != turnCell || level == null) {
            return targetRotation;
        }
        float elapsed = level.getGameTime() - turnStartedAt + partialTick;
        if (elapsed < 0.0f || elapsed >= TURN_ANIMATION_TICKS) {
            return targetRotation;
        }

        float progress = elapsed / TURN_ANIMATION_TICKS;
        // Ease-out curve, fast at first and slowing toward the end; it reaches 1 at progress 1.
        float easedProgress = 1.0f - (1.0f - progress) * (1.0f - progress);
        return targetRotation - 1.0f + easedProgress;
    }

    /**
     * Trace of the settled state, with no animation. A shared board returns its stored reach and
     * solved flags, because one slice cannot trace the whole board alone.
     */
    public CircuitBoard.Trace getTrace() {
        if (boardSnapshot) {
            return new CircuitBoard.Trace(reachableMask, solved);
        }
        return CircuitBoard.trace(getRenderTiles(), getRenderRotations(), getInputTerminal(), getOutputTerminal());
    }

    /**
     * Traces the visual rotation state: while a cell is still turning, it is
     * traced at its previous rotation until the animation ends.
     */
    public CircuitBoard.Trace getRenderTrace(float partialTick) {
        if (boardSnapshot) {
            return new CircuitBoard.Trace(reachableMask, solved);
        }
        // While programming, the tiles and rotations traced here are the drafts, so the editor
        // shows whether the intended solution connects.
        int[] renderRotations = getRenderRotations();
        CircuitTileType[] renderTiles = getRenderTiles();
        if (level == null || turnCell < 0) {
            return CircuitBoard.trace(renderTiles, renderRotations, getInputTerminal(), getOutputTerminal());
        }
        float elapsed = level.getGameTime() - turnStartedAt + partialTick;
        if (elapsed < 0.0f || elapsed >= TURN_ANIMATION_TICKS) {
            return CircuitBoard.trace(renderTiles, renderRotations, getInputTerminal(), getOutputTerminal());
        }

        int[] visualRotations = Arrays.copyOf(renderRotations, renderRotations.length);
        // Adding 3 and masking with 3 steps back one quarter turn modulo 4, for example 0 becomes
        // 3, so the path lights up only after the animation finishes.
        visualRotations[turnCell] = (visualRotations[turnCell] + 3) & 3;
        return CircuitBoard.trace(renderTiles, visualRotations, getInputTerminal(), getOutputTerminal());
    }

    /**
     * Performs one server-authoritative 90-degree turn.
     */
    public TurnResult rotateCell(int cell) {
        // A shared-board panel forwards the turn to the service, which owns the real state and
        // answers with a snapshot.
        if (level instanceof ServerLevel serverLevel && boardSnapshot) {
            return RotaryCircuitBoardService.rotate(serverLevel, this, cell);
        }
        // Rejected on the client, for a cell outside 0 to 8 or a fixed tile, during programming,
        // while showing a solution, or before the previous turn animation ends.
        if (!(level instanceof ServerLevel serverLevel)
            || cell < 0 || cell >= RotaryCircuitPanelLayout.CELL_COUNT || !tileTypes[cell].isRotatable()
            || programming || solved || serverLevel.getGameTime() < nextTurnAllowedAt) {
            return TurnResult.REJECTED;
        }

        // Rotation wraps through 0, 1, 2, 3 and back to 0 by masking with 3.
        rotations[cell] = (rotations[cell] + 1) & 3;
        turnCell = cell;
        turnSerial++;
        nextTurnAllowedAt = serverLevel.getGameTime() + TURN_ANIMATION_TICKS;

        // Traces the real rotations, not the render arrays, so the result does not depend on
        // programming drafts.
        CircuitBoard.Trace trace = CircuitBoard.trace(tileTypes, rotations, inputTerminal, outputTerminal);
        solved = trace.solved();
        if (solved) {
            // The pulse ends after REDSTONE_PULSE_TICKS and the rescramble comes after
            // SOLVED_HOLD_TICKS; example: solved at tick 1000 gives power until 1020 and a reset
            // at 1060.
            poweredUntil = serverLevel.getGameTime() + REDSTONE_PULSE_TICKS;
            resetAt = serverLevel.getGameTime() + SOLVED_HOLD_TICKS;
            setPowered(serverLevel, true);
        }
        sync();
        return solved ? TurnResult.SOLVED : TurnResult.ROTATED;
    }

    /**
     * Per-tick server driver: shared boards hand the tick to the service. An open programming
     * session freezes the puzzle until it expires. Otherwise the pulse ends when due, and a solved
     * puzzle is rescrambled once its hold time passes.
     */
    public static void serverTick(Level level, RotaryCircuitPanelBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        blockEntity.ensureInitialized(serverLevel);
        if (blockEntity.boardSnapshot) {
            RotaryCircuitBoardService.tick(serverLevel, blockEntity);
            return;
        }
        if (blockEntity.programming) {
            // Expiry may end the session right now, so the flag is checked again before the timers
            // go on.
            blockEntity.expireProgrammingSession();
            if (blockEntity.programming) {
                return;
            }
        }
        long gameTime = serverLevel.getGameTime();
        if (blockEntity.getBlockState().getValue(RotaryCircuitPanelBlock.POWERED)
            && gameTime >= blockEntity.poweredUntil) {
            blockEntity.setPowered(serverLevel, false);
        }

        if (blockEntity.solved && gameTime >= blockEntity.resetAt) {
            // The generation is raised before generating so the new scramble differs from the last
            // one. If no scramble comes back, it is lowered again and the attempt repeats after
            // another hold period, with power turned off meanwhile.
            blockEntity.generation++;
            int[] generated = CircuitBoard.generateRotations(
                blockEntity.tileTypes, blockEntity.solutionRotations,
                blockEntity.inputTerminal, blockEntity.outputTerminal,
                blockEntity.puzzleSeed, blockEntity.generation);
            if (generated == null) {
                blockEntity.generation--;
                blockEntity.resetAt = gameTime + SOLVED_HOLD_TICKS;
                blockEntity.setPowered(serverLevel, false);
                blockEntity.sync();
                return;
            }
            blockEntity.rotations = generated;
            blockEntity.solved = false;
            blockEntity.poweredUntil = 0;
            blockEntity.resetAt = 0;
            // Clears the animation cell so the client does not animate a cell from the solved
            // board onto the new scramble.
            blockEntity.turnCell = -1;
            blockEntity.setPowered(serverLevel, false);
            blockEntity.sync();
        }
    }

    /**
     * Only the first non-null player becomes owner; later calls never change it. The service is
     * told so that a shared board can take the owner too.
     */
    public void setOwner(@Nullable Player player) {
        if (owner == null && player != null) {
            owner = player.getUUID();
            setChanged();
            if (level instanceof ServerLevel serverLevel) {
                RotaryCircuitBoardService.ownerChanged(serverLevel, this);
            }
        }
    }

    /**
     * Owners and operators can enter a temporary edit mode. Only one player can
     * hold it at a time, and the draft is applied only when saved.
     */
    public boolean startProgramming(@Nullable Player player) {
        // Order matters: the timed-out session ends first, then the checks run for solved state,
        // permission, and whether another player holds the session. Calling again as the current
        // programmer restarts the drafts from the saved puzzle and drops unsaved edits.
        if (level instanceof ServerLevel serverLevel && boardSnapshot) {
            return RotaryCircuitBoardService.startProgramming(serverLevel, this, player);
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return false;
        }
        expireProgrammingSession();
        if (solved) {
            sendMessage(player, "message.somakeblocks.rotary_circuit_panel.wait_for_reset");
            return false;
        }
        if (!canConfigure(player)) {
            sendMessage(player, "message.somakeblocks.rotary_circuit_panel.not_owner");
            return false;
        }
        if (programming && (player == null || !player.getUUID().equals(programmer))) {
            sendMessage(player, "message.somakeblocks.rotary_circuit_panel.programming_locked");
            return false;
        }

        programming = true;
        programmer = player == null ? null : player.getUUID();
        programmingDeadline = serverLevel.getGameTime() + PROGRAMMING_TIMEOUT_TICKS;
        // Drafts are copies, so edits never touch the live puzzle until saveProgramming copies
        // them back.
        draftTileTypes = tileTypes.clone();
        draftSolutionRotations = solutionRotations.clone();
        draftInputTerminal = inputTerminal;
        draftOutputTerminal = outputTerminal;
        // Stops any running turn animation so it does not carry over into the editor view.
        turnCell = -1;
        sync();
        sendMessage(player, "message.somakeblocks.rotary_circuit_panel.programming_started");
        return true;
    }

    /**
     * For a shared board, permission comes from the board's saved owner rather than this panel's
     * owner; operators at permission level 2 may always configure.
     */
    public boolean canPlayerConfigure(@Nullable Player player) {
        if (level instanceof ServerLevel serverLevel && boardSnapshot && boardId != null) {
            RotaryCircuitBoardSavedData.Board board =
                RotaryCircuitBoardSavedData.get(serverLevel).getBoard(boardId);
            return player instanceof ServerPlayer serverPlayer
                && board != null
                && (serverPlayer.hasPermissions(2)
                || board.owner() != null && board.owner().equals(player.getUUID()));
        }
        return canConfigure(player);
    }

    /**
     * rotate=true turns the draft solution of a rotatable cell by a quarter; rotate=false moves
     * the cell to the next tile type. A tile that cannot turn has its solution rotation reset to
     * 0. Each accepted change extends the session deadline.
     */
    public ProgrammingResult programAt(Player player, int cell, boolean rotate) {
        if (level instanceof ServerLevel serverLevel && boardSnapshot) {
            return RotaryCircuitBoardService.programAt(serverLevel, this, player, cell, rotate);
        }
        if (!authorizeProgramming(player) || cell < 0 || cell >= RotaryCircuitPanelLayout.CELL_COUNT
            || draftTileTypes == null || draftSolutionRotations == null) {
            return ProgrammingResult.REJECTED;
        }
        if (rotate) {
            if (!draftTileTypes[cell].isRotatable()) {
                return ProgrammingResult.REJECTED;
            }
            draftSolutionRotations[cell] = (draftSolutionRotations[cell] + 1) & 3;
            // Turning reuses the turn animation, so clients animate the draft rotation as well.
            turnCell = cell;
            turnSerial++;
        } else {
            draftTileTypes[cell] = draftTileTypes[cell].next();
            if (!draftTileTypes[cell].isRotatable()) {
                draftSolutionRotations[cell] = 0;
            }
            turnCell = -1;
        }
        renewProgrammingDeadline();
        sync();
        return ProgrammingResult.CHANGED;
    }

    /**
     * Moves the draft input or output terminal. A move onto the other terminal's spot is rejected,
     * so input and output never coincide.
     */
    public ProgrammingResult moveTerminal(
        Player player, CircuitTerminal terminal, boolean output
    ) {
        if (level instanceof ServerLevel serverLevel && boardSnapshot) {
            return RotaryCircuitBoardService.moveTerminal(serverLevel, this, player, terminal, output);
        }
        if (!authorizeProgramming(player) || terminal == null
            || draftInputTerminal == null || draftOutputTerminal == null) {
            return ProgrammingResult.REJECTED;
        }
        if (output) {
            if (terminal.equals(draftInputTerminal)) {
                return ProgrammingResult.REJECTED;
            }
            draftOutputTerminal = terminal;
        } else {
            if (terminal.equals(draftOutputTerminal)) {
                return ProgrammingResult.REJECTED;
            }
            draftInputTerminal = terminal;
        }
        renewProgrammingDeadline();
        sync();
        return ProgrammingResult.CHANGED;
    }

    /**
     * Saving needs the draft to trace as solved at its solution rotations, then a scramble for the
     * next generation. If either step fails, the session stays open with a renewed deadline, so
     * the player can keep editing.
     */
    public ProgrammingResult saveProgramming(Player player) {
        if (level instanceof ServerLevel serverLevel && boardSnapshot) {
            return RotaryCircuitBoardService.saveProgramming(serverLevel, this, player);
        }
        if (!authorizeProgramming(player)
            || draftTileTypes == null || draftSolutionRotations == null) {
            return ProgrammingResult.REJECTED;
        }
        if (draftInputTerminal == null || draftOutputTerminal == null
            || !CircuitBoard.trace(
                draftTileTypes, draftSolutionRotations, draftInputTerminal, draftOutputTerminal
            ).solved()) {
            renewProgrammingDeadline();
            return ProgrammingResult.INVALID_PATH;
        }

        // Uses generation + 1 without storing it yet, so a failed attempt leaves the generation as
        // it was.
        int[] scrambled = CircuitBoard.generateRotations(
            draftTileTypes, draftSolutionRotations, draftInputTerminal, draftOutputTerminal,
            puzzleSeed, generation + 1
        );
        if (scrambled == null) {
            renewProgrammingDeadline();
            return ProgrammingResult.NO_CHALLENGE;
        }
        // Copied again so later edits to the draft arrays cannot reach the live puzzle, although
        // endProgramming clears the drafts below anyway.
        tileTypes = draftTileTypes.clone();
        solutionRotations = draftSolutionRotations.clone();
        inputTerminal = draftInputTerminal;
        outputTerminal = draftOutputTerminal;
        rotations = scrambled;
        generation++;
        solved = false;
        poweredUntil = 0;
        resetAt = 0;
        if (level instanceof ServerLevel serverLevel) {
            setPowered(serverLevel, false);
        }
        endProgramming();
        sync();
        return ProgrammingResult.SAVED;
    }

    public ProgrammingResult cancelProgramming(Player player) {
        if (level instanceof ServerLevel serverLevel && boardSnapshot) {
            return RotaryCircuitBoardService.cancelProgramming(serverLevel, this, player);
        }
        if (!authorizeProgramming(player)) {
            return ProgrammingResult.REJECTED;
        }
        endProgramming();
        sync();
        return ProgrammingResult.CANCELLED;
    }

    /**
     * Returns early for a valid, already set up puzzle. Otherwise it resets to the default layout
     * and terminals and scrambles the board. The seed mixes the world seed, the packed block
     * position and a fixed constant, so each panel position gets its own scramble sequence.
     */
    private void ensureInitialized(ServerLevel level) {
        if (initialized && CircuitBoard.isValid(tileTypes, solutionRotations)
            && CircuitBoard.isValid(tileTypes, rotations)) {
            return;
        }

        puzzleSeed = CircuitBoard.mix64(
            level.getSeed() ^ worldPosition.asLong() ^ 0x6A09E667F3BCC909L);
        generation = 0;
        tileTypes = CircuitBoard.defaultTiles();
        solutionRotations = CircuitBoard.defaultSolutionRotations();
        inputTerminal = CircuitBoard.DEFAULT_INPUT;
        outputTerminal = CircuitBoard.DEFAULT_OUTPUT;
        rotations = CircuitBoard.generateRotations(tileTypes, solutionRotations,
            inputTerminal, outputTerminal, puzzleSeed, generation);
        solved = false;
        initialized = true;
        sync();
    }

    @Nullable
    public UUID getOwnerUuid() {
        return owner;
    }

    /**
     * The getLegacy accessors and exportLegacySlice expose this panel's own stored puzzle state to
     * the shared-board service.
     */
    public long getLegacyPuzzleSeed() {
        return puzzleSeed;
    }

    public long getLegacyGeneration() {
        return generation;
    }

    /**
     * Counts as solved when flagged or when the current rotations already trace a solved path.
     */
    public boolean isLegacySolved() {
        return solved || inputTerminal != null && outputTerminal != null
            && CircuitBoard.trace(tileTypes, rotations, inputTerminal, outputTerminal).solved();
    }

    public long getLegacyPoweredUntil() {
        return poweredUntil;
    }

    public long getLegacyResetAt() {
        return resetAt;
    }

    public CircuitTerminal getLegacyInputTerminal() {
        return inputTerminal;
    }

    public CircuitTerminal getLegacyOutputTerminal() {
        return outputTerminal;
    }

    public RotaryCircuitBoardSavedData.Slice exportLegacySlice() {
        return new RotaryCircuitBoardSavedData.Slice(tileTypes, solutionRotations, rotations);
    }

    /**
     * Applies the shared board's state for this panel's slice and syncs it to clients.
     */
    public void applyBoardSnapshot(
        UUID boardId, long revision, RotaryCircuitBoardSavedData.Slice slice,
        @Nullable CircuitTerminal input, @Nullable CircuitTerminal output,
        int reachableMask, boolean solved, boolean programming, boolean controller,
        int edgeMask, int turnCell, boolean animate
    ) {
        applyingBoardSnapshot = true;
        this.boardId = boardId;
        this.boardRevision = revision;
        this.boardSnapshot = true;
        this.tileTypes = slice.tileTypes();
        this.solutionRotations = slice.solutionRotations();
        this.rotations = slice.rotations();
        this.inputTerminal = input;
        this.outputTerminal = output;
        this.reachableMask = reachableMask;
        this.solved = solved;
        this.programming = programming;
        this.controller = controller;
        this.connectedEdgeMask = edgeMask;
        if (animate && turnCell >= 0 && turnCell < RotaryCircuitPanelLayout.CELL_COUNT) {
            this.turnCell = turnCell;
            this.turnSerial++;
        } else {
            this.turnCell = -1;
        }
        sync();
        applyingBoardSnapshot = false;
    }

    /**
     * Needs a server player who is either an operator (permission level 2) or this panel's owner;
     * a null or client-side player never qualifies.
     */
    private boolean canConfigure(@Nullable Player player) {
        return player instanceof ServerPlayer serverPlayer
            && (serverPlayer.hasPermissions(2) || owner != null && owner.equals(player.getUUID()));
    }

    /**
     * Expires a stale session first, so a player whose session timed out is refused instead of
     * editing dead drafts. It then checks that the caller holds the session.
     */
    private boolean authorizeProgramming(@Nullable Player player) {
        expireProgrammingSession();
        if (!canConfigure(player)) {
            sendMessage(player, "message.somakeblocks.rotary_circuit_panel.not_owner");
            return false;
        }
        if (!programming || player == null || !player.getUUID().equals(programmer)) {
            sendMessage(player, "message.somakeblocks.rotary_circuit_panel.programming_locked");
            return false;
        }
        return true;
    }

    /**
     * Called after each accepted edit and after failed saves, so the timeout counts from the last
     * activity.
     */
    private void renewProgrammingDeadline() {
        if (level != null) {
            programmingDeadline = level.getGameTime() + PROGRAMMING_TIMEOUT_TICKS;
        }
    }

    /**
     * Ends the session when the deadline passes or when the programmer is no longer in the
     * server's player list.
     */
    private void expireProgrammingSession() {
        if (!programming || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        boolean timedOut = serverLevel.getGameTime() >= programmingDeadline;
        boolean disconnected = programmer == null
            || serverLevel.getServer().getPlayerList().getPlayer(programmer) == null;
        if (timedOut || disconnected) {
            endProgramming();
            sync();
        }
    }

    /**
     * Drops all drafts and the programmer. A caller must still call sync() for clients to see the
     * change.
     */
    private void endProgramming() {
        programming = false;
        programmer = null;
        programmingDeadline = 0;
        draftTileTypes = null;
        draftSolutionRotations = null;
        draftInputTerminal = null;
        draftOutputTerminal = null;
        turnCell = -1;
    }

    private void sendMessage(@Nullable Player player, String translationKey) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(Component.translatable(translationKey));
        }
    }

    private CircuitTileType[] getRenderTiles() {
        return programming && draftTileTypes != null ? draftTileTypes : tileTypes;
    }

    private int[] getRenderRotations() {
        return programming && draftSolutionRotations != null
            ? draftSolutionRotations : rotations;
    }

    /**
     * Does nothing when the block has no POWERED property or already has the wanted value, which
     * avoids extra block updates each tick.
     */
    private void setPowered(ServerLevel level, boolean powered) {
        BlockState state = getBlockState();
        if (!state.hasProperty(RotaryCircuitPanelBlock.POWERED)
            || state.getValue(RotaryCircuitPanelBlock.POWERED) == powered) {
            return;
        }
        BlockState updatedState = state.setValue(RotaryCircuitPanelBlock.POWERED, powered);
        level.setBlock(worldPosition, updatedState, Block.UPDATE_ALL);
        // Keeps this entity's cached state equal to the block just set, so later getBlockState
        // reads see the new POWERED value.
        setBlockState(updatedState);
        level.updateNeighborsAt(worldPosition, state.getBlock());
        // Also updates the neighbours of each adjacent block, so redstone beyond blocks powered
        // through this one sees the change.
        for (Direction direction : Direction.values()) {
            level.updateNeighborsAt(worldPosition.relative(direction), state.getBlock());
        }
    }

    /**
     * Marks the entity for saving and, on the server, requests a client update, which sends the
     * packet from getUpdatePacket.
     */
    private void sync() {
        setChanged();
        if (level == null || level.isClientSide) {
            return;
        }
        BlockState state = getBlockState();
        level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
    }

    /**
     * Programming and drafts are not saved, so an open session never survives a save and reload;
     * shared-board snapshot flags other than the id and revision are left out as well.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean(INITIALIZED_TAG, initialized);
        tag.putIntArray(TILE_TYPES_TAG, serializeTileTypes(tileTypes));
        tag.putIntArray(SOLUTION_ROTATIONS_TAG, solutionRotations);
        tag.putIntArray(ROTATIONS_TAG, rotations);
        tag.putLong(PUZZLE_SEED_TAG, puzzleSeed);
        tag.putLong(GENERATION_TAG, generation);
        tag.putBoolean(SOLVED_TAG, solved);
        tag.putLong(POWERED_UNTIL_TAG, poweredUntil);
        tag.putLong(RESET_AT_TAG, resetAt);
        if (inputTerminal != null) {
            tag.putInt(INPUT_TERMINAL_TAG, inputTerminal.serializedValue());
        }
        if (outputTerminal != null) {
            tag.putInt(OUTPUT_TERMINAL_TAG, outputTerminal.serializedValue());
        }
        if (boardId != null) {
            tag.putUUID(BOARD_ID_TAG, boardId);
            tag.putLong(BOARD_REVISION_TAG, boardRevision);
        }
        if (owner != null) {
            tag.putUUID(OWNER_TAG, owner);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Client tags carry render data; the server branch below only runs for saved data.
        boolean clientData = tag.getBoolean(CLIENT_DATA_TAG);
        int[] loadedTypes = tag.getIntArray(TILE_TYPES_TAG);
        // A tile array of the wrong length falls back to defaults on the server, but on the client
        // the previous tiles are kept.
        if (loadedTypes.length == RotaryCircuitPanelLayout.CELL_COUNT) {
            tileTypes = deserializeTileTypes(loadedTypes);
        } else if (!clientData) {
            tileTypes = CircuitBoard.defaultTiles();
        }

        int[] loadedRotations = tag.getIntArray(ROTATIONS_TAG);
        if (CircuitBoard.isValid(loadedRotations)) {
            rotations = Arrays.copyOf(loadedRotations, loadedRotations.length);
        } else if (!clientData) {
            // Invalid saved rotations clear initialized, so the next ensureInitialized rebuilds
            // the puzzle.
            initialized = false;
        }
        solved = tag.getBoolean(SOLVED_TAG);
        programming = clientData && tag.getBoolean(PROGRAMMING_TAG);
        if (clientData) {
            boardSnapshot = tag.hasUUID(BOARD_ID_TAG);
            boardId = boardSnapshot ? tag.getUUID(BOARD_ID_TAG) : null;
            boardRevision = tag.getLong(BOARD_REVISION_TAG);
            controller = tag.getBoolean(CONTROLLER_TAG);
            connectedEdgeMask = tag.getInt(EDGE_MASK_TAG);
            reachableMask = tag.getInt(REACHABLE_MASK_TAG);
            inputTerminal = tag.contains(INPUT_TERMINAL_TAG)
                ? CircuitTerminal.fromSerializedValue(tag.getInt(INPUT_TERMINAL_TAG), CircuitBoard.DEFAULT_INPUT)
                : null;
            outputTerminal = tag.contains(OUTPUT_TERMINAL_TAG)
                ? CircuitTerminal.fromSerializedValue(tag.getInt(OUTPUT_TERMINAL_TAG), CircuitBoard.DEFAULT_OUTPUT)
                : null;
            if (programming) {
                draftTileTypes = tileTypes.clone();
                // In programming mode the client received the draft solution rotations in the
                // Rotations tag, so they become the client's draft solution.
                draftSolutionRotations = Arrays.copyOf(rotations, rotations.length);
                draftInputTerminal = inputTerminal;
                draftOutputTerminal = outputTerminal;
            } else {
                draftTileTypes = null;
                draftSolutionRotations = null;
                draftInputTerminal = null;
                draftOutputTerminal = null;
            }
            int loadedSerial = tag.getInt(TURN_SERIAL_TAG);
            int loadedCell = tag.getInt(TURN_CELL_TAG);
            // Animates only for a packet marked animate that carries a new serial and a valid
            // cell. Otherwise the current animation cell is kept unless the packet's cell is out
            // of range.
            if (tag.getBoolean(ANIMATE_TAG) && loadedSerial != lastSeenTurnSerial
                && loadedCell >= 0 && loadedCell < RotaryCircuitPanelLayout.CELL_COUNT && level != null) {
                turnCell = loadedCell;
                turnStartedAt = level.getGameTime();
            } else if (loadedCell < 0 || loadedCell >= RotaryCircuitPanelLayout.CELL_COUNT) {
                turnCell = -1;
            }
            turnSerial = loadedSerial;
            lastSeenTurnSerial = loadedSerial;
        } else {
            boardSnapshot = tag.hasUUID(BOARD_ID_TAG);
            int[] loadedSolution = tag.getIntArray(SOLUTION_ROTATIONS_TAG);
            solutionRotations = CircuitBoard.isValid(loadedSolution)
                ? Arrays.copyOf(loadedSolution, loadedSolution.length)
                : CircuitBoard.defaultSolutionRotations();
            // initialized holds only when the stored flag is set and both the solution and the
            // loaded rotations fit the tile layout.
            initialized = tag.getBoolean(INITIALIZED_TAG) && CircuitBoard.isValid(tileTypes, solutionRotations)
                && CircuitBoard.isValid(tileTypes, loadedRotations);
            puzzleSeed = tag.getLong(PUZZLE_SEED_TAG);
            generation = tag.getLong(GENERATION_TAG);
            poweredUntil = tag.getLong(POWERED_UNTIL_TAG);
            resetAt = tag.getLong(RESET_AT_TAG);
            owner = tag.hasUUID(OWNER_TAG) ? tag.getUUID(OWNER_TAG) : null;
            boardId = tag.hasUUID(BOARD_ID_TAG) ? tag.getUUID(BOARD_ID_TAG) : null;
            boardRevision = tag.getLong(BOARD_REVISION_TAG);
            inputTerminal = CircuitTerminal.fromSerializedValue(
                tag.getInt(INPUT_TERMINAL_TAG), CircuitBoard.DEFAULT_INPUT);
            outputTerminal = CircuitTerminal.fromSerializedValue(
                tag.getInt(OUTPUT_TERMINAL_TAG), CircuitBoard.DEFAULT_OUTPUT);
            // Keeps the rule that input and output terminals differ, even for saved data that
            // breaks it.
            if (inputTerminal.equals(outputTerminal)) {
                outputTerminal = CircuitBoard.DEFAULT_OUTPUT;
            }
            // Ensures a server that loads data starts with no programming session.
            endProgramming();
        }
    }

    /**
     * Sends what players should see: the drafts while programming, otherwise the live puzzle,
     * along with the board snapshot fields and the turn serial the client needs to animate.
     */
    private CompoundTag createClientTag(boolean animate) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean(CLIENT_DATA_TAG, true);
        tag.putBoolean(ANIMATE_TAG, animate);
        tag.putBoolean(PROGRAMMING_TAG, programming);
        tag.putIntArray(TILE_TYPES_TAG, serializeTileTypes(getRenderTiles()));
        tag.putIntArray(ROTATIONS_TAG, getRenderRotations());
        if (getInputTerminal() != null) {
            tag.putInt(INPUT_TERMINAL_TAG, getInputTerminal().serializedValue());
        }
        if (getOutputTerminal() != null) {
            tag.putInt(OUTPUT_TERMINAL_TAG, getOutputTerminal().serializedValue());
        }
        tag.putBoolean(SOLVED_TAG, solved);
        tag.putBoolean(CONTROLLER_TAG, controller);
        tag.putInt(EDGE_MASK_TAG, connectedEdgeMask);
        tag.putInt(REACHABLE_MASK_TAG, reachableMask);
        if (boardId != null) {
            tag.putUUID(BOARD_ID_TAG, boardId);
            tag.putLong(BOARD_REVISION_TAG, boardRevision);
        }
        tag.putInt(TURN_CELL_TAG, turnCell);
        tag.putInt(TURN_SERIAL_TAG, turnSerial);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this,
            (blockEntity, registries) -> ((RotaryCircuitPanelBlockEntity) blockEntity).createClientTag(true));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return createClientTag(false);
    }

    /**
     * Tile types are stored by their serialized ids; deserializeTileTypes maps them back through
     * bySerializedId.
     */
    private static int[] serializeTileTypes(CircuitTileType[] types) {
        int[] serialized = new int[types.length];
        for (int index = 0; index < types.length; index++) {
            serialized[index] = types[index].serializedId();
        }
        return serialized;
    }

    private static CircuitTileType[] deserializeTileTypes(int[] serialized) {
        CircuitTileType[] types = new CircuitTileType[serialized.length];
        for (int index = 0; index < serialized.length; index++) {
            types[index] = CircuitTileType.bySerializedId(serialized[index]);
        }
        return types;
    }

    /**
     * REJECTED means the turn was not applied; SOLVED means this turn completed the circuit.
     */
    public enum TurnResult {
        REJECTED,
        ROTATED,
        SOLVED
    }

    /**
     * INVALID_PATH means the draft does not connect the terminals at its solution rotations;
     * NO_CHALLENGE means no scramble could be made from it.
     */
    public enum ProgrammingResult {
        REJECTED,
        CHANGED,
        INVALID_PATH,
        NO_CHALLENGE,
        SAVED,
        CANCELLED
    }
}
