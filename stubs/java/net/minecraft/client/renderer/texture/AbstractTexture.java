/* Stand-in for net.minecraft.client.renderer.texture.AbstractTexture: a texture the TextureManager loads and closes. */
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public abstract class AbstractTexture implements AutoCloseable {
    private boolean closed;

    /** Reads the texture's data; called by TextureManager.register. */
    public abstract void load(ResourceManager resourceManager) throws IOException;

    public void releaseId() {
        closed = true;
    }

    /** True once released or closed. */
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        releaseId();
    }
}
