/*
 * Defines a ring laid down as a block, the host of a RingBlockEntity. Placing it stores a copy of
 * the placed stack in the block entity, and breaking it or picking it drops that same stack, so a
 * ring keeps its components through being set down and picked back up.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.RingBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

public class RingBlock extends Block implements EntityBlock {

    /**
     * Metal sound, breaks almost at once, and no occlusion since a ring covers little of its block.
     */
    public RingBlock() {
        super(Properties.of()
                .sound(SoundType.METAL)
                .strength(0.5f)
                .noOcclusion());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RingBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.getBlockEntity(pos) instanceof RingBlockEntity ring) {
            ring.loadFromItem(stack);
        }
    }

    /**
     * The drop is the stored stack; without a block entity it falls back to the default drops.
     */
    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof RingBlockEntity ring) {
            return List.of(ring.createDropStack());
        }
        return super.getDrops(state, params);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        if (level.getBlockEntity(pos) instanceof RingBlockEntity ring) {
            return ring.createDropStack();
        }
        return super.getCloneItemStack(level, pos, state);
    }
}
