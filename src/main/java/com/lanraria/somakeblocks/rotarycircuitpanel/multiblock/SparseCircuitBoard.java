/*
 * The immutable board of several panels that MultiblockCircuit traces and scrambles: a list of
 * PanelSlice objects, indexed by block position and by panel coordinate. Cells are named by
 * PanelCellAddress. A step inside a slice's 3x3 grid stays on that slice; a step off it enters the
 * slice at the next panel coordinate on the far edge, keeping the other index. withRotations builds
 * a new board and never changes this one.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.multiblock;

import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitDirection;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;

public final class SparseCircuitBoard {
    private final List<PanelSlice> slices;
    private final Map<BlockPos, PanelSlice> byPosition = new HashMap<>();
    private final Map<PanelCoordinate, PanelSlice> byCoordinate = new HashMap<>();
    /**
     * Every cell, slice by slice in list order and cells 0 to 8 within a slice, so a seeded
     * shuffle of it always gives the same result.
     */
    private final List<PanelCellAddress> addresses;

    /**
     * The list is copied; an empty list, or two slices at one block position or one panel
     * coordinate, throw IllegalArgumentException.
     */
    public SparseCircuitBoard(List<PanelSlice> slices) {
        this.slices = List.copyOf(slices);
        if (this.slices.isEmpty()) {
            throw new IllegalArgumentException("A circuit board needs at least one panel slice");
        }
        List<PanelCellAddress> cells = new ArrayList<>();
        for (PanelSlice slice : this.slices) {
            if (byPosition.put(slice.blockPos(), slice) != null) {
                throw new IllegalArgumentException("Two panel slices share the block position " + slice.blockPos());
            }
            if (byCoordinate.put(slice.coordinate(), slice) != null) {
                throw new IllegalArgumentException("Two panel slices share the panel coordinate " + slice.coordinate());
            }
            for (int cell = 0; cell < 9; cell++) {
                cells.add(slice.address(cell));
            }
        }
        this.addresses = List.copyOf(cells);
    }

    public List<PanelSlice> slices() {
        return slices;
    }

    public int panelCount() {
        return slices.size();
    }

    public List<PanelCellAddress> addresses() {
        return addresses;
    }

    public CircuitTileType tile(PanelCellAddress address) {
        return slice(address).tile(address.localCell());
    }

    public int rotation(PanelCellAddress address) {
        return slice(address).rotation(address.localCell());
    }

    /**
     * Row 2 and row 0 are the north and south edges, column 2 and column 0 the east and west, as in
     * BoardTerminal. Leaving NORTH from row 2 enters the panel one row up at row 0, in the same
     * column; empty when no slice sits at that coordinate.
     */
    public Optional<PanelCellAddress> neighbor(PanelCellAddress address, CircuitDirection direction) {
        PanelSlice slice = slice(address);
        int row = address.localRow() + direction.rowOffset();
        int column = address.localColumn() + direction.columnOffset();
        if (row >= 0 && row < 3 && column >= 0 && column < 3) {
            return Optional.of(PanelCellAddress.at(address.blockPos(), row, column));
        }
        PanelSlice next = byCoordinate.get(slice.coordinate().relative(direction));
        // floorMod wraps the index that left the grid to the far edge: 3 becomes 0 and -1 becomes 2.
        return next == null
                ? Optional.empty()
                : Optional.of(PanelCellAddress.at(next.blockPos(), Math.floorMod(row, 3), Math.floorMod(column, 3)));
    }

    /**
     * A terminal must be given, sit on a panel of this board, and face off the board; otherwise an
     * IllegalArgumentException names the label.
     */
    public void requireExternal(BoardTerminal terminal, String label) {
        if (terminal == null) {
            throw new IllegalArgumentException(label + " terminal is missing");
        }
        if (!byPosition.containsKey(terminal.address().blockPos())) {
            throw new IllegalArgumentException(label + " terminal is not on a panel of this board");
        }
        if (neighbor(terminal.address(), terminal.side()).isPresent()) {
            throw new IllegalArgumentException(label + " terminal must face the outside of the board");
        }
    }

    /**
     * The listed cells take their new rotation on copies of their slices; slices with no listed
     * cell are shared, since they never change.
     */
    public SparseCircuitBoard withRotations(Map<PanelCellAddress, Integer> rotations) {
        Map<BlockPos, int[]> updated = new HashMap<>();
        for (Map.Entry<PanelCellAddress, Integer> entry : rotations.entrySet()) {
            PanelSlice slice = slice(entry.getKey());
            updated.computeIfAbsent(slice.blockPos(), pos -> slice.rotations())[entry.getKey().localCell()] = entry.getValue();
        }
        List<PanelSlice> result = new ArrayList<>(slices.size());
        for (PanelSlice slice : slices) {
            int[] changed = updated.get(slice.blockPos());
            result.add(changed == null ? slice : slice.withRotations(changed));
        }
        return new SparseCircuitBoard(result);
    }

    private PanelSlice slice(PanelCellAddress address) {
        PanelSlice slice = byPosition.get(address.blockPos());
        if (slice == null) {
            throw new IllegalArgumentException("No panel of this board holds " + address);
        }
        return slice;
    }
}
