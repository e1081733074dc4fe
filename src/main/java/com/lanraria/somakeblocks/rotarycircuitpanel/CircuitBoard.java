/*
 * Holds the fixed 3x3 tile layout and the rules for whether a set of per-cell rotations joins the
 * input terminal to the output terminal. trace runs a breadth-first flood from the input cell over
 * openings that face each other, and reports a bitmask of reached cells and whether the output
 * side is open. generateRotations draws seeded random rotations and keeps a layout only if trace
 * says it is unsolved and minimumTurnsToSolve finds no solution in fewer than
 * MINIMUM_SOLUTION_TURNS quarter turns. That search reuses one SearchWorkspace across every
 * attempt of a single generation call.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel;

import java.util.Arrays;

import net.minecraft.util.RandomSource;

/** Immutable rules for a fixed 3x3 rotary circuit panel. */
public final class CircuitBoard {
    /**
     * Cells are numbered row * 3 + column with row 0 on the SOUTH edge, so cell 3 is the west end
     * and cell 5 the east end of the middle row.
     */
    public static final int INPUT_CELL = 3;
    public static final int OUTPUT_CELL = 5;
    /**
     * Lower bound on the quarter turns a generated puzzle must need, and also the depth limit
     * handed to minimumTurnsToSolve.
     */
    public static final int MINIMUM_SOLUTION_TURNS = 4;
    public static final CircuitTerminal DEFAULT_INPUT = new CircuitTerminal(INPUT_CELL, CircuitDirection.WEST);
    public static final CircuitTerminal DEFAULT_OUTPUT = new CircuitTerminal(OUTPUT_CELL, CircuitDirection.EAST);

    /**
     * Indexed by cell number; cell 3, the input cell, holds the CROSS, which never rotates, so its
     * WEST opening is always present.
     */
    private static final CircuitTileType[] DEFAULT_TILES = {
            CircuitTileType.CORNER, CircuitTileType.STRAIGHT, CircuitTileType.CORNER,
            CircuitTileType.CROSS, CircuitTileType.CORNER, CircuitTileType.T_JUNCTION,
            CircuitTileType.CORNER, CircuitTileType.T_JUNCTION, CircuitTileType.CORNER
    };
    /**
     * Per-cell rotations that solve the default layout, so they must line up index for
     * index with DEFAULT_TILES.
     */
    private static final int[] DEFAULT_SOLUTION_ROTATIONS = {0, 1, 3, 0, 3, 1, 1, 2, 2};
    /**
     * Each offset is 1 to 3, so in the fallback every rotatable cell differs from its solution
     * rotation by a nonzero amount mod 4.
     */
    private static final int[] FALLBACK_OFFSETS = {1, 2, 3, 2, 1, 3, 2, 3, 1};

    private CircuitBoard() {
    }

    /**
     * Throws IndexOutOfBoundsException for cells outside 0..8.
     */
    public static CircuitTileType tile(int cell) {
        validateCell(cell);
        return DEFAULT_TILES[cell];
    }

    public static int[] generateRotations(long puzzleSeed, long generation) {
        return generateRotations(defaultTiles(), defaultSolutionRotations(), puzzleSeed, generation);
    }

    public static int[] generateRotations(
            CircuitTileType[] tiles,
            int[] solutionRotations,
            long puzzleSeed,
            long generation
    ) {
        return generateRotations(tiles, solutionRotations, DEFAULT_INPUT, DEFAULT_OUTPUT, puzzleSeed, generation);
    }

    public static int[] generateRotations(
            CircuitTileType[] tiles,
            int[] solutionRotations,
            CircuitTerminal input,
            CircuitTerminal output,
            long puzzleSeed,
            long generation
    ) {
        // The same seed and generation always give the same rotations, while each generation of
        // one puzzle gets its own mixed seed.
        RandomSource random = RandomSource.create(mix64(puzzleSeed + generation * 0x9E3779B97F4A7C15L));
        int[] rotations = new int[9];
        // Allocated once per call and shared by every search below; epochs replace clearing its
        // large arrays.
        SearchWorkspace searchWorkspace = new SearchWorkspace();

        // At most 256 random layouts are tried; the first unsolved one that needs at least
        // MINIMUM_SOLUTION_TURNS turns is returned.
        for (int attempt = 0; attempt < 256; attempt++) {
            for (int cell = 0; cell < rotations.length; cell++) {
                // Fixed tiles are pinned to rotation 0 so they never vary between attempts.
                rotations[cell] = tiles[cell].isRotatable() ? random.nextInt(4) : 0;
            }

            if (!trace(tiles, rotations, input, output).solved()
                    && minimumTurnsToSolve(tiles, rotations, input, output, MINIMUM_SOLUTION_TURNS, searchWorkspace)
                            >= MINIMUM_SOLUTION_TURNS) {
                return rotations;
            }
        }

        // Fallback: shift the solution rotations by FALLBACK_OFFSETS, masking to 0..3, e.g.
        // solution 3 plus offset 2 gives 5 & 3 = 1.
        for (int cell = 0; cell < rotations.length; cell++) {
            rotations[cell] = tiles[cell].isRotatable()
                    ? (solutionRotations[cell] + FALLBACK_OFFSETS[cell]) & 3
                    : 0;
        }

        // Returns null if even the fallback is solved or solvable too quickly, so callers must
        // handle a missing layout.
        return !trace(tiles, rotations, input, output).solved()
                && minimumTurnsToSolve(tiles, rotations, input, output, MINIMUM_SOLUTION_TURNS, searchWorkspace)
                        >= MINIMUM_SOLUTION_TURNS
                ? rotations
                : null;
    }

