/*
 * Draws the rune lock block entity through a GeckoLib block renderer built on RuneLockGeoModel,
 * but only while the block state has HAS_KEY or ANIMATING set. The model's texture is drawn with
 * the entity cutout render type.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.block.RuneLockBlock;
import com.lanraria.somakeblocks.blockentity.RuneLockBlockEntity;
import com.lanraria.somakeblocks.client.model.RuneLockGeoModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class RuneLockGeoRenderer extends GeoBlockRenderer<RuneLockBlockEntity> {
  public RuneLockGeoRenderer() {
    super(new RuneLockGeoModel());
  }

  @Override
  public void render(
      RuneLockBlockEntity animatable,
      float partialTick,
      PoseStack poseStack,
      MultiBufferSource bufferSource,
      int packedLight,
      int packedOverlay) {
    // With neither flag set, the method returns before the GeckoLib render, so no part of the
    // model is drawn.
    if (!animatable.getBlockState().getValue(RuneLockBlock.HAS_KEY)
        && !animatable.getBlockState().getValue(RuneLockBlock.ANIMATING)) {
      return;
    }
    super.render(animatable, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
  }

  @Override
  public RenderType getRenderType(
      RuneLockBlockEntity animatable,
      ResourceLocation texture,
      @Nullable MultiBufferSource bufferSource,
      float partialTick) {
    // The buffer source and partialTick are ignored, and the render type is built only from the
    // texture.
    return RenderType.entityCutout(texture);
  }
}
