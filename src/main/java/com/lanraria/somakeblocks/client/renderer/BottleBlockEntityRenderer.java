/*
 * Draws a placed bottle's liquid by reading its facing and liquid data and handing them to
 * BottleRenderHelper. It also passes the level and position, so fluid textures and tints that vary
 * by position are resolved for this exact block.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.block.BottleBlock;
import com.lanraria.somakeblocks.blockentity.BottleBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

public class BottleBlockEntityRenderer implements BlockEntityRenderer<BottleBlockEntity> {
    public BottleBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(BottleBlockEntity blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // States without a FACING property fall back to NORTH, which applyFacingRotation treats as
        // no rotation.
        Direction facing = blockEntity.getBlockState().hasProperty(BottleBlock.FACING)
            ? blockEntity.getBlockState().getValue(BottleBlock.FACING)
            : Direction.NORTH;
        BottleRenderHelper.renderLiquid(
            poseStack,
            bufferSource,
            packedLight,
            packedOverlay,
            facing,
            blockEntity.getLiquidData(),
            blockEntity.getLevel(),
            blockEntity.getBlockPos()
        );
    }
}
