/*
 * Draws the item stored in a ring box as a small model inside the block, but only while the box
 * holds a ring and its OPEN state is true. The placement is a turn to match the box's facing,
 * followed by an offset, a rotation and a scale. Those three come from static fields that the
 * public setters change at runtime for every ring box at once. resetDefaults restores the
 * constants, and debugValues prints the current values.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.lanraria.somakeblocks.block.RingBoxBlock;
import com.lanraria.somakeblocks.blockentity.RingBoxBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;

public class RingBoxBlockEntityRenderer implements BlockEntityRenderer<RingBoxBlockEntity> {
    private static final double DEFAULT_OFFSET_X = 0.0;
    private static final double DEFAULT_OFFSET_Y = 0.04;
    private static final double DEFAULT_OFFSET_Z = -0.125;
    private static final float  DEFAULT_ROT_X = -90.0f;
    private static final float  DEFAULT_ROT_Y = 0.0f;
    private static final float  DEFAULT_ROT_Z = 0.0f;
    /**
     * By default the item is turned -90 degrees about X, raised 0.04, moved 0.125 toward negative
     * Z in the facing frame, and drawn at a quarter of its size.
     */
    private static final float  DEFAULT_SCALE = 0.25f;

    // 运行时可调
    private static double offsetX = DEFAULT_OFFSET_X;
    private static double offsetY = DEFAULT_OFFSET_Y;
    private static double offsetZ = DEFAULT_OFFSET_Z;
    private static float  rotX = DEFAULT_ROT_X;
    private static float  rotY = DEFAULT_ROT_Y;
    private static float  rotZ = DEFAULT_ROT_Z;
    private static float  scale = DEFAULT_SCALE;

    public RingBoxBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * The setters write shared static state, so a change affects every ring box from the next
     * frame; the values are not checked.
     */
    public static void setOffset(double x, double y, double z) {
        offsetX = x;
        offsetY = y;
        offsetZ = z;
    }

    public static void setRotation(float x, float y, float z) {
        rotX = x;
        rotY = y;
        rotZ = z;
    }

    public static void setScale(float newScale) {
        scale = newScale;
    }

    public static void resetDefaults() {
        setOffset(DEFAULT_OFFSET_X, DEFAULT_OFFSET_Y, DEFAULT_OFFSET_Z);
        setRotation(DEFAULT_ROT_X, DEFAULT_ROT_Y, DEFAULT_ROT_Z);
        setScale(DEFAULT_SCALE);
    }

    /**
     * With the defaults this gives offset=(0.0, 0.04, -0.125), rot=(-90.0, 0.0, 0.0), scale=0.25.
     */
    public static String debugValues() {
        return "offset=(" + offsetX + ", " + offsetY + ", " + offsetZ + "), rot=(" + rotX + ", " + rotY + ", " + rotZ + "), scale=" + scale;
    }

    @Override
    public void render(RingBoxBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Nothing is drawn for an empty or closed box.
        if (!blockEntity.hasRing() || !blockEntity.getBlockState().getValue(RingBoxBlock.OPEN)) {
            return;
        }

        poseStack.pushPose();
        poseStack.translate(0.5, 0.0, 0.5);

        Direction facing = blockEntity.getBlockState().getValue(RingBoxBlock.FACING);
        // EAST gets 270, SOUTH 180 and WEST 90 degrees about +Y; NORTH and any other value get 0.
        float yRotation = switch (facing) {
            case EAST -> 270.0f;
            case SOUTH -> 180.0f;
            case WEST -> 90.0f;
            default -> 0.0f;
        };
        poseStack.mulPose(Axis.YP.rotationDegrees(yRotation));

        // The offset comes after the facing turn, so it is measured from the box's facing and not
        // along world axes.
        poseStack.translate(offsetX, offsetY, offsetZ);
        // The rotations are pushed Z, Y, X, so the model is rotated about X first, then Y, then Z;
        // the scale comes last, so it does not change the offset.
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotZ));
        poseStack.mulPose(Axis.YP.rotationDegrees(rotY));
        poseStack.mulPose(Axis.XP.rotationDegrees(rotX));
        poseStack.scale(scale, scale, scale);

        // The stored stack is drawn with the NONE display context and seed 0, using the block's
        // light and overlay.
        Minecraft.getInstance().getItemRenderer().renderStatic(
                blockEntity.getStoredRing(),
                ItemDisplayContext.NONE,
                packedLight,
                packedOverlay,
                poseStack,
                bufferSource,
                blockEntity.getLevel(),
                0
        );

        poseStack.popPose();
    }
}
