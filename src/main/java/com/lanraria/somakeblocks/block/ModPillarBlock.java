/*
 * Defines a metal-sounding pillar block with a hardness of 5 and a blast resistance of 6, whose
 * axis handling comes from RotatedPillarBlock.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModPillarBlock extends RotatedPillarBlock {
    public ModPillarBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.METAL)
                .strength(5f, 6f));
    }
}
