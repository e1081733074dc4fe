/*
 * Pairs a value with a half-open rectangle in face coordinates, rejecting bounds outside 0..1 or
 * with zero or negative width or height.
 */
package com.lanraria.somakeblocks.interaction;

public record BlockFaceRegion<T>(T value, double minX, double minY, double maxX, double maxY) {
    public BlockFaceRegion {
        if (minX < 0 || minY < 0 || maxX > 1 || maxY > 1 || minX >= maxX || minY >= maxY) {
            throw new IllegalArgumentException("Block face regions must have valid normalized bounds");
        }
    }

    public boolean contains(BlockFacePoint point) {
        return point.isInside(minX, minY, maxX, maxY);
    }
}
