/*
 * Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderer: draws one kind of
 * block entity each frame, with the pose at the block's corner. NeoForge's extension adds the box
 * used for culling (the block's own cube by default); the view distance defaults to 64 blocks.
 */
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay);

    default int getViewDistance() {
        return 64;
    }

    /** True when the block's centre is closer to the camera than the view distance. */
    default boolean shouldRender(T blockEntity, Vec3 cameraPos) {
        double distance = getViewDistance();
        return Vec3.atCenterOf(blockEntity.getBlockPos()).distanceToSqr(cameraPos) < distance * distance;
    }

    default AABB getRenderBoundingBox(T blockEntity) {
        return new AABB(blockEntity.getBlockPos());
    }
}
