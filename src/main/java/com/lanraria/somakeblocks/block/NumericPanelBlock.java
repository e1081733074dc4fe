/*
 * Defines the numeric keypad block. Its front faces the player who placed it, and that player
 * becomes the owner. A click on the front is turned into a face point and a key, which the block
 * entity handles; a correct code starts a redstone pulse that lasts while the entity's power
 * deadline runs, checked again by a scheduled tick that clears it. The signal is read from the
 * entity, so the block state holds only the facing. Holding the configurator skips the key press,
 * so the item itself starts programming.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.NumericPanelBlockEntity;
import com.lanraria.somakeblocks.interaction.BlockFaceInteractionHelper;
import com.lanraria.somakeblocks.item.NumericPanelConfiguratorItem;
import com.lanraria.somakeblocks.numericpanel.NumericPanelKey;
import com.lanraria.somakeblocks.numericpanel.NumericPanelLayout;
import com.lanraria.somakeblocks.registry.ModBlockEntities;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class NumericPanelBlock extends Block implements EntityBlock {
    /**
     * The front, where the keys are. The renderer and the configurator read it too.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    /**
     * The plate the keys sit on, one per FACING. Its front lies where the renderer draws the key
     * fronts (KEY_FRONT_Z 0.828125, 13.25 pixels back from the FACING side), so a click from any
     * angle meets a key where it is seen.
     */
    private static final VoxelShape NORTH_SHAPE = box(0, 0, 13.25, 16, 16, 16);
    private static final VoxelShape EAST_SHAPE = box(0, 0, 0, 2.75, 16, 16);
    private static final VoxelShape SOUTH_SHAPE = box(0, 0, 0, 16, 16, 2.75);
    private static final VoxelShape WEST_SHAPE = box(13.25, 0, 0, 16, 16, 16);

    public NumericPanelBlock() {
        super(Properties.of()
                .sound(SoundType.METAL)
                .strength(1f, 10f)
                .noOcclusion());
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            case EAST -> EAST_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            case WEST -> WEST_SHAPE;
            default -> NORTH_SHAPE;
        };
    }

    /**
     * The front faces back toward the placer, so a player looking north places a keypad facing
     * SOUTH.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof NumericPanelBlockEntity panel) {
            panel.setOwner(player);
        }
    }

    /**
     * The configurator skips the block's own use so its useOn runs; any other item falls through
     * to useWithoutItem and presses a key.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return stack.getItem() instanceof NumericPanelConfiguratorItem
                ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION
                : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * A click on the front between the keys, or on another face, passes. A press that opens the
     * keypad starts or extends the pulse, powers the neighbours and schedules the tick that ends
     * it.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        Optional<NumericPanelKey> key = BlockFaceInteractionHelper.getLocalPoint(pos, state.getValue(FACING), hitResult)
                .flatMap(NumericPanelLayout::findKey);
        if (key.isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide
                && level.getBlockEntity(pos) instanceof NumericPanelBlockEntity panel
                && panel.press(key.get(), player)) {
            panel.extendPowerPulse();
            updateNeighbours(level, pos, state);
            level.scheduleTick(pos, this, panel.getRemainingPowerTicks());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Waits again while the deadline lies ahead (a later press may have pushed it), otherwise
     * clears the pulse and lets the neighbours see the signal drop.
     */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getBlockEntity(pos) instanceof NumericPanelBlockEntity panel) {
            int remaining = panel.getRemainingPowerTicks();
            if (remaining > 0) {
                level.scheduleTick(pos, this, remaining);
                return;
            }
            panel.clearPowerPulse();
        }
        updateNeighbours(level, pos, state);
    }

    /**
     * A keypad removed mid-pulse tells its neighbours, which then read no signal from the new
     * block.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!movedByPiston && !state.is(newState.getBlock())) {
            updateNeighbours(level, pos, state);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    /**
     * 15 on every side while the entity's power deadline lies ahead.
     */
    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return level.getBlockEntity(pos) instanceof NumericPanelBlockEntity panel && panel.getRemainingPowerTicks() > 0 ? 15 : 0;
    }

    /**
     * Strongly powers only the block behind, the one it is mounted on, which asks from the front
     * side's direction.
     */
    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return direction == state.getValue(FACING) ? getSignal(state, level, pos, direction) : 0;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NumericPanelBlockEntity(pos, state);
    }

    /**
     * Only the server ticks, to end programming sessions that time out.
     */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide || type != ModBlockEntities.NUMERIC_PANEL.get()
                ? null
                : (tickLevel, tickPos, tickState, blockEntity) -> NumericPanelBlockEntity.serverTick(tickLevel, (NumericPanelBlockEntity) blockEntity);
    }

    private void updateNeighbours(Level level, BlockPos pos, BlockState state) {
        level.updateNeighborsAt(pos, this);
        level.updateNeighborsAt(pos.relative(state.getValue(FACING).getOpposite()), this);
    }
}
