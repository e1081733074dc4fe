/* Stand-in for Items: the vanilla items the mod names. BuiltInRegistries registers them as minecraft:<name>. */
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = new BlockItem(Blocks.AIR, new Item.Properties());
    public static final Item TRIDENT = new Item(new Item.Properties().stacksTo(1));

    private Items() {
    }
}
