/*
 * Tracks whether a rune lock holds a key, runs its insert, turn and remove animations on the
 * server, copies that state to clients and picks the GeckoLib animation to play. Each start method
 * sets the animation type, a fixed tick count and a game-time stamp, fires the matching named
 * animation, then syncs. serverTick counts the ticks down and, at zero, clears the animation and
 * writes ANIMATING and HAS_KEY into the block state. The progress getters turn the stored stamps
 * into a 0 to 1 fraction for rendering. Every field is saved to NBT and sent as the client update
 * tag, so both sides hold the same timestamps.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.block.RuneLockBlock;
import com.lanraria.somakeblocks.registry.ModRuneBlockEntities;
import com.lanraria.somakeblocks.rune.RuneColor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RuneLockBlockEntity extends BlockEntity implements GeoBlockEntity {
    private static final String KEY_INSERTED_TAG = "KeyInserted";
    private static final String LAST_INSERT_GAME_TIME_TAG = "LastInsertGameTime";
    private static final String LAST_USE_GAME_TIME_TAG = "LastUseGameTime";
    private static final String ANIMATION_TYPE_TAG = "AnimationType";
    private static final String ANIMATION_TICKS_REMAINING_TAG = "AnimationTicksRemaining";

    private static final RawAnimation INSERT_ANIMATION = RawAnimation.begin().thenPlayAndHold("insert");
    private static final RawAnimation TURN_ON_ANIMATION = RawAnimation.begin().thenPlayAndHold("turn_on");
    private static final RawAnimation TURN_OFF_ANIMATION = RawAnimation.begin().thenPlayAndHold("turn_off");
    private static final RawAnimation REMOVE_ANIMATION = RawAnimation.begin().thenPlayAndHold("remove");

    private boolean keyInserted;

    public enum AnimationType {
        NONE,
        INSERT,
        TURN_ON,
        TURN_OFF,
        REMOVE
    }

    /**
     * Long.MIN_VALUE means the time was never stamped; the progress getters then report 1 instead
     * of working out elapsed time from it.
     */
    private long lastInsertGameTime = Long.MIN_VALUE;
    private long lastUseGameTime = Long.MIN_VALUE;
    private AnimationType animationType = AnimationType.NONE;
    /**
     * Server-side countdown for the current animation; 0 or less means serverTick has nothing to
     * do.
     */
    private int animationTicksRemaining;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RuneLockBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModRuneBlockEntities.RUNE_LOCK.get(), pos, blockState);
    }

    public boolean hasKeyInserted() {
        return keyInserted;
    }

    public RuneColor getRuneColor() {
        // Falls back to LIGHT_GRAY whenever the current state's block is not a RuneLockBlock.
        if (getBlockState().getBlock() instanceof RuneLockBlock runeLockBlock) {
            return runeLockBlock.getColor();
        }
        return RuneColor.LIGHT_GRAY;
    }

    public void insertKey() {
        // The key counts as inserted at once, not when the insert animation ends.
        keyInserted = true;
        animationType = AnimationType.INSERT;
        // 11 is the same divisor getInsertProgress uses, so rendered progress reaches 1 on the
        // tick the server ends the animation.
        animationTicksRemaining = 11;
        lastInsertGameTime = getCurrentGameTime();
        // "controller" must match the controller name added in registerControllers, or the trigger
        // has no target.
        triggerAnim("controller", "insert");
        sync();
    }

    public void startTurnAnimation(boolean turningOn) {
        animationType = turningOn ? AnimationType.TURN_ON : AnimationType.TURN_OFF;
        // 29 matches the TURN_ON/TURN_OFF total in getUseProgress; keyInserted is left unchanged.
        animationTicksRemaining = 29;
        lastUseGameTime = getCurrentGameTime();
        triggerAnim("controller", turningOn ? "turn_on" : "turn_off");
        sync();
    }

    public void startRemoveAnimation() {
        animationType = AnimationType.REMOVE;
        // keyInserted stays true until serverTick counts this down to zero.
        animationTicksRemaining = 11;
        lastUseGameTime = getCurrentGameTime();
        triggerAnim("controller", "remove");
        sync();
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public boolean isAnimating() {
        return animationType != AnimationType.NONE;
    }

    public float getInsertProgress(float partialTick) {
        if (!keyInserted) {
            return 0.0F;
        }

        // With no level or no stamp, an inserted key is drawn fully in.
        if (level == null || lastInsertGameTime == Long.MIN_VALUE) {
            return 1.0F;
        }

        // The sum is done in double before narrowing. For example, inserted at game time 100 and
        // drawn at time 105 with partialTick 0.5 gives 5.5 / 11 = 0.5.
        float elapsed = (float) ((double) level.getGameTime() + partialTick - lastInsertGameTime);
        return Mth.clamp(elapsed / 11.0F, 0.0F, 1.0F);
    }

    public float getUseProgress(float partialTick) {
        if (level == null || lastUseGameTime == Long.MIN_VALUE) {
            return 1.0F;
        }

        float elapsed = (float) ((double) level.getGameTime() + partialTick - lastUseGameTime);
        // The total follows the current animationType, and NONE and INSERT fall to the default 29.
        int totalTicks = switch (animationType) {
            case TURN_ON, TURN_OFF -> 29;
            case REMOVE -> 11;
            default -> 29;
        };

        return Mth.clamp(elapsed / totalTicks, 0.0F, 1.0F);
    }

    // Counts down the running animation; when it ends, the block state is brought in line with the key state.
    public static void serverTick(Level level, BlockPos pos, BlockState state, RuneLockBlockEntity blockEntity) {
        // Nothing is running, so the block state is left alone.
        if (blockEntity.animationTicksRemaining <= 0) {
            return;
        }

        blockEntity.animationTicksRemaining--;

        // A count of 11 set by insertKey reaches zero on the eleventh server tick, which is when
        // the code below runs.
        if (blockEntity.animationTicksRemaining > 0) {
            return;
        }

        // Only a finished remove clears the key, so HAS_KEY stays true for the whole remove
        // animation.
        if (blockEntity.animationType == AnimationType.REMOVE) {
            blockEntity.keyInserted = false;
        }

        BlockState updatedState = state.setValue(RuneLockBlock.ANIMATING, false)
                .setValue(RuneLockBlock.HAS_KEY, blockEntity.keyInserted);

        // setValue gives back the same state instance when nothing changed, so this compare skips
        // a needless setBlock; flag 3 notifies neighbours and sends the change to clients.
        if (updatedState != state) {
            level.setBlock(pos, updatedState, Block.UPDATE_ALL);
        }

        // The reset is synced, so client controllers fall through to the idle branches.
        blockEntity.animationType = AnimationType.NONE;
        blockEntity.sync();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A running animation always wins. Otherwise an inserted key in a POWERED state keeps
        // holding turn_on, and any other case stops.
        controllers.add(new AnimationController<>(this, "controller", state -> {
            if (animationType == AnimationType.INSERT) {
                return state.setAndContinue(INSERT_ANIMATION);
            }

            if (animationType == AnimationType.TURN_ON) {
                return state.setAndContinue(TURN_ON_ANIMATION);
            }

            if (animationType == AnimationType.TURN_OFF) {
                return state.setAndContinue(TURN_OFF_ANIMATION);
            }

            if (animationType == AnimationType.REMOVE) {
                return state.setAndContinue(REMOVE_ANIMATION);
            }

            if (keyInserted && Boolean.TRUE.equals(getBlockState().getValue(RuneLockBlock.POWERED))) {
                return state.setAndContinue(TURN_ON_ANIMATION);
            }

            return PlayState.STOP;
        })
                .triggerableAnim("insert", INSERT_ANIMATION)
                .triggerableAnim("turn_on", TURN_ON_ANIMATION)
                .triggerableAnim("turn_off", TURN_OFF_ANIMATION)
                .triggerableAnim("remove", REMOVE_ANIMATION));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private long getCurrentGameTime() {
        // Without a level the stamp is 0, not the MIN_VALUE sentinel, so progress is then worked
        // out from time 0.
        return level != null ? level.getGameTime() : 0L;
    }

    /**
     * setChanged marks the chunk for saving. sendBlockUpdated makes the server send
     * getUpdatePacket to clients tracking this block.
     */
    private void sync() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean(KEY_INSERTED_TAG, keyInserted);
        tag.putLong(LAST_INSERT_GAME_TIME_TAG, lastInsertGameTime);
        tag.putLong(LAST_USE_GAME_TIME_TAG, lastUseGameTime);
        tag.putString(ANIMATION_TYPE_TAG, animationType.name());
        tag.putInt(ANIMATION_TICKS_REMAINING_TAG, animationTicksRemaining);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        keyInserted = tag.getBoolean(KEY_INSERTED_TAG);
        // Missing tags restore the MIN_VALUE sentinel; valueOf throws if the stored name is not an
        // AnimationType constant.
        lastInsertGameTime = tag.contains(LAST_INSERT_GAME_TIME_TAG) ? tag.getLong(LAST_INSERT_GAME_TIME_TAG) : Long.MIN_VALUE;
        lastUseGameTime = tag.contains(LAST_USE_GAME_TIME_TAG) ? tag.getLong(LAST_USE_GAME_TIME_TAG) : Long.MIN_VALUE;
        animationType = tag.contains(ANIMATION_TYPE_TAG) ? AnimationType.valueOf(tag.getString(ANIMATION_TYPE_TAG)) : AnimationType.NONE;
        // A missing tag reads as 0, so no countdown resumes.
        animationTicksRemaining = tag.getInt(ANIMATION_TICKS_REMAINING_TAG);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the full saved data, so clients get the timestamps, the type and the
        // counter as well as the key flag.
        return saveWithoutMetadata(registries);
    }
}
