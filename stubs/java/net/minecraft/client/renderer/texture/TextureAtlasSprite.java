/* Stand-in for net.minecraft.client.renderer.texture.TextureAtlasSprite: one texture's window [u0, u1] x [v0, v1] in its atlas. */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.name = name;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    /** The sprite's own texture id, for example minecraft:block/white_concrete. */
    public ResourceLocation name() {
        return name;
    }

    public float getU0() {
        return u0;
    }

    public float getU1() {
        return u1;
    }

    public float getV0() {
        return v0;
    }

    public float getV1() {
        return v1;
    }

    /** The atlas u at a fraction of the sprite's width (0 gives u0, 1 gives u1). */
    public float getU(float fraction) {
        return u0 + (u1 - u0) * fraction;
    }

    /** The atlas v at a fraction of the sprite's height (0 gives v0, 1 gives v1). */
    public float getV(float fraction) {
        return v0 + (v1 - v0) * fraction;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + name + ", u=" + u0 + ".." + u1 + ", v=" + v0 + ".." + v1 + "}";
    }
}
