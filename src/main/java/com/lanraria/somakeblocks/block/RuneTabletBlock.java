/*
 * A decorative stone tablet carved with runes.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Only the constructor is defined, so the tablet keeps Block's default shape, state and behaviour.
 */
public class RuneTabletBlock extends Block {
    public RuneTabletBlock() {
        // Stone sounds, with hardness and blast resistance both set to 1.8.
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.STONE)
                .strength(1.8f, 1.8f));
    }
}
