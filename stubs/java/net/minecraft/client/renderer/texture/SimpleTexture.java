/* Stand-in for net.minecraft.client.renderer.texture.SimpleTexture: a texture read from one PNG resource. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation location;

    public SimpleTexture(ResourceLocation location) {
        this.location = location;
    }

    /** Reads the PNG at location and uploads it to this texture's id; a missing file throws FileNotFoundException. */
    @Override
    public void load(ResourceManager resourceManager) throws IOException {
        try (InputStream stream = resourceManager.getResourceOrThrow(location).open()) {
            NativeImage image = NativeImage.read(stream);
            TextureUtil.prepareImage(getId(), image.getWidth(), image.getHeight());
            image.upload(0, 0, 0, true);
        }
    }
}
