/*
 * Stand-in for net.minecraft.client.Camera: where the viewer is and which way it looks. The
 * position and angles are set by tests (setPosition, setRotation) instead of following an entity.
 */
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Quaternionf rotation = new Quaternionf();

    public Camera() {
        setRotation(0.0F, 0.0F);
    }

    public Vec3 getPosition() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    /** Sets the yaw and pitch in degrees; the orientation turns by 180 - yaw about Y, then by -pitch about X. */
    public void setRotation(float yRot, float xRot) {
        rotation.rotationYXZ((float) Math.toRadians(180.0F - yRot), (float) Math.toRadians(-xRot), 0.0F);
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
