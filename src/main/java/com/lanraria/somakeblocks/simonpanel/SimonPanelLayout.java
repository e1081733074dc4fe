/*
 * Maps a point on a Simon panel's face to one of its keys. The panel-local square runs 0..1 with x
 * to the viewer's right and y up: the four pads form a 2x2 grid (green and red on top, yellow and
 * blue below), START and RESET sit side by side along the bottom edge, and the top strip is left
 * free for the display text centred at y 15/16. The regions are built once when the class loads.
 */
package com.lanraria.somakeblocks.simonpanel;

import com.lanraria.somakeblocks.interaction.BlockFaceInteractionHelper;
import com.lanraria.somakeblocks.interaction.BlockFacePoint;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;

import java.util.List;
import java.util.Optional;

public final class SimonPanelLayout {
    private static final double PIXEL = 1.0D / 16.0D;

    /**
     * Pads span x 2..7.75 and 8.25..14 pixels, y 4..8.75 and 9.25..13.5 pixels; the controls span
     * y 1..3 pixels. Nothing reaches above 13.5 pixels, below the display at 15.
     */
    private static final List<BlockFaceRegion<SimonPanelKey>> KEY_REGIONS = List.of(
            region(SimonPanelKey.GREEN, 2.0D, 9.25D, 7.75D, 13.5D),
            region(SimonPanelKey.RED, 8.25D, 9.25D, 14.0D, 13.5D),
            region(SimonPanelKey.YELLOW, 2.0D, 4.0D, 7.75D, 8.75D),
            region(SimonPanelKey.BLUE, 8.25D, 4.0D, 14.0D, 8.75D),
            region(SimonPanelKey.START, 2.0D, 1.0D, 7.5D, 3.0D),
            region(SimonPanelKey.RESET, 8.5D, 1.0D, 14.0D, 3.0D));

    private SimonPanelLayout() {
    }

    public static Optional<SimonPanelKey> findKey(BlockFacePoint point) {
        return BlockFaceInteractionHelper.findRegion(point, KEY_REGIONS);
    }

    /**
     * Every key has a region, so this never comes back empty.
     */
    public static BlockFaceRegion<SimonPanelKey> getRegion(SimonPanelKey key) {
        return KEY_REGIONS.stream()
                .filter(region -> region.value() == key)
                .findFirst()
                .orElseThrow();
    }

    private static BlockFaceRegion<SimonPanelKey> region(SimonPanelKey key, double minX, double minY, double maxX, double maxY) {
        return new BlockFaceRegion<>(key, minX * PIXEL, minY * PIXEL, maxX * PIXEL, maxY * PIXEL);
    }
}
