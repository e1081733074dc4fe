/*
 * Runs a repeat-the-colours memory game on a block. The server steps through a phase machine:
 * press starts a game and checks each colour input, and serverTick moves timed phases along once
 * phaseDeadline passes, playing the first round colours of sequence before it opens input. An
 * owner, or a player with permission level 2, can enter programming mode, record a draft of up to
 * 32 colours and save it as the new sequence. Every state change goes through sync, which sends
 * clients a reduced tag; clients use visualSerial to time key-press animations. The LIT and
 * POWERED block-state properties are kept in step with the game, and victory gives a 20-tick
 * POWERED pulse.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.block.SimonPanelBlock;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.simonpanel.SimonPanelKey;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SimonPanelBlockEntity extends BlockEntity {
    public static final int MAX_SEQUENCE_LENGTH = 32;
    public static final int PRESS_ANIMATION_TICKS = 5;
    /**
     * Used both as the programming deadline and as the idle timeout of the game lock. Each
     * accepted colour input renews it for another 1200 ticks.
     */
    public static final int PROGRAMMING_TIMEOUT_TICKS = 20 * 60;

    private static final int START_DELAY_TICKS = 10;
    /**
     * Playback of a round of n colours takes 10 + 16n ticks before input opens: the start delay,
     * then 12 ticks lit plus a 4-tick gap per colour. For round 3 that is 58 ticks.
     */
    private static final int PAD_ON_TICKS = 12;
    private static final int PAD_GAP_TICKS = 4;
    private static final int ROUND_SUCCESS_TICKS = 10;
    private static final int ERROR_TICKS = 30;
    private static final int VICTORY_TICKS = 60;
    private static final int REDSTONE_PULSE_TICKS = 20;
    private static final int INPUT_DEBOUNCE_TICKS = 2;

    /**
     * Used whenever no valid saved sequence exists. Each panel gets its own clone of it.
     */
    private static final byte[] DEFAULT_SEQUENCE = new byte[]{0, 1, 3, 2, 1, 0, 2, 3};

    /**
     * Marks tags built by createClientTag, so loadAdditional can tell a client update from saved
     * world data.
     */
    private static final String CLIENT_DATA_TAG = "ClientData";
    private static final String ANIMATE_TAG = "Animate";
    private static final String SEQUENCE_TAG = "Sequence";
    private static final String OWNER_TAG = "Owner";
    private static final String PHASE_TAG = "Phase";
    private static final String ROUND_TAG = "Round";
    private static final String INPUT_INDEX_TAG = "InputIndex";
    private static final String PLAYBACK_INDEX_TAG = "PlaybackIndex";
    private static final String PHASE_DEADLINE_TAG = "PhaseDeadline";
    private static final String ACTIVE_COLOR_TAG = "ActiveColor";
    private static final String POWERED_UNTIL_TAG = "PoweredUntil";
    private static final String VISUAL_SERIAL_TAG = "VisualSerial";
    private static final String PRESSED_COLOR_TAG = "PressedColor";
    private static final String PROGRAMMING_TAG = "Programming";
    private static final String DRAFT_LENGTH_TAG = "DraftLength";

    /**
     * Colour ids 0 to 3, with a length of 1 to 32 once loaded through isValidSequence.
     */
    private byte[] sequence = DEFAULT_SEQUENCE.clone();
    @Nullable
    private UUID owner;

    private Phase phase = Phase.IDLE;
    /**
     * round is how many sequence entries are played and then expected this round. inputIndex is
     * the next expected position and playbackIndex the entry being played.
     */
    private int round;
    private int inputIndex;
    private int playbackIndex;
    /**
     * A value of 0 means the phase has no timed transition, as in IDLE and INPUT, so serverTick
     * leaves it alone.
     */
    private long phaseDeadline;
    /**
     * -1 means no pad is lit.
     */
    private int activeColor = -1;
    private long activeUntil;
    private long poweredUntil;
    private long nextInputAllowedAt;
    /**
     * Increases on every pad or control press. lastSeenVisualSerial and clientVisualStartedAt are
     * only written in the client branch of loadAdditional, to start animations.
     */
    private int visualSerial;
    private int pressedColor = -1;
    private int lastSeenVisualSerial;
    private long clientVisualStartedAt;

    @Nullable
    private UUID programmer;
    private long programmingDeadline;
    private byte[] draftSequence = new byte[0];
    /**
     * Client-side copies of the lengths, because the client never receives the sequence or draft
     * arrays.
     */
    private int clientSequenceLength = DEFAULT_SEQUENCE.length;
    private int clientDraftLength;

    /**
     * The player who pressed START. Others are refused while a game runs, until
     * activePlayerTimeout passes.
     */
    @Nullable
    private UUID activePlayer;
    private long activePlayerTimeout;

    public SimonPanelBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.SIMON_PANEL.get(), pos, blockState);
    }

    /**
     * Only the first call sets an owner; later calls change nothing.
     */
    public void setOwner(Player player) {
        if (this.owner == null) {
            this.owner = player.getUUID();
            setChanged();
        }
    }

    public Phase getPhase() {
        return phase;
    }

    public int getRound() {
        return round;
    }

    public int getSequenceLength() {
        return level != null && level.isClientSide ? clientSequenceLength : sequence.length;
    }

    public int getInputIndex() {
        return inputIndex;
    }

    public int getDraftLength() {
        return level != null && level.isClientSide ? clientDraftLength : draftSequence.length;
    }

    /**
     * ERROR returns 4 and -1 in alternating 5-tick windows: game time 12 gives 12/5 = 2, which is
     * even, so 4. VICTORY cycles 0 to 3, changing every 3 ticks: game time 7 gives 7/3 = 2, and 2
     * & 3 = 2.
     */
    public int getActiveColor(float partialTick) {
        if (phase == Phase.ERROR) {
            return ((level == null ? 0 : level.getGameTime()) / PRESS_ANIMATION_TICKS & 1L) == 0L ? 4 : -1;
        }
        if (phase == Phase.VICTORY) {
            return (int) ((level == null ? 0 : level.getGameTime()) / 3L & 3L);
        }
        return activeColor;
    }

    /**
     * Gives a triangle from 0 up to 1 and back to 0 over 5 ticks, for the key recorded in
     * pressedColor only. Elapsed 1.25 gives progress 0.25 and a result of 0.5; elapsed 3.75 gives
     * 0.75 and also 0.5. The result is 0 before any animated update has arrived, because
     * lastSeenVisualSerial is then 0.
     */
    public float getPressProgress(SimonPanelKey key, float partialTick) {
        if (level == null || lastSeenVisualSerial == 0 || key.colorId() != pressedColor) {
            return 0.0F;
        }

        float elapsed = (level.getGameTime() - clientVisualStartedAt) + partialTick;
        if (elapsed < 0.0F || elapsed >= PRESS_ANIMATION_TICKS) {
            return 0.0F;
        }

        float progress = elapsed / PRESS_ANIMATION_TICKS;
        return progress < 0.5F ? progress * 2.0F : (1.0F - progress) * 2.0F;
    }

    /**
     * The server handles, in order: clearing an expired lock, refusing other players, RESET, START
     * from IDLE, and finally colour input.
     */
    public void press(SimonPanelKey key, Player player) {
        if (!(level instanceof ServerLevel serverLevel) || phase == Phase.PROGRAMMING) {
            return;
        }

        long now = serverLevel.getGameTime();
        // The stale lock is cleared before the check below, so another player can take over a game
        // left without input for 1200 ticks.
        if (activePlayer != null && now >= activePlayerTimeout) {
            activePlayer = null;
        }

        // This check comes before RESET, so other players cannot reset a running game either. In
        // IDLE anyone may press.
        if (phase != Phase.IDLE && activePlayer != null && !activePlayer.equals(player.getUUID())) {
            sendMessage(player, "message.somakeblocks.simon_panel.game_in_progress");
            return;
        }

        if (key == SimonPanelKey.RESET) {
            activateControl(key);
            resetGame();
            return;
        }

        // START only works from IDLE. A START pressed during a game falls through to the next
        // check.
        if (key == SimonPanelKey.START && phase == Phase.IDLE) {
            activePlayer = player.getUUID();
            activePlayerTimeout = now + PROGRAMMING_TIMEOUT_TICKS;
            activateControl(key);
            round = 1;
            inputIndex = 0;
            playbackIndex = 0;
            setPhase(Phase.PLAYBACK_DELAY, serverLevel.getGameTime() + START_DELAY_TICKS);
            return;
        }

        if (!key.isColor() || phase != Phase.INPUT || serverLevel.getGameTime() < nextInputAllowedAt) {
            return;
        }

        activePlayerTimeout = now + PROGRAMMING_TIMEOUT_TICKS;
        nextInputAllowedAt = now + INPUT_DEBOUNCE_TICKS;
        activateColor(key.colorId(), true);
        // Shortens the 12-tick light set by activateColor to 5 ticks; serverTick clears it once
        // activeUntil passes.
        activeUntil = serverLevel.getGameTime() + PRESS_ANIMATION_TICKS;

        // A wrong colour gives 30 ticks of ERROR. serverTick then replays from round 1; it does
        // not return to IDLE.
        if (sequence[inputIndex] != key.colorId()) {
            activeColor = -1;
            serverLevel.playSound(null, worldPosition, SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 0.5F, 0.5F);
            setPhase(Phase.ERROR, serverLevel.getGameTime() + ERROR_TICKS);
            return;
        }

        // Example: in round 3, matching entries 0 and 1 leaves inputIndex at 2, which is below 3,
        // so the panel waits. The third match makes it equal round, which leads to ROUND_SUCCESS,
        // or to victory when round has reached the sequence length.
        inputIndex++;
        if (inputIndex < round) {
            sync();
            return;
        }

        if (round >= sequence.length) {
            startVictory(serverLevel);
        } else {
            activeColor = -1;
            setPhase(Phase.ROUND_SUCCESS, serverLevel.getGameTime() + ROUND_SUCCESS_TICKS);
        }
    }

    /**
     * Fails with the not_owner message for players who cannot configure, and when the level is not
     * a server level. Entering programming calls resetGame, so any game in progress is dropped.
     */
    public boolean startProgramming(@Nullable Player player) {
        if (!(level instanceof ServerLevel serverLevel) || !canConfigure(player)) {
            sendMessage(player, "message.somakeblocks.simon_panel.not_owner");
            return false;
        }
        if (phase == Phase.PROGRAMMING && !player.getUUID().equals(programmer)) {
            sendMessage(player, "message.somakeblocks.simon_panel.programming_locked");
            return false;
        }

        resetGame();
        phase = Phase.PROGRAMMING;
        programmer = player.getUUID();
        programmingDeadline = serverLevel.getGameTime() + PROGRAMMING_TIMEOUT_TICKS;
        draftSequence = new byte[0];
        updateLit(false);
        sync();
        sendMessage(player, "message.somakeblocks.simon_panel.programming_started");
        return true;
    }

    /**
     * Colour keys append to the draft, up to 32 entries. RESET removes the last entry, RESET with
     * secondaryUse cancels, and START copies the draft into sequence. Example: draft [0,2], then
     * RESET, gives [0]; START then saves sequence [0]. Every edit that is kept renews the
     * 1200-tick deadline.
     */
    public ProgrammingResult program(SimonPanelKey key, Player player, boolean secondaryUse) {
        if (!authorizeProgramming(player)) {
            return ProgrammingResult.REJECTED;
        }

        if (key.isColor()) {
            if (draftSequence.length >= MAX_SEQUENCE_LENGTH) {
                return ProgrammingResult.FULL;
            }
            draftSequence = Arrays.copyOf(draftSequence, draftSequence.length + 1);
            draftSequence[draftSequence.length - 1] = (byte) key.colorId();
            activateColor(key.colorId(), true);
        } else if (key == SimonPanelKey.RESET && secondaryUse) {
            cancelProgramming();
            return ProgrammingResult.CANCELLED;
        } else if (key == SimonPanelKey.RESET) {
            if (draftSequence.length > 0) {
                draftSequence = Arrays.copyOf(draftSequence, draftSequence.length - 1);
            }
        } else if (key == SimonPanelKey.START) {
            if (draftSequence.length == 0) {
                return ProgrammingResult.EMPTY;
            }
            sequence = draftSequence.clone();
            cancelProgramming();
            // Called after cancelProgramming so the new sequence is marked for saving.
            setChanged();
            return ProgrammingResult.SAVED;
        }

        programmingDeadline = level.getGameTime() + PROGRAMMING_TIMEOUT_TICKS;
        sync();
        return ProgrammingResult.CHANGED;
    }

    /**
     * Each tick, in order: it ends an input press light, ends the POWERED pulse, handles
     * programming expiry, and then fires the timed phase transition.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SimonPanelBlockEntity panel) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        long now = serverLevel.getGameTime();
        // Only input presses are cleared here; playback lights go out through the PLAYBACK_ON
        // transition.
        if (panel.phase == Phase.INPUT && panel.activeColor >= 0 && now >= panel.activeUntil) {
            panel.activeColor = -1;
            panel.updateLit(false);
            panel.sync();
        }

        if (state.getValue(SimonPanelBlock.POWERED) && now >= panel.poweredUntil) {
            panel.setPowered(false);
        }

        if (panel.phase == Phase.PROGRAMMING) {
            // Programming is cancelled when the deadline passes or the programmer is no longer in
            // the server player list.
            if (now >= panel.programmingDeadline || panel.programmer == null
                    || serverLevel.getServer().getPlayerList().getPlayer(panel.programmer) == null) {
                panel.cancelProgramming();
            }
            return;
        }

        if (panel.phaseDeadline == 0L || now < panel.phaseDeadline) {
            return;
        }

        switch (panel.phase) {
            case PLAYBACK_DELAY -> panel.startPlaybackColor();
            case PLAYBACK_ON -> {
                panel.activeColor = -1;
                panel.updateLit(false);
                panel.setPhase(Phase.PLAYBACK_GAP, now + PAD_GAP_TICKS);
            }
            case PLAYBACK_GAP -> {
                // Example for round 2: play index 0, gap, play index 1, gap, and then index 2
                // equals round, so INPUT opens with no deadline.
                panel.playbackIndex++;
                if (panel.playbackIndex < panel.round) {
                    panel.startPlaybackColor();
                } else {
                    panel.inputIndex = 0;
                    panel.activeColor = -1;
                    panel.setPhase(Phase.INPUT, 0L);
                }
            }
            case ROUND_SUCCESS -> {
                panel.round++;
                panel.playbackIndex = 0;
                panel.inputIndex = 0;
                panel.setPhase(Phase.PLAYBACK_DELAY, now + START_DELAY_TICKS);
            }
            // Restarts from round 1 and keeps activePlayer, so the same player keeps the game.
            case ERROR -> {
                panel.round = 1;
                panel.playbackIndex = 0;
                panel.inputIndex = 0;
                panel.setPhase(Phase.PLAYBACK_DELAY, now + START_DELAY_TICKS);
            }
            case VICTORY -> panel.resetGame();
            default -> {
            }
        }
    }

    /**
     * Relies on playbackIndex staying below round, which itself never exceeds the sequence length.
     */
    private void startPlaybackColor() {
        activateColor(sequence[playbackIndex], true);
        setPhase(Phase.PLAYBACK_ON, level.getGameTime() + PAD_ON_TICKS);
    }

    private void startVictory(ServerLevel level) {
        activeColor = -1;
        level.playSound(null, worldPosition, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.7F, 1.3F);
        poweredUntil = level.getGameTime() + REDSTONE_PULSE_TICKS;
        setPowered(true);
        updateLit(true);
        setPhase(Phase.VICTORY, level.getGameTime() + VICTORY_TICKS);
    }

    /**
     * Records the colour in pressedColor and increases visualSerial so clients animate the press.
     * Pitch is set per colour 0 to 3, and any other value uses 1.5.
     */
    private void activateColor(int color, boolean playSound) {
        activeColor = color;
        pressedColor = color;
        activeUntil = level == null ? 0L : level.getGameTime() + PAD_ON_TICKS;
        visualSerial++;
        updateLit(true);

        if (playSound && level instanceof ServerLevel serverLevel) {
            float pitch = switch (color) {
                case 0 -> 0.75F;
                case 1 -> 0.95F;
                case 2 -> 1.15F;
                default -> 1.5F;
            };
            serverLevel.playSound(null, worldPosition, SoundEvents.NOTE_BLOCK_PLING.value(), SoundSource.BLOCKS, 0.7F, pitch);
        }
        sync();
    }

    /**
     * Animates a START or RESET key through pressedColor and visualSerial without lighting a pad.
     */
    private void activateControl(SimonPanelKey key) {
        pressedColor = key.colorId();
        visualSerial++;
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.playSound(
                    null,
                    worldPosition,
                    key == SimonPanelKey.START ? SoundEvents.STONE_BUTTON_CLICK_ON : SoundEvents.STONE_BUTTON_CLICK_OFF,
                    SoundSource.BLOCKS,
                    0.45F,
                    key == SimonPanelKey.START ? 1.25F : 0.95F);
        }
        sync();
    }

    private void setPhase(Phase phase, long deadline) {
        this.phase = phase;
        phaseDeadline = deadline;
        sync();
    }

    /**
     * Clears the game state and the lock and drops POWERED and LIT. pressedColor and visualSerial
     * keep their values, so a press animation started just before, as by RESET in press, still
     * reaches clients on the final sync.
     */
    private void resetGame() {
        activePlayer = null;
        activePlayerTimeout = 0L;
        int lastPressedColor = pressedColor;
        int lastVisualSerial = visualSerial;
        phase = Phase.IDLE;
        round = 0;
        inputIndex = 0;
        playbackIndex = 0;
        phaseDeadline = 0L;
        activeColor = -1;
        activeUntil = 0L;
        poweredUntil = 0L;
        setPowered(false);
        updateLit(false);
        pressedColor = lastPressedColor;
        visualSerial = lastVisualSerial;
        sync();
    }

    /**
     * Discards the draft. sequence changes only when program has already assigned it.
     */
    private void cancelProgramming() {
        programmer = null;
        programmingDeadline = 0L;
        draftSequence = new byte[0];
        phase = Phase.IDLE;
        activeColor = -1;
        updateLit(false);
        sync();
    }

    private boolean authorizeProgramming(@Nullable Player player) {
        return phase == Phase.PROGRAMMING && player != null && player.getUUID().equals(programmer) && canConfigure(player);
    }

    private boolean canConfigure(@Nullable Player player) {
        return player instanceof ServerPlayer serverPlayer
                && (serverPlayer.hasPermissions(2) || owner != null && owner.equals(player.getUUID()));
    }

    /**
     * Returns early when the value already matches, which avoids needless block updates.
     * setBlockState keeps the entity's cached state in step with the world, and then the block
     * updates its neighbours.
     */
    private void setPowered(boolean powered) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        BlockState state = getBlockState();
        if (state.getValue(SimonPanelBlock.POWERED) == powered) {
            return;
        }
        BlockState updated = state.setValue(SimonPanelBlock.POWERED, powered);
        serverLevel.setBlock(worldPosition, updated, Block.UPDATE_ALL);
        setBlockState(updated);
        ((SimonPanelBlock) updated.getBlock()).updateNeighbors(serverLevel, worldPosition);
    }

    private void updateLit(boolean lit) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        BlockState state = getBlockState();
        if (state.getValue(SimonPanelBlock.LIT) != lit) {
            BlockState updated = state.setValue(SimonPanelBlock.LIT, lit);
            serverLevel.setBlock(worldPosition, updated, Block.UPDATE_ALL);
            setBlockState(updated);
        }
    }

    /**
     * UPDATE_CLIENTS makes the level send getUpdatePacket, which is the animated client tag.
     */
    private void sync() {
        setChanged();
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putByteArray(SEQUENCE_TAG, sequence);
        if (owner != null) {
            tag.putUUID(OWNER_TAG, owner);
        }
        // PROGRAMMING is stored as IDLE, and the draft and programmer are never saved, so a reload
        // never resumes programming.
        tag.putString(PHASE_TAG, phase == Phase.PROGRAMMING ? Phase.IDLE.name() : phase.name());
        tag.putInt(ROUND_TAG, round);
        tag.putInt(INPUT_INDEX_TAG, inputIndex);
        tag.putInt(PLAYBACK_INDEX_TAG, playbackIndex);
        tag.putLong(PHASE_DEADLINE_TAG, phaseDeadline);
        tag.putByte(ACTIVE_COLOR_TAG, (byte) activeColor);
        tag.putLong(POWERED_UNTIL_TAG, poweredUntil);
        tag.putByte(PRESSED_COLOR_TAG, (byte) pressedColor);
        tag.putInt(VISUAL_SERIAL_TAG, visualSerial);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The same method reads both saved world data and client tags; the ClientData flag picks
        // the branch.
        boolean clientData = tag.getBoolean(CLIENT_DATA_TAG);
        phase = parsePhase(tag.getString(PHASE_TAG));
        round = Math.max(0, tag.getInt(ROUND_TAG));
        inputIndex = Math.max(0, tag.getInt(INPUT_INDEX_TAG));
        playbackIndex = Math.max(0, tag.getInt(PLAYBACK_INDEX_TAG));
        activeColor = tag.getByte(ACTIVE_COLOR_TAG);
        // Tags without PressedColor fall back to activeColor.
        pressedColor = tag.contains(PRESSED_COLOR_TAG) ? tag.getByte(PRESSED_COLOR_TAG) : activeColor;
        visualSerial = tag.getInt(VISUAL_SERIAL_TAG);

        if (clientData) {
            clientSequenceLength = Math.max(1, tag.getInt("SequenceLength"));
            clientDraftLength = Math.max(0, tag.getInt(DRAFT_LENGTH_TAG));
            int loadedSerial = visualSerial;
            // Only animated packets with a new serial restart the animation. The initial chunk tag
            // from getUpdateTag has Animate set to false, so it only records the serial, and
            // loading a chunk replays nothing.
            if (tag.getBoolean(ANIMATE_TAG) && loadedSerial != lastSeenVisualSerial && level != null) {
                clientVisualStartedAt = level.getGameTime();
            }
            lastSeenVisualSerial = loadedSerial;
        } else {
            byte[] loadedSequence = tag.getByteArray(SEQUENCE_TAG);
            sequence = isValidSequence(loadedSequence) ? loadedSequence : DEFAULT_SEQUENCE.clone();
            owner = tag.hasUUID(OWNER_TAG) ? tag.getUUID(OWNER_TAG) : null;
            phaseDeadline = tag.getLong(PHASE_DEADLINE_TAG);
            poweredUntil = tag.getLong(POWERED_UNTIL_TAG);
            normalizeState();
        }
    }

    /**
     * Carries lengths instead of the sequence and draft arrays, and leaves out the owner and
     * deadlines.
     */
    private CompoundTag createClientTag(boolean animate) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean(CLIENT_DATA_TAG, true);
        tag.putBoolean(ANIMATE_TAG, animate);
        tag.putString(PHASE_TAG, phase.name());
        tag.putInt(ROUND_TAG, round);
        tag.putInt(INPUT_INDEX_TAG, inputIndex);
        tag.putInt(PLAYBACK_INDEX_TAG, playbackIndex);
        tag.putByte(ACTIVE_COLOR_TAG, (byte) activeColor);
        tag.putByte(PRESSED_COLOR_TAG, (byte) pressedColor);
        tag.putInt(VISUAL_SERIAL_TAG, visualSerial);
        tag.putInt("SequenceLength", sequence.length);
        tag.putBoolean(PROGRAMMING_TAG, phase == Phase.PROGRAMMING);
        tag.putInt(DRAFT_LENGTH_TAG, draftSequence.length);
        return tag;
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this, (blockEntity, registries) -> ((SimonPanelBlockEntity) blockEntity).createClientTag(true));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return createClientTag(false);
    }

    /**
     * Returns the panel to IDLE when the loaded counters cannot fit the loaded sequence, for
     * example round 10 against an 8-colour sequence.
     */
    private void normalizeState() {
        if (phase == Phase.PROGRAMMING || round > sequence.length || inputIndex > Math.max(0, round) || playbackIndex > Math.max(0, round)) {
            phase = Phase.IDLE;
            round = 0;
            inputIndex = 0;
            playbackIndex = 0;
            activeColor = -1;
        }
    }

    private static boolean isValidSequence(byte[] sequence) {
        // Accepts only lengths from 1 to 32 with every colour from 0 to 3.
        if (sequence.length < 1 || sequence.length > MAX_SEQUENCE_LENGTH) {
            return false;
        }
        for (byte color : sequence) {
            if (color < 0 || color > 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unrecognised names fall back to IDLE.
     */
    private static Phase parsePhase(String name) {
        try {
            return Phase.valueOf(name);
        } catch (IllegalArgumentException exception) {
            return Phase.IDLE;
        }
    }

    /**
     * Null players and players that are not server players receive nothing.
     */
    private static void sendMessage(@Nullable Player player, String key) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(Component.translatable(key));
        }
    }

    public enum Phase {
        IDLE,
        PLAYBACK_DELAY,
        PLAYBACK_ON,
        PLAYBACK_GAP,
        INPUT,
        ROUND_SUCCESS,
        ERROR,
        VICTORY,
        PROGRAMMING
    }

    public enum ProgrammingResult {
        REJECTED,
        CHANGED,
        EMPTY,
        FULL,
        SAVED,
        CANCELLED
    }
}
