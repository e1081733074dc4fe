/*
 * Stand-in for net.minecraft.client.renderer.RenderStateShard: one named piece of render state.
 * setupRenderState runs its setup, as drawing a batch does; only the shader shard does real work,
 * asking its supplier for the shader (which may throw when none is loaded).
 */
package net.minecraft.client.renderer;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    public static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency");
    public static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
    public static final CullStateShard CULL = new CullStateShard(true);
    public static final CullStateShard NO_CULL = new CullStateShard(false);
    public static final LightmapStateShard LIGHTMAP = new LightmapStateShard(true);
    public static final LightmapStateShard NO_LIGHTMAP = new LightmapStateShard(false);
    public static final OverlayStateShard OVERLAY = new OverlayStateShard(true);
    public static final OverlayStateShard NO_OVERLAY = new OverlayStateShard(false);
    public static final WriteMaskStateShard COLOR_DEPTH_WRITE = new WriteMaskStateShard(true, true);
    public static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);
    public static final EmptyTextureStateShard NO_TEXTURE = new EmptyTextureStateShard();
    public static final ShaderStateShard NO_SHADER = new ShaderStateShard();

    protected final String name;

    protected RenderStateShard(String name) {
        this.name = name;
    }

    /** Applies this state before a draw. */
    public void setupRenderState() {
    }

    /** Undoes this state after a draw. */
    public void clearRenderState() {
    }

    @Override
    public String toString() {
        return name;
    }

    /** The shader a render type draws with, looked up only when the state is set up. */
    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader");
            this.shader = shader;
        }

        public ShaderStateShard() {
            this(() -> null);
        }

        @Override
        public void setupRenderState() {
            shader.get();
        }
    }

    /** No texture bound. */
    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard() {
            super("texture");
        }

        /** The bound texture, if any. */
        public Optional<ResourceLocation> cutoutTexture() {
            return Optional.empty();
        }
    }

    /** One texture bound, with its blur and mipmap flags. */
    public static class TextureStateShard extends EmptyTextureStateShard {
        private final ResourceLocation texture;
        private final boolean blur;
        private final boolean mipmap;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            this.texture = texture;
            this.blur = blur;
            this.mipmap = mipmap;
        }

        @Override
        public Optional<ResourceLocation> cutoutTexture() {
            return Optional.of(texture);
        }

        @Override
        public String toString() {
            return name + "[" + texture + "(blur=" + blur + ", mipmap=" + mipmap + ")]";
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name);
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public final boolean enabled;

        public CullStateShard(boolean enabled) {
            super("cull[" + enabled + "]");
            this.enabled = enabled;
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
        public final boolean writeColor;
        public final boolean writeDepth;

        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask[color=" + writeColor + ", depth=" + writeDepth + "]");
            this.writeColor = writeColor;
            this.writeDepth = writeDepth;
        }
    }
}
