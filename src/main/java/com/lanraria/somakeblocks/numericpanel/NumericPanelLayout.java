/*
 * Maps a point on a block face to a numeric panel key. A three-column, four-row grid of key
 * rectangles is built once from the layout constants when the class loads; findKey hands the point
 * and that list to BlockFaceInteractionHelper for hit testing, and getRegion returns one key's
 * rectangle.
 */
package com.lanraria.somakeblocks.numericpanel;

import com.lanraria.somakeblocks.interaction.BlockFaceInteractionHelper;
import com.lanraria.somakeblocks.interaction.BlockFacePoint;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class NumericPanelLayout {
    public static final double KEY_MIN_X = 0.203125;
    public static final double KEY_MAX_X = 0.796875;
    public static final double KEY_MIN_Y = 0.0625;
    public static final double KEY_MAX_Y = 0.65625;
    public static final double KEY_GAP = 0.03125;
    public static final double KEY_WIDTH = 0.15625;
    public static final double KEY_HEIGHT = 0.125;

    /**
     * Row index sets the Y position, so row 0 (clear, zero, enter) lies at the lowest Y values and
     * the one-two-three row at the highest.
     */
    private static final NumericPanelKey[][] KEYS = {
            {NumericPanelKey.CLEAR, NumericPanelKey.ZERO, NumericPanelKey.ENTER},
            {NumericPanelKey.SEVEN, NumericPanelKey.EIGHT, NumericPanelKey.NINE},
            {NumericPanelKey.FOUR, NumericPanelKey.FIVE, NumericPanelKey.SIX},
            {NumericPanelKey.ONE, NumericPanelKey.TWO, NumericPanelKey.THREE}
    };
    private static final List<BlockFaceRegion<NumericPanelKey>> KEY_REGIONS = createRegions();

    private NumericPanelLayout() {
    }

    public static Optional<NumericPanelKey> findKey(BlockFacePoint point) {
        return BlockFaceInteractionHelper.findRegion(point, KEY_REGIONS);
    }

    public static BlockFaceRegion<NumericPanelKey> getRegion(NumericPanelKey key) {
        // Linear search over twelve regions; a key missing from KEYS makes orElseThrow throw
        // NoSuchElementException.
        return KEY_REGIONS.stream()
                .filter(region -> region.value() == key)
                .findFirst()
                .orElseThrow();
    }

    private static List<BlockFaceRegion<NumericPanelKey>> createRegions() {
        List<BlockFaceRegion<NumericPanelKey>> regions = new ArrayList<>();
        // Key area is split into 3 columns and 4 rows; each key is inset by half a gap
        double columnStep = (KEY_MAX_X - KEY_MIN_X) / 3.0D;
        // Columns step by 0.59375 / 3, about 0.1979, and rows by 0.59375 / 4 = 0.1484375; a key
        // plus its half-gap inset takes 0.1875 of a column and 0.140625 of a row, so keys never
        // overlap.
        double rowStep = (KEY_MAX_Y - KEY_MIN_Y) / 4.0D;
        for (int row = 0; row < KEYS.length; row++) {
            for (int column = 0; column < KEYS[row].length; column++) {
                // For CLEAR at row 0, column 0: minX = 0.203125 + 0.015625 = 0.21875, maxX =
                // 0.375, minY = 0.078125, maxY = 0.203125.
                double minX = KEY_MIN_X + column * columnStep + KEY_GAP / 2.0D;
                double minY = KEY_MIN_Y + row * rowStep + KEY_GAP / 2.0D;
                regions.add(new BlockFaceRegion<>(
                        KEYS[row][column],
                        minX,
                        minY,
                        minX + KEY_WIDTH,
                        minY + KEY_HEIGHT));
            }
        }
        // The returned list cannot be modified, so the shared KEY_REGIONS cannot be changed by
        // callers.
        return List.copyOf(regions);
    }
}