    public static boolean isRotatable(int cell) {
        return tile(cell).isRotatable();
    }

    /** Breadth-first search over single quarter turns; returns {@code limit} if no solution is found sooner. */
    private static int minimumTurnsToSolve(
            CircuitTileType[] tiles,
            int[] startRotations,
            CircuitTerminal input,
            CircuitTerminal output,
            int limit,
            SearchWorkspace workspace
    ) {
        // An already solved start needs zero turns.
        if (trace(tiles, startRotations, input, output).solved()) {
            return 0;
        }

        int[] queueStates = workspace.queueStates;
        byte[] queueDepths = workspace.queueDepths;
        int[] visitedEpochs = workspace.visitedEpochs;
        // A fresh epoch marks this search's visited states; stamps left by earlier searches no
        // longer match it.
        int epoch = workspace.nextEpoch();
        // States are the 18-bit encoding of all nine rotations, so the 4*256*256 = 262144
        // workspace slots cover every layout.
        int startState = encodeRotations(startRotations);
        int head = 0;
        int tail = 0;

        queueStates[tail] = startState;
        queueDepths[tail++] = 0;
        visitedEpochs[startState] = epoch;

        int[] rotations = new int[9];
        while (head < tail) {
            int state = queueStates[head];
            int depth = queueDepths[head++];
            // Nodes at the limit are not expanded, which caps both the search depth and the
            // returned value at limit.
            if (depth >= limit) {
                continue;
            }

            decodeRotations(state, rotations);
            for (int cell = 0; cell < rotations.length; cell++) {
                if (!tiles[cell].isRotatable()) {
                    continue;
                }

                // Only forward quarter turns (rotation + 1 mod 4) are explored, so undoing a turn
                // costs three steps.
                rotations[cell] = (rotations[cell] + 1) & 3;
                int nextState = encodeRotations(rotations);
                if (visitedEpochs[nextState] != epoch) {
                    // Testing on discovery rather than on dequeue returns one level sooner, and
                    // breadth-first order makes depth + 1 minimal.
                    if (trace(tiles, rotations, input, output).solved()) {
                        return depth + 1;
                    }
                    visitedEpochs[nextState] = epoch;
                    // A state is marked visited before it is queued, so it enters the queue at
                    // most once.
                    if (tail < queueStates.length) {
                        queueStates[tail] = nextState;
                        queueDepths[tail++] = (byte) (depth + 1);
                    }
                }
                // Adding 3 mod 4 undoes the +1, restoring the decoded state before the next cell
                // is tried.
                rotations[cell] = (rotations[cell] + 3) & 3;
            }
        }

        // Reached when no solution lies within limit turns, including when no tile can rotate.
        return limit;
    }

    /**
     * Cell i occupies bits 2i and 2i+1; rotation 1 at cell 0 and 2 at cell 1, with zeros
     * elsewhere, gives 1 | (2 << 2) = 9.
     */
    private static int encodeRotations(int[] rotations) {
        int encoded = 0;
        for (int cell = 0; cell < rotations.length; cell++) {
            encoded |= (rotations[cell] & 3) << (cell * 2);
        }
        return encoded;
    }

    /**
     * Inverse of encodeRotations; fills the caller's array in place so no array is allocated per
     * state.
     */
    private static void decodeRotations(int encoded, int[] rotations) {
        for (int cell = 0; cell < rotations.length; cell++) {
            rotations[cell] = (encoded >>> (cell * 2)) & 3;
        }
    }

    public static Trace trace(int[] rotations) {
        return trace(DEFAULT_TILES, rotations);
    }

