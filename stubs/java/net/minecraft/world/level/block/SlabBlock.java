/*
 * Stand-in for SlabBlock: a half block, bottom or top by where it was clicked; a second slab of
 * the same kind clicked into it makes a double slab. What each drops is its loot table's.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Maps TYPE to a half or full box, and decides placement and replacement from the clicked face and
 * the click's height.
 */
public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> TYPE = BlockStateProperties.SLAB_TYPE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    private static final VoxelShape BOTTOM = box(0, 0, 0, 16, 8, 16);
    private static final VoxelShape TOP = box(0, 8, 0, 16, 16, 16);

    public SlabBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(TYPE, SlabType.BOTTOM).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TYPE, WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(TYPE)) {
            case DOUBLE -> Shapes.block();
            case TOP -> TOP;
            case BOTTOM -> BOTTOM;
        };
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        BlockState existing = context.getLevel().getBlockState(pos);
        if (existing.is(this)) {
            // Keeps the existing slab's WATERLOGGED value, whereas the game also sets WATERLOGGED
            // to false when it forms a double slab.
            return existing.setValue(TYPE, SlabType.DOUBLE);
        }
        Direction face = context.getClickedFace();
        boolean top = face == Direction.DOWN || (face != Direction.UP && context.getClickLocation().y - pos.getY() > 0.5);
        // WATERLOGGED stays false from the default state even in water; the game sets it to true
        // when the placement position holds water.
        return defaultBlockState().setValue(TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
    }

    /** A single slab gives way to a second one of its kind clicked onto its open half. */
    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        SlabType type = state.getValue(TYPE);
        if (type == SlabType.DOUBLE || !context.getItemInHand().is(asItem())) {
            return false;
        }
        if (!context.replacingClickedOnBlock()) {
            return true;
        }
        boolean upperHalf = context.getClickLocation().y - context.getClickedPos().getY() > 0.5;
        Direction face = context.getClickedFace();
        return type == SlabType.BOTTOM ? face == Direction.UP || (upperHalf && face.getAxis().isHorizontal())
                : face == Direction.DOWN || (!upperHalf && face.getAxis().isHorizontal());
    }
}
