/* Stand-in for net.minecraft.client.renderer.texture.AbstractTexture: a texture the TextureManager loads and closes. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.TextureUtil;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture implements AutoCloseable {
    private int id = -1;

    /** Reads the texture's data; called by TextureManager.register. */
    public abstract void load(ResourceManager resourceManager) throws IOException;

    /** This texture's id, taken the first time it is asked for; the pixels uploaded to it are the texture's. */
    public int getId() {
        if (id == -1) {
            id = TextureUtil.generateTextureId();
        }
        return id;
    }

    /** Gives the id and its pixels back; a later getId takes a new one. */
    public void releaseId() {
        if (id != -1) {
            TextureUtil.releaseTextureId(id);
            id = -1;
        }
    }

    @Override
    public void close() {
        releaseId();
    }
}
