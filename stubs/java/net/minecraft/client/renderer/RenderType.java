/*
 * Stand-in for net.minecraft.client.renderer.RenderType: a named way of drawing, made of a vertex
 * format, a primitive mode and a composite of state shards. The named values are built through
 * create like any other type; those that take a texture are kept per texture, so asking twice for
 * the same texture gives the same type. setupRenderState and clearRenderState run every shard.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

public class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> BY_TEXTURE = new ConcurrentHashMap<>();
    private static final RenderType CUTOUT = blockLayer("cutout", NO_TRANSPARENCY);
    private static final RenderType TRANSLUCENT = blockLayer("translucent", TRANSLUCENT_TRANSPARENCY);

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final CompositeState state;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.state = state;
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
        return entity("entity_cutout", texture, NO_TRANSPARENCY, CULL);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return entity("entity_cutout_no_cull", texture, NO_TRANSPARENCY, NO_CULL);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return entity("entity_translucent", texture, TRANSLUCENT_TRANSPARENCY, NO_CULL);
    }

    public static RenderType entityTranslucentCull(ResourceLocation texture) {
        return entity("item_entity_translucent_cull", texture, TRANSLUCENT_TRANSPARENCY, CULL);
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    /** The texture this type binds, if any. */
    public Optional<ResourceLocation> texture() {
        return state.textureState.cutoutTexture();
    }

    @Override
    public void setupRenderState() {
        state.states.forEach(RenderStateShard::setupRenderState);
    }

    @Override
    public void clearRenderState() {
        state.states.forEach(RenderStateShard::clearRenderState);
    }

    private static RenderType blockLayer(String name, TransparencyStateShard transparency) {
        return create(name, DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 4194304, true, transparency != NO_TRANSPARENCY,
                CompositeState.builder()
                        .setLightmapState(LIGHTMAP)
                        .setTextureState(new TextureStateShard(InventoryMenu.BLOCK_ATLAS, false, true))
                        .setTransparencyState(transparency)
                        .createCompositeState(true));
    }

    private static RenderType entity(String name, ResourceLocation texture, TransparencyStateShard transparency, CullStateShard cull) {
        return perTexture(name, texture, location -> create(name, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true,
                transparency != NO_TRANSPARENCY,
                CompositeState.builder()
                        .setTextureState(new TextureStateShard(location, false, false))
                        .setTransparencyState(transparency)
                        .setCullState(cull)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .createCompositeState(true)));
    }

    private static RenderType perTexture(String name, ResourceLocation texture, Function<ResourceLocation, RenderType> factory) {
        return BY_TEXTURE.computeIfAbsent(name + "|" + texture, key -> factory.apply(texture));
    }

    /** The shards of one render type, in the order they are set up. */
    public static final class CompositeState {
        final EmptyTextureStateShard textureState;
        final List<RenderStateShard> states;

        private CompositeState(EmptyTextureStateShard textureState, List<RenderStateShard> states) {
            this.textureState = textureState;
            this.states = states;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        /** Builds a composite; any shard not set keeps its default. */
        public static final class CompositeStateBuilder {
            private EmptyTextureStateShard textureState = NO_TEXTURE;
            private ShaderStateShard shaderState = NO_SHADER;
            private TransparencyStateShard transparencyState = NO_TRANSPARENCY;
            private CullStateShard cullState = CULL;
            private LightmapStateShard lightmapState = NO_LIGHTMAP;
            private OverlayStateShard overlayState = NO_OVERLAY;
            private WriteMaskStateShard writeMaskState = COLOR_DEPTH_WRITE;

            public CompositeStateBuilder setTextureState(EmptyTextureStateShard state) {
                this.textureState = state;
                return this;
            }

            public CompositeStateBuilder setShaderState(ShaderStateShard state) {
                this.shaderState = state;
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard state) {
                this.transparencyState = state;
                return this;
            }

            public CompositeStateBuilder setCullState(CullStateShard state) {
                this.cullState = state;
                return this;
            }

            public CompositeStateBuilder setLightmapState(LightmapStateShard state) {
                this.lightmapState = state;
                return this;
            }

            public CompositeStateBuilder setOverlayState(OverlayStateShard state) {
                this.overlayState = state;
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard state) {
                this.writeMaskState = state;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(textureState,
                        List.of(textureState, shaderState, transparencyState, cullState, lightmapState, overlayState, writeMaskState));
            }
        }
    }
}
