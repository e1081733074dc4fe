/*
 * Stand-in for Mirror: flipping a structure. LEFT_RIGHT swaps north and south, FRONT_BACK swaps
 * east and west.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that has the same effect on that direction: a half turn when it lies on the flipped axis. */
    public Rotation getRotation(Direction direction) {
        Direction.Axis axis = direction.getAxis();
        return (this == LEFT_RIGHT && axis == Direction.Axis.Z) || (this == FRONT_BACK && axis == Direction.Axis.X)
                ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
