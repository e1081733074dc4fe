/* Stand-in for net.minecraft.client.resources.PlayerSkin, kept for its arm model. */
package net.minecraft.client.resources;

public final class PlayerSkin {
    private PlayerSkin() {
    }

    /** Arm width: slim (3 pixels) or wide (4 pixels). */
    public enum Model {
        SLIM,
        WIDE
    }
}
