/*
 * A buffer source that draws everything asked of it as a hologram. Whatever render type the caller
 * asks for, the delegate's buffer comes from HologramRenderTypes.hologram(mode) when that mode's
 * shader is loaded, or else from a plain translucent entity type on the block atlas (the unlit
 * fallback). The consumer handed back multiplies each vertex colour by the argb tint, so a white
 * vertex takes the tint exactly and its alpha becomes the tint's alpha.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lanraria.somakeblocks.hologram.HologramMode;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.inventory.InventoryMenu;

public class HologramBufferSource implements MultiBufferSource {
    private final MultiBufferSource delegate;
    private final int argb;
    private final HologramMode mode;

    public HologramBufferSource(MultiBufferSource delegate, int argb, HologramMode mode) {
        this.delegate = delegate;
        this.argb = argb;
        this.mode = mode;
    }

    /**
     * The requested type is replaced, so every draw through this source shares the hologram look.
     */
    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        RenderType type = HologramRenderTypes.isAvailable(mode)
                ? HologramRenderTypes.hologram(mode)
                : RenderType.entityTranslucent(InventoryMenu.BLOCK_ATLAS);
        return new TintingConsumer(delegate.getBuffer(type), argb);
    }

    /**
     * Passes every vertex element on unchanged except the colour, whose four channels are each
     * multiplied by the matching channel of the tint and divided by 255.
     */
    private static final class TintingConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final int argb;

        private TintingConsumer(VertexConsumer delegate, int argb) {
            this.delegate = delegate;
            this.argb = argb;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            delegate.addVertex(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            delegate.setColor(
                    red * (argb >> 16 & 0xFF) / 255,
                    green * (argb >> 8 & 0xFF) / 255,
                    blue * (argb & 0xFF) / 255,
                    alpha * (argb >>> 24) / 255);
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            delegate.setUv(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            delegate.setUv1(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            delegate.setUv2(u, v);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            delegate.setNormal(x, y, z);
            return this;
        }
    }
}
