/*
 * Each frame, hands a placed chalice's stored liquid, level and position to
 * VampiricChaliceRenderHelper. The chalice uses no facing, so the block state is never read.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.blockentity.VampiricChaliceBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class VampiricChaliceBlockEntityRenderer implements BlockEntityRenderer<VampiricChaliceBlockEntity> {
    public VampiricChaliceBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(VampiricChaliceBlockEntity blockEntity, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // The level and position let the appearance resolve against the world here; the item
        // renderer passes null for both.
        VampiricChaliceRenderHelper.renderLiquid(
                poseStack,
                buffer,
                packedLight,
                packedOverlay,
                blockEntity.getLiquidData(),
                blockEntity.getLevel(),
                blockEntity.getBlockPos()
        );
    }
}
