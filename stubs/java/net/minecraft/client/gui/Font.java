/*
 * Stand-in for net.minecraft.client.gui.Font: text measured with a fixed advance of 6 pixels per
 * character. drawInBatch records the text into a RecordingBufferSource (any other source gets
 * nothing) and returns the x after the text, as the real draw does.
 */
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    /** Advance of every character, in font pixels. */
    public static final int GLYPH_WIDTH = 6;

    public int width(String text) {
        return text.length() * GLYPH_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
            MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor, int packedLight) {
        if (bufferSource instanceof RecordingBufferSource recording) {
            recording.recordText(new RecordingBufferSource.Text(text));
        }
        return (int) x + width(text) + (dropShadow ? 1 : 0);
    }

    public int drawInBatch(Component text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
            MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor, int packedLight) {
        return drawInBatch(text.getString(), x, y, color, dropShadow, pose, bufferSource, displayMode, backgroundColor, packedLight);
    }

    /** How text is layered against the world. */
    public enum DisplayMode {
        SEE_THROUGH, POLYGON_OFFSET
    }
}
