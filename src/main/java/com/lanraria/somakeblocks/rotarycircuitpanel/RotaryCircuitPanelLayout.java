/*
 * Maps points on the block face to the nine circuit cells, the two editor buttons, and the edge
 * terminals of the grid. The grid fills the face inside a 1/64 border, so row 0 and column 0 sit
 * at the low-y and low-x sides, and cells are numbered row * 3 + column to match CircuitBoard.
 * Cell hit regions are built once and inset by half a gap on each side. The border strip itself
 * serves as the terminal hit area.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel;

import com.lanraria.somakeblocks.interaction.BlockFaceInteractionHelper;
import com.lanraria.somakeblocks.interaction.BlockFacePoint;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

/** Hit layout for the circuit cells, editor controls and perimeter terminals on the block face. */
public final class RotaryCircuitPanelLayout {
    public static final int GRID_SIZE = 3;
    public static final int CELL_COUNT = GRID_SIZE * GRID_SIZE;
    /**
     * The grid spans 1/64 to 63/64 on each axis; that border is the strip findPerimeterTerminal
     * searches.
     */
    public static final double MIN_X = 0.015625D;
    public static final double MAX_X = 1.0D - MIN_X;
    public static final double MIN_Y = 0.015625D;
    public static final double MAX_Y = 1.0D - MIN_Y;
    public static final double CELL_GAP = 0.03125D;

    private static final BlockFaceRegion<EditorControl> CANCEL_REGION =
            new BlockFaceRegion<>(EditorControl.CANCEL, 0.3125D, 0.890625D, 0.484375D, 0.984375D);
    private static final BlockFaceRegion<EditorControl> SAVE_REGION =
            new BlockFaceRegion<>(EditorControl.SAVE, 0.515625D, 0.890625D, 0.6875D, 0.984375D);
    private static final List<BlockFaceRegion<EditorControl>> EDITOR_REGIONS = List.of(CANCEL_REGION, SAVE_REGION);
    private static final List<BlockFaceRegion<Integer>> CELL_REGIONS = createRegions();

    private RotaryCircuitPanelLayout() {
    }

    public static OptionalInt findCell(BlockFacePoint point) {
        // Converts the helper's Optional<Integer> into an OptionalInt; points in a gap between
        // cells find no cell.
        return BlockFaceInteractionHelper.findRegion(point, CELL_REGIONS)
                .map(OptionalInt::of)
                .orElseGet(OptionalInt::empty);
    }

    public static BlockFaceRegion<Integer> getRegion(int cell) {
        if (cell < 0 || cell >= CELL_COUNT) {
            throw new IndexOutOfBoundsException("Invalid circuit cell: " + cell);
        }
        return CELL_REGIONS.get(cell);
    }

    public static Optional<EditorControl> findEditorControl(BlockFacePoint point) {
        return BlockFaceInteractionHelper.findRegion(point, EDITOR_REGIONS);
    }

    public static BlockFaceRegion<EditorControl> getEditorControlRegion(EditorControl control) {
        // Any value other than CANCEL, null included, yields SAVE_REGION.
        return control == EditorControl.CANCEL ? CANCEL_REGION : SAVE_REGION;
    }

    /**
     * Finds an input/output port in the board margin.
     */
    public static Optional<CircuitTerminal> findPerimeterTerminal(BlockFacePoint point) {
        // The margin width equals the border width, so each band runs from the face edge (0 or 1)
        // to the grid edge.
        double margin = MIN_X;
        CircuitDirection side;
        int row;
        int column;
        // The x bands are tested first, so a corner point matches WEST or EAST and then fails the
        // row lookup.
        if (point.x() >= MIN_X - margin && point.x() < MIN_X) {
            side = CircuitDirection.WEST;
            row = rowFor(point.y());
            column = 0;
        } else if (point.x() >= MAX_X && point.x() < MAX_X + margin) {
            side = CircuitDirection.EAST;
            row = rowFor(point.y());
            column = GRID_SIZE - 1;
        } else if (point.y() >= MIN_Y - margin && point.y() < MIN_Y) {
            side = CircuitDirection.SOUTH;
            row = 0;
            column = columnFor(point.x());
        } else if (point.y() >= MAX_Y && point.y() < MAX_Y + margin) {
            side = CircuitDirection.NORTH;
            row = GRID_SIZE - 1;
            column = columnFor(point.x());
        } else {
            return Optional.empty();
        }
        // A negative row or column means the point lies beyond the grid's extent along that edge,
        // e.g. in a corner square.
        if (row < 0 || column < 0) {
            return Optional.empty();
        }
        return Optional.of(new CircuitTerminal(row * GRID_SIZE + column, side));
    }

    private static int rowFor(double y) {
        // Example: y = 0.5 gives (0.5 - 0.015625) / (0.96875 / 3) ≈ 1.5, row 1; Math.min guards
        // against rounding past the last row.
        return y < MIN_Y || y >= MAX_Y ? -1 : Math.min(GRID_SIZE - 1, (int) ((y - MIN_Y) / ((MAX_Y - MIN_Y) / GRID_SIZE)));
    }

    private static int columnFor(double x) {
        return x < MIN_X || x >= MAX_X ? -1 : Math.min(GRID_SIZE - 1, (int) ((x - MIN_X) / ((MAX_X - MIN_X) / GRID_SIZE)));
    }

    private static List<BlockFaceRegion<Integer>> createRegions() {
        List<BlockFaceRegion<Integer>> regions = new ArrayList<>(CELL_COUNT);
        double cellWidth = (MAX_X - MIN_X) / GRID_SIZE;
        double cellHeight = (MAX_Y - MIN_Y) / GRID_SIZE;
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int column = 0; column < GRID_SIZE; column++) {
                // Each cell is 0.96875 / 3 wide, shrunk by CELL_GAP / 2 on both sides, leaving a
                // 1/32 gap between neighbors that matches no cell.
                double minX = MIN_X + column * cellWidth + CELL_GAP / 2.0D;
                double minY = MIN_Y + row * cellHeight + CELL_GAP / 2.0D;
                double maxX = MIN_X + (column + 1) * cellWidth - CELL_GAP / 2.0D;
                double maxY = MIN_Y + (row + 1) * cellHeight - CELL_GAP / 2.0D;
                regions.add(new BlockFaceRegion<>(row * GRID_SIZE + column, minX, minY, maxX, maxY));
            }
        }
        // List.copyOf makes the shared list unmodifiable.
        return List.copyOf(regions);
    }

    public enum EditorControl {
        CANCEL,
        SAVE
    }
}
