/*
 * Holds one panel block's 3x3 circuit: its block position, its panel grid coordinate, and a tile
 * type and rotation for each of the nine row-major cells. Arrays are cloned on the way in and out,
 * so a slice never changes after construction and the with methods return new slices. equals and
 * hashCode compare array contents, so slices with the same layout are equal even when built from
 * different arrays.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.multiblock;

import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTileType;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.core.BlockPos;

public final class PanelSlice {
    private final BlockPos blockPos;
    private final PanelCoordinate coordinate;
    /**
     * Indexed by local cell 0 to 8, as in PanelCellAddress; validate keeps every entry non-null.
     */
    private final CircuitTileType[] tileTypes;
    /**
     * Every entry is from 0 to 3, enforced by validate.
     */
    private final int[] rotations;

    public PanelSlice(BlockPos blockPos, PanelCoordinate coordinate, CircuitTileType[] tileTypes, int[] rotations) {
        this.blockPos = Objects.requireNonNull(blockPos, "blockPos").immutable();
        this.coordinate = Objects.requireNonNull(coordinate, "coordinate");
        // Validation runs on the caller's arrays before cloning, so a null array fails with
        // IllegalArgumentException rather than a NullPointerException from clone.
        validate(tileTypes, rotations);
        this.tileTypes = tileTypes.clone();
        this.rotations = rotations.clone();
    }

    public PanelSlice(BlockPos blockPos, int panelColumn, int panelRow, CircuitTileType[] tileTypes, int[] rotations) {
        this(blockPos, new PanelCoordinate(panelColumn, panelRow), tileTypes, rotations);
    }

    /**
     * The panel coordinate is derived from the block position, so a block off the basis plane
     * throws IllegalArgumentException.
     */
    public static PanelSlice fromBasis(
            BlockPos blockPos,
            PanelPlaneBasis basis,
            CircuitTileType[] tileTypes,
            int[] rotations
    ) {
        Objects.requireNonNull(basis, "basis");
        return new PanelSlice(blockPos, basis.requireCoordinate(blockPos), tileTypes, rotations);
    }

    public BlockPos blockPos() {
        return blockPos;
    }

    public PanelCoordinate coordinate() {
        return coordinate;
    }

    /**
     * Bad cells fail with the IndexOutOfBoundsException message shared with PanelCellAddress
     * before the array is touched.
     */
    public CircuitTileType tile(int localCell) {
        PanelCellAddress.validateLocalCell(localCell);
        return tileTypes[localCell];
    }

    public int rotation(int localCell) {
        PanelCellAddress.validateLocalCell(localCell);
        return rotations[localCell];
    }

    public CircuitTileType[] tileTypes() {
        return tileTypes.clone();
    }

    public int[] rotations() {
        return rotations.clone();
    }

    /**
     * The PanelCellAddress constructor rejects cells outside 0 to 8.
     */
    public PanelCellAddress address(int localCell) {
        return new PanelCellAddress(blockPos, localCell);
    }

    /**
     * Edits a clone, and the constructor clones again, so this slice's own array is never written.
     */
    public PanelSlice withRotation(int localCell, int rotation) {
        PanelCellAddress.validateLocalCell(localCell);
        validateRotation(rotation);
        int[] updated = rotations.clone();
        updated[localCell] = rotation;
        return new PanelSlice(blockPos, coordinate, tileTypes, updated);
    }

    /**
     * All nine rotations are replaced at once; the constructor validates and copies them, so the
     * caller may reuse the array.
     */
    public PanelSlice withRotations(int[] rotations) {
        return new PanelSlice(blockPos, coordinate, tileTypes, rotations);
    }

    private static void validate(CircuitTileType[] tileTypes, int[] rotations) {
        if (tileTypes == null || tileTypes.length != 9) {
            throw new IllegalArgumentException("A panel slice requires 9 tile types");
        }
        if (rotations == null || rotations.length != 9) {
            throw new IllegalArgumentException("A panel slice requires 9 rotations");
        }
        for (CircuitTileType tileType : tileTypes) {
            Objects.requireNonNull(tileType, "tileTypes contains null");
        }
        for (int rotation : rotations) {
            validateRotation(rotation);
        }
    }

    private static void validateRotation(int rotation) {
        if (rotation < 0 || rotation > 3) {
            throw new IllegalArgumentException("Circuit rotation must be between 0 and 3: " + rotation);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PanelSlice other)) {
            return false;
        }
        return blockPos.equals(other.blockPos)
                && coordinate.equals(other.coordinate)
                && Arrays.equals(tileTypes, other.tileTypes)
                && Arrays.equals(rotations, other.rotations);
    }

    @Override
    public int hashCode() {
        // Hashes arrays by content to stay consistent with equals, which uses Arrays.equals.
        int result = Objects.hash(blockPos, coordinate);
        result = 31 * result + Arrays.hashCode(tileTypes);
        return 31 * result + Arrays.hashCode(rotations);
    }

    @Override
    public String toString() {
        return "PanelSlice[blockPos=" + blockPos
                + ", coordinate=" + coordinate
                + ", tileTypes=" + Arrays.toString(tileTypes)
                + ", rotations=" + Arrays.toString(rotations) + "]";
    }
}
