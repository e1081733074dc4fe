/*
 * Defines the Simon memory-game panel block. It is mounted face up on a floor, its top edge toward
 * where the placer looked, or against a wall, facing out from the clicked side. A click on the
 * panel's face is turned into a key through the mount's orientation and handed to the block
 * entity, which runs the game and sets POWERED (a redstone pulse on victory) and LIT (a lit pad).
 * Holding the configurator skips the key press, so the item itself runs programming.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.SimonPanelBlockEntity;
import com.lanraria.somakeblocks.interaction.MountedPanelOrientation;
import com.lanraria.somakeblocks.item.NumericPanelConfiguratorItem;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.simonpanel.SimonPanelFace;
import com.lanraria.somakeblocks.simonpanel.SimonPanelKey;
import com.lanraria.somakeblocks.simonpanel.SimonPanelLayout;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class SimonPanelBlock extends Block implements EntityBlock {
    public static final EnumProperty<SimonPanelFace> FACE = EnumProperty.create("face", SimonPanelFace.class);
    /**
     * On a floor, the direction of the panel's top edge; on a wall, the direction the panel faces.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    /**
     * The plate the keys sit on, against the block it is mounted on. Its front lies where the
     * renderer draws the key fronts (BUTTON_FRONT, 2.45 pixels out from the mounting side), so a
     * click from any angle meets a key where it is seen. A floor plate is the same for every
     * FACING; a wall plate backs onto the side opposite FACING.
     */
    private static final VoxelShape FLOOR_SHAPE = box(0, 0, 0, 16, 2.45, 16);
    private static final VoxelShape NORTH_SHAPE = box(0, 0, 13.55, 16, 16, 16);
    private static final VoxelShape EAST_SHAPE = box(0, 0, 0, 2.45, 16, 16);
    private static final VoxelShape SOUTH_SHAPE = box(0, 0, 0, 16, 16, 2.45);
    private static final VoxelShape WEST_SHAPE = box(13.55, 0, 0, 16, 16, 16);

    public SimonPanelBlock() {
        super(Properties.of()
                .sound(SoundType.STONE)
                .strength(1f, 10f)
                .noOcclusion()
                .lightLevel(state -> state.getValue(LIT) ? 7 : 0));
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACE, SimonPanelFace.FLOOR)
                .setValue(FACING, Direction.NORTH)
                .setValue(POWERED, false)
                .setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACE, FACING, POWERED, LIT);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (state.getValue(FACE) == SimonPanelFace.FLOOR) {
            return FLOOR_SHAPE;
        }
        return switch (state.getValue(FACING)) {
            case EAST -> EAST_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            case WEST -> WEST_SHAPE;
            default -> NORTH_SHAPE;
        };
    }

    /**
     * A click on a block's side mounts the panel on that wall, facing out of it; a click on a top
     * or bottom face lays it on the floor, with its top edge in the direction the player looks.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction clickedFace = context.getClickedFace();
        return clickedFace.getAxis().isHorizontal()
                ? defaultBlockState().setValue(FACE, SimonPanelFace.WALL).setValue(FACING, clickedFace)
                : defaultBlockState().setValue(FACE, SimonPanelFace.FLOOR).setValue(FACING, context.getHorizontalDirection());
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
     * Only a player placer becomes the owner.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof SimonPanelBlockEntity panel) {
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
     * A click off the panel's face or between keys passes; a key goes to the block entity.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        Optional<SimonPanelKey> key = MountedPanelOrientation.of(state.getValue(FACE), state.getValue(FACING))
                .toLocalPoint(pos, hitResult)
                .flatMap(SimonPanelLayout::findKey);
        if (key.isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof SimonPanelBlockEntity panel) {
            panel.press(key.get(), player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Called after POWERED changes: updates the panel's neighbours and those of the block it is
     * mounted on, which it powers strongly.
     */
    public void updateNeighbors(Level level, BlockPos pos) {
        updateNeighbors(level, pos, level.getBlockState(pos));
    }

    /**
     * A panel removed while powered lets its neighbours see the signal drop.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!movedByPiston && !state.is(newState.getBlock()) && state.getValue(POWERED)) {
            updateNeighbors(level, pos, state);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) ? 15 : 0;
    }

    /**
     * Strong power goes only to the block the panel is mounted on, which asks from the panel's
     * outward normal.
     */
    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) && direction == normal(state) ? 15 : 0;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SimonPanelBlockEntity(pos, state);
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide || type != ModBlockEntities.SIMON_PANEL.get()
                ? null
                : (BlockEntityTicker<T>) (BlockEntityTicker<SimonPanelBlockEntity>) SimonPanelBlockEntity::serverTick;
    }

    private void updateNeighbors(Level level, BlockPos pos, BlockState state) {
        level.updateNeighborsAt(pos, this);
        level.updateNeighborsAt(pos.relative(normal(state).getOpposite()), this);
    }

    /**
     * UP for a floor panel, FACING for a wall panel.
     */
    private static Direction normal(BlockState state) {
        return state.getValue(FACE) == SimonPanelFace.FLOOR ? Direction.UP : state.getValue(FACING);
    }
}