    public static Trace trace(CircuitTileType[] tiles, int[] rotations) {
        return trace(tiles, rotations, DEFAULT_INPUT, DEFAULT_OUTPUT);
    }

    public static Trace trace(
            CircuitTileType[] tiles,
            int[] rotations,
            CircuitTerminal input,
            CircuitTerminal output
    ) {
        // Invalid boards, missing or identical terminals, and an input tile closed on the input
        // side all yield an empty, unsolved trace.
        if (!isValid(tiles, rotations) || input == null || output == null || input.equals(output)
                || !tiles[input.cell()].connects(rotations[input.cell()], input.side())) {
            return new Trace(0, false);
        }

        // The reachable bitmask lets each cell enter the queue only once, so nine slots suffice.
        int[] queue = new int[9];
        int head = 0;
        int tail = 0;
        int reachable = 1 << input.cell();
        queue[tail++] = input.cell();

        while (head < tail) {
            int cell = queue[head++];
            int row = cell / 3;
            int column = cell % 3;
            CircuitTileType currentTile = tiles[cell];

            for (CircuitDirection direction : CircuitDirection.values()) {
                if (!currentTile.connects(rotations[cell], direction)) {
                    continue;
                }

                int neighborRow = row + direction.rowOffset();
                int neighborColumn = column + direction.columnOffset();
                // Openings that point off the grid edge lead nowhere.
                if (neighborRow < 0 || neighborRow >= 3 || neighborColumn < 0 || neighborColumn >= 3) {
                    continue;
                }

                int neighbor = neighborRow * 3 + neighborColumn;
                // Two cells join only when both tiles open toward each other; a one-sided opening
                // is ignored.
                if (!tiles[neighbor].connects(rotations[neighbor], direction.opposite())) {
                    continue;
                }

                int neighborBit = 1 << neighbor;
                if ((reachable & neighborBit) == 0) {
                    reachable |= neighborBit;
                    queue[tail++] = neighbor;
                }
            }
        }

        // Reaching the output cell is not enough: its tile must also open on the output terminal's
        // side.
        boolean solved = (reachable & (1 << output.cell())) != 0
                && tiles[output.cell()].connects(rotations[output.cell()], output.side());
        return new Trace(reachable, solved);
    }

    public static boolean isValid(int[] rotations) {
        // Exactly nine rotations, each in 0..3; null or any other length fails.
        if (rotations == null || rotations.length != 9) {
            return false;
        }

        for (int rotation : rotations) {
            if (rotation < 0 || rotation > 3) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValid(CircuitTileType[] tiles, int[] rotations) {
        if (tiles == null || tiles.length != 9) {
            return false;
        }

        for (CircuitTileType tile : tiles) {
            if (tile == null) {
                return false;
            }
        }
        return isValid(rotations);
    }

    public static CircuitTileType[] defaultTiles() {
        // Returns a copy so callers cannot alter the shared layout.
        return DEFAULT_TILES.clone();
    }

    public static int[] defaultSolutionRotations() {
        return DEFAULT_SOLUTION_ROTATIONS.clone();
    }

    /**
     * Xor-shift and multiply rounds spread every input bit across the result, so nearby seeds give
     * unrelated RandomSource seeds.
     */
    public static long mix64(long value) {
        value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
        value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }

    private static void validateCell(int cell) {
        if (cell < 0 || cell >= 9) {
            throw new IndexOutOfBoundsException("Invalid circuit cell: " + cell);
        }
    }

    /**
     * Visited flags are epoch stamps, so a search only compares against its own epoch instead of
     * clearing 262144 entries.
     */
    private static final class SearchWorkspace {
        private final int[] queueStates = new int[4 * 256 * 256];
        private final byte[] queueDepths = new byte[4 * 256 * 256];
        private final int[] visitedEpochs = new int[4 * 256 * 256];
        private int epoch;

        /**
         * The first epoch is 1, so the zero-filled array never matches; at Integer.MAX_VALUE the
         * stamps are cleared and numbering restarts at 1.
         */
        private int nextEpoch() {
            epoch++;
            if (epoch == Integer.MAX_VALUE) {
                Arrays.fill(visitedEpochs, 0);
                epoch = 1;
            }
            return epoch;
        }
    }

    /** Bitmask of reachable cells plus whether the output terminal was reached. */
    public record Trace(int reachableCells, boolean solved) {
        /**
         * Cell n is bit n of reachableCells.
         */
        public boolean isReachable(int cell) {
            return (reachableCells & (1 << cell)) != 0;
        }
    }
}
