/*
 * A document box: a block that hosts a DocumentBoxBlockEntity of ModBlockEntities.DOCUMENT_BOX.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.DocumentBoxBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class DocumentBoxBlock extends Block implements EntityBlock {
    public DocumentBoxBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.WOOD)
                .strength(1f)
                .noOcclusion());
    }

    /**
     * Every document box, light or dark, gets the one shared document box entity type.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DocumentBoxBlockEntity(pos, state);
    }
}
