/* Stand-in for Items: the vanilla items the mod and its tests name. BuiltInRegistries registers them as minecraft:<name>. */
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Items {
    public static final Item AIR = new BlockItem(Blocks.AIR, new Item.Properties());
    public static final Item TRIDENT = new Item(new Item.Properties().stacksTo(1));
    /** The right tool for the blocks in the mineable/pickaxe tag. */
    public static final Item IRON_PICKAXE = new Item(new Item.Properties().stacksTo(1)) {
        @Override
        public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
            return state.is(BlockTags.MINEABLE_WITH_PICKAXE);
        }
    };

    private Items() {
    }
}
