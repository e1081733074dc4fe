/*
 * A terminal is one outward-facing side of an edge cell, where a circuit can enter or leave the
 * grid. The constructor rejects any cell and side that are not on the outer edge. Terminals
 * round-trip through an int as cell * 4 + side ordinal, and next steps around the ring of edge
 * slots, skipping one excluded terminal.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel;

public record CircuitTerminal(int cell, CircuitDirection side) {
    /**
     * Every one of the 12 edge slots, once each, in ring order: along the south row, up the east
     * column, back along the north row, then down the west column.
     */
    private static final CircuitTerminal[] PERIMETER = {
            new CircuitTerminal(0, CircuitDirection.SOUTH),
            new CircuitTerminal(1, CircuitDirection.SOUTH),
            new CircuitTerminal(2, CircuitDirection.SOUTH),
            new CircuitTerminal(2, CircuitDirection.EAST),
            new CircuitTerminal(5, CircuitDirection.EAST),
            new CircuitTerminal(8, CircuitDirection.EAST),
            new CircuitTerminal(8, CircuitDirection.NORTH),
            new CircuitTerminal(7, CircuitDirection.NORTH),
            new CircuitTerminal(6, CircuitDirection.NORTH),
            new CircuitTerminal(6, CircuitDirection.WEST),
            new CircuitTerminal(3, CircuitDirection.WEST),
            new CircuitTerminal(0, CircuitDirection.WEST)
    };

    public CircuitTerminal {
        if (!isBoundary(cell, side)) {
            throw new IllegalArgumentException("Circuit terminals must be placed on the grid perimeter");
        }
    }

    /**
     * Example: cell 5 facing EAST (ordinal 1) serializes as 5 * 4 + 1 = 21.
     */
    public int serializedValue() {
        return cell * 4 + side.ordinal();
    }

    /**
     * Skips excluded so input and output can be cycled without landing on each other.
     */
    public CircuitTerminal next(CircuitTerminal excluded) {
        int index = indexOf(this);
        for (int offset = 1; offset <= PERIMETER.length; offset++) {
            CircuitTerminal candidate = PERIMETER[(index + offset) % PERIMETER.length];
            if (!candidate.equals(excluded)) {
                return candidate;
            }
        }
        return this;
    }

    public static CircuitTerminal fromSerializedValue(int value, CircuitTerminal fallback) {
        // floorDiv and floorMod keep negative values from producing an out-of-range side index;
        // such values fail isBoundary and return fallback.
        int cell = Math.floorDiv(value, 4);
        int sideIndex = Math.floorMod(value, 4);
        CircuitDirection side = CircuitDirection.values()[sideIndex];
        return isBoundary(cell, side) ? new CircuitTerminal(cell, side) : fallback;
    }

    /**
     * Every constructed terminal passes isBoundary and PERIMETER lists all edge slots, so the 0
     * default is not hit for such terminals.
     */
    private static int indexOf(CircuitTerminal terminal) {
        for (int index = 0; index < PERIMETER.length; index++) {
            if (PERIMETER[index].equals(terminal)) {
                return index;
            }
        }
        return 0;
    }

    private static boolean isBoundary(int cell, CircuitDirection side) {
        if (cell < 0 || cell >= 9 || side == null) {
            return false;
        }

        int row = cell / 3;
        int column = cell % 3;
        // NORTH opens off the top row (row 2) and SOUTH off row 0, matching the row steps in
        // CircuitDirection.
        return switch (side) {
            case NORTH -> row == 2;
            case EAST -> column == 2;
            case SOUTH -> row == 0;
            case WEST -> column == 0;
        };
    }
}
