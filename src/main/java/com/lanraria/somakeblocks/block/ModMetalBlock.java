package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

// A metal block with copper sounds.
public class ModMetalBlock extends Block {
    public ModMetalBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.COPPER) // Making it sound like a metal Block
                .strength(1f, 10f));
    }
}
