/*
 * Names one cell of a panel block's 3x3 grid by block position and a row-major index from 0 to 8,
 * converting between that index and a row and column.
 */
package com.lanraria.somakeblocks.rotarycircuitpanel.multiblock;

import java.util.Objects;

import net.minecraft.core.BlockPos;

public record PanelCellAddress(BlockPos blockPos, int localCell) {
    public PanelCellAddress {
        blockPos = Objects.requireNonNull(blockPos, "blockPos").immutable();
        validateLocalCell(localCell);
    }

    public static PanelCellAddress at(BlockPos blockPos, int localRow, int localColumn) {
        if (localRow < 0 || localRow >= 3 || localColumn < 0 || localColumn >= 3) {
            throw new IndexOutOfBoundsException("Invalid local circuit coordinates: " + localColumn + ", " + localRow);
        }
        // Row-major packing: row 2, column 1 gives 2 * 3 + 1 = 7, and localRow and localColumn
        // recover 7 / 3 = 2 and 7 % 3 = 1.
        return new PanelCellAddress(blockPos, localRow * 3 + localColumn);
    }

    public int localRow() {
        return localCell / 3;
    }

    public int localColumn() {
        return localCell % 3;
    }

    static void validateLocalCell(int localCell) {
        if (localCell < 0 || localCell >= 9) {
            throw new IndexOutOfBoundsException("Invalid local circuit cell: " + localCell);
        }
    }
}
