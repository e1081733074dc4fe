/*
 * Feeds a placed syringe's stored liquid to SyringeRenderHelper each frame. It passes the block's
 * facing, level and position so the liquid can be resolved against the world at this block.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.block.SyringeBlock;
import com.lanraria.somakeblocks.blockentity.SyringeBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

public class SyringeBlockEntityRenderer implements BlockEntityRenderer<SyringeBlockEntity> {
    public SyringeBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(SyringeBlockEntity blockEntity, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Falls back to NORTH when the current state has no FACING property, so getValue is never
        // called for a property the state lacks.
        Direction facing = blockEntity.getBlockState().hasProperty(SyringeBlock.FACING)
                ? blockEntity.getBlockState().getValue(SyringeBlock.FACING)
                : Direction.NORTH;
        SyringeRenderHelper.renderLiquid(
                poseStack,
                buffer,
                packedLight,
                packedOverlay,
                facing,
                blockEntity.getLiquidData(),
                blockEntity.getLevel(),
                blockEntity.getBlockPos()
        );
    }
}
