/*
 * Graphene glass: a see-through block that lets light pass and hides no neighbouring faces. Its
 * translucent render layer is set on the client by LanrariaBlocksClient.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class GrapheneGlassBlock extends Block {
    /**
     * Glass sound and strength, with no occlusion so light and the faces behind it show through.
     */
    public GrapheneGlassBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.GLASS)
                .strength(0.3f)
                .noOcclusion());
    }
}
