/*
 * Defines a horizontally facing chair block whose outline depends on one of four chair styles
 * chosen at construction. For three styles, box lists drawn for a north-facing chair are rotated
 * about the block center into four precomputed shapes, while the plastic style has its four shapes
 * written out by hand. All shapes are built once in static fields, shared by every chair of the
 * same style, and indexed by the FACING state in getShape. Placement turns the chair toward the
 * player, and using it with an empty hand passes the position, facing and style on to
 * SeatEntity.sit.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.entity.SeatEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ChairBlock extends Block {
    /**
     * Reuses the vanilla horizontal facing property, so only NORTH, EAST, SOUTH and WEST can
     * occur.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    /**
     * Picks the outline set in the constructor and is also handed to SeatEntity.sit, so every
     * chair style reaches the seat logic.
     */
    public enum ShapeType {
        MODERN_BAR,
        MODERN_BAR_MINI,
        PLASTIC,
        OFFICE
    }

    /**
     * Holds four shapes in NORTH, EAST, SOUTH, WEST order, and getShape depends on exactly this
     * index order.
     */
    private final VoxelShape[] shapes;
    private final ShapeType shapeType;

    // Modern bar chair: 7 boxes defined for NORTH (+Z = south is back of chair)
    // {x1, y1, z1, x2, y2, z2} in pixels
    private static final double[][] MODERN_BAR_BOXES = {
        // Base and column
        {7.006, 2.23475, 6.79828, 8.994, 9.47975, 8.78628},
        {6.446, 10.04475, 6.23828, 9.554, 12.15175, 9.34628},
        {6.726, 6.33975, 6.51828, 9.274, 12.32475, 9.06628},
        {6.726, 0.93975, 6.51828, 9.274, 2.87175, 9.06628},
        {5.312, 0, 5.10428, 10.688, 0.847, 10.48028},
        // Seat and backrest
        {2.792, 11.772, 4.73995, 13.208, 13.508, 11.15195},
        {2.792, 13.508, 11.15195, 13.208, 23.252, 12.88795},
    };
    /**
     * Keeps the bar chair's base and column boxes, shifted slightly, with a narrower, lower seat
     * box and no backrest box.
     */
    private static final double[][] MODERN_BAR_MINI_BOXES = {
        // Base and column
        {6.996, 2.23475, 6.76228, 8.984, 9.47975, 8.75028},
        {6.716, 6.33975, 6.48228, 9.264, 12.32475, 9.03028},
        {6.436, 10.04475, 6.20228, 9.544, 12.15175, 9.31028},
        {6.716, 0.93975, 6.48228, 9.264, 2.87175, 9.03028},
        {5.302, 0, 5.06828, 10.678, 0.847, 10.44428},
        // Seat
        {4.217, 11.94, 4.67595, 11.833, 13.116, 11.37495},
    };

    /**
     * Uses the same north-facing pixel layout, and its two flat bottom boxes cross at the base;
     * heights above 16, such as 24.72308, push the outline into the block above because box()
     * divides by 16.
     */
    private static final double[][] OFFICE_BOXES = {
        {1.07204, 1.139, 7.3166, 15.2542, 3.60981, 8.861},
        {7.24964, 1.139, 1.139, 8.79404, 3.60981, 15.32116},
        {6.0174, 2.578, 6.0592, 10.0766, 9.60425, 10.1184},
        {1.72577, 9.68449, 1.14398, 14.38985, 12.059, 14.59956},
        {1.72577, 12.059, 12.22505, 14.38985, 24.72308, 14.59956},
    };

    /**
     * Built once at class load, and every ChairBlock of a style keeps a reference to the same
     * array.
     */
    private static final VoxelShape[] MODERN_BAR_SHAPES = createShapes(MODERN_BAR_BOXES);
    private static final VoxelShape[] MODERN_BAR_MINI_SHAPES = createShapes(MODERN_BAR_MINI_BOXES);
    /**
     * The plastic chair skips rotateBox because its four facings are listed directly, in the same
     * NORTH, EAST, SOUTH, WEST order.
     */
    private static final VoxelShape[] PLASTIC_SHAPES = createPlasticShapes();
    private static final VoxelShape[] OFFICE_SHAPES = createShapes(OFFICE_BOXES);

    /**
     * Uses stone sound, hardness 1 and blast resistance 10, with no occlusion and no redstone
     * conduction.
     */
    public ChairBlock(ShapeType shapeType) {
        super(Properties.of()
                .sound(SoundType.STONE)
                .strength(1f, 10f)
                .noOcclusion()
                .isRedstoneConductor((state, level, pos) -> false));
        this.shapeType = shapeType;
        // The switch covers every ShapeType with no default, so adding a constant without a branch
        // here fails to compile.
        this.shapes = switch (shapeType) {
            case MODERN_BAR -> MODERN_BAR_SHAPES;
            case MODERN_BAR_MINI -> MODERN_BAR_MINI_SHAPES;
            case PLASTIC -> PLASTIC_SHAPES;
            case OFFICE -> OFFICE_SHAPES;
        };
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH));
    }

    /**
     * The array order must match getShape: index 0 is NORTH, 1 EAST, 2 SOUTH and 3 WEST.
     */
    private static VoxelShape[] createShapes(double[][] boxes) {
        return new VoxelShape[]{
                createShape(boxes, Direction.NORTH),
                createShape(boxes, Direction.EAST),
                createShape(boxes, Direction.SOUTH),
                createShape(boxes, Direction.WEST)
        };
    }

    /**
     * Works as the hand-written counterpart of createShapes for the plastic chair, with each of
     * the four unions optimized separately and the first one used for NORTH.
     */
    private static VoxelShape[] createPlasticShapes() {
        return new VoxelShape[]{
                Shapes.or(
                        box(2.3, 9.2, 2.3, 13.7, 11.48, 14.27),
                        box(0.02, 14.33, 5.15, 2.3, 14.9, 15.467),
                        box(13.7, 14.33, 5.15, 15.98, 14.9, 15.467),
                        box(0.02, 0.08, 4.58, 2.3, 14.9, 5.15),
                        box(13.7, 0.08, 4.58, 15.98, 14.9, 5.15),
                        box(2.3, 0.08, 2.3, 2.87, 9.2, 5.15),
                        box(13.13, 0.08, 2.3, 13.7, 9.2, 5.15),
                        box(2.3, 0.08, 12.56, 2.87, 9.2, 13.7),
                        box(13.13, 0.08, 12.56, 13.7, 9.2, 13.7),
                        box(2.3, 0.08, 13.7, 4.01, 9.2, 14.27),
                        box(11.99, 0.08, 13.7, 13.7, 9.2, 14.27)
                ).optimize(),
                Shapes.or(
                        box(1.73, 9.2, 2.3, 13.7, 11.48, 13.7),
                        box(0.533, 14.33, 0.02, 10.85, 14.9, 2.3),
                        box(0.533, 14.33, 13.7, 10.85, 14.9, 15.98),
                        box(10.85, 0.08, 0.02, 11.42, 14.9, 2.3),
                        box(10.85, 0.08, 13.7, 11.42, 14.9, 15.98),
                        box(10.85, 0.08, 2.3, 13.7, 9.2, 2.87),
                        box(10.85, 0.08, 13.13, 13.7, 9.2, 13.7),
                        box(2.3, 0.08, 2.3, 3.44, 9.2, 2.87),
                        box(2.3, 0.08, 13.13, 3.44, 9.2, 13.7),
                        box(1.73, 0.08, 2.3, 2.3, 9.2, 4.01),
                        box(1.73, 0.08, 11.99, 2.3, 9.2, 13.7)
                ).optimize(),
                Shapes.or(
                        box(2.3, 9.2, 1.73, 13.7, 11.48, 13.7),
                        box(13.7, 14.33, 0.533, 15.98, 14.9, 10.85),
                        box(0.02, 14.33, 0.533, 2.3, 14.9, 10.85),
                        box(13.7, 0.08, 10.85, 15.98, 14.9, 11.42),
                        box(0.02, 0.08, 10.85, 2.3, 14.9, 11.42),
                        box(13.13, 0.08, 10.85, 13.7, 9.2, 13.7),
                        box(2.3, 0.08, 10.85, 2.87, 9.2, 13.7),
                        box(13.13, 0.08, 2.3, 13.7, 9.2, 3.44),
                        box(2.3, 0.08, 2.3, 2.87, 9.2, 3.44),
                        box(11.99, 0.08, 1.73, 13.7, 9.2, 2.3),
                        box(2.3, 0.08, 1.73, 4.01, 9.2, 2.3)
                ).optimize(),
                Shapes.or(
                        box(2.3, 9.2, 2.3, 14.27, 11.48, 13.7),
                        box(5.15, 14.33, 13.7, 15.467, 14.9, 15.98),
                        box(5.15, 14.33, 0.02, 15.467, 14.9, 2.3),
                        box(4.58, 0.08, 13.7, 5.15, 14.9, 15.98),
                        box(4.58, 0.08, 0.02, 5.15, 14.9, 2.3),
                        box(2.3, 0.08, 13.13, 5.15, 9.2, 13.7),
                        box(2.3, 0.08, 2.3, 5.15, 9.2, 2.87),
                        box(12.56, 0.08, 13.13, 13.7, 9.2, 13.7),
                        box(12.56, 0.08, 2.3, 13.7, 9.2, 2.87),
                        box(13.7, 0.08, 11.99, 14.27, 9.2, 13.7),
                        box(13.7, 0.08, 2.3, 14.27, 9.2, 4.01)
                ).optimize()
        };
    }

    private static VoxelShape createShape(double[][] boxes, Direction facing) {
        // Starts from an empty shape and unions in each rotated box, so an empty box list yields
        // an empty shape.
        VoxelShape shape = Shapes.empty();
        for (double[] b : boxes) {
            // Rotate the box coordinates around the block center (8, y, 8)
            double[] rotated = rotateBox(b, facing);
            shape = Shapes.or(shape, box(rotated[0], rotated[1], rotated[2],
                    rotated[3], rotated[4], rotated[5]));
        }
        // optimize() merges the unioned boxes into a simpler shape, which keeps later outline and
        // collision queries cheaper.
        return shape.optimize();
    }

    /**
     * Maps one pixel box {x1, y1, z1, x2, y2, z2} to the given facing by turning it about the
     * vertical axis through x 8, z 8; y never changes, and each result still lists min before max.
     */
    private static double[] rotateBox(double[] b, Direction facing) {
        return switch (facing) {
            case NORTH -> b;
            // For example, the bar backrest {2.792, 13.508, 11.15195, 13.208, 23.252, 12.88795}
            // becomes x 3.11205 to 4.84805 and z 2.792 to 13.208, which moves the back from the
            // south side to the west side.
            case EAST -> new double[]{16 - b[5], b[1], b[0], 16 - b[2], b[4], b[3]}; // rotate +90°
            // The same backrest lands at x 2.792 to 13.208 and z 3.11205 to 4.84805, on the north
            // side.
            case SOUTH -> new double[]{16 - b[3], b[1], 16 - b[5], 16 - b[0], b[4], 16 - b[2]}; // rotate 180°
            // Here the backrest becomes x 11.15195 to 12.88795 and z 2.792 to 13.208, on the east
            // side.
            case WEST -> new double[]{b[2], b[1], 16 - b[3], b[5], b[4], 16 - b[0]}; // rotate -90°
            // UP and DOWN fall through unrotated, and createShapes never passes them.
            default -> b;
        };
    }

    /**
     * Skylight passes through and getLightBlock returns 0, so the chair never darkens the space it
     * stands in.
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

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // NORTH falls to index 0 through the default, and because FACING is horizontal, nothing
        // else reaches it.
        return switch (state.getValue(FACING)) {
            case EAST -> shapes[1];
            case SOUTH -> shapes[2];
            case WEST -> shapes[3];
            default -> shapes[0];
        };
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The chair faces back toward the placer, so a player looking north places a chair facing
        // SOUTH.
        return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Structure rotation turns FACING directly, and getShape then picks the matching
        // precomputed shape.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror is expressed as the rotation it implies for the current facing, so mirroring
        // only ever changes FACING.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Returns whatever SeatEntity.sit decides, passing along the facing and chair style
        // together with the clicked position and player.
        return SeatEntity.sit(level, pos, state.getValue(FACING), this.shapeType, player);
    }
}
