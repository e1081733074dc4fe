/*
 * A coloured sheet metal block with metal sounds; its stairs and slabs copy its default state and
 * properties.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SheetMetalBlock extends Block {
    public SheetMetalBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.METAL)
                .strength(5f, 6f));
    }
}
