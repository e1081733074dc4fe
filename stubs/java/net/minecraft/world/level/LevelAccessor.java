/* Stand-in for LevelAccessor: a world that can be changed and can schedule block ticks. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    /** Runs block.tick at pos after delay game ticks (once, even when asked again before then). */
    void scheduleTick(BlockPos pos, Block block, int delay);

    long getGameTime();
}
