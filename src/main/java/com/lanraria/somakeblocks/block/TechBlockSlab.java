/*
 * The slab of a tech block: a vanilla slab with the tech block's properties.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.SlabBlock;

public class TechBlockSlab extends SlabBlock {
    public TechBlockSlab(Properties properties) {
        super(properties);
    }
}
