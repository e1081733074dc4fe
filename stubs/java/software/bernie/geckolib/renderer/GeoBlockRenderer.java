/*
 * Stand-in for GeckoLib's GeoBlockRenderer: draws a GeckoLib block entity. Each frame it checks
 * the model's geometry and animation files exist (missing ones throw, as GeckoLib does), runs every
 * controller's handler, and draws with the render type getRenderType picks for the model's
 * texture. The geometry is not parsed: the model is drawn as one full-block quad through the
 * block's centre.
 */
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public void render(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        requireFile(model.getModelResource(animatable), "model");
        requireFile(model.getAnimationResource(animatable), "animation");
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(animatable.getBlockPos().asLong());
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(new AnimationState<>(animatable, partialTick));
        }
        ResourceLocation texture = model.getTextureResource(animatable);
        VertexConsumer buffer = bufferSource.getBuffer(getRenderType(animatable, texture, bufferSource, partialTick));
        PoseStack.Pose pose = poseStack.last();
        float[][] corners = {{0, 0, 0, 1}, {1, 0, 1, 1}, {1, 1, 1, 0}, {0, 1, 0, 0}};
        for (float[] c : corners) {
            buffer.addVertex(pose.pose(), c[0], c[1], 0.5f)
                    .setColor(255, 255, 255, 255)
                    .setUv(c[2], c[3])
                    .setOverlay(packedOverlay)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 0, 1);
        }
    }

    /** GeckoLib's default: the texture drawn cutout, with no back-face culling. */
    public RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource,
                                    float partialTick) {
        return RenderType.entityCutoutNoCull(texture);
    }

    private static void requireFile(ResourceLocation location, String kind) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        if (GeoBlockRenderer.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("no " + kind + " file at " + location);
        }
    }
}
