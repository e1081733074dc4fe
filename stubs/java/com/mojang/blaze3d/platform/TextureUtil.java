/*
 * Stand-in for com.mojang.blaze3d.platform.TextureUtil: texture ids and what each one holds. An id
 * owns one image; prepareImage binds the id and gives it blank pixels of the asked size, and
 * NativeImage.upload writes into whichever id is bound. pixels(id) is the host's read side, so a
 * test can see what a texture holds.
 */
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class TextureUtil {
    private static final Map<Integer, NativeImage> TEXTURES = new HashMap<>();
    private static int lastId;
    private static int bound;

    /** A fresh id, not yet holding pixels. */
    public static synchronized int generateTextureId() {
        return ++lastId;
    }

    /** Drops the id and its pixels. */
    public static synchronized void releaseTextureId(int id) {
        TEXTURES.remove(id);
    }

    /** Binds the id and gives it blank pixels of width x height, replacing what it held. */
    public static synchronized void prepareImage(int id, int width, int height) {
        bound = id;
        TEXTURES.put(id, new NativeImage(width, height));
    }

    /** The pixels the id holds, or null when nothing was prepared for it. Host side only. */
    public static synchronized NativeImage pixels(int id) {
        return TEXTURES.get(id);
    }

    /** The pixels of the bound id, which NativeImage.upload writes into. */
    static synchronized NativeImage bound() {
        return TEXTURES.get(bound);
    }
}
