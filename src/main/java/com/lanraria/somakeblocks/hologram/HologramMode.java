/*
 * The hologram display styles. Each has a lowercase name that serves both as its NBT value and as
 * the suffix of its hologram_mode.somakeblocks translation key.
 */
package com.lanraria.somakeblocks.hologram;

import net.minecraft.network.chat.Component;

public enum HologramMode {
    ORIGINAL("original"),
    NORMAL("normal"),
    SILHOUETTE("silhouette"),
    BLUEPRINT("blueprint"),
    UNSTABLE("unstable");

    private final String serializedName;

    HologramMode(String serializedName) {
        this.serializedName = serializedName;
    }

    public String serializedName() {
        return serializedName;
    }

    public Component displayName() {
        return Component.translatable("hologram_mode.somakeblocks." + serializedName);
    }

    public static HologramMode byName(String name) {
        for (HologramMode mode : values()) {
            if (mode.serializedName.equals(name)) {
                return mode;
            }
        }
        // Unknown names and null both fall through to BLUEPRINT, the same mode that defaults and
        // validated use.
        return BLUEPRINT;
    }
}
