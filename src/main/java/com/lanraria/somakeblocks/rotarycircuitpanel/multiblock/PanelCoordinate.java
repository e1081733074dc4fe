/*
 * Places a panel on the panel grid by column and row; relative steps one panel in a circuit
 * direction and throws ArithmeticException rather than wrapping on int overflow.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.multiblock;

import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitDirection;

import java.util.Objects;

public record PanelCoordinate(int column, int row) {
    public PanelCoordinate relative(CircuitDirection direction) {
        Objects.requireNonNull(direction, "direction");
        return new PanelCoordinate(
                Math.addExact(column, direction.columnOffset()),
                Math.addExact(row, direction.rowOffset())
        );
    }
}
