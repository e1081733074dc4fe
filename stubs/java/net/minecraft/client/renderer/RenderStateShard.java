/*
 * Stand-in for net.minecraft.client.renderer.RenderStateShard: one named piece of render state.
 * The stand-in draws nothing, so a shard keeps only its name.
 */
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    public static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
    public static final CullStateShard NO_CULL = new CullStateShard(false);
    public static final LightmapStateShard LIGHTMAP = new LightmapStateShard(true);
    public static final OverlayStateShard OVERLAY = new OverlayStateShard(true);
    public static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);

    protected final String name;

    /**
     * The shard keeps only its name, while the game's shard also takes setup and clear actions
     * that apply the state.
     */
    protected RenderStateShard(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The shader a render type draws with; the stand-in never asks the supplier for it. */
    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader");
        }
    }

    /** No texture bound. */
    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard() {
            super("texture");
        }
    }

    /** One texture bound, with its blur and mipmap flags. */
    public static class TextureStateShard extends EmptyTextureStateShard {
        /**
         * All three arguments are dropped, so the shard prints as texture, whereas the game's
         * shard keeps them and prints them.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name);
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean enabled) {
            super("cull[" + enabled + "]");
        }
    }

    public static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(boolean enabled) {
            super("lightmap[" + enabled + "]");
        }
    }

    public static class OverlayStateShard extends RenderStateShard {
        public OverlayStateShard(boolean enabled) {
            super("overlay[" + enabled + "]");
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask[color=" + writeColor + ", depth=" + writeDepth + "]");
        }
    }
}
