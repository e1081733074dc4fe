/*
 * Draws the liquid inside a bottle as one translucent box with fixed block-local bounds. It
 * resolves the liquid's texture and tint through DynamicFluidRenderHelper, rotates the box to the
 * bottle's facing, then emits its six faces. Both the placed-block and the item renderer call it,
 * so the box bounds and UV windows here set the liquid's look in both places.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;

import org.jetbrains.annotations.Nullable;

public final class BottleRenderHelper {
    /**
     * Bounds are in block units relative to the block's corner, before the facing rotation about
     * the block centre.
     */
    private static final DynamicFluidRenderHelper.Cuboid LIQUID_CUBOID = new DynamicFluidRenderHelper.Cuboid(
        0.431875f,
        0.02183625f,
        0.18941376f,
        0.566875f,
        0.15683626f,
        0.71441376f
    );
    /**
     * The side, top and bottom windows are identical. They are read only when the resolved
     * appearance uses the model UV window, which happens only for the fallback texture.
     */
    private static final DynamicFluidRenderHelper.UvWindow SIDE_UV =
        new DynamicFluidRenderHelper.UvWindow(0.0f, 2.0f, 0.0f, 6.0f);
    private static final DynamicFluidRenderHelper.UvWindow TOP_UV =
        new DynamicFluidRenderHelper.UvWindow(0.0f, 2.0f, 0.0f, 6.0f);
    private static final DynamicFluidRenderHelper.UvWindow BOTTOM_UV =
        new DynamicFluidRenderHelper.UvWindow(0.0f, 2.0f, 0.0f, 6.0f);

    private BottleRenderHelper() {
    }

    public static void renderLiquid(
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int packedLight,
        int packedOverlay,
        Direction facing,
        SyringeDataHelper.LiquidData liquidData,
        @Nullable BlockAndTintGetter level,
        @Nullable BlockPos pos
    ) {
        // Empty bottles draw nothing here, so the EMPTY_TEXTURE fallback only appears when a
        // non-empty liquid cannot be resolved to a usable fluid texture.
        if (liquidData == null || liquidData.isEmpty()) {
            return;
        }

        DynamicFluidRenderHelper.ResolvedAppearance appearance = DynamicFluidRenderHelper.resolveAppearance(
            liquidData,
            level,
            pos,
            SyringeDataHelper.EMPTY_TEXTURE,
            true
        );
        // Null means neither the fluid texture nor the fallback was found as a PNG, so nothing is
        // drawn.
        if (appearance == null) {
            return;
        }

        // The push and pop pair keeps the facing rotation from leaking into whatever the caller
        // renders afterwards.
        poseStack.pushPose();
        DynamicFluidRenderHelper.applyFacingRotation(poseStack, facing);
        DynamicFluidRenderHelper.emitCuboid(
            poseStack,
            bufferSource,
            packedLight,
            packedOverlay,
            LIQUID_CUBOID,
            appearance,
            SIDE_UV,
            TOP_UV,
            BOTTOM_UV
        );
        poseStack.popPose();
    }
}
