/*
 * Defines the rotary circuit panel block. Its front faces the player who placed it, and that
 * player becomes the owner, which lets neighbouring panels of the same owner form one board. A
 * click on the front is turned into a face point and a cell, and the block entity turns that
 * cell's tile. The block entity sets POWERED while a solved circuit holds, and the block is then a
 * strong redstone source on every side. Holding the configurator skips the turn, so the item itself
 * programs the panel. Breaking the panel takes it out of its board.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.RotaryCircuitPanelBlockEntity;
import com.lanraria.somakeblocks.interaction.BlockFaceInteractionHelper;
import com.lanraria.somakeblocks.item.NumericPanelConfiguratorItem;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.rotarycircuitpanel.RotaryCircuitPanelLayout;
import com.lanraria.somakeblocks.rotarycircuitpanel.board.RotaryCircuitBoardService;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class RotaryCircuitPanelBlock extends Block implements EntityBlock {
    /**
     * The front, where the 3x3 grid is. The block entity, the board service, the renderer and the
     * configurator read it too.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * Set by the block entity and the board service while a solved circuit sends its pulse.
     */
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");
    /**
     * The plate the grid sits on, one per FACING. Its front lies where the renderer draws the
     * trace fronts (TRACE_FRONT_Z 0.83125, 13.3 pixels back from the FACING side), so a click from
     * any angle meets a cell where it is seen.
     */
    private static final VoxelShape NORTH_SHAPE = box(0, 0, 13.3, 16, 16, 16);
    private static final VoxelShape EAST_SHAPE = box(0, 0, 0, 2.7, 16, 16);
    private static final VoxelShape SOUTH_SHAPE = box(0, 0, 0, 16, 16, 2.7);
    private static final VoxelShape WEST_SHAPE = box(13.3, 0, 0, 16, 16, 16);

    public RotaryCircuitPanelBlock() {
        super(Properties.of()
                .sound(SoundType.METAL)
                .strength(1f, 10f)
                .noOcclusion());
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED);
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
     * The front faces back toward the placer, so a player looking north places a panel facing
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

    /**
     * The placer becomes the owner, and the board service then tries to join this panel to its
     * neighbours.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof RotaryCircuitPanelBlockEntity panel) {
            panel.setOwner(player);
        }
    }

    /**
     * The configurator skips the block's own use so its useOn runs; any other item falls through
     * to useWithoutItem and turns a tile.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return stack.getItem() instanceof NumericPanelConfiguratorItem
                ? ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION
                : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * A click on the front between the cells, or on another face, passes. On a cell the server
     * turns it; the entity decides whether the turn is allowed.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        OptionalInt cell = BlockFaceInteractionHelper.getLocalPoint(pos, state.getValue(FACING), hitResult)
                .map(RotaryCircuitPanelLayout::findCell)
                .orElse(OptionalInt.empty());
        if (cell.isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof RotaryCircuitPanelBlockEntity panel) {
            panel.rotateCell(cell.getAsInt());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Only a real change of block leaves the board (POWERED changes keep the block), and a panel
     * removed while powered lets its neighbours and theirs see the signal drop.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock())) {
            if (level instanceof ServerLevel serverLevel) {
                RotaryCircuitBoardService.detach(serverLevel, pos);
            }
            if (state.getValue(POWERED)) {
                level.updateNeighborsAt(pos, this);
                for (Direction direction : Direction.values()) {
                    level.updateNeighborsAt(pos.relative(direction), this);
                }
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    /**
     * 15 on every side while POWERED.
     */
    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) ? 15 : 0;
    }

    /**
     * Strong on every side too, so blocks next to the panel pass the pulse on.
     */
    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return getSignal(state, level, pos, direction);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RotaryCircuitPanelBlockEntity(pos, state);
    }

    /**
     * Only the server ticks: pulse and reset timers, programming expiry and the shared board.
     */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide || type != ModBlockEntities.ROTARY_CIRCUIT_PANEL.get()
                ? null
                : (tickLevel, tickPos, tickState, blockEntity) -> RotaryCircuitPanelBlockEntity.serverTick(tickLevel, (RotaryCircuitPanelBlockEntity) blockEntity);
    }
}
