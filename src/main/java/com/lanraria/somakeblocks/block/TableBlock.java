/*
 * Defines a table block with one fixed outline: a top whose rim spans 15 to 16 pixels around a
 * thinner center from 15.5, over four corner legs that are each an L of two thin boxes. With no
 * facing property, every state shares the same shape.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TableBlock extends Block {
    // Combined table shape from 13 boxes
    private static final VoxelShape SHAPE = Shapes.or(
            box(1.5, 15.5, 1.5, 14.5, 16, 14.5),
            box(1.5, 15, 14.5, 14.5, 16, 16),
            box(1.5, 15, 0, 14.5, 16, 1.5),
            box(0, 15, 1.5, 1.5, 16, 14.5),
            box(14.5, 15, 1.5, 16, 16, 14.5),
            box(14.5, 0, 14, 16, 15, 14.5),
            box(14, 0, 14, 14.5, 15, 16),
            box(14, 0, 0, 14.5, 15, 2),
            box(14.5, 0, 1.5, 16, 15, 2),
            box(0, 0, 1.5, 1.5, 15, 2),
            box(1.5, 0, 0, 2, 15, 2),
            box(1.5, 0, 14, 2, 15, 16),
            box(0, 0, 14, 1.5, 15, 14.5)
    ).optimize();

    /**
     * Uses the same settings as ChairBlock: stone sound, hardness 1, blast resistance 10, no
     * occlusion and no redstone conduction.
     */
    public TableBlock() {
        super(Properties.of()
                .sound(SoundType.STONE)
                .strength(1f, 10f)
                .noOcclusion()
                .isRedstoneConductor((state, level, pos) -> false));
    }

    /**
     * Skylight passes through and, with getLightBlock at 0, no light is absorbed by the open
     * frame.
     */
    @Override
    public boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }

    @Override
    public VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.empty();
    }

    /**
     * The static SHAPE is returned for every state and context, so the outline and the default
     * collision shape derived from it always match.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
