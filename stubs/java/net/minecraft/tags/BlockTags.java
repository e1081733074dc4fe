/* Stand-in for BlockTags: the vanilla block tags the stand-in reads. */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /** The blocks a pickaxe is the right tool for. */
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE =
            TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("mineable/pickaxe"));

    private BlockTags() {
    }
}
