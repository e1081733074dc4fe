/*
 * Tile shapes stored as 4-bit opening masks in CircuitDirection bit order, rotated by cycling
 * those bits; serialized ids map back to types, with unknown ids becoming BLOCKED.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel;

public enum CircuitTileType {
    STRAIGHT(0, CircuitDirection.NORTH.bit() | CircuitDirection.SOUTH.bit()),
    CORNER(1, CircuitDirection.NORTH.bit() | CircuitDirection.EAST.bit()),
    T_JUNCTION(2, CircuitDirection.NORTH.bit() | CircuitDirection.EAST.bit() | CircuitDirection.WEST.bit()),
    CROSS(3, CircuitDirection.NORTH.bit() | CircuitDirection.EAST.bit()
            | CircuitDirection.SOUTH.bit() | CircuitDirection.WEST.bit()),
    BLOCKED(4, 0);

    private final int serializedId;
    private final int baseMask;

    CircuitTileType(int serializedId, int baseMask) {
        this.serializedId = serializedId;
        this.baseMask = baseMask;
    }

    public int connections(int rotation) {
        int normalizedRotation = Math.floorMod(rotation, 4);
        // A 4-bit left rotation, e.g. CORNER 0b0011 (NORTH, EAST) at rotation 1 becomes 0b0110
        // (EAST, SOUTH); floorMod maps -1 to 3.
        return ((baseMask << normalizedRotation) | (baseMask >>> (4 - normalizedRotation))) & 0xF;
    }

    public boolean connects(int rotation, CircuitDirection direction) {
        return (connections(rotation) & direction.bit()) != 0;
    }

    public boolean isRotatable() {
        // CROSS looks the same at every rotation and BLOCKED has no openings, so turning either
        // would change nothing.
        return this != CROSS && this != BLOCKED;
    }

    public int serializedId() {
        return serializedId;
    }

    public CircuitTileType next() {
        // Cycles in declaration order, wrapping from BLOCKED back to STRAIGHT.
        return values()[(ordinal() + 1) % values().length];
    }

    public static CircuitTileType bySerializedId(int id) {
        for (CircuitTileType type : values()) {
            if (type.serializedId == id) {
                return type;
            }
        }
        return BLOCKED;
    }
}
