/* Stand-in for net.minecraft.client.renderer.MultiBufferSource: hands out one vertex consumer per render type. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);
}
