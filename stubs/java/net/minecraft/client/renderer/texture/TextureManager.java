/*
 * Stand-in for net.minecraft.client.renderer.texture.TextureManager: textures by location.
 * register loads the texture (a failed load logs and leaves the missing texture in its place) and
 * closes the one it replaces; getTexture loads a SimpleTexture for a location not seen before.
 */
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextureManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(TextureManager.class);

    private final ResourceManager resourceManager;
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final AbstractTexture missing = new AbstractTexture() {
        @Override
        public void load(ResourceManager resourceManager) {
        }
    };

    public TextureManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public synchronized void register(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture loaded = load(location, texture);
        AbstractTexture previous = byPath.put(location, loaded);
        if (previous != null && previous != loaded) {
            previous.close();
        }
    }

    public synchronized AbstractTexture getTexture(ResourceLocation location) {
        AbstractTexture texture = byPath.get(location);
        if (texture == null) {
            texture = load(location, new SimpleTexture(location));
            byPath.put(location, texture);
        }
        return texture;
    }

    private AbstractTexture load(ResourceLocation location, AbstractTexture texture) {
        try {
            texture.load(resourceManager);
            return texture;
        } catch (IOException exception) {
            LOGGER.warn("Failed to load texture: {}", location, exception);
            return missing;
        }
    }
}
