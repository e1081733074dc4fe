/*
 * Defines three translucent render types, one per hologram mode, each bound to a shader that is
 * stored in a static field filled in by the setters. Each shader shard holds a supplier, so the
 * field is read only when a render type is set up for drawing. If the field is still null at that
 * point, the getter throws. Callers should check isAvailable(mode) before drawing with
 * hologram(mode). clearShaders makes every mode unavailable again.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.lanraria.somakeblocks.hologram.HologramMode;

import java.util.Objects;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.world.inventory.InventoryMenu;

import org.jetbrains.annotations.Nullable;

public final class HologramRenderTypes {
    /**
     * The method reference defers the shader lookup, so these constants can be built while the
     * shader fields are still null.
     */
    private static final RenderStateShard.ShaderStateShard BLUEPRINT_SHADER =
            new RenderStateShard.ShaderStateShard(HologramRenderTypes::getBlueprintShader);
    private static final RenderStateShard.ShaderStateShard SILHOUETTE_SHADER =
            new RenderStateShard.ShaderStateShard(HologramRenderTypes::getSilhouetteShader);
    private static final RenderStateShard.ShaderStateShard UNSTABLE_SHADER =
            new RenderStateShard.ShaderStateShard(HologramRenderTypes::getUnstableShader);
    /**
     * The names must stay unique, since each is passed to RenderType.create as the type's
     * identity.
     */
    private static final RenderType BLUEPRINT = create("somakeblocks_hologram_blueprint", BLUEPRINT_SHADER);
    private static final RenderType SILHOUETTE = create("somakeblocks_hologram_silhouette", SILHOUETTE_SHADER);
    private static final RenderType UNSTABLE = create("somakeblocks_hologram_unstable", UNSTABLE_SHADER);

    /**
     * Null means not loaded. These fields are set by the setters below and reset by clearShaders.
     */
    @Nullable
    private static ShaderInstance blueprintShader;
    @Nullable
    private static ShaderInstance silhouetteShader;
    @Nullable
    private static ShaderInstance unstableShader;

    private HologramRenderTypes() {
    }

    /**
     * Any mode that is not SILHOUETTE or UNSTABLE, ORIGINAL included, gets BLUEPRINT.
     */
    public static RenderType hologram(HologramMode mode) {
        return switch (mode) {
            case SILHOUETTE -> SILHOUETTE;
            case UNSTABLE -> UNSTABLE;
            default -> BLUEPRINT;
        };
    }

    /**
     * Returns false for any mode without its own shader, ORIGINAL included, even though hologram
     * still returns BLUEPRINT for it.
     */
    public static boolean isAvailable(HologramMode mode) {
        return switch (mode) {
            case BLUEPRINT -> blueprintShader != null;
            case SILHOUETTE -> silhouetteShader != null;
            case UNSTABLE -> unstableShader != null;
            default -> false;
        };
    }

    public static void setBlueprintShader(ShaderInstance shader) {
        blueprintShader = shader;
    }

    public static void setSilhouetteShader(ShaderInstance shader) {
        silhouetteShader = shader;
    }

    public static void setUnstableShader(ShaderInstance shader) {
        unstableShader = shader;
    }

    /**
     * After this call, drawing with any of the three types throws until the matching setter runs
     * again.
     */
    public static void clearShaders() {
        blueprintShader = null;
        silhouetteShader = null;
        unstableShader = null;
    }

    /**
     * Uses entity vertex format, quads and a 256-byte buffer, with no crumbling and with sorting
     * on upload for translucency. Textures come from the block atlas without blur or mipmaps. Back
     * faces are kept, and only color is written, not depth, so stacked translucent layers do not
     * hide one another.
     */
    private static RenderType create(String name, RenderStateShard.ShaderStateShard shaderState) {
        return RenderType.create(
                name,
                DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                RenderType.CompositeState.builder()
                        .setShaderState(shaderState)
                        .setTextureState(new RenderStateShard.TextureStateShard(InventoryMenu.BLOCK_ATLAS, false, false))
                        .setTransparencyState(RenderType.TRANSLUCENT_TRANSPARENCY)
                        .setCullState(RenderType.NO_CULL)
                        .setLightmapState(RenderType.LIGHTMAP)
                        .setOverlayState(RenderType.OVERLAY)
                        .setWriteMaskState(RenderType.COLOR_WRITE)
                        .createCompositeState(false)
        );
    }

    /**
     * Objects.requireNonNull throws NullPointerException with this message when the shader is
     * missing.
     */
    private static ShaderInstance getBlueprintShader() {
        return Objects.requireNonNull(blueprintShader, "Blueprint hologram shader not loaded");
    }

    private static ShaderInstance getSilhouetteShader() {
        return Objects.requireNonNull(silhouetteShader, "Silhouette hologram shader not loaded");
    }

    private static ShaderInstance getUnstableShader() {
        return Objects.requireNonNull(unstableShader, "Unstable hologram shader not loaded");
    }

}
