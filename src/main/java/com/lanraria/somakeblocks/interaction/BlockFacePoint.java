/*
 * Immutable face point tested against half-open rectangles: min inclusive, max exclusive.
 */
package com.lanraria.somakeblocks.interaction;

public record BlockFacePoint(double x, double y) {
    public boolean isInside(double minX, double minY, double maxX, double maxY) {
        return x >= minX && x < maxX && y >= minY && y < maxY;
    }
}
