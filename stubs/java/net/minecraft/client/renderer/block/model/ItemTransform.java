/*
 * Stand-in for net.minecraft.client.renderer.block.model.ItemTransform: one display transform
 * of an item model (rotation in degrees, translation, scale). apply translates, turns (X, then Y,
 * then Z) and scales the pose; for the left hand it mirrors X: translation x, rotation y and z flip.
 */
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = new Vector3f(rotation);
        this.translation = new Vector3f(translation);
        this.scale = new Vector3f(scale);
    }

    public void apply(boolean leftHand, PoseStack poseStack) {
        if (this == NO_TRANSFORM) {
            return;
        }
        float sign = leftHand ? -1.0F : 1.0F;
        poseStack.translate(sign * translation.x(), translation.y(), translation.z());
        poseStack.mulPose(new Quaternionf().rotationXYZ(
                (float) Math.toRadians(rotation.x()),
                (float) Math.toRadians(sign * rotation.y()),
                (float) Math.toRadians(sign * rotation.z())));
        poseStack.scale(scale.x(), scale.y(), scale.z());
    }
}
