/*
 * Draws the interactive face of a Simon-style panel block each frame from block-entity state: four
 * colour keys, START and RESET keys, and a text display, all built as coloured boxes and font
 * quads. render first orients the pose for the block's mount and facing. Then emitBox draws each
 * key, sunk by its press progress and brightened when its colour is active, and renderDisplay
 * writes a phase-dependent label above the keys. All geometry lives in the panel's local frame,
 * where key regions come from SimonPanelLayout in block units and key fronts sit at a fixed depth
 * along Z. Orientation must therefore be applied before any key or text is drawn.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lanraria.somakeblocks.block.SimonPanelBlock;
import com.lanraria.somakeblocks.blockentity.SimonPanelBlockEntity;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;
import com.lanraria.somakeblocks.simonpanel.SimonPanelFace;
import com.lanraria.somakeblocks.simonpanel.SimonPanelKey;
import com.lanraria.somakeblocks.simonpanel.SimonPanelLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

public class SimonPanelBlockEntityRenderer implements BlockEntityRenderer<SimonPanelBlockEntity> {
    /**
     * Front and back planes of every key box along local Z, in block units, which makes each key
     * 0.4/16 block thick.
     */
    private static final float BUTTON_FRONT = 2.45F / 16.0F;
    private static final float BUTTON_BACK = 2.05F / 16.0F;
    /**
     * Maximum sink at full press progress; a key at progress 0.5 moves back 0.14/16 block.
     */
    private static final float PRESS_DEPTH = 0.28F / 16.0F;
    /**
     * Opaque ARGB base colours; the 0xFF top byte passes through emitBox as the vertex alpha.
     */
    private static final int GREEN = 0xFF279A55;
    private static final int RED = 0xFFB63E38;
    private static final int YELLOW = 0xFFD6A936;
    private static final int BLUE = 0xFF337ABD;
    private static final int START = 0xFF3B8057;
    private static final int RESET = 0xFF873D39;

    /**
     * Taken from the renderer context and used for both key labels and the display.
     */
    private final Font font;

    public SimonPanelBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
    }

    @Override
    public void render(SimonPanelBlockEntity blockEntity, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // A plain white block texture, so each key's colour comes only from its vertex colour.
        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(ResourceLocation.withDefaultNamespace("block/white_concrete"));
        // One translucent, back-face-culled consumer is shared by every key, while text goes
        // through the buffer source separately.
        VertexConsumer consumer = buffer.getBuffer(Sheets.translucentCullBlockSheet());
        Direction facing = blockEntity.getBlockState().getValue(SimonPanelBlock.FACING);
        SimonPanelFace face = blockEntity.getBlockState().getValue(SimonPanelBlock.FACE);
        poseStack.pushPose();
        applyOrientation(poseStack, face, facing);
        // Read once per frame so that every key agrees on which colour is lit.
        int active = blockEntity.getActiveColor(partialTick);
        for (SimonPanelKey key : SimonPanelKey.values()) {
            renderKey(blockEntity, key, active, partialTick, poseStack, buffer, consumer,
                    sprite, packedLight, packedOverlay);
        }
        // Drawn after the keys but still inside the oriented pose, so the display follows the
        // panel's mount.
        renderDisplay(blockEntity, poseStack, buffer);
        poseStack.popPose();
    }

    private void renderKey(SimonPanelBlockEntity blockEntity, SimonPanelKey key, int active,
            float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            VertexConsumer consumer, TextureAtlasSprite sprite, int packedLight,
            int packedOverlay) {
        // Region bounds are doubles in block units on the panel's local X/Y plane.
        BlockFaceRegion<SimonPanelKey> region = SimonPanelLayout.getRegion(key);
        int baseColor = colorFor(key);
        // Only colour keys can light. A key lights when the active value equals its colorId, and a
        // value of 4 lights all four at once; START and RESET never light.
        boolean illuminated = key.isColor() && (active == key.colorId() || active == 4);
        int color = illuminated ? brighten(baseColor) : baseColor;
        // Lit keys use full-bright packed light so they glow whatever the world light is.
        int light = illuminated ? LightTexture.FULL_BRIGHT : packedLight;
        float depth = blockEntity.getPressProgress(key, partialTick) * PRESS_DEPTH;
        poseStack.pushPose();
        // Moving along -Z sinks the whole box, and the label drawn inside this same pose sinks
        // with it.
        poseStack.translate(0.0D, 0.0D, -depth);
        emitBox(consumer, poseStack.last(), (float) region.minX(), (float) region.minY(), (float) region.maxX(),
                (float) region.maxY(), BUTTON_FRONT, BUTTON_BACK, color, sprite, light, packedOverlay);
        // Only START and RESET carry labels. The text sits 0.001 in front of the unpressed front
        // plane so it does not share the key's face.
        if (key == SimonPanelKey.START || key == SimonPanelKey.RESET) {
            renderText(key == SimonPanelKey.START ? "START" : "RESET",
                    (region.minX() + region.maxX()) / 2.0D,
                    (region.minY() + region.maxY()) / 2.0D,
                    BUTTON_FRONT + 0.001D, 0.004F, 0xFFF5F2E8, poseStack, buffer);
        }
        poseStack.popPose();
    }

    private void renderDisplay(SimonPanelBlockEntity blockEntity, PoseStack poseStack,
            MultiBufferSource buffer) {
        // A switch expression over the phase enum with no default, so adding a phase will not
        // compile until it gets a label. Numbers are zero-padded to two digits: playback in round
        // 3 of 10 reads "R03/10", and input index 2 in round 3 reads "02/03".
        String text = switch (blockEntity.getPhase()) {
            case IDLE -> "READY";
            case PROGRAMMING -> String.format("SET %02d", blockEntity.getDraftLength());
            case PLAYBACK_DELAY, PLAYBACK_ON, PLAYBACK_GAP -> String.format("R%02d/%02d",
                    blockEntity.getRound(), blockEntity.getSequenceLength());
            case INPUT -> String.format("%02d/%02d", blockEntity.getInputIndex(),
                    blockEntity.getRound());
            case ROUND_SUCCESS -> "GOOD";
            case VICTORY -> "WIN";
            case ERROR -> "FAIL";
        };
        // Phases not listed here, such as IDLE, INPUT and the playback phases, get the default
        // tint.
        int color = switch (blockEntity.getPhase()) {
            case VICTORY -> 0xFF65FFD0;
            case ROUND_SUCCESS -> 0xFF65FFD0;
            case ERROR -> 0xFFFF5A52;
            case PROGRAMMING -> 0xFFFFC45B;
            default -> 0xFFB8F7FF;
        };
        // Centred on x = 0.5 near the top edge at y = 15/16, at the same depth as the key labels
        // but at a slightly larger scale.
        renderText(text, 0.5D, 15.0D / 16.0D, BUTTON_FRONT + 0.001D, 0.005F, color, poseStack,
                buffer);
    }

    private void renderText(String text, double x, double y, double z, float scale, int color,
            PoseStack poseStack, MultiBufferSource buffer) {
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // Font coordinates grow downward, so Y is negated to keep text upright in the panel's Y-up
        // frame; at scale 0.005 a string 40 font units wide spans 0.2 block.
        poseStack.scale(scale, -scale, scale);
        // Shifting by half the string width centres the text on x, and the -4 offset makes the
        // glyphs straddle y. Polygon offset and full-bright light keep the text visible on the key
        // face whatever the depth ties or world light.
        font.drawInBatch(text, -font.width(text) / 2.0F, -4.0F, color, false,
                poseStack.last().pose(), buffer, Font.DisplayMode.POLYGON_OFFSET, 0,
                LightTexture.FULL_BRIGHT);
        poseStack.popPose();
    }

    /**
     * WALL mounts only turn about the block centre by facing, with SOUTH and any other value
     * keeping 0°. Other mounts use a different angle table, then a translate and a -90° tilt about
     * X. The translate and tilt map local (x, y, z) to (x, z, 1 − y) before the Y turn, so key
     * fronts point world-up and the panel's top edge (y = 1) lies at z = 0.
     */
    private static void applyOrientation(PoseStack poseStack, SimonPanelFace face,
            Direction facing) {
        if (face == SimonPanelFace.WALL) {
            rotateYAboutCenter(poseStack, switch (facing) {
                case EAST -> 90.0F;
                case NORTH -> 180.0F;
                case WEST -> 270.0F;
                default -> 0.0F;
            });
            return;
        }
        rotateYAboutCenter(poseStack, switch (facing) {
            case EAST -> 270.0F;
            case SOUTH -> 180.0F;
            case WEST -> 90.0F;
            default -> 0.0F;
        });
        poseStack.translate(0.0D, 0.0D, 1.0D);
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
    }

    /**
     * Rotating about the centre keeps the panel inside its own block cell; rotating about the
     * origin corner would swing it into a neighbouring cell.
     */
    private static void rotateYAboutCenter(PoseStack poseStack, float degrees) {
        poseStack.translate(0.5D, 0.5D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(degrees));
        poseStack.translate(-0.5D, -0.5D, -0.5D);
    }

    /**
     * The case labels are SimonPanelKey constants, while the returned names are this class's int
     * fields of the same names.
     */
    private static int colorFor(SimonPanelKey key) {
        return switch (key) {
            case GREEN -> GREEN;
            case RED -> RED;
            case YELLOW -> YELLOW;
            case BLUE -> BLUE;
            case START -> START;
            case RESET -> RESET;
        };
    }

    /**
     * Adds 80 to each channel, clamps at 255 and forces alpha opaque: GREEN's (39, 154, 85)
     * becomes (119, 234, 165).
     */
    private static int brighten(int color) {
        int red = Math.min(255, ((color >> 16) & 0xFF) + 80);
        int green = Math.min(255, ((color >> 8) & 0xFF) + 80);
        int blue = Math.min(255, (color & 0xFF) + 80);
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    /**
     * Emits the front face and four sides, with the sides scaled to 68% brightness for shading;
     * for example a channel of 39 becomes round(26.52) = 27.
     */
    private static void emitBox(VertexConsumer consumer, PoseStack.Pose pose, float minX,
            float minY, float maxX, float maxY, float front, float back, int color,
            TextureAtlasSprite sprite, int light, int overlay) {
        int a = color >>> 24;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // The front face's normal points +Z, out of the panel.
        quad(consumer, pose, minX, minY, front, maxX, maxY, front, r, g, b, a, sprite, light,
                overlay, 0.0F, 0.0F, 1.0F);
        int sr = Math.round(r * 0.68F);
        int sg = Math.round(g * 0.68F);
        int sb = Math.round(b * 0.68F);
        sideQuad(consumer, pose, minX, minY, maxX, maxY, front, back, sr, sg, sb, a, sprite,
                light, overlay);
    }

    /**
     * Corners run min-min, max-min, max-max, min-max, all at depth z, and map to the sprite's full
     * UV rectangle.
     */
    private static void quad(VertexConsumer c, PoseStack.Pose p, float minX, float minY, float z,
            float maxX, float maxY, float ignored, int r, int g, int b, int a,
            TextureAtlasSprite s, int light, int overlay, float nx, float ny, float nz) {
        vertex(c, p, minX, minY, z, s.getU0(), s.getV1(), r, g, b, a, light, overlay, nx, ny, nz);
        vertex(c, p, maxX, minY, z, s.getU1(), s.getV1(), r, g, b, a, light, overlay, nx, ny, nz);
        vertex(c, p, maxX, maxY, z, s.getU1(), s.getV0(), r, g, b, a, light, overlay, nx, ny, nz);
        vertex(c, p, minX, maxY, z, s.getU0(), s.getV0(), r, g, b, a, light, overlay, nx, ny, nz);
    }

    /**
     * The four sides have normals -X, +X, -Y and +Y, and each spans from the back plane to the
     * front plane.
     */
    private static void sideQuad(VertexConsumer c, PoseStack.Pose p, float minX, float minY,
            float maxX, float maxY, float front, float back, int r, int g, int b, int a,
            TextureAtlasSprite s, int light, int overlay) {
        vertices(c, p, minX, minY, back, minX, minY, front, minX, maxY, front, minX, maxY, back,
                r, g, b, a, s, light, overlay, -1.0F, 0.0F, 0.0F);
        vertices(c, p, maxX, minY, front, maxX, minY, back, maxX, maxY, back, maxX, maxY, front,
                r, g, b, a, s, light, overlay, 1.0F, 0.0F, 0.0F);
        vertices(c, p, minX, minY, front, minX, minY, back, maxX, minY, back, maxX, minY, front,
                r, g, b, a, s, light, overlay, 0.0F, -1.0F, 0.0F);
        vertices(c, p, minX, maxY, back, minX, maxY, front, maxX, maxY, front, maxX, maxY, back,
                r, g, b, a, s, light, overlay, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Uses the same UV corner order as quad, but takes all four corners explicitly so the quad can
     * span depth.
     */
    private static void vertices(VertexConsumer c, PoseStack.Pose p, float x1, float y1, float z1,
            float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4,
            float z4, int r, int g, int b, int a, TextureAtlasSprite s, int light, int overlay,
            float nx, float ny, float nz) {
        vertex(c, p, x1, y1, z1, s.getU0(), s.getV1(), r, g, b, a, light, overlay, nx, ny, nz);
        vertex(c, p, x2, y2, z2, s.getU1(), s.getV1(), r, g, b, a, light, overlay, nx, ny, nz);
        vertex(c, p, x3, y3, z3, s.getU1(), s.getV0(), r, g, b, a, light, overlay, nx, ny, nz);
        vertex(c, p, x4, y4, z4, s.getU0(), s.getV0(), r, g, b, a, light, overlay, nx, ny, nz);
    }

    private static void vertex(VertexConsumer c, PoseStack.Pose p, float x, float y, float z,
            float u, float v, int r, int g, int b, int a, int light, int overlay, float nx,
            float ny, float nz) {
        // The position goes through the pose matrix, and passing the pose to setNormal transforms
        // the normal as well, so shading follows the orientation.
        c.addVertex(p.pose(), x, y, z).setColor(r, g, b, a).setUv(u, v).setOverlay(overlay)
                .setLight(light).setNormal(p, nx, ny, nz);
    }
}
