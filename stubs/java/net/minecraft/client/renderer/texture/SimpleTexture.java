/* Stand-in for net.minecraft.client.renderer.texture.SimpleTexture: a texture read from one PNG resource. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class SimpleTexture extends AbstractTexture {
    protected final ResourceLocation location;
    private NativeImage image;

    public SimpleTexture(ResourceLocation location) {
        this.location = location;
    }

    /** Reads the PNG at location; a missing file throws FileNotFoundException. */
    @Override
    public void load(ResourceManager resourceManager) throws IOException {
        try (InputStream stream = resourceManager.getResourceOrThrow(location).open()) {
            upload(NativeImage.read(stream));
        }
    }

    /** Keeps the image as this texture's pixels, replacing (and closing) any earlier one. */
    protected void upload(NativeImage newImage) {
        if (image != null && image != newImage) {
            image.close();
        }
        image = newImage;
    }

    /** The pixels loaded so far, or null before the first upload. */
    public NativeImage getImage() {
        return image;
    }
}
