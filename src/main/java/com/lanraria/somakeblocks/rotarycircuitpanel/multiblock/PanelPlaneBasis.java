/*
 * Maps between block positions and panel grid coordinates on a flat plane spanned by two
 * perpendicular block directions from an origin; positionAt goes forward and coordinateOf inverts
 * it, rejecting positions off the plane.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.multiblock;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record PanelPlaneBasis(BlockPos origin, Direction columnDirection, Direction rowDirection) {
    public PanelPlaneBasis {
        origin = Objects.requireNonNull(origin, "origin").immutable();
        Objects.requireNonNull(columnDirection, "columnDirection");
        Objects.requireNonNull(rowDirection, "rowDirection");
        // Comparing axes also rejects opposite directions such as EAST and WEST, which share X.
        if (columnDirection.getAxis() == rowDirection.getAxis()) {
            throw new IllegalArgumentException("Panel basis directions must be perpendicular");
        }
    }

    public BlockPos positionAt(PanelCoordinate coordinate) {
        Objects.requireNonNull(coordinate, "coordinate");
        return origin
                .relative(columnDirection, coordinate.column())
                .relative(rowDirection, coordinate.row())
                .immutable();
    }

    public Optional<PanelCoordinate> coordinateOf(BlockPos position) {
        Objects.requireNonNull(position, "position");
        // Differences are taken in long so extreme coordinates cannot overflow before projection.
        long deltaX = (long) position.getX() - origin.getX();
        long deltaY = (long) position.getY() - origin.getY();
        long deltaZ = (long) position.getZ() - origin.getZ();
        // Each step vector is a unit on one axis, so the dot product picks one signed offset; with
        // columnDirection WEST, a delta x of -2 gives column 2.
        long column = componentAlong(deltaX, deltaY, deltaZ, columnDirection);
        long row = componentAlong(deltaX, deltaY, deltaZ, rowDirection);
        if (column < Integer.MIN_VALUE || column > Integer.MAX_VALUE
                || row < Integer.MIN_VALUE || row > Integer.MAX_VALUE) {
            return Optional.empty();
        }

        PanelCoordinate coordinate = new PanelCoordinate((int) column, (int) row);
        // The round trip rejects points off the plane: with columns along X and rows along Y, a
        // delta of (2, 3, 5) gives column 2, row 3, but positionAt lands at z 0.
        return positionAt(coordinate).equals(position) ? Optional.of(coordinate) : Optional.empty();
    }

    public PanelCoordinate requireCoordinate(BlockPos position) {
        return coordinateOf(position)
                .orElseThrow(() -> new IllegalArgumentException("Block position is not on the panel plane: " + position));
    }

    private static long componentAlong(long x, long y, long z, Direction direction) {
        return x * direction.getStepX() + y * direction.getStepY() + z * direction.getStepZ();
    }
}
