/* Stand-in for net.minecraft.client.resources.DefaultPlayerSkin: the skin shown when a player has none of their own. */
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private static final ResourceLocation DEFAULT_TEXTURE = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");

    private DefaultPlayerSkin() {
    }

    public static ResourceLocation getDefaultTexture() {
        return DEFAULT_TEXTURE;
    }
}
