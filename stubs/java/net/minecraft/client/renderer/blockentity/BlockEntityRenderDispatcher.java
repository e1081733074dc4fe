/*
 * Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher: finds the
 * renderer for a block entity (built once per type from BlockEntityRenderers) and draws it as a
 * frame does: only within the renderer's view distance of the camera, with the pose moved to the
 * block's position relative to the camera, no overlay, and full light (the stand-in has no light
 * engine).
 */
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** The renderer for the block entity's type, or null when none was registered. */
    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.getType();
        if (!renderers.containsKey(type)) {
            BlockEntityRendererProvider<?> provider = BlockEntityRenderers.providers().get(type);
            Minecraft minecraft = Minecraft.getInstance();
            renderers.put(type, provider == null ? null : provider.create(new BlockEntityRendererProvider.Context(minecraft.font)));
        }
        return (BlockEntityRenderer<E>) renderers.get(type);
    }

    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        if (renderer == null || !renderer.shouldRender(blockEntity, camera)) {
            return;
        }
        BlockPos pos = blockEntity.getBlockPos();
        poseStack.pushPose();
        poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
        renderer.render(blockEntity, partialTick, poseStack, bufferSource, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }
}
