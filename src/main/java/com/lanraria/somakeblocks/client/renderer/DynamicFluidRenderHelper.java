/*
 * Turns stored liquid data into drawable geometry. It maps a liquid id to a registered fluid's
 * still texture and tint, checks that the texture file exists, and falls back to a given texture
 * when it does not. It then writes a textured, tinted cuboid to the translucent block buffer.
 * Callers follow a fixed order: resolveAppearance first, and if it returns non-null, an optional
 * applyFacingRotation inside their own pushPose and popPose, then emitCuboid. The records at the
 * end carry bounds, texture windows and the resolved sprite with its colour between these steps.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

import org.jetbrains.annotations.Nullable;

public final class DynamicFluidRenderHelper {
    private DynamicFluidRenderHelper() {
    }

    /**
     * Rotates around the vertical axis through the block centre (0.5, 0.5 in x and z), so geometry
     * turns in place instead of swinging around the block corner. For example, EAST applies 270
     * degrees. NORTH, UP and DOWN fall to the default and leave the pose untouched.
     */
    public static void applyFacingRotation(PoseStack poseStack, Direction facing) {
        float yRotation = switch (facing) {
            case EAST -> 270.0f;
            case SOUTH -> 180.0f;
            case WEST -> 90.0f;
            default -> 0.0f;
        };
        if (yRotation == 0.0f) {
            return;
        }

        poseStack.translate(0.5, 0.0, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(yRotation));
        poseStack.translate(-0.5, 0.0, -0.5);
    }

    @Nullable
    public static ResolvedAppearance resolveAppearance(
        SyringeDataHelper.LiquidData liquidData,
        @Nullable BlockAndTintGetter level,
        @Nullable BlockPos pos,
        @Nullable ResourceLocation fallbackTexture,
        boolean useModelUvWindow
    ) {
        // Empty liquid goes straight to the fallback, drawn through the model UV window with
        // white, meaning no tint.
        if (liquidData == null || liquidData.isEmpty()) {
            return fallbackTexture == null ? null : fromTexture(fallbackTexture, 0xFFFFFFFF, useModelUvWindow, null);
        }

        // Unparseable ids, unregistered ids and ids that resolve to the empty fluid all skip to
        // the fallback at the end.
        ResourceLocation fluidId = ResourceLocation.tryParse(liquidData.id());
        if (fluidId != null) {
            Fluid fluid = BuiltInRegistries.FLUID.getOptional(fluidId).orElse(Fluids.EMPTY);
            if (fluid != Fluids.EMPTY) {
                FluidState fluidState = fluid.defaultFluidState();
                IClientFluidTypeExtensions fluidTypeExtensions = IClientFluidTypeExtensions.of(fluid);
                // Level-aware variants are used only when both level and pos are present, which
                // lets biome-dependent fluids such as water pick up local colour. Otherwise the
                // fluid's default texture and tint are used.
                ResourceLocation stillTexture = level != null && pos != null
                    ? fluidTypeExtensions.getStillTexture(fluidState, level, pos)
                    : fluidTypeExtensions.getStillTexture();
                int tintColor = level != null && pos != null
                    ? fluidTypeExtensions.getTintColor(fluidState, level, pos)
                    : fluidTypeExtensions.getTintColor();
                if (stillTexture != null) {
                    // A zero tint means untinted; otherwise force full opacity
                    int argbColor = tintColor == 0 ? 0xFFFFFFFF : (0xFF000000 | (tintColor & 0x00FFFFFF));
                    // A fluid texture is stretched over the whole sprite (no UV window). If its
                    // PNG is missing, fromTexture switches to the fallback but keeps this tint and
                    // the whole-sprite UVs.
                    ResolvedAppearance resolved = fromTexture(stillTexture, argbColor, false, fallbackTexture);
                    if (resolved != null) {
                        return resolved;
                    }
                }
            }
        }

        return fallbackTexture == null ? null : fromTexture(fallbackTexture, 0xFFFFFFFF, useModelUvWindow, null);
    }

    public static void emitCuboid(
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int packedLight,
        int packedOverlay,
        Cuboid cuboid,
        ResolvedAppearance appearance,
        UvWindow sideUv,
        UvWindow topUv,
        UvWindow bottomUv
    ) {
        TextureAtlasSprite sprite = appearance.sprite();

        // With the model window on, each face samples only its window's part of the sprite; the
        // windows are in texture pixels (0 to 16) and getU/getV take a fraction of the sprite.
        // Otherwise every face spans the sprite's full u0 to u1 and v0 to v1 range.
        float sideU0 = appearance.useModelUvWindow() ? sprite.getU(sideUv.u0() / 16.0f) : sprite.getU0();
        float sideU1 = appearance.useModelUvWindow() ? sprite.getU(sideUv.u1() / 16.0f) : sprite.getU1();
        float sideV0 = appearance.useModelUvWindow() ? sprite.getV(sideUv.v0() / 16.0f) : sprite.getV0();
        float sideV1 = appearance.useModelUvWindow() ? sprite.getV(sideUv.v1() / 16.0f) : sprite.getV1();
        float topU0 = appearance.useModelUvWindow() ? sprite.getU(topUv.u0() / 16.0f) : sprite.getU0();
        float topU1 = appearance.useModelUvWindow() ? sprite.getU(topUv.u1() / 16.0f) : sprite.getU1();
        float topV0 = appearance.useModelUvWindow() ? sprite.getV(topUv.v0() / 16.0f) : sprite.getV0();
        float topV1 = appearance.useModelUvWindow() ? sprite.getV(topUv.v1() / 16.0f) : sprite.getV1();
        float bottomU0 = appearance.useModelUvWindow() ? sprite.getU(bottomUv.u0() / 16.0f) : sprite.getU0();
        float bottomU1 = appearance.useModelUvWindow() ? sprite.getU(bottomUv.u1() / 16.0f) : sprite.getU1();
        float bottomV0 = appearance.useModelUvWindow() ? sprite.getV(bottomUv.v0() / 16.0f) : sprite.getV0();
        float bottomV1 = appearance.useModelUvWindow() ? sprite.getV(bottomUv.v1() / 16.0f) : sprite.getV1();

        int color = appearance.argbColor();
        // Unpacks ARGB. For example, 0xFF3F76E4 gives alpha 255, red 63, green 118 and blue 228.
        int alpha = (color >> 24) & 0xFF;
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        // This render type culls back faces, so the vertex order in emitFace decides which side of
        // each quad is visible.
        VertexConsumer vertexConsumer = bufferSource.getBuffer(Sheets.translucentCullBlockSheet());
        PoseStack.Pose pose = poseStack.last();

        // The four sides come first: north at minZ, south at maxZ, west at minX and east at maxX.
        // Each side passes its start and end corners so that the quad winds outward. The top and
        // bottom faces follow, and they use the horizontal vertex order.
        emitFace(vertexConsumer, pose, cuboid.minX(), cuboid.minY(), cuboid.minZ(), cuboid.maxX(), cuboid.maxY(), cuboid.minZ(), sideU0, sideU1, sideV0, sideV1, 0.0f, 0.0f, -1.0f, red, green, blue, alpha, packedLight, packedOverlay, true);
        emitFace(vertexConsumer, pose, cuboid.maxX(), cuboid.minY(), cuboid.maxZ(), cuboid.minX(), cuboid.maxY(), cuboid.maxZ(), sideU0, sideU1, sideV0, sideV1, 0.0f, 0.0f, 1.0f, red, green, blue, alpha, packedLight, packedOverlay, true);
        emitFace(vertexConsumer, pose, cuboid.minX(), cuboid.minY(), cuboid.maxZ(), cuboid.minX(), cuboid.maxY(), cuboid.minZ(), sideU0, sideU1, sideV0, sideV1, -1.0f, 0.0f, 0.0f, red, green, blue, alpha, packedLight, packedOverlay, true);
        emitFace(vertexConsumer, pose, cuboid.maxX(), cuboid.minY(), cuboid.minZ(), cuboid.maxX(), cuboid.maxY(), cuboid.maxZ(), sideU0, sideU1, sideV0, sideV1, 1.0f, 0.0f, 0.0f, red, green, blue, alpha, packedLight, packedOverlay, true);
        emitFace(vertexConsumer, pose, cuboid.minX(), cuboid.maxY(), cuboid.minZ(), cuboid.maxX(), cuboid.maxY(), cuboid.maxZ(), topU0, topU1, topV0, topV1, 0.0f, 1.0f, 0.0f, red, green, blue, alpha, packedLight, packedOverlay, false);
        emitFace(vertexConsumer, pose, cuboid.minX(), cuboid.minY(), cuboid.maxZ(), cuboid.maxX(), cuboid.minY(), cuboid.minZ(), bottomU0, bottomU1, bottomV0, bottomV1, 0.0f, -1.0f, 0.0f, red, green, blue, alpha, packedLight, packedOverlay, false);
    }

    /**
     * Tries the requested texture, then the fallback, and returns null if neither PNG exists. The
     * sprite comes from the block atlas, so a texture whose file exists but is not stitched into
     * that atlas still gets whatever sprite the atlas returns for it.
     */
    @Nullable
    private static ResolvedAppearance fromTexture(
        ResourceLocation textureLocation,
        int argbColor,
        boolean useModelUvWindow,
        @Nullable ResourceLocation fallbackTexture
    ) {
        ResourceLocation resolvedTexture = textureExists(textureLocation) ? textureLocation : fallbackTexture;
        if (resolvedTexture == null || !textureExists(resolvedTexture)) {
            return null;
        }

        TextureAtlasSprite sprite = Minecraft.getInstance()
            .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
            .apply(resolvedTexture);
        return new ResolvedAppearance(sprite, argbColor, useModelUvWindow);
    }

    private static boolean textureExists(ResourceLocation textureLocation) {
        // Converts a sprite id into its file path. For example, a texture id ns:block/foo is
        // checked as ns:textures/block/foo.png.
        ResourceLocation fileLocation = ResourceLocation.fromNamespaceAndPath(
            textureLocation.getNamespace(),
            "textures/" + textureLocation.getPath() + ".png"
        );
        return Minecraft.getInstance().getResourceManager().getResource(fileLocation).isPresent();
    }

    private static void emitFace(
        VertexConsumer vertexConsumer,
        PoseStack.Pose pose,
        float x1,
        float y1,
        float z1,
        float x2,
        float y2,
        float z2,
        float u1,
        float u2,
        float v1,
        float v2,
        float normalX,
        float normalY,
        float normalZ,
        int red,
        int green,
        int blue,
        int alpha,
        int packedLight,
        int packedOverlay,
        boolean sideFace
    ) {
        // Side faces are vertical quads from corner (x1, y1, z1) to corner (x2, y2, z2). They run
        // bottom-start, top-start, top-end, bottom-end, with v2 at the bottom so the texture stays
        // upright.
        if (sideFace) {
            addVertex(vertexConsumer, pose, x1, y1, z1, u1, v2, normalX, normalY, normalZ, red, green, blue, alpha, packedLight, packedOverlay);
            addVertex(vertexConsumer, pose, x1, y2, z1, u1, v1, normalX, normalY, normalZ, red, green, blue, alpha, packedLight, packedOverlay);
            addVertex(vertexConsumer, pose, x2, y2, z2, u2, v1, normalX, normalY, normalZ, red, green, blue, alpha, packedLight, packedOverlay);
            addVertex(vertexConsumer, pose, x2, y1, z2, u2, v2, normalX, normalY, normalZ, red, green, blue, alpha, packedLight, packedOverlay);
        } else {
            // Horizontal faces keep y fixed (y1 equals y2 for top and bottom) and walk the x/z
            // corners in the order x1z1, x1z2, x2z2, x2z1. Swapping z1 and z2 in the caller is
            // what flips the bottom face to point downward.
            addVertex(vertexConsumer, pose, x1, y1, z1, u1, v1, normalX, normalY, normalZ, red, green, blue, alpha, packedLight, packedOverlay);
            addVertex(vertexConsumer, pose, x1, y1, z2, u1, v2, normalX, normalY, normalZ, red, green, blue, alpha, packedLight, packedOverlay);
            addVertex(vertexConsumer, pose, x2, y2, z2, u2, v2, normalX, normalY, normalZ, red, green, blue, alpha, packedLight, packedOverlay);
            addVertex(vertexConsumer, pose, x2, y2, z1, u2, v1, normalX, normalY, normalZ, red, green, blue, alpha, packedLight, packedOverlay);
        }
    }

    private static void addVertex(
        VertexConsumer vertexConsumer,
        PoseStack.Pose pose,
        float x,
        float y,
        float z,
        float u,
        float v,
        float normalX,
        float normalY,
        float normalZ,
        int red,
        int green,
        int blue,
        int alpha,
        int packedLight,
        int packedOverlay
    ) {
        // The position is transformed by the pose matrix and the normal by the pose's normal
        // matrix, so the facing rotation applies to both.
        vertexConsumer.addVertex(pose.pose(), x, y, z)
            .setColor(red, green, blue, alpha)
            .setUv(u, v)
            .setOverlay(packedOverlay)
            .setLight(packedLight)
            .setNormal(pose, normalX, normalY, normalZ);
    }

    public record Cuboid(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
    }

    public record UvWindow(float u0, float u1, float v0, float v1) {
    }

    /**
     * useModelUvWindow tells emitCuboid whether to use the per-face UV windows or the whole
     * sprite. argbColor is already forced to full alpha for fluid tints.
     */
    public record ResolvedAppearance(TextureAtlasSprite sprite, int argbColor, boolean useModelUvWindow) {
    }
}
