/*
 * Draws a MiniYou block entity through MiniYouRenderHelper, turned by the block's facing. Skin
 * data is passed only when the camera is within 32 blocks. Farther away, the empty skin data and a
 * false flag are used instead.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.block.MiniYouBlock;
import com.lanraria.somakeblocks.blockentity.MiniYouBlockEntity;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper;
import com.lanraria.somakeblocks.plushie.MiniYouVariant;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class MiniYouBlockEntityRenderer implements BlockEntityRenderer<MiniYouBlockEntity> {
    /**
     * This is kept squared (1024) so it can be compared with distToCenterSqr without a square
     * root.
     */
    private static final double SKIN_LOAD_DISTANCE_SQR = 32.0 * 32.0;

    public MiniYouBlockEntityRenderer(BlockEntityRendererProvider.Context ignored) {
    }

    @Override
    public void render(MiniYouBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // NORTH is used when the state has no FACING property.
        Direction facing = blockEntity.getBlockState().hasProperty(MiniYouBlock.FACING)
                ? blockEntity.getBlockState().getValue(MiniYouBlock.FACING)
                : Direction.NORTH;
        MiniYouVariant variant = blockEntity.getVariant();
        Vec3 cameraPosition = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        double distanceSqr = blockEntity.getBlockPos().distToCenterSqr(cameraPosition.x, cameraPosition.y, cameraPosition.z);
        // Example: a camera 40 blocks away gives a squared distance of 1600, which is over 1024,
        // so EMPTY skin data is used.
        if (distanceSqr > SKIN_LOAD_DISTANCE_SQR) {
            MiniYouRenderHelper.renderBlockEntity(variant, MiniYouDataHelper.SkinData.EMPTY, facing, poseStack, bufferSource, packedLight, packedOverlay, false);
        } else {
            MiniYouRenderHelper.renderBlockEntity(variant, blockEntity.getSkinData(), facing, poseStack, bufferSource, packedLight, packedOverlay, true);
        }
    }
}
