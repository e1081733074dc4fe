/*
 * Defines a block type configured only through its properties, which give it stone sounds and a
 * hardness and blast resistance of 1.8.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

// A generic concrete block with stone sounds.
public class ConcreteBlock extends Block {
    public ConcreteBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.STONE)
                .strength(1.8f, 1.8f));
    }
}
