/* Stand-in for ItemLike: anything that stands for an item (items, blocks, holders of either). */
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
