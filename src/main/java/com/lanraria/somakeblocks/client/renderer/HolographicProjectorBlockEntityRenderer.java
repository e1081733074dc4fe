/*
 * Renders a holographic projector's item. The item floats above the block, bobbing, rotating and
 * scaled according to its settings. Outside ORIGINAL mode it can add a faint enlarged aura pass
 * and a pulsing light beam under the item, and it can also add a billboard name label. All
 * animation comes from game time plus partialTick, so it is smooth between ticks. The bounding box
 * is widened so the hologram is not culled while the block itself is off screen.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lanraria.somakeblocks.blockentity.HolographicProjectorBlockEntity;
import com.lanraria.somakeblocks.hologram.HologramMode;
import com.lanraria.somakeblocks.hologram.HologramSettings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class HolographicProjectorBlockEntityRenderer implements BlockEntityRenderer<HolographicProjectorBlockEntity> {
    private final Font font;

    public HolographicProjectorBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
    }

    @Override
    public void render(HolographicProjectorBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack projectedItem = blockEntity.getProjectedItem();
        if (projectedItem.isEmpty()) {
            return;
        }
        HologramSettings settings = blockEntity.getSettings();
        // Time is counted in ticks and falls back to 0 without a level. Example: game time 100
        // with partialTick 0.5 gives 100.5.
        float time = (blockEntity.getLevel() == null ? 0 : blockEntity.getLevel().getGameTime()) + partialTick;
        // The bob is a sine of time*0.1*bobSpeed times bobAmplitude. With speed 1, one cycle is
        // about 62.8 ticks, roughly 3.1 seconds.
        float bob = settings.bobEnabled() ? Mth.sin(time * 0.1F * settings.bobSpeed()) * settings.bobAmplitude() : 0.0F;
        // There are 20 ticks per second, so rotation speeds are in degrees per second. With speedY
        // 45, 40 ticks add 90 degrees on top of the base rotationY.
        float seconds = time / 20.0F;
        float rotX = settings.rotationX() + (settings.rotationEnabled() ? seconds * settings.rotationSpeedX() : 0);
        float rotY = settings.rotationY() + (settings.rotationEnabled() ? seconds * settings.rotationSpeedY() : 0);
        float rotZ = settings.rotationZ() + (settings.rotationEnabled() ? seconds * settings.rotationSpeedZ() : 0);

        poseStack.pushPose();
        poseStack.translate(0.5, settings.height() + bob, 0.5);
        // Yaw is applied outermost, so the X and Z turns happen in the already-yawed frame.
        // Reordering these calls changes the resulting orientation.
        poseStack.mulPose(Axis.YP.rotationDegrees(rotY));
        poseStack.mulPose(Axis.XP.rotationDegrees(rotX));
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotZ));
        poseStack.scale(settings.scale(), settings.scale(), settings.scale());
        // The block position's hash gives each projector a stable seed. The boolean result is
        // ignored here.
        HologramItemRender.render(projectedItem, poseStack, bufferSource, blockEntity.getLevel(), packedOverlay, blockEntity.getBlockPos().hashCode(), settings.argb(), settings.mode());

        if (settings.auraEnabled() && settings.mode() != HologramMode.ORIGINAL) {
            poseStack.pushPose();
            // The aura is a second pass of the same item, 4.5% larger, drawn inside a nested
            // push/pop so that scale does not leak out.
            poseStack.scale(1.045F, 1.045F, 1.045F);
            // The alpha is capped at 64 and combined with settings.color(). An alpha of 192
            // becomes 64, while 32 stays 32.
            int auraArgb = (Math.min(64, settings.argb() >>> 24) << 24) | settings.color();
            HologramItemRender.render(projectedItem, poseStack, bufferSource, blockEntity.getLevel(), packedOverlay, blockEntity.getBlockPos().hashCode(), auraArgb, settings.mode());
            poseStack.popPose();
        }
        // The beam and label are drawn after this pop, so bob, rotation and scale do not affect
        // them.
        poseStack.popPose();

        if (settings.beamEnabled() && settings.mode() != HologramMode.ORIGINAL) {
            renderBeam(poseStack, bufferSource, packedOverlay, time, settings);
        }
        if (settings.showItemName()) {
            renderItemName(projectedItem, settings, poseStack, bufferSource);
        }
    }

    @Override
    public AABB getRenderBoundingBox(HolographicProjectorBlockEntity blockEntity) {
        HologramSettings settings = blockEntity.getSettings();
        // The half-size is the larger of 2 blocks and 1.5 times scale. Scale 3, for example, gives
        // 4.5.
        double radius = Math.max(2.0, settings.scale() * 1.5);
        double centerX = blockEntity.getBlockPos().getX() + 0.5;
        double centerY = blockEntity.getBlockPos().getY() + settings.height();
        double centerZ = blockEntity.getBlockPos().getZ() + 0.5;
        AABB hologramBounds = new AABB(centerX - radius, centerY - radius, centerZ - radius, centerX + radius, centerY + radius, centerZ + radius);
        // The union with the block's own cube keeps the projector's block inside the box even when
        // the hologram sits far above it.
        return hologramBounds.minmax(new AABB(blockEntity.getBlockPos()));
    }

    @Override
    public int getViewDistance() {
        return 32;
    }

    private void renderItemName(ItemStack stack, HologramSettings settings, PoseStack poseStack, MultiBufferSource bufferSource) {
        Component name = stack.getHoverName();
        poseStack.pushPose();
        // The label sits below the item center by max(0.28, 0.55*scale). At scale 1 that drop is
        // 0.55.
        poseStack.translate(0.5, settings.height() - Math.max(0.28F, settings.scale() * 0.55F), 0.5);
        // Turning with the camera orientation keeps the text facing the viewer.
        poseStack.mulPose(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
        // The negative X and Y flip the font's screen axes into world space, at 0.02 block per
        // font unit.
        poseStack.scale(-0.02F, -0.02F, 0.02F);
        // The text is centered by shifting it half its width and is forced opaque. SEE_THROUGH
        // keeps it visible through blocks, over a faint translucent black background.
        font.drawInBatch(name, -font.width(name) / 2.0F, 0.0F, 0xFF000000 | settings.color(), false, poseStack.last().pose(), bufferSource, Font.DisplayMode.SEE_THROUGH, 0x30000000, LightTexture.FULL_BRIGHT);
        poseStack.popPose();
    }

    private static void renderBeam(PoseStack poseStack, MultiBufferSource bufferSource, int packedOverlay, float time, HologramSettings settings) {
        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(ResourceLocation.withDefaultNamespace("block/white_concrete"));
        // The beam uses the white concrete sprite and a wrapper whose color is forced to full
        // alpha.
        VertexConsumer consumer = new HologramBufferSource(bufferSource, 0xFF000000 | settings.color(), settings.mode()).getBuffer(Sheets.translucentCullBlockSheet());
        // The pulse runs from 0.58 to 0.82, so the alpha runs from about 24 to 34.
        float pulse = 0.70F + 0.12F * Mth.sin(time * 0.11F);
        int topAlpha = Math.round(42.0F * pulse);
        float bottomY = 0.43F;
        // The top stays at least 0.10 above the bottom, so a low height cannot flip the beam.
        float topY = Math.max(bottomY + 0.10F, settings.height() - 0.02F);
        // The beam is a widening frustum centered on the block: 0.36 wide at the bottom and 0.84
        // wide at the top.
        float bottomHalf = 0.18F;
        float topHalf = 0.42F;
        PoseStack.Pose pose = poseStack.last();
        float bottomMin = 0.5F - bottomHalf;
        float bottomMax = 0.5F + bottomHalf;
        float topMin = 0.5F - topHalf;
        float topMax = 0.5F + topHalf;

        // Only four side faces are drawn, with normals facing -Z, +X, +Z and -X. There are no end
        // caps.
        emitBeamFace(consumer, pose, bottomMin, bottomY, bottomMin, bottomMax, bottomY, bottomMin, topMax, topY, topMin, topMin, topY, topMin, sprite, topAlpha, packedOverlay, 0.0F, 0.0F, -1.0F);
        emitBeamFace(consumer, pose, bottomMax, bottomY, bottomMin, bottomMax, bottomY, bottomMax, topMax, topY, topMax, topMax, topY, topMin, sprite, topAlpha, packedOverlay, 1.0F, 0.0F, 0.0F);
        emitBeamFace(consumer, pose, bottomMax, bottomY, bottomMax, bottomMin, bottomY, bottomMax, topMin, topY, topMax, topMax, topY, topMax, sprite, topAlpha, packedOverlay, 0.0F, 0.0F, 1.0F);
        emitBeamFace(consumer, pose, bottomMin, bottomY, bottomMax, bottomMin, bottomY, bottomMin, topMin, topY, topMin, topMin, topY, topMax, sprite, topAlpha, packedOverlay, -1.0F, 0.0F, 0.0F);
    }

    /**
     * The two bottom vertices take the given alpha and the two top vertices take 0, so each face
     * fades out going up. The sprite's V1 edge maps to the bottom.
     */
    private static void emitBeamFace(VertexConsumer consumer, PoseStack.Pose pose, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, TextureAtlasSprite sprite, int alpha, int overlay, float nx, float ny, float nz) {
        vertex(consumer, pose, x1, y1, z1, sprite.getU0(), sprite.getV1(), alpha, overlay, nx, ny, nz);
        vertex(consumer, pose, x2, y2, z2, sprite.getU1(), sprite.getV1(), alpha, overlay, nx, ny, nz);
        vertex(consumer, pose, x3, y3, z3, sprite.getU1(), sprite.getV0(), 0, overlay, nx, ny, nz);
        vertex(consumer, pose, x4, y4, z4, sprite.getU0(), sprite.getV0(), 0, overlay, nx, ny, nz);
    }

    /**
     * The vertex color is white, so only the alpha varies. The light is always full bright.
     */
    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, float x, float y, float z, float u, float v, int alpha, int overlay, float nx, float ny, float nz) {
        consumer.addVertex(pose.pose(), x, y, z)
                .setColor(255, 255, 255, alpha)
                .setUv(u, v)
                .setOverlay(overlay)
                .setLight(LightTexture.FULL_BRIGHT)
                .setNormal(pose, nx, ny, nz);
    }
}
