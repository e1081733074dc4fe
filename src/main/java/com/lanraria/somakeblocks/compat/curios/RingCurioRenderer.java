/*
 * Draws an equipped ring on the wearer's main-hand arm during Curios rendering. Position, rotation
 * and scale live in static fields shared by every renderer instance, so the setters and
 * resetDefaults change every ring drawn afterwards at once. debugValues reports the current values
 * as text. Each render call pushes a pose and attaches it to the humanoid model's arm. It then
 * applies that side's offset, rotations and uniform scale, draws the stack as a fixed-display item
 * and pops the pose.
 */
package com.lanraria.somakeblocks.compat.curios;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class RingCurioRenderer implements ICurioRenderer {

    /**
     * Offsets are in arm-local units, measured after the arm part's translateAndRotate. The left
     * and right X values mirror each other (0.1 and -0.10), while Y and Z are the same on both
     * sides.
     */
    private static final double DEFAULT_LEFT_X = 0.1;
    private static final double DEFAULT_LEFT_Y = 0.62;
    private static final double DEFAULT_LEFT_Z = 0.0315;
    private static final double DEFAULT_RIGHT_X = -0.10;
    private static final double DEFAULT_RIGHT_Y = 0.62;
    private static final double DEFAULT_RIGHT_Z = 0.0315;
    private static final float DEFAULT_SCALE = 0.38F;

    /**
     * The Y and Z angles have opposite signs on each side (-90 and 90), so the ring faces the same
     * way relative to either arm.
     */
    private static final float DEFAULT_LEFT_ROT_X = 0.0F;
    private static final float DEFAULT_LEFT_ROT_Y = -90.0F;
    private static final float DEFAULT_LEFT_ROT_Z = -90.0F;
    private static final float DEFAULT_RIGHT_ROT_X = 0.0F;
    private static final float DEFAULT_RIGHT_ROT_Y = 90.0F;
    private static final float DEFAULT_RIGHT_ROT_Z = 90.0F;

    /**
     * These live values are read on every render and start at the defaults. Because they are
     * static and unvalidated, any value passed to a setter takes effect for all rings until the
     * next set call or resetDefaults.
     */
    private static double leftX = DEFAULT_LEFT_X;
    private static double leftY = DEFAULT_LEFT_Y;
    private static double leftZ = DEFAULT_LEFT_Z;
    private static double rightX = DEFAULT_RIGHT_X;
    private static double rightY = DEFAULT_RIGHT_Y;
    private static double rightZ = DEFAULT_RIGHT_Z;
    private static float scale = DEFAULT_SCALE;

    private static float leftRotX = DEFAULT_LEFT_ROT_X;
    private static float leftRotY = DEFAULT_LEFT_ROT_Y;
    private static float leftRotZ = DEFAULT_LEFT_ROT_Z;
    private static float rightRotX = DEFAULT_RIGHT_ROT_X;
    private static float rightRotY = DEFAULT_RIGHT_ROT_Y;
    private static float rightRotZ = DEFAULT_RIGHT_ROT_Z;

    public static void setLeftPosition(double x, double y, double z) {
        leftX = x;
        leftY = y;
        leftZ = z;
    }

    public static void setRightPosition(double x, double y, double z) {
        rightX = x;
        rightY = y;
        rightZ = z;
    }

    public static void setScale(float newScale) {
        scale = newScale;
    }

    public static void setLeftRotation(float x, float y, float z) {
        leftRotX = x;
        leftRotY = y;
        leftRotZ = z;
    }

    public static void setRightRotation(float x, float y, float z) {
        rightRotX = x;
        rightRotY = y;
        rightRotZ = z;
    }

    /**
     * Goes through the setters so that every field, including scale, returns to its constant in
     * one call.
     */
    public static void resetDefaults() {
        setLeftPosition(DEFAULT_LEFT_X, DEFAULT_LEFT_Y, DEFAULT_LEFT_Z);
        setRightPosition(DEFAULT_RIGHT_X, DEFAULT_RIGHT_Y, DEFAULT_RIGHT_Z);
        setLeftRotation(DEFAULT_LEFT_ROT_X, DEFAULT_LEFT_ROT_Y, DEFAULT_LEFT_ROT_Z);
        setRightRotation(DEFAULT_RIGHT_ROT_X, DEFAULT_RIGHT_ROT_Y, DEFAULT_RIGHT_ROT_Z);
        setScale(DEFAULT_SCALE);
    }

    public static String debugValues() {
        return "left=(" + leftX + ", " + leftY + ", " + leftZ + "), "
                + "leftRot=(" + leftRotX + ", " + leftRotY + ", " + leftRotZ + "), "
                + "right=(" + rightX + ", " + rightY + ", " + rightZ + "), "
                + "rightRot=(" + rightRotX + ", " + rightRotY + ", " + rightRotZ + "), "
                + "scale=" + scale;
    }

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack,
            SlotContext slotContext,
            PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource buffer,
            int packedLight,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {
        // 팔이 있는 인간형 모델에서만 반지를 그린다.
        if (!(renderLayerParent.getModel() instanceof HumanoidModel<?> model)) {
            // Non-humanoid models return before pushPose, so no unmatched pose is left on the
            // stack.
            return;
        }

        // The push and pop bracket every transform below, so the arm and ring transforms don't
        // leak into later layers drawn on the same PoseStack.
        poseStack.pushPose();

        // The side follows the entity's main arm, not the slot. Any value other than LEFT falls to
        // the right-arm branch.
        HumanoidArm usedArm = slotContext.entity().getMainArm();
        if (usedArm == HumanoidArm.LEFT) {
            // translateAndRotate moves the pose to the arm part's pivot and current rotation. The
            // offset that follows is therefore arm-local, and the ring follows the arm as it
            // swings.
            model.leftArm.translateAndRotate(poseStack);
            poseStack.translate(leftX, leftY, leftZ);
            // Rotations are multiplied Z, then Y, then X. Reordering them changes the final
            // orientation whenever more than one angle is nonzero, as with the defaults (0, ±90,
            // ±90).
            poseStack.mulPose(Axis.ZP.rotationDegrees(leftRotZ));
            poseStack.mulPose(Axis.YP.rotationDegrees(leftRotY));
            poseStack.mulPose(Axis.XP.rotationDegrees(leftRotX));
        } else {
            model.rightArm.translateAndRotate(poseStack);
            poseStack.translate(rightX, rightY, rightZ);
            poseStack.mulPose(Axis.ZP.rotationDegrees(rightRotZ));
            poseStack.mulPose(Axis.YP.rotationDegrees(rightRotY));
            poseStack.mulPose(Axis.XP.rotationDegrees(rightRotX));
        }

        // Scaling comes after the translate, so the offsets stay in arm units while only the item
        // model shrinks (0.38 by default).
        poseStack.scale(scale, scale, scale);

        // Uses the caller's packed light so the ring is lit like its wearer. NO_OVERLAY avoids the
        // hurt tint, and FIXED selects the item's fixed display transform.
        Minecraft.getInstance().getItemRenderer().renderStatic(
                stack,
                ItemDisplayContext.FIXED,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                poseStack,
                buffer,
                slotContext.entity().level(),
                0
        );

        poseStack.popPose();
    }
}
