/* Stand-in for LevelReader: a readable world; the stand-in has every position loaded. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockAndTintGetter {
    boolean isClientSide();

    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }

}
