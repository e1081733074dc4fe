/*
 * Holds one replaceable callback that opens the hologram settings screen. It starts as a no-op, so
 * open does nothing until register installs an opener, and each register call replaces the
 * previous one.
 */
package com.lanraria.somakeblocks.client;

import com.lanraria.somakeblocks.hologram.HologramSettings;

import net.minecraft.core.BlockPos;

public final class HologramConfigBridge {
    private static Opener opener = (pos, revision, settings) -> {};

    private HologramConfigBridge() {
    }

    public static void register(Opener newOpener) {
        opener = newOpener;
    }

    public static void open(BlockPos pos, long revision, HologramSettings settings) {
        opener.open(pos, revision, settings);
    }

    @FunctionalInterface
    public interface Opener {
        void open(BlockPos pos, long revision, HologramSettings settings);
    }
}
