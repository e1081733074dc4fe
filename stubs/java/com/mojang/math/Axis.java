/* Stand-in for com.mojang.math.Axis: a turn about one of the three world axes, as a joml quaternion. */
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = radians -> new Quaternionf().rotationX(radians);
    Axis YP = radians -> new Quaternionf().rotationY(radians);
    Axis ZP = radians -> new Quaternionf().rotationZ(radians);

    /** The turn by the given angle in radians. */
    Quaternionf rotation(float radians);

    /** The turn by the given angle in degrees. */
    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
