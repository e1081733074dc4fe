/* Stand-in for com.mojang.blaze3d.platform.NativeImage: an RGBA image in memory, decoded from PNG through javax.imageio. */
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    /** Pixels as ABGR ints (red in the low byte), row by row. */
    private final int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes a PNG; anything that is not a readable image throws IOException. */
    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage decoded = ImageIO.read(stream);
        if (decoded == null) {
            throw new IOException("Not a readable image");
        }
        NativeImage image = new NativeImage(decoded.getWidth(), decoded.getHeight());
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                int argb = decoded.getRGB(x, y);
                image.pixels[y * image.width + x] = argb & 0xFF00FF00 | (argb & 0xFF) << 16 | argb >> 16 & 0xFF;
            }
        }
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The pixel as ABGR (alpha in the high byte, red in the low byte). */
    public int getPixelRGBA(int x, int y) {
        return pixels[y * width + x];
    }

    /**
     * Copies these pixels into the bound texture (see TextureUtil.prepareImage) with their corner
     * at (xOffset, yOffset); level is the mipmap level, and only level 0 is kept. autoClose closes
     * this image afterwards.
     */
    public void upload(int level, int xOffset, int yOffset, boolean autoClose) {
        NativeImage target = TextureUtil.bound();
        for (int y = 0; y < height; y++) {
            System.arraycopy(pixels, y * width, target.pixels, (yOffset + y) * target.width + xOffset, width);
        }
        if (autoClose) {
            close();
        }
    }

    @Override
    public void close() {
    }
}
