/*
 * Defines a rune lock of one RuneColor, the host of a RuneLockBlockEntity. A key of the lock's
 * colour is taken from the hand and inserted; once the insert animation ends, a plain use turns
 * the lock on or off, and while it is POWERED it gives a full redstone signal to its neighbours.
 * A sneaking use with empty hands takes the key out and gives it back. HAS_KEY and ANIMATING
 * mirror the block entity for the renderer: the use methods set ANIMATING, and the block entity's
 * server ticker clears it and writes HAS_KEY when the animation ends. Every use is refused while
 * an animation runs. Breaking a lock that still holds its key drops the key as well.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.RuneLockBlockEntity;
import com.lanraria.somakeblocks.item.RuneKeyItem;
import com.lanraria.somakeblocks.registry.ModRuneBlockEntities;
import com.lanraria.somakeblocks.registry.ModRunes;
import com.lanraria.somakeblocks.rune.RuneColor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class RuneLockBlock extends Block implements EntityBlock {
    public static final BooleanProperty HAS_KEY = BooleanProperty.create("has_key");
    public static final BooleanProperty ANIMATING = BooleanProperty.create("animating");
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    private final RuneColor color;

    /**
     * Metal sound, no occlusion so the cutout model shows what lies behind it; a new lock holds no
     * key, is idle and unpowered.
     */
    public RuneLockBlock(RuneColor color) {
        super(Properties.of()
                .sound(SoundType.METAL)
                .strength(2.0f, 6.0f)
                .noOcclusion());
        this.color = color;
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(HAS_KEY, false)
                .setValue(ANIMATING, false)
                .setValue(POWERED, false));
    }

    public RuneColor getColor() {
        return color;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HAS_KEY, ANIMATING, POWERED);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RuneLockBlockEntity(pos, state);
    }

    /**
     * Only the server counts animations down; the client follows through the synced tag.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide || type != ModRuneBlockEntities.RUNE_LOCK.get()) {
            return null;
        }
        return (tickLevel, pos, tickState, blockEntity) ->
                RuneLockBlockEntity.serverTick(tickLevel, pos, tickState, (RuneLockBlockEntity) blockEntity);
    }

    /**
     * A key of this colour goes into an empty, idle lock. Anything else passes on to
     * useWithoutItem, so a plain use still turns a lock that holds its key.
     */
    @Override
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                           InteractionHand hand, BlockHitResult hitResult) {
        if (!RuneKeyItem.matches(stack, color) || state.getValue(HAS_KEY) || state.getValue(ANIMATING)
                || !(level.getBlockEntity(pos) instanceof RuneLockBlockEntity lock)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            level.setBlock(pos, state.setValue(ANIMATING, true), Block.UPDATE_ALL);
            lock.insertKey();
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * With the key in and no animation running, a sneaking use takes the key out (clearing
     * POWERED) and any other use toggles POWERED. Flag 3 on setBlock updates the neighbours, so
     * doors nearby see the signal change at once.
     */
    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!state.getValue(HAS_KEY) || state.getValue(ANIMATING)
                || !(level.getBlockEntity(pos) instanceof RuneLockBlockEntity lock)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            if (player.isSecondaryUseActive()) {
                level.setBlock(pos, state.setValue(ANIMATING, true).setValue(POWERED, false), Block.UPDATE_ALL);
                lock.startRemoveAnimation();
                // Sneaking use reaches here only with both hands empty, so the key goes to the main hand.
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRunes.getRuneKey(color).get()));
            } else {
                boolean powered = !state.getValue(POWERED);
                level.setBlock(pos, state.setValue(ANIMATING, true).setValue(POWERED, powered), Block.UPDATE_ALL);
                lock.startTurnAnimation(powered);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) ? 15 : 0;
    }

    /**
     * A key still in the lock drops with it. During the remove animation the key has already
     * been handed back, so it is not dropped again.
     */
    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof RuneLockBlockEntity lock
                && lock.hasKeyInserted() && lock.getAnimationType() != RuneLockBlockEntity.AnimationType.REMOVE) {
            popResource(level, pos, new ItemStack(ModRunes.getRuneKey(color).get()));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
