/*
 * Pins a circuit endpoint to one side of one panel cell; the compact constructor rejects null
 * parts and any side that does not face the outer edge of the cell's 3x3 grid.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.multiblock;

import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitDirection;

import java.util.Objects;

public record BoardTerminal(PanelCellAddress address, CircuitDirection side) {
    public BoardTerminal {
        Objects.requireNonNull(address, "address");
        Objects.requireNonNull(side, "side");
        if (!isPanelBoundary(address, side)) {
            throw new IllegalArgumentException("Board terminals must be placed on a panel boundary");
        }
    }

    /**
     * Row 2 is the north edge and row 0 the south; column 2 is the east edge and column 0 the
     * west.
     */
    private static boolean isPanelBoundary(PanelCellAddress address, CircuitDirection side) {
        return switch (side) {
            case NORTH -> address.localRow() == 2;
            case EAST -> address.localColumn() == 2;
            case SOUTH -> address.localRow() == 0;
            case WEST -> address.localColumn() == 0;
        };
    }
}
