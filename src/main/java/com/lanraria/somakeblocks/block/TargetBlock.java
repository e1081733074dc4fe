/*
 * A decorative target block with wood sounds.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class TargetBlock extends Block {
    /**
     * Takes no arguments, so every instance gets the same wood sound and strength.
     */
    public TargetBlock() {
        // The one-argument strength sets both hardness and explosion resistance to 0.5.
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.WOOD)
                .strength(0.5f));
    }
}
