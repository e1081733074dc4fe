/*
 * Renders a syringe's liquid as one textured cuboid, shared by the placed-block and item
 * renderers. It resolves the liquid's appearance through DynamicFluidRenderHelper and turns the
 * pose for facing. It then tilts the cuboid a quarter turn about a fixed pivot and emits it with
 * separate UV windows for sides, top and bottom.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;

import org.jetbrains.annotations.Nullable;

public final class SyringeRenderHelper {
    /**
     * Block-unit bounds of the liquid before the tilt; its tall Y extent of about 0.34 block is
     * what ends up lying along Z.
     */
    private static final DynamicFluidRenderHelper.Cuboid LIQUID_CUBOID = new DynamicFluidRenderHelper.Cuboid(
            0.431875F, -0.037175F, 0.435325F,
            0.566875F, 0.300325F, 0.570325F);
    /**
     * Sprite sub-windows on the same scale the chalice helper uses for its full 0 to 16 window;
     * the top and bottom windows list some bounds from high to low.
     */
    private static final DynamicFluidRenderHelper.UvWindow SIDE_UV =
            new DynamicFluidRenderHelper.UvWindow(0.0F, 2.0F, 0.0F, 6.0F);
    private static final DynamicFluidRenderHelper.UvWindow TOP_UV =
            new DynamicFluidRenderHelper.UvWindow(4.0F, 2.0F, 2.0F, 0.0F);
    private static final DynamicFluidRenderHelper.UvWindow BOTTOM_UV =
            new DynamicFluidRenderHelper.UvWindow(4.0F, 2.0F, 0.0F, 2.0F);
    /**
     * Pivot point that stays fixed during the quarter turn.
     */
    private static final float ORIGIN_X = 0.499475F;
    private static final float ORIGIN_Y = 0.08903625F;
    private static final float ORIGIN_Z = 0.503125F;

    private SyringeRenderHelper() {
    }

    public static void renderLiquid(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            int packedOverlay, Direction facing, SyringeDataHelper.LiquidData liquidData,
            @Nullable BlockAndTintGetter getter, @Nullable BlockPos pos) {
        // Returns before pushing any pose, so the stack stays balanced when the liquid is missing
        // or empty or when no appearance resolves.
        if (liquidData == null || liquidData.isEmpty()) {
            return;
        }
        DynamicFluidRenderHelper.ResolvedAppearance appearance = DynamicFluidRenderHelper.resolveAppearance(
                liquidData,
                getter,
                pos,
                SyringeDataHelper.EMPTY_TEXTURE,
                true
        );
        if (appearance == null) {
            return;
        }
        poseStack.pushPose();
        DynamicFluidRenderHelper.applyFacingRotation(poseStack, facing);
        // The translate, rotate and translate-back sequence turns +90° about X around the pivot,
        // mapping local +Y to +Z. The facing rotation applied outside it then turns the result.
        poseStack.translate(ORIGIN_X, ORIGIN_Y, ORIGIN_Z);
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
        poseStack.translate(-ORIGIN_X, -ORIGIN_Y, -ORIGIN_Z);
        DynamicFluidRenderHelper.emitCuboid(poseStack, buffer, packedLight, packedOverlay, LIQUID_CUBOID,
                appearance, SIDE_UV, TOP_UV, BOTTOM_UV);
        poseStack.popPose();
    }
}
