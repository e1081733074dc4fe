/*
 * Stand-in for net.minecraft.client.renderer.texture.TextureAtlas: hands out sprites by texture id.
 * A texture whose PNG (textures/<path>.png) is on the class path gets its own 16x16 cell in a
 * 1024x1024 atlas, cells given out in first-use order; any other id gets the missing sprite.
 */
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureAtlas {
    public static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");
    private static final int CELLS = 64;

    private final ResourceManager resourceManager;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
        sprites.put(MISSING, cell(MISSING, 0));
    }

    public synchronized TextureAtlasSprite getSprite(ResourceLocation name) {
        TextureAtlasSprite sprite = sprites.get(name);
        if (sprite != null) {
            return sprite;
        }
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(name.getNamespace(), "textures/" + name.getPath() + ".png");
        if (resourceManager.getResource(file).isEmpty()) {
            return sprites.get(MISSING);
        }
        sprite = cell(name, sprites.size());
        sprites.put(name, sprite);
        return sprite;
    }

    private TextureAtlasSprite cell(ResourceLocation name, int index) {
        float size = 1.0F / CELLS;
        float u0 = (index % CELLS) * size;
        float v0 = (index / CELLS) * size;
        return new TextureAtlasSprite(name, u0, u0 + size, v0, v0 + size);
    }
}
