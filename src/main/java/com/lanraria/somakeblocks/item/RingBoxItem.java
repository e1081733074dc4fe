/*
 * The ring box's block item. A ring stored in a broken box travels in the stack's
 * BLOCK_ENTITY_DATA component, which RingBoxBlock reads back when the box is placed.
 */
package com.lanraria.somakeblocks.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class RingBoxItem extends BlockItem {

    public RingBoxItem(Block block, Properties properties) {
        super(block, properties);
    }
}
