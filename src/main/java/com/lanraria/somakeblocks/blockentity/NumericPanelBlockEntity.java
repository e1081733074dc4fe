/*
 * Server-side state for a keypad block. Digit presses build an entered code of up to eight digits,
 * ENTER checks it against a salted proof, and a programming session lets the owner or an operator
 * store a new code. Each handled press or verdict bumps a serial and calls sync, which marks the
 * entity dirty and sends a block update. The update tag carries only display fields, flagged with
 * ClientData, while saveAdditional persists the salt, proof, power deadline and owner.
 * loadAdditional uses that flag to tell the two apart, so clients never receive password data and
 * a reload never resumes a programming session.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.numericpanel.NumericPanelKey;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.security.PanelPasswordSecretSavedData;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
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
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class NumericPanelBlockEntity extends BlockEntity {

    public static final int MAX_DIGITS = 8;
    public static final int PRESS_ANIMATION_TICKS = 5;
    public static final int FEEDBACK_TICKS = 20;
    /**
     * 600 ticks, which is thirty seconds at the standard twenty ticks per second.
     */
    public static final int PROGRAMMING_TIMEOUT_TICKS = 20 * 30;

    private static final String ENTERED_CODE_TAG = "EnteredCode";
    private static final String PASSWORD_TAG = "Password";
    private static final String PASSWORD_SALT_TAG = "PasswordSalt";
    private static final String PASSWORD_PROOF_TAG = "PasswordProof";
    private static final String PRESSED_KEY_TAG = "PressedKey";
    private static final String PRESS_SERIAL_TAG = "PressSerial";
    private static final String FEEDBACK_TAG = "Feedback";
    private static final String FEEDBACK_SERIAL_TAG = "FeedbackSerial";
    private static final String CLIENT_DATA_TAG = "ClientData";
    private static final String POWERED_UNTIL_TAG = "PoweredUntil";
    private static final String PROGRAMMING_TAG = "Programming";
    private static final String OWNER_TAG = "Owner";
    /**
     * Stored by onLoad when neither a valid proof nor a plain-text Password tag was loaded.
     */
    private static final String DEFAULT_PASSWORD = "1234";

    private String enteredCode = "";
    /**
     * Salt and proof count as present only at exactly 16 and 32 bytes. Any other length, including
     * the initial empty arrays, is treated as no password.
     */
    private byte[] passwordSalt = new byte[0];
    private byte[] passwordProof = new byte[0];
    /**
     * Set only when loading found no valid proof but a string Password tag. It is consumed by
     * onLoad and cleared by storePassword.
     */
    @Nullable
    private String legacyPassword;
    @Nullable
    private NumericPanelKey pressedKey;
    private long pressStartedAt;
    /**
     * The server increments this on every handled press. lastSeenPressSerial lets the client
     * notice a new press and restart the animation, even when the same key is pressed twice.
     */
    private int pressSerial;
    private int lastSeenPressSerial;
    private Feedback feedback = Feedback.NONE;
    private long feedbackStartedAt;
    private int feedbackSerial;
    private int lastSeenFeedbackSerial;
    /**
     * Set once the client copy has loaded its first update tag. The serials in that first tag count
     * presses and verdicts from before the copy existed, so they start no animation.
     */
    private boolean clientSynced;
    /**
     * Absolute game time until which the panel counts as powered. It is read through
     * getRemainingPowerTicks.
     */
    private long poweredUntil;
    private boolean programming;
    @Nullable
    private UUID programmer;
    @Nullable
    private UUID owner;
    /**
     * Absolute game time at which the session expires. It is pushed forward on every handled press
     * while programming is still active.
     */
    private long programmingDeadline;

    public NumericPanelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.NUMERIC_PANEL.get(), pos, state);
    }

    /**
     * Programming mode shows SET or the code being typed. Otherwise a verdict word shows for
     * FEEDBACK_TICKS after it started. For example, a FAIL at tick 100 shows through tick 119,
     * then falls back to "_" because ENTER already cleared the code.
     */
    public String getDisplayText() {
        if (this.programming) {
            return this.enteredCode.isEmpty() ? "SET" : this.enteredCode;
        }

        if (this.level != null && this.feedback != Feedback.NONE && this.level.getGameTime() - this.feedbackStartedAt < FEEDBACK_TICKS) {
            return switch (this.feedback) {
                case SUCCESS -> "OPEN";
                case FAILURE -> "FAIL";
                case SAVED -> "SAVED";
                case NONE -> this.enteredCode;
            };
        }

        return this.enteredCode.isEmpty() ? "_" : this.enteredCode;
    }

    @Nullable
    public NumericPanelKey getPressedKey() {
        return this.pressedKey;
    }

    /**
     * Triangle curve over PRESS_ANIMATION_TICKS that peaks at 1 halfway through. For example,
     * elapsed 1.25 gives normalized 0.25 and a result of 0.5, elapsed 3.75 also gives 0.5, and
     * elapsed 5 or more gives 0.
     */
    public float getPressProgress(float partialTick) {
        if (this.level == null || this.pressedKey == null) {
            return 0.0F;
        }

        float elapsed = (this.level.getGameTime() - this.pressStartedAt) + partialTick;
        if (elapsed < 0.0F || elapsed >= PRESS_ANIMATION_TICKS) {
            return 0.0F;
        }

        float normalized = elapsed / PRESS_ANIMATION_TICKS;
        return normalized < 0.5F ? normalized * 2.0F : (1.0F - normalized) * 2.0F;
    }

    /**
     * Returns true only when ENTER matches the stored password outside programming mode. The
     * programming ENTER and CLEAR branches are tested before the plain ones, so those keys save or
     * cancel instead of checking the code. Digits typed while programming fall through to the
     * ordinary digit branch.
     */
    public boolean press(NumericPanelKey key, @Nullable Player player) {
        if (this.level == null || this.level.isClientSide) {
            return false;
        }

        // Expiring first means a timed-out or logged-out programmer no longer locks the keypad for
        // everyone else.
        expireProgrammingSession();
        if (this.programming && (player == null || !player.getUUID().equals(this.programmer))) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(Component.translatable("message.somakeblocks.numeric_panel.programming_locked"));
            }
            return false;
        }

        boolean accepted = false;

        // ENTER with an empty code does nothing here, but the press is still recorded and the
        // deadline is refreshed below.
        if (this.programming && key == NumericPanelKey.ENTER) {
            if (!this.enteredCode.isEmpty()) {
                storePassword(this.enteredCode);
                this.enteredCode = "";
                this.programming = false;
                this.programmer = null;
                this.programmingDeadline = 0L;
                this.feedback = Feedback.SAVED;
                this.feedbackStartedAt = this.level.getGameTime();
                this.feedbackSerial++;
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.sendSystemMessage(Component.translatable("message.somakeblocks.numeric_panel.password_saved"));
                }
            }
        } else if (this.programming && key == NumericPanelKey.CLEAR) {
            this.enteredCode = "";
            this.programming = false;
            this.programmer = null;
            this.programmingDeadline = 0L;
            this.feedback = Feedback.NONE;
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(Component.translatable("message.somakeblocks.numeric_panel.programming_cancelled"));
            }
        } else if (key.isDigit()) {
            // Digits past the eighth are dropped, but the press still animates.
            if (this.enteredCode.length() < MAX_DIGITS) {
                this.enteredCode += key.getDigit();
            }
            this.feedback = Feedback.NONE;
        } else if (key == NumericPanelKey.CLEAR) {
            this.enteredCode = "";
            this.feedback = Feedback.NONE;
        } else if (key == NumericPanelKey.ENTER) {
            // The code is cleared whether or not it matched, so every attempt starts from empty.
            accepted = matchesPassword(this.enteredCode);
            this.enteredCode = "";
            this.feedback = accepted ? Feedback.SUCCESS : Feedback.FAILURE;
            this.feedbackStartedAt = this.level.getGameTime();
            this.feedbackSerial++;
        }

        // Only a session that is still open is extended. For example, a press at tick 1000 moves
        // the deadline to 1600, while a save or cancel has already set programming to false.
        if (this.programming) {
            this.programmingDeadline = this.level.getGameTime() + PROGRAMMING_TIMEOUT_TICKS;
        }

        // Recorded for every key that passed the lock, including presses that change nothing, so
        // the button animation always plays.
        this.pressedKey = key;
        this.pressStartedAt = this.level.getGameTime();
        this.pressSerial++;
        sync();
        return accepted;
    }

    /**
     * Requires the owner or an operator (checked by canConfigure). A session held by another
     * player blocks the call, while the same player may restart their own session, which clears
     * the typed code.
     */
    public boolean startProgramming(@Nullable Player player) {
        if (this.level == null || this.level.isClientSide) {
            return false;
        }

        expireProgrammingSession();
        if (!canConfigure(player)) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(Component.translatable("message.somakeblocks.numeric_panel.not_owner"));
            }
            return false;
        }
        if (this.programming && this.programmer != null && (player == null || !this.programmer.equals(player.getUUID()))) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(Component.translatable("message.somakeblocks.numeric_panel.programming_locked"));
            }
            return false;
        }

        this.enteredCode = "";
        this.programming = true;
        this.programmer = player == null ? null : player.getUUID();
        this.programmingDeadline = this.level.getGameTime() + PROGRAMMING_TIMEOUT_TICKS;
        this.feedback = Feedback.NONE;
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(Component.translatable("message.somakeblocks.numeric_panel.programming_started"));
        }
        sync();
        return true;
    }

    /**
     * The first non-null player becomes the owner. Later calls never replace it.
     */
    public void setOwner(@Nullable Player player) {
        if (this.owner == null && player != null) {
            this.owner = player.getUUID();
            setChanged();
        }
    }

    /**
     * Runs expiry on every tick while programming, so sessions end even when nobody presses a key.
     */
    public static void serverTick(Level level, NumericPanelBlockEntity blockEntity) {
        if (!level.isClientSide && blockEntity.programming) {
            blockEntity.expireProgrammingSession();
        }
    }

    private boolean canConfigure(@Nullable Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        // Permission level 2 or higher bypasses ownership. Non-server players are always refused.
        return serverPlayer.hasPermissions(2) || (this.owner != null && this.owner.equals(player.getUUID()));
    }

    /**
     * Ends the session once game time reaches the deadline, or when the programmer is null or not
     * in the server's player list. For example, with a deadline of 1600 the session ends at tick
     * 1600.
     */
    private void expireProgrammingSession() {
        if (!this.programming || this.level == null || this.level.isClientSide) {
            return;
        }
        boolean timedOut = this.level.getGameTime() >= this.programmingDeadline;
        boolean disconnected = this.programmer == null
                || this.level.getServer() == null
                || this.level.getServer().getPlayerList().getPlayer(this.programmer) == null;
        if (timedOut || disconnected) {
            this.programming = false;
            this.programmer = null;
            this.programmingDeadline = 0L;
            this.enteredCode = "";
            this.feedback = Feedback.NONE;
            sync();
        }
    }

    /**
     * Accepts only one to eight ASCII digits. sanitizeCode drops other characters and truncates,
     * so any length change rejects the input: "12a4" becomes "124" (3 vs 4), and a nine-digit
     * string becomes eight. On success it also ends any programming session and shows SAVED.
     */
    public boolean setPassword(String password) {
        String sanitized = sanitizeCode(password);
        if (sanitized.isEmpty() || sanitized.length() != password.length()) {
            return false;
        }
        if (!(this.level instanceof ServerLevel)) {
            return false;
        }
        storePassword(sanitized);
        this.enteredCode = "";
        this.programming = false;
        this.programmer = null;
        this.programmingDeadline = 0L;
        this.feedback = Feedback.SAVED;
        this.feedbackSerial++;
        if (this.level != null) {
            this.feedbackStartedAt = this.level.getGameTime();
        }
        sync();
        return true;
    }

    /**
     * Ensures power lasts at least 20 ticks from now and never shortens a longer deadline. For
     * example, at tick 500 with poweredUntil 510, the result is 520.
     */
    public void extendPowerPulse() {
        if (this.level == null || this.level.isClientSide) {
            return;
        }
        this.poweredUntil = Math.max(this.poweredUntil, this.level.getGameTime() + 20L);
        setChanged();
    }

    /**
     * Clamped at zero once the deadline has passed.
     */
    public int getRemainingPowerTicks() {
        if (this.level == null) {
            return 0;
        }
        return (int) Math.max(0L, this.poweredUntil - this.level.getGameTime());
    }

    public void clearPowerPulse() {
        this.poweredUntil = 0L;
        setChanged();
    }

    /**
     * setChanged marks the entity for saving. On the server, sendBlockUpdated with UPDATE_ALL
     * makes clients receive the packet built by getUpdatePacket.
     */
    private void sync() {
        setChanged();
        if (this.level != null && !this.level.isClientSide) {
            BlockState state = getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    /**
     * A fresh 16-byte salt from SecureRandom is drawn on every store, so the same code gives a
     * different proof each time. The proof itself comes from the level-wide
     * PanelPasswordSecretSavedData. Callers must be on a ServerLevel or this throws.
     */
    private void storePassword(String password) {
        if (!(this.level instanceof ServerLevel serverLevel)) {
            throw new IllegalStateException("Panel passwords can only be changed on the server");
        }
        this.passwordSalt = new byte[16];
        new SecureRandom().nextBytes(this.passwordSalt);
        this.passwordProof = PanelPasswordSecretSavedData.get(serverLevel).createProof(password, this.passwordSalt);
        this.legacyPassword = null;
        setChanged();
    }

    /**
     * Fails closed: off the server, or with a wrongly sized salt or proof, no code matches.
     */
    private boolean matchesPassword(String password) {
        if (!(this.level instanceof ServerLevel serverLevel)
                || this.passwordSalt.length != 16
                || this.passwordProof.length != 32) {
            return false;
        }
        return PanelPasswordSecretSavedData.get(serverLevel).matches(password, this.passwordSalt, this.passwordProof);
    }

    /**
     * On the server, a panel without a valid proof gets one here from the plain-text code or the
     * default. After loading on the server, a panel therefore always has a proof.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        if (this.level instanceof ServerLevel && this.passwordProof.length != 32) {
            storePassword(this.legacyPassword == null ? DEFAULT_PASSWORD : this.legacyPassword);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Salt and proof are written only as a valid pair. The entered code, programming state and
        // feedback are never saved to disk.
        if (this.passwordSalt.length == 16 && this.passwordProof.length == 32) {
            tag.putByteArray(PASSWORD_SALT_TAG, this.passwordSalt);
            tag.putByteArray(PASSWORD_PROOF_TAG, this.passwordProof);
        }
        tag.putLong(POWERED_UNTIL_TAG, this.poweredUntil);
        if (this.owner != null) {
            tag.putUUID(OWNER_TAG, this.owner);
        }
    }

    /**
     * Only display data is written here. There is no salt, proof, owner or power deadline.
     */
    private void saveClientData(CompoundTag tag) {
        tag.putString(ENTERED_CODE_TAG, this.enteredCode);
        if (this.pressedKey != null) {
            tag.putString(PRESSED_KEY_TAG, this.pressedKey.name());
        }
        tag.putInt(PRESS_SERIAL_TAG, this.pressSerial);
        tag.putString(FEEDBACK_TAG, this.feedback.name());
        tag.putInt(FEEDBACK_SERIAL_TAG, this.feedbackSerial);
        tag.putBoolean(PROGRAMMING_TAG, this.programming);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Only update tags set ClientData. Disk tags lack it, so they take the persistent branch.
        boolean clientData = tag.getBoolean(CLIENT_DATA_TAG);
        // The code from the client tag is re-sanitized, so the display never holds more than eight
        // digits.
        this.enteredCode = clientData ? sanitizeCode(tag.getString(ENTERED_CODE_TAG)) : "";
        if (!clientData) {
            byte[] loadedSalt = tag.getByteArray(PASSWORD_SALT_TAG);
            byte[] loadedProof = tag.getByteArray(PASSWORD_PROOF_TAG);
            // Copies are kept only at the exact expected sizes. Other sizes become empty, and
            // onLoad then replaces them.
            this.passwordSalt = loadedSalt.length == 16 ? Arrays.copyOf(loadedSalt, loadedSalt.length) : new byte[0];
            this.passwordProof = loadedProof.length == 32 ? Arrays.copyOf(loadedProof, loadedProof.length) : new byte[0];
            // Tag type 8 is an NBT string. The plain-text code is kept only when no valid proof
            // was loaded.
            this.legacyPassword = this.passwordProof.length == 0 && tag.contains(PASSWORD_TAG, Tag.TAG_STRING)
                    ? sanitizeCode(tag.getString(PASSWORD_TAG))
                    : null;
            this.poweredUntil = tag.getLong(POWERED_UNTIL_TAG);
            this.owner = tag.hasUUID(OWNER_TAG) ? tag.getUUID(OWNER_TAG) : null;
        }
        // Disk tags have no key or feedback entries, so the empty string from getString makes
        // these null and NONE.
        this.pressedKey = parseKey(tag.getString(PRESSED_KEY_TAG));
        this.feedback = parseFeedback(tag.getString(FEEDBACK_TAG));
        if (clientData) {
            this.programming = tag.getBoolean(PROGRAMMING_TAG);
        } else {
            // Loading from disk always ends any programming session.
            this.programming = false;
            this.programmer = null;
            this.enteredCode = "";
        }

        int loadedPressSerial = tag.getInt(PRESS_SERIAL_TAG);
        int loadedFeedbackSerial = tag.getInt(FEEDBACK_SERIAL_TAG);

        // Restart client-side animations only when the server reports a new press or feedback.
        if (clientData && this.level != null && this.clientSynced) {
            if (loadedPressSerial != this.lastSeenPressSerial) {
                this.pressStartedAt = this.level.getGameTime();
            }
            if (loadedFeedbackSerial != this.lastSeenFeedbackSerial) {
                this.feedbackStartedAt = this.level.getGameTime();
            }
        }

        // Both the current serial and the last-seen serial take the loaded value. A later update
        // carrying the same serial therefore does not restart an animation.
        this.pressSerial = loadedPressSerial;
        this.lastSeenPressSerial = loadedPressSerial;
        this.feedbackSerial = loadedFeedbackSerial;
        this.lastSeenFeedbackSerial = loadedFeedbackSerial;
        this.clientSynced = clientData;
    }

    @Nullable
    private static NumericPanelKey parseKey(String name) {
        if (name.isEmpty()) {
            return null;
        }

        try {
            return NumericPanelKey.valueOf(name);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * An empty or unknown name falls back to NONE.
     */
    private static Feedback parseFeedback(String name) {
        if (name.isEmpty()) {
            return Feedback.NONE;
        }

        try {
            return Feedback.valueOf(name);
        } catch (IllegalArgumentException ignored) {
            return Feedback.NONE;
        }
    }

    /**
     * Keeps ASCII digits only, in order, stopping at MAX_DIGITS. For example, "12-34 567890"
     * becomes "12345678".
     */
    private static String sanitizeCode(String value) {
        StringBuilder sanitized = new StringBuilder(MAX_DIGITS);
        for (int index = 0; index < value.length() && sanitized.length() < MAX_DIGITS; index++) {
            char character = value.charAt(index);
            if (character >= '0' && character <= '9') {
                sanitized.append(character);
            }
        }
        return sanitized.toString();
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this, (blockEntity, registries) -> {
            CompoundTag tag = new CompoundTag();
            tag.putBoolean(CLIENT_DATA_TAG, true);
            ((NumericPanelBlockEntity) blockEntity).saveClientData(tag);
            return tag;
        });
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean(CLIENT_DATA_TAG, true);
        saveClientData(tag);
        return tag;
    }

    /**
     * Stored by constant name and read back with valueOf in parseFeedback, so renaming a constant
     * makes saved or sent values fall back to NONE.
     */
    private enum Feedback {
        NONE,
        SUCCESS,
        FAILURE,
        SAVED
    }
}
