/* Stand-in for net.minecraft.client.resources.PlayerSkin: a player's skin texture and arm model. */
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture, PlayerSkin.Model model) {
    /** Arm width: slim (3 pixels) or wide (4 pixels). */
    public enum Model {
        SLIM,
        WIDE
    }
}
