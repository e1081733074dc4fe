/*
 * Solves and scrambles a rotary circuit spread across several panels. trace walks breadth-first
 * from the input terminal across cells whose tiles open toward each other, and reports the board
 * solved when the output cell is reached and open on its terminal side. scramble takes a board
 * that trace calls solved, picks new rotations for a target number of rotatable cells, and returns
 * the first candidate trace calls unsolved. It tries random sets first, then forced breaks at each
 * terminal, then a greedy build. Boards are never mutated; every candidate comes from
 * withRotations.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.multiblock;

import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitBoard;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitDirection;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTileType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.random.RandomGenerator;

public final class MultiblockCircuit {
    /**
     * Purely random change sets tried before scramble falls back to the targeted strategies.
     */
    private static final int RANDOM_SCRAMBLE_ATTEMPTS = 96;

    private MultiblockCircuit() {
    }

    /**
     * Returns an empty, unsolved trace when the input tile is closed on the input side; otherwise
     * the walk always includes the input cell.
     */
    public static Trace trace(SparseCircuitBoard board, BoardTerminal input, BoardTerminal output) {
        Objects.requireNonNull(board, "board");
        board.requireExternal(input, "Input");
        board.requireExternal(output, "Output");
        if (input.equals(output)) {
            throw new IllegalArgumentException("Input and output terminals must be different");
        }

        PanelCellAddress inputAddress = input.address();
        if (!board.tile(inputAddress).connects(board.rotation(inputAddress), input.side())) {
            return new Trace(Set.of(), false);
        }

        // Insertion-ordered, so cells keep breadth-first discovery order; it also serves as the
        // visited set.
        Set<PanelCellAddress> reachable = new LinkedHashSet<>();
        ArrayDeque<PanelCellAddress> queue = new ArrayDeque<>();
        reachable.add(inputAddress);
        queue.add(inputAddress);

        while (!queue.isEmpty()) {
            PanelCellAddress current = queue.removeFirst();
            CircuitTileType currentTile = board.tile(current);
            int currentRotation = board.rotation(current);

            for (CircuitDirection direction : CircuitDirection.values()) {
                if (!currentTile.connects(currentRotation, direction)) {
                    continue;
                }

                // An empty neighbor means this side leads off the board, so the opening is a dead
                // end, not an error.
                Optional<PanelCellAddress> neighbor = board.neighbor(current, direction);
                if (neighbor.isEmpty()) {
                    continue;
                }

                PanelCellAddress next = neighbor.get();
                // Both halves of the edge must be open, and reachable.add returning false keeps a
                // cell from being queued twice, so loops of pipes still end the walk.
                if (board.tile(next).connects(board.rotation(next), direction.opposite()) && reachable.add(next)) {
                    queue.addLast(next);
                }
            }
        }

        // Reaching the output cell is not enough; its tile must also be open toward the output
        // terminal's side.
        PanelCellAddress outputAddress = output.address();
        boolean solved = reachable.contains(outputAddress)
                && board.tile(outputAddress).connects(board.rotation(outputAddress), output.side());
        return new Trace(reachable, solved);
    }

    /**
     * The seed passes through CircuitBoard.mix64 first, so a fixed seed always gives the same
     * Random sequence.
     */
    public static Scramble scramble(SparseCircuitBoard solvedBoard, BoardTerminal input, BoardTerminal output, long seed) {
        return scramble(solvedBoard, input, output, new Random(CircuitBoard.mix64(seed)));
    }

    /**
     * Generation is folded in by a wrapping long multiply and add before mixing, so one seed can
     * yield another scramble per generation.
     */
    public static Scramble scramble(SparseCircuitBoard solvedBoard, BoardTerminal input, BoardTerminal output, long seed, long generation) {
        long mixedSeed = CircuitBoard.mix64(seed + generation * 0x9E3779B97F4A7C15L);
        return scramble(solvedBoard, input, output, new Random(mixedSeed));
    }

    /**
     * Every returned Scramble lists exactly the cells whose rotation differs from the solved
     * board, because each helper only ever picks a rotation unlike the current one.
     */
    public static Scramble scramble(
            SparseCircuitBoard solvedBoard,
            BoardTerminal input,
            BoardTerminal output,
            RandomGenerator random
    ) {
        Objects.requireNonNull(solvedBoard, "solvedBoard");
        Objects.requireNonNull(random, "random");

        if (!trace(solvedBoard, input, output).solved()) {
            throw new IllegalArgumentException("The board supplied to scramble must be solved");
        }

        List<PanelCellAddress> rotatable = solvedBoard.addresses().stream()
                .filter(address -> solvedBoard.tile(address).isRotatable())
                .toList();
        if (rotatable.isEmpty()) {
            throw new IllegalStateException("The solved board has no rotatable cells to scramble");
        }

        // The target is at least half the rotatable cells, rounded up, and at least policyMinimum,
        // but never more than the rotatable count.
        int policyMinimum = Math.min(4, solvedBoard.panelCount() * 2);
        // Example: one panel with 9 rotatable cells gives policyMinimum min(4, 2) = 2 and target
        // min(9, max(2, 5)) = 5; a single rotatable cell gives min(1, max(2, 1)) = 1.
        int targetChanges = Math.min(rotatable.size(), Math.max(policyMinimum, (rotatable.size() + 1) / 2));

        for (int attempt = 0; attempt < RANDOM_SCRAMBLE_ATTEMPTS; attempt++) {
            Map<PanelCellAddress, Integer> changes = randomChanges(solvedBoard, rotatable, targetChanges, random, null, null);
            Scramble scramble = unsolvedScramble(solvedBoard, input, output, changes);
            if (scramble != null) {
                return scramble;
            }
        }

        // Forcing a terminal cell closed on its side always makes trace report unsolved, so this
        // succeeds whenever such a rotation exists; the output terminal is tried next.
        Scramble terminalBreak = breakAtTerminal(solvedBoard, input, output, input, rotatable, targetChanges, random);
        if (terminalBreak != null) {
            return terminalBreak;
        }

        terminalBreak = breakAtTerminal(solvedBoard, input, output, output, rotatable, targetChanges, random);
        if (terminalBreak != null) {
            return terminalBreak;
        }

        Scramble greedy = greedyUnsolvedScramble(solvedBoard, input, output, rotatable, targetChanges, random);
        if (greedy != null) {
            return greedy;
        }

        throw new IllegalStateException("Could not produce a sufficiently changed unsolved board without exhaustive search");
    }

    /**
     * Returns null when the terminal's tile cannot rotate or every other rotation stays open on
     * the terminal side; the forced entry comes first and counts toward targetChanges.
     */
    private static Scramble breakAtTerminal(
            SparseCircuitBoard solvedBoard,
            BoardTerminal input,
            BoardTerminal output,
            BoardTerminal terminal,
            List<PanelCellAddress> rotatable,
            int targetChanges,
            RandomGenerator random
    ) {
        PanelCellAddress address = terminal.address();
        CircuitTileType tile = solvedBoard.tile(address);
        if (!tile.isRotatable()) {
            return null;
        }

        int current = solvedBoard.rotation(address);
        for (int rotation = 0; rotation < 4; rotation++) {
            if (rotation == current || tile.connects(rotation, terminal.side())) {
                continue;
            }

            Map<PanelCellAddress, Integer> changes = randomChanges(solvedBoard, rotatable, targetChanges, random, address, rotation);
            Scramble scramble = unsolvedScramble(solvedBoard, input, output, changes);
            if (scramble != null) {
                return scramble;
            }
        }
        return null;
    }

    /**
     * Looks for a breaker cell whose single rotation breaks the path, then adds random changes one
     * at a time, keeping each only if the board stays unsolved; returns null if no breaker reaches
     * targetChanges.
     */
    private static Scramble greedyUnsolvedScramble(
            SparseCircuitBoard solvedBoard,
            BoardTerminal input,
            BoardTerminal output,
            List<PanelCellAddress> rotatable,
            int targetChanges,
            RandomGenerator random
    ) {
        List<PanelCellAddress> shuffled = new ArrayList<>(rotatable);
        shuffle(shuffled, random);
        for (PanelCellAddress breaker : shuffled) {
            int current = solvedBoard.rotation(breaker);
            for (int offset = 1; offset < 4; offset++) {
                Map<PanelCellAddress, Integer> changes = new LinkedHashMap<>();
                // Offsets 1 to 3 are stepped through deterministically, so every alternative
                // rotation of the breaker is tried.
                changes.put(breaker, changedRotation(solvedBoard.tile(breaker), current, offset));
                SparseCircuitBoard candidate = solvedBoard.withRotations(changes);
                if (trace(candidate, input, output).solved()) {
                    continue;
                }

                for (PanelCellAddress address : shuffled) {
                    if (changes.size() >= targetChanges) {
                        break;
                    }
                    if (changes.containsKey(address)) {
                        continue;
                    }

                    int rotation = randomChangedRotation(solvedBoard.tile(address), solvedBoard.rotation(address), random);
                    changes.put(address, rotation);
                    candidate = solvedBoard.withRotations(changes);
                    // A change that would restore the path is dropped again, so changes always
                    // describes an unsolved board.
                    if (trace(candidate, input, output).solved()) {
                        changes.remove(address);
                    }
                }

                // On reaching the target the last added change was kept, so candidate matches
                // changes exactly.
                if (changes.size() >= targetChanges) {
                    return new Scramble(candidate, changes.keySet());
                }
            }
        }
        return null;
    }

    /**
     * Fills up to targetChanges entries from a shuffled copy; a fixed address and rotation, when
     * given, go in first and count toward the target.
     */
    private static Map<PanelCellAddress, Integer> randomChanges(
            SparseCircuitBoard board,
            List<PanelCellAddress> rotatable,
            int targetChanges,
            RandomGenerator random,
            PanelCellAddress fixedAddress,
            Integer fixedRotation
    ) {
        List<PanelCellAddress> shuffled = new ArrayList<>(rotatable);
        shuffle(shuffled, random);
        Map<PanelCellAddress, Integer> changes = new LinkedHashMap<>();
        if (fixedAddress != null) {
            changes.put(fixedAddress, fixedRotation);
        }
        for (PanelCellAddress address : shuffled) {
            if (changes.size() >= targetChanges) {
                break;
            }
            if (changes.containsKey(address)) {
                continue;
            }
            changes.put(address, randomChangedRotation(board.tile(address), board.rotation(address), random));
        }
        return changes;
    }

    /**
     * Always differs from current, and & 3 wraps the sum: current 3 plus offset 2 gives 1.
     * STRAIGHT tiles get only offsets 1 or 3, so their rotation parity always flips.
     */
    private static int randomChangedRotation(CircuitTileType tile, int current, RandomGenerator random) {
        if (tile == CircuitTileType.STRAIGHT) {
            return (current + (random.nextBoolean() ? 1 : 3)) & 3;
        }
        return (current + 1 + random.nextInt(3)) & 3;
    }

    /**
     * On a STRAIGHT tile an offset keeping the parity is replaced by offset 1: current 1, offset 2
     * gives 3, which becomes 2.
     */
    private static int changedRotation(CircuitTileType tile, int current, int offset) {
        int rotation = (current + offset) & 3;
        if (tile == CircuitTileType.STRAIGHT && (rotation & 1) == (current & 1)) {
            rotation = (current + 1) & 3;
        }
        return rotation;
    }

    private static Scramble unsolvedScramble(
            SparseCircuitBoard solvedBoard,
            BoardTerminal input,
            BoardTerminal output,
            Map<PanelCellAddress, Integer> changes
    ) {
        SparseCircuitBoard candidate = solvedBoard.withRotations(changes);
        return trace(candidate, input, output).solved() ? null : new Scramble(candidate, changes.keySet());
    }

    /**
     * Fisher-Yates shuffle driven by the caller's generator, so the order follows the scramble
     * seed.
     */
    private static <T> void shuffle(List<T> values, RandomGenerator random) {
        for (int index = values.size() - 1; index > 0; index--) {
            int other = random.nextInt(index + 1);
            Collections.swap(values, index, other);
        }
    }

    public record Trace(Set<PanelCellAddress> reachableAddresses, boolean solved) {
        public Trace {
            reachableAddresses = Set.copyOf(Objects.requireNonNull(reachableAddresses, "reachableAddresses"));
        }

        public boolean isReachable(PanelCellAddress address) {
            return reachableAddresses.contains(address);
        }

        public int reachableCount() {
            return reachableAddresses.size();
        }
    }

    /**
     * The constructor demands at least one changed cell, all present on the board; the HashSet
     * copy makes containsAll a hash lookup.
     */
    public record Scramble(SparseCircuitBoard board, Set<PanelCellAddress> changedAddresses) {
        public Scramble {
            Objects.requireNonNull(board, "board");
            changedAddresses = Set.copyOf(Objects.requireNonNull(changedAddresses, "changedAddresses"));
            if (changedAddresses.isEmpty()) {
                throw new IllegalArgumentException("A scramble must change at least one cell");
            }
            if (!new HashSet<>(board.addresses()).containsAll(changedAddresses)) {
                throw new IllegalArgumentException("Scramble contains addresses outside its board");
            }
        }

        public int changedCellCount() {
            return changedAddresses.size();
        }
    }
}
