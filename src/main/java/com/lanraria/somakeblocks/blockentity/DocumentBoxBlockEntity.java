/*
 * The block entity of the document boxes, of type ModBlockEntities.DOCUMENT_BOX. It holds no data.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DocumentBoxBlockEntity extends BlockEntity {
    public DocumentBoxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DOCUMENT_BOX.get(), pos, state);
    }
}
