/*
 * A coloured tech block with metal sounds; TechBlockStairs and TechBlockSlab copy its default state
 * and properties.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class TechBlock extends Block {
    public TechBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.METAL)
                .strength(5f, 6f));
    }
}
