/*
 * Draws a numeric keypad block's keys and its eight-character readout each frame from the block
 * entity's state. render turns the pose about the block's vertical center to match FACING.
 * renderKeys then emits a tinted box for each key from its layout region, sinks the pressed key by
 * its press progress, and labels every key. renderDisplay pads or cuts the display text and draws
 * it at full brightness. Key front faces point toward negative local Z, and layout x values are
 * mirrored as 1 - x.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lanraria.somakeblocks.block.NumericPanelBlock;
import com.lanraria.somakeblocks.blockentity.NumericPanelBlockEntity;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;
import com.lanraria.somakeblocks.numericpanel.NumericPanelKey;
import com.lanraria.somakeblocks.numericpanel.NumericPanelLayout;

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

public class NumericPanelBlockEntityRenderer implements BlockEntityRenderer<NumericPanelBlockEntity> {
    /**
     * Key depth along local Z: the front face is at 0.828125 and the back at 0.8625, so keys are
     * 0.034375 thick.
     */
    private static final float KEY_FRONT_Z = 0.828125f;
    private static final float KEY_BACK_Z = 0.8625f;
    /**
     * A fully pressed key moves this far toward the back, less than the key's thickness.
     */
    private static final float KEY_PRESS_DEPTH = 0.01375f;
    /**
     * Z of the readout text plane, between the key front and back depths.
     */
    private static final float DISPLAY_Z = 0.85625f;
    private static final float DISPLAY_TEXT_SCALE = 0.0050f;

    /**
     * Colors are ARGB ints; emitBox splits them into channels.
     */
    private static final int KEY_COLOR = 0xFF68727A;
    private static final int KEY_PRESSED_COLOR = 0xFF354047;
    private static final int CLEAR_COLOR = 0xFF9E4138;
    private static final int ENTER_COLOR = 0xFF31805A;
    private static final int LABEL_COLOR = 0xFFF0F4E8;
    private static final int DISPLAY_COLOR = 0xFF5CFF8D;

    private final Font font;

    public NumericPanelBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
    }

    @Override
    public void render(NumericPanelBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Direction facing = blockEntity.getBlockState().getValue(NumericPanelBlock.FACING);
        poseStack.pushPose();
        // Turning about the block's center instead of its corner keeps the model inside the block;
        // the second translate undoes the first.
        poseStack.translate(0.5, 0.0, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationFor(facing)));
        poseStack.translate(-0.5, 0.0, -0.5);

        // Keys and display are both drawn inside this turned pose, which is popped only after
        // both.
        renderKeys(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
        renderDisplay(blockEntity.getDisplayText(), poseStack, bufferSource);
        poseStack.popPose();
    }

    private void renderKeys(NumericPanelBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        NumericPanelKey pressedKey = blockEntity.getPressedKey();
        float pressProgress = blockEntity.getPressProgress(partialTick);
        // One translucent block-sheet buffer serves every key box, and every face uses the white
        // concrete sprite, so the vertex color alone sets each key's tint.
        VertexConsumer consumer = bufferSource.getBuffer(Sheets.translucentCullBlockSheet());
        TextureAtlasSprite sprite = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(ResourceLocation.withDefaultNamespace("block/white_concrete"));

        for (NumericPanelKey key : NumericPanelKey.values()) {
            BlockFaceRegion<NumericPanelKey> region = NumericPanelLayout.getRegion(key);
            // Only the pressed key is offset, by depth times progress, e.g. progress 0.5 gives
            // 0.006875.
            float offsetZ = key == pressedKey ? KEY_PRESS_DEPTH * pressProgress : 0.0f;
            // The dark pressed color applies only while progress is above zero, so a key whose
            // press has run back to zero shows its normal color.
            int color = key == pressedKey && pressProgress > 0.0f
                    ? KEY_PRESSED_COLOR
                    : getKeyColor(key);
            // Layout x is mirrored, e.g. a region spanning 0.1 to 0.3 becomes 0.7 to 0.9; the
            // label center uses the same 1 - x.
            float minX = 1.0f - (float) region.maxX();
            float maxX = 1.0f - (float) region.minX();

            // The press offset sits inside this pose, so the label moves with its key and no
            // offset carries over to the next key.
            poseStack.pushPose();
            poseStack.translate(0.0, 0.0, offsetZ);
            emitBox(
                    consumer,
                    poseStack.last(),
                    minX,
                    (float) region.minY(),
                    maxX,
                    (float) region.maxY(),
                    KEY_FRONT_Z,
                    KEY_BACK_Z,
                    color,
                    sprite,
                    packedLight,
                    packedOverlay);
            // The label is placed 0.0005 in front of the key face so the text does not z-fight
            // with the box.
            renderCenteredText(
                    key.getLabel(),
                    1.0 - center(region.minX(), region.maxX()),
                    center(region.minY(), region.maxY()),
                    KEY_FRONT_Z - 0.0005f,
                    0.0040f,
                    LABEL_COLOR,
                    packedLight,
                    poseStack,
                    bufferSource);
            poseStack.popPose();
        }
    }

    private void renderDisplay(String displayText, PoseStack poseStack, MultiBufferSource bufferSource) {
        // The readout is always exactly 8 characters: "123" becomes "123_____" and "123456789" is
        // cut to "12345678".
        int digits = NumericPanelBlockEntity.MAX_DIGITS;
        String fixedWidthDisplay;
        if (displayText.length() >= digits) {
            fixedWidthDisplay = displayText.substring(0, digits);
        } else {
            fixedWidthDisplay = displayText + "_".repeat(digits - displayText.length());
        }

        // Full-bright light keeps the readout equally bright whatever the world light; its
        // position is fixed here, not taken from the layout.
        renderCenteredText(
                fixedWidthDisplay,
                0.5,
                0.81875,
                DISPLAY_Z,
                DISPLAY_TEXT_SCALE,
                DISPLAY_COLOR,
                LightTexture.FULL_BRIGHT,
                poseStack,
                bufferSource);
    }

    private void renderCenteredText(String text, double x, double y, float z, float scale, int color, int packedLight, PoseStack poseStack, MultiBufferSource bufferSource) {
        poseStack.pushPose();
        // Translating before turning and scaling keeps x, y and z in block units while the glyphs
        // themselves are drawn in font units.
        poseStack.translate(x, y, z);
        // The half turn faces the text the same way as the key front faces, and the negative y
        // scale flips font coordinates, which grow downward, to world up.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0f));
        poseStack.scale(scale, -scale, scale);
        // Shifting by half the text width centers it horizontally, and -4 font units roughly
        // centers it vertically on the given point; polygon offset keeps it in front of the
        // surface behind it.
        font.drawInBatch(text, -font.width(text) / 2.0f, -4.0f, color, false, poseStack.last().pose(), bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0, packedLight);
        poseStack.popPose();
    }

    private static int getKeyColor(NumericPanelKey key) {
        return switch (key) {
            case CLEAR -> CLEAR_COLOR;
            case ENTER -> ENTER_COLOR;
            default -> KEY_COLOR;
        };
    }

    private static double center(double min, double max) {
        return (min + max) / 2.0;
    }

    /**
     * Degrees about +Y for each facing; NORTH and any other value get 0.
     */
    private static float rotationFor(Direction direction) {
        return switch (direction) {
            case SOUTH -> 180.0f;
            case EAST -> 270.0f;
            case WEST -> 90.0f;
            default -> 0.0f;
        };
    }

    private static void emitBox(
            VertexConsumer consumer,
            PoseStack.Pose pose,
            float minX,
            float minY,
            float maxX,
            float maxY,
            float frontZ,
            float backZ,
            int color,
            TextureAtlasSprite sprite,
            int packedLight,
            int packedOverlay) {
        // The unsigned shift keeps alpha in 0..255; e.g. KEY_COLOR splits into alpha 255, red 104,
        // green 114 and blue 122.
        int alpha = color >>> 24;
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        // Front face at frontZ with its normal toward negative Z.
        emitQuad(consumer, pose,
                minX, minY, frontZ, sprite.getU0(), sprite.getV1(),
                minX, maxY, frontZ, sprite.getU0(), sprite.getV0(),
                maxX, maxY, frontZ, sprite.getU1(), sprite.getV0(),
                maxX, minY, frontZ, sprite.getU1(), sprite.getV1(),
                red, green, blue, alpha,
                packedLight, packedOverlay,
                0.0f, 0.0f, -1.0f);

        // Left, right and bottom faces use 72 percent of each channel, e.g. 104, 114, 122 become
        // 75, 82, 88; the top face uses 86 percent.
        float darker = 0.72f;
        int sideRed = Math.round(red * darker);
        int sideGreen = Math.round(green * darker);
        int sideBlue = Math.round(blue * darker);
        emitQuad(consumer, pose,
                minX, minY, frontZ, sprite.getU0(), sprite.getV1(),
                minX, minY, backZ, sprite.getU1(), sprite.getV1(),
                minX, maxY, backZ, sprite.getU1(), sprite.getV0(),
                minX, maxY, frontZ, sprite.getU0(), sprite.getV0(),
                sideRed, sideGreen, sideBlue, alpha,
                packedLight, packedOverlay,
                -1.0f, 0.0f, 0.0f);
        emitQuad(consumer, pose,
                maxX, minY, frontZ, sprite.getU0(), sprite.getV1(),
                maxX, maxY, frontZ, sprite.getU0(), sprite.getV0(),
                maxX, maxY, backZ, sprite.getU1(), sprite.getV0(),
                maxX, minY, backZ, sprite.getU1(), sprite.getV1(),
                sideRed, sideGreen, sideBlue, alpha,
                packedLight, packedOverlay,
                1.0f, 0.0f, 0.0f);
        emitQuad(consumer, pose,
                minX, minY, frontZ, sprite.getU0(), sprite.getV1(),
                maxX, minY, frontZ, sprite.getU1(), sprite.getV1(),
                maxX, minY, backZ, sprite.getU1(), sprite.getV0(),
                minX, minY, backZ, sprite.getU0(), sprite.getV0(),
                sideRed, sideGreen, sideBlue, alpha,
                packedLight, packedOverlay,
                0.0f, -1.0f, 0.0f);
        emitQuad(consumer, pose,
                minX, maxY, frontZ, sprite.getU0(), sprite.getV1(),
                minX, maxY, backZ, sprite.getU0(), sprite.getV0(),
                maxX, maxY, backZ, sprite.getU1(), sprite.getV0(),
                maxX, maxY, frontZ, sprite.getU1(), sprite.getV1(),
                Math.round(red * 0.86f), Math.round(green * 0.86f), Math.round(blue * 0.86f), alpha,
                packedLight, packedOverlay,
                0.0f, 1.0f, 0.0f);
    }

    /**
     * Emits one quad as four vertices in the given order, all with the same color, light, overlay
     * and normal.
     */
    private static void emitQuad(
            VertexConsumer consumer,
            PoseStack.Pose pose,
            float x1,
            float y1,
            float z1,
            float u1,
            float v1,
            float x2,
            float y2,
            float z2,
            float u2,
            float v2,
            float x3,
            float y3,
            float z3,
            float u3,
            float v3,
            float x4,
            float y4,
            float z4,
            float u4,
            float v4,
            int red,
            int green,
            int blue,
            int alpha,
            int packedLight,
            int packedOverlay,
            float normalX,
            float normalY,
            float normalZ) {
        addVertex(consumer, pose, x1, y1, z1, u1, v1, red, green, blue, alpha, packedLight, packedOverlay, normalX, normalY, normalZ);
        addVertex(consumer, pose, x2, y2, z2, u2, v2, red, green, blue, alpha, packedLight, packedOverlay, normalX, normalY, normalZ);
        addVertex(consumer, pose, x3, y3, z3, u3, v3, red, green, blue, alpha, packedLight, packedOverlay, normalX, normalY, normalZ);
        addVertex(consumer, pose, x4, y4, z4, u4, v4, red, green, blue, alpha, packedLight, packedOverlay, normalX, normalY, normalZ);
    }

    private static void addVertex(
            VertexConsumer consumer,
            PoseStack.Pose pose,
            float x,
            float y,
            float z,
            float u,
            float v,
            int red,
            int green,
            int blue,
            int alpha,
            int packedLight,
            int packedOverlay,
            float normalX,
            float normalY,
            float normalZ) {
        // The position goes through the pose matrix and the normal through the pose's normal
        // transform, so the turn set up in render applies to both.
        consumer.addVertex(pose.pose(), x, y, z)
                .setColor(red, green, blue, alpha)
                .setUv(u, v)
                .setOverlay(packedOverlay)
                .setLight(packedLight)
                .setNormal(pose, normalX, normalY, normalZ);
    }
}
