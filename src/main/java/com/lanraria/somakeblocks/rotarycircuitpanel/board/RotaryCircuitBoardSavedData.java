/*
 * Stores every rotary circuit board of a server level as saved data. Boards are keyed by UUID, and
 * a second index maps each panel block position, packed with BlockPos.asLong, to the id of the
 * board that owns it. putBoard, removeBoard and refreshIndex keep that index in step with the
 * board map and mark the data dirty. load reads NBT, skips malformed boards, then calls
 * rebuildIndex, which drops boards that overlap an earlier one. A Board holds mutable puzzle state
 * and a map of nine-cell Slice records, and Terminal names one side of one cell on a panel.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.board;

import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitDirection;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTileType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public final class RotaryCircuitBoardSavedData extends SavedData {
    private static final String FILE_NAME = "somakeblocks_rotary_circuit_boards";
    private static final String BOARDS_TAG = "Boards";
    /**
     * Written by save. load skips data with a higher version, and marks data with a lower version
     * dirty so it is rewritten at this one; a file with no SchemaVersion reads as 0 and counts as
     * lower.
     */
    private static final int SCHEMA_VERSION = 1;

    /**
     * The constructor supplies an empty store when no file exists, and load reads an existing one;
     * get uses both through the level's data storage.
     */
    public static final Factory<RotaryCircuitBoardSavedData> FACTORY = new Factory<>(
            RotaryCircuitBoardSavedData::new,
            RotaryCircuitBoardSavedData::load);

    /**
     * Insertion order is kept, so save writes boards in this order and rebuildIndex keeps the
     * earlier of two overlapping boards.
     */
    private final Map<UUID, Board> boards = new LinkedHashMap<>();
    /**
     * Keys are the same packed longs used as slice keys in Board, so a lookup by BlockPos must
     * pack it with asLong first; each position maps to at most one board id.
     */
    private final Map<Long, UUID> boardByPosition = new HashMap<>();

    public static RotaryCircuitBoardSavedData get(final ServerLevel level) {
        // computeIfAbsent either reads the named file through FACTORY or creates an empty store,
        // and returns the instance the level's storage keeps for that name.
        return level.getDataStorage().computeIfAbsent(FACTORY, FILE_NAME);
    }

    @Nullable
    public Board getBoard(final UUID id) {
        return this.boards.get(id);
    }

    @Nullable
    public Board getBoard(final BlockPos pos) {
        final UUID id = this.boardByPosition.get(pos.asLong());
        return id == null ? null : this.boards.get(id);
    }

    @Nullable
    public UUID getBoardId(final BlockPos pos) {
        return this.boardByPosition.get(pos.asLong());
    }

    /**
     * Returns the map's values view, not a copy, so it reflects later puts and removals.
     */
    public Collection<Board> getBoards() {
        return this.boards.values();
    }

    public void putBoard(final Board board) {
        // Every position is checked before anything changes, so a conflict throws and leaves both
        // maps as they were.
        for (final long position : board.slices().keySet()) {
            final UUID existingOwner = this.boardByPosition.get(position);
            if (existingOwner != null && !existingOwner.equals(board.id())) {
                throw new IllegalStateException("Panel position belongs to another rotary board: " + BlockPos.of(position));
            }
        }
        // A board with the same id replaces the stored one, and the old board's positions are then
        // dropped from the index. Example: the old board covers A and B and the new one covers B
        // and C; A and B are removed, then B and C are mapped to the id, so A is no longer
        // indexed.
        final Board replaced = this.boards.put(board.id(), board);
        if (replaced != null) {
            for (final long position : replaced.slices().keySet()) {
                // The two-argument remove only deletes a position that still points to this id.
                this.boardByPosition.remove(position, replaced.id());
            }
        }
        for (final long position : board.slices().keySet()) {
            this.boardByPosition.put(position, board.id());
        }
        this.setDirty();
    }

    @Nullable
    public Board removeBoard(final UUID id) {
        final Board removed = this.boards.remove(id);
        if (removed != null) {
            for (final long position : removed.slices().keySet()) {
                // Positions now mapped to a different board are left untouched, because remove
                // only matches this id.
                this.boardByPosition.remove(position, id);
            }
            this.setDirty();
        }
        return removed;
    }

    /**
     * The index is never saved, so load rebuilds it here from the boards in insertion order.
     */
    public void rebuildIndex() {
        this.boardByPosition.clear();
        final Iterator<Map.Entry<UUID, Board>> iterator = this.boards.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<UUID, Board> entry = iterator.next();
            final Board board = entry.getValue();
            boolean collision = false;
            for (final long position : board.slices().keySet()) {
                // Only boards indexed earlier in this pass are checked, so the first board wins
                // any overlap.
                if (this.boardByPosition.containsKey(position)) {
                    collision = true;
                    break;
                }
            }
            // A board overlapping an already indexed board is dropped.
            if (collision) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // board map is walked; rebuildIndex itself does not mark the data dirty.
                iterator.remove();
                continue;
            }
            for (final long position : board.slices().keySet()) {
                this.boardByPosition.put(position, board.id());
            }
        }
    }

    /**
     * For a board whose slices map was changed in place through slices(). Every index entry
     * pointing to its id is removed with a full scan, and then its current positions are added.
     * Unlike putBoard, there is no ownership check: put overwrites any position mapped to another
     * board. The board map itself is not touched.
     */
    public void refreshIndex(final Board board) {
        this.boardByPosition.entrySet().removeIf(entry -> entry.getValue().equals(board.id()));
        for (final long position : board.slices().keySet()) {
            this.boardByPosition.put(position, board.id());
        }
        this.setDirty();
    }

    @Override
    public CompoundTag save(final CompoundTag tag, final HolderLookup.Provider registries) {
        tag.putInt("SchemaVersion", SCHEMA_VERSION);
        final ListTag boardsTag = new ListTag();
        for (final Board board : this.boards.values()) {
            boardsTag.add(board.save());
        }
        tag.put(BOARDS_TAG, boardsTag);
        return tag;
    }

    private static RotaryCircuitBoardSavedData load(final CompoundTag tag, final HolderLookup.Provider registries) {
        final RotaryCircuitBoardSavedData data = new RotaryCircuitBoardSavedData();
        // getInt returns 0 for a missing key, so untagged data is treated as older than version 1.
        final int schemaVersion = tag.getInt("SchemaVersion");
        // Data written by a newer schema is not read.
        if (schemaVersion > SCHEMA_VERSION) {
            return data;
        }
        final ListTag boardsTag = tag.getList(BOARDS_TAG, Tag.TAG_COMPOUND);
        for (int index = 0; index < boardsTag.size(); index++) {
            final Board board = Board.load(boardsTag.getCompound(index));
            // Boards that Board.load rejects or that have no slices are skipped rather than
            // failing the whole load.
            if (board != null && !board.slices().isEmpty()) {
                data.boards.put(board.id(), board);
            }
        }
        data.rebuildIndex();
        // Any data older than the current schema is marked dirty so it is saved again in the
        // current format.
        if (schemaVersion != SCHEMA_VERSION) {
            data.setDirty();
        }
        return data;
    }

    public enum Status {
        READY,
        NEEDS_CONFIGURATION,
        SOLVED_HOLD,
        INVALID
    }

    /**
     * panelPos is a packed block position, localCell selects one of a slice's nine cells, and the
     * constructor rejects a cell outside 0 to 8 or a null side.
     */
    public record Terminal(long panelPos, int localCell, CircuitDirection side) {
        public Terminal {
            if (localCell < 0 || localCell >= 9 || side == null) {
                throw new IllegalArgumentException("Invalid board terminal");
            }
        }

        private CompoundTag save() {
            final CompoundTag tag = new CompoundTag();
            tag.putLong("PanelPos", this.panelPos);
            tag.putByte("Cell", (byte) this.localCell);
            // The side is stored by ordinal, so the order of CircuitDirection constants is part of
            // the saved format.
            tag.putByte("Side", (byte) this.side.ordinal());
            return tag;
        }

        @Nullable
        private static Terminal load(final CompoundTag tag) {
            final int cell = tag.getByte("Cell");
            final int side = tag.getByte("Side");
            // Values are checked here so that bad data yields null instead of an exception from
            // the constructor; a missing Cell or Side reads as 0 and passes.
            if (cell < 0 || cell >= 9
                    || side < 0 || side >= CircuitDirection.values().length) {
                return null;
            }
            return new Terminal(tag.getLong("PanelPos"), cell, CircuitDirection.values()[side]);
        }
    }

    /**
     * Holds the nine cells of one panel. The arrays are copied on construction and on every
     * accessor call, so a Slice cannot be changed after it is built.
     */
    public record Slice(CircuitTileType[] tileTypes, int[] solutionRotations, int[] rotations) {
        public Slice {
            if (tileTypes.length != 9
                    || solutionRotations.length != 9
                    || rotations.length != 9) {
                throw new IllegalArgumentException("A panel slice must contain exactly nine cells");
            }
            // Compact-constructor reassignment stores the copies, so later writes to the caller's
            // arrays do not reach the record.
            tileTypes = tileTypes.clone();
            solutionRotations = solutionRotations.clone();
            rotations = rotations.clone();
        }

        @Override
        public CircuitTileType[] tileTypes() {
            // Callers get a copy; to change a cell, build a new Slice and put it into the board's
            // slices map.
            return this.tileTypes.clone();
        }

        @Override
        public int[] solutionRotations() {
            return this.solutionRotations.clone();
        }

        @Override
        public int[] rotations() {
            return this.rotations.clone();
        }

        private CompoundTag save() {
            final CompoundTag tag = new CompoundTag();
            final int[] types = new int[this.tileTypes.length];
            for (int index = 0; index < this.tileTypes.length; index++) {
                // Tile types are stored by serializedId rather than ordinal, so the saved form
                // does not depend on the enum's order.
                types[index] = this.tileTypes[index].serializedId();
            }
            tag.putIntArray("Types", types);
            tag.putIntArray("Solution", this.solutionRotations);
            tag.putIntArray("Rotations", this.rotations);
            return tag;
        }

        @Nullable
        private static Slice load(final CompoundTag tag) {
            final int[] types = tag.getIntArray("Types");
            final int[] solution = tag.getIntArray("Solution");
            final int[] rotations = tag.getIntArray("Rotations");
            if (types.length != 9
                    || solution.length != 9
                    || rotations.length != 9) {
                return null;
            }
            final CircuitTileType[] tileTypes = new CircuitTileType[types.length];
            for (int index = 0; index < types.length; index++) {
                tileTypes[index] = CircuitTileType.bySerializedId(types[index]);
                // floorMod brings any stored value into 0 to 3, for example -1 becomes 3 and 5
                // becomes 1. The constructor does not do this, so only loaded slices are sure to
                // be in range.
                solution[index] = Math.floorMod(solution[index], 4);
                rotations[index] = Math.floorMod(rotations[index], 4);
            }
            return new Slice(tileTypes, solution, rotations);
        }
    }

    /**
     * Mutable state of one board. Only id and the slices map reference are final, and the map is
     * keyed by packed panel positions.
     */
    public static final class Board {
        private final UUID id;
        private Direction facing;
        @Nullable
        private UUID owner;
        private long revision;
        private long puzzleSeed;
        private long generation;
        private Status status;
        private long poweredUntil;
        private long resetAt;
        private final Map<Long, Slice> slices;
        private Terminal input;
        private Terminal output;

        public Board(
                final UUID id,
                final Direction facing,
                @Nullable final UUID owner,
                final long puzzleSeed,
                final Map<Long, Slice> slices,
                final Terminal input,
                final Terminal output) {
            this.id = id;
            this.facing = facing;
            this.owner = owner;
            this.puzzleSeed = puzzleSeed;
            // The incoming map is copied, so the caller's map can change without affecting the
            // board.
            this.slices = new LinkedHashMap<>(slices);
            this.input = input;
            this.output = output;
            // New boards start READY, with revision, generation, poweredUntil and resetAt all
            // zero.
            this.status = Status.READY;
        }

        public UUID id() { return this.id; }
        public Direction facing() { return this.facing; }
        public void setFacing(final Direction facing) { this.facing = facing; }
        @Nullable public UUID owner() { return this.owner; }
        public void setOwner(@Nullable final UUID owner) { this.owner = owner; }
        public long revision() { return this.revision; }
        public void bumpRevision() { this.revision++; }
        public long puzzleSeed() { return this.puzzleSeed; }
        public long generation() { return this.generation; }
        public void setGeneration(final long generation) { this.generation = generation; }
        public Status status() { return this.status; }
        public void setStatus(final Status status) { this.status = status; }
        public long poweredUntil() { return this.poweredUntil; }
        public void setPoweredUntil(final long poweredUntil) { this.poweredUntil = poweredUntil; }
        public long resetAt() { return this.resetAt; }
        public void setResetAt(final long resetAt) { this.resetAt = resetAt; }
        /**
         * Returns the internal map itself. Changing it does not update the saved data's position
         * index, so call refreshIndex afterwards.
         */
        public Map<Long, Slice> slices() { return this.slices; }
        public Terminal input() { return this.input; }
        public void setInput(final Terminal input) { this.input = input; }
        public Terminal output() { return this.output; }
        public void setOutput(final Terminal output) { this.output = output; }

        private CompoundTag save() {
            final CompoundTag tag = new CompoundTag();
            tag.putUUID("Id", this.id);
            // Facing is stored as its 3D data value and read back with from3DDataValue.
            tag.putByte("Facing", (byte) this.facing.get3DDataValue());
            if (this.owner != null) {
                tag.putUUID("Owner", this.owner);
            }
            tag.putLong("Revision", this.revision);
            tag.putLong("PuzzleSeed", this.puzzleSeed);
            tag.putLong("Generation", this.generation);
            tag.putByte("Status", (byte) this.status.ordinal());
            tag.putLong("PoweredUntil", this.poweredUntil);
            tag.putLong("ResetAt", this.resetAt);
            tag.put("Input", this.input.save());
            tag.put("Output", this.output.save());
            final ListTag slicesTag = new ListTag();
            for (final Map.Entry<Long, Slice> entry : this.slices.entrySet()) {
                final CompoundTag sliceTag = entry.getValue().save();
                // The key is written into each slice's own tag as Pos, beside its arrays.
                sliceTag.putLong("Pos", entry.getKey());
                slicesTag.add(sliceTag);
            }
            tag.put("Slices", slicesTag);
            return tag;
        }

        @Nullable
        private static Board load(final CompoundTag tag) {
            // A board without an id or without both terminal compounds cannot be rebuilt, so it is
            // skipped.
            if (!tag.hasUUID("Id") || !tag.contains("Input", Tag.TAG_COMPOUND) || !tag.contains("Output", Tag.TAG_COMPOUND)) {
                return null;
            }
            final Direction facing = Direction.from3DDataValue(tag.getByte("Facing"));
            // Only horizontal facings are accepted. A missing Facing reads as 0, which is DOWN, so
            // the board is rejected.
            if (facing.getAxis().isVertical()) {
                return null;
            }
            final Map<Long, Slice> slices = new LinkedHashMap<>();
            final ListTag slicesTag = tag.getList("Slices", Tag.TAG_COMPOUND);
            for (int index = 0; index < slicesTag.size(); index++) {
                final CompoundTag sliceTag = slicesTag.getCompound(index);
                final Slice slice = Slice.load(sliceTag);
                // Bad slices are dropped one at a time, and the board survives as long as at least
                // one slice is valid.
                if (slice != null) {
                    slices.put(sliceTag.getLong("Pos"), slice);
                }
            }
            if (slices.isEmpty()) {
                return null;
            }
            final Terminal input = Terminal.load(tag.getCompound("Input"));
            final Terminal output = Terminal.load(tag.getCompound("Output"));
            if (input == null || output == null) {
                return null;
            }
            final Board board = new Board(
                    tag.getUUID("Id"),
                    facing,
                    tag.hasUUID("Owner") ? tag.getUUID("Owner") : null,
                    tag.getLong("PuzzleSeed"),
                    slices,
                    input,
                    output);
            // These fields are not constructor parameters, so they are set directly after
            // construction.
            board.revision = tag.getLong("Revision");
            board.generation = tag.getLong("Generation");
            final int status = tag.getByte("Status");
            // An out-of-range status ordinal becomes INVALID instead of causing an error.
            board.status = status >= 0 && status < Status.values().length ? Status.values()[status] : Status.INVALID;
            board.poweredUntil = tag.getLong("PoweredUntil");
            board.resetAt = tag.getLong("ResetAt");
            return board;
        }
    }
}
