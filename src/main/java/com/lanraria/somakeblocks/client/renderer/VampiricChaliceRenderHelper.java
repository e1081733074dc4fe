/*
 * Renders a chalice's liquid as a thin fixed slab, shared by the block and item renderers, after
 * resolving its look through DynamicFluidRenderHelper. Unlike the syringe helper, it always
 * applies NORTH facing, does no tilt, and maps the whole sprite to every face.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;

import org.jetbrains.annotations.Nullable;

public final class VampiricChaliceRenderHelper {
    /**
     * The slab runs from 11.12/16 to 11.4/16 high, only 0.28/16 thick, and reaches 0.1/16 further
     * along Z than along X.
     */
    private static final DynamicFluidRenderHelper.Cuboid LIQUID_CUBOID = new DynamicFluidRenderHelper.Cuboid(
            5.6F / 16.0F, 11.12F / 16.0F, 5.6F / 16.0F,
            10.4F / 16.0F, 11.4F / 16.0F, 10.5F / 16.0F);
    /**
     * A whole-sprite window, used alike for the sides, top and bottom.
     */
    private static final DynamicFluidRenderHelper.UvWindow FULL_SPRITE =
            new DynamicFluidRenderHelper.UvWindow(0.0F, 16.0F, 0.0F, 16.0F);

    private VampiricChaliceRenderHelper() {
    }

    public static void renderLiquid(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            int packedOverlay, SyringeDataHelper.LiquidData liquidData, @Nullable BlockAndTintGetter getter,
            @Nullable BlockPos pos) {
        // Returns before pushing any pose when the liquid is missing, empty or unresolved, so the
        // pose stack stays balanced.
        if (liquidData == null || liquidData.isEmpty()) {
            return;
        }
        DynamicFluidRenderHelper.ResolvedAppearance appearance = DynamicFluidRenderHelper.resolveAppearance(
                liquidData,
                getter,
                pos,
                null,
                false
        );
        if (appearance == null) {
            return;
        }
        poseStack.pushPose();
        // The facing is fixed at NORTH, so a placed chalice's liquid never turns with the block.
        DynamicFluidRenderHelper.applyFacingRotation(poseStack, Direction.NORTH);
        DynamicFluidRenderHelper.emitCuboid(poseStack, buffer, packedLight, packedOverlay, LIQUID_CUBOID,
                appearance, FULL_SPRITE, FULL_SPRITE, FULL_SPRITE);
        poseStack.popPose();
    }
}
