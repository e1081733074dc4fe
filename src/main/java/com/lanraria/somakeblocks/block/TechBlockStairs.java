/*
 * The stairs of a tech block: a vanilla stair built on the tech block's default state.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;

public class TechBlockStairs extends StairBlock {
    public TechBlockStairs(BlockState baseState, Properties properties) {
        super(baseState, properties);
    }
}
