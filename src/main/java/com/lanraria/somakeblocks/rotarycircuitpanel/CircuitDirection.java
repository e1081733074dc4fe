/*
 * Four grid directions, each with a row and column step in which NORTH increases the row, plus a
 * one-bit flag per ordinal for tile connection masks.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel;

public enum CircuitDirection {
    NORTH(0, 1),
    EAST(1, 0),
    SOUTH(0, -1),
    WEST(-1, 0);

    private final int columnOffset;
    private final int rowOffset;

    CircuitDirection(int columnOffset, int rowOffset) {
        this.columnOffset = columnOffset;
        this.rowOffset = rowOffset;
    }

    public int columnOffset() {
        return columnOffset;
    }

    public int rowOffset() {
        return rowOffset;
    }

    public int bit() {
        return 1 << ordinal();
    }

    /**
     * Relies on declaration order: two steps round the ordinal cycle pair NORTH with SOUTH and
     * EAST with WEST.
     */
    public CircuitDirection opposite() {
        return values()[(ordinal() + 2) & 3];
    }
}
