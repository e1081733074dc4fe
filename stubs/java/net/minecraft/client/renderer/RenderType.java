/*
 * Stand-in for net.minecraft.client.renderer.RenderType: a named way of drawing. The named values
 * are built through create like any other type; those that take a texture are kept per texture, so
 * asking twice for the same texture gives the same type.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Render types here keep only their name: the constructor drops the vertex format, mode, buffer
 * size, crumbling and sorting flags and state, unlike Minecraft, where a render type keeps them to
 * set up and clear drawing state.
 */
public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> BY_TEXTURE = new ConcurrentHashMap<>();
    private static final RenderType CUTOUT = blockLayer("cutout");
    private static final RenderType TRANSLUCENT = blockLayer("translucent");

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        super(name);
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return entity("entity_cutout", texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return entity("entity_cutout_no_cull", texture);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return entity("entity_translucent", texture);
    }

    public static RenderType entityTranslucentCull(ResourceLocation texture) {
        return entity("item_entity_translucent_cull", texture);
    }

    private static RenderType blockLayer(String name) {
        return create(name, DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 0, true, false, CompositeState.builder().createCompositeState(true));
    }

    private static RenderType entity(String name, ResourceLocation texture) {
        return BY_TEXTURE.computeIfAbsent(name + "|" + texture, key -> create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS,
                0, true, false, CompositeState.builder().createCompositeState(true)));
    }

    /** The shards of one render type; the stand-in draws nothing, so none is kept. */
    public static final class CompositeState {
        private CompositeState() {
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        /** Takes each shard the caller sets. */
        public static final class CompositeStateBuilder {
            /**
             * Each setter returns the builder without storing its shard, and createCompositeState
             * ignores outline, unlike Minecraft, where the built state holds every shard and
             * whether the type draws into the outline buffer.
             */
            public CompositeStateBuilder setTextureState(EmptyTextureStateShard state) {
                return this;
            }

            public CompositeStateBuilder setShaderState(ShaderStateShard state) {
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard state) {
                return this;
            }

            public CompositeStateBuilder setCullState(CullStateShard state) {
                return this;
            }

            public CompositeStateBuilder setLightmapState(LightmapStateShard state) {
                return this;
            }

            public CompositeStateBuilder setOverlayState(OverlayStateShard state) {
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard state) {
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
