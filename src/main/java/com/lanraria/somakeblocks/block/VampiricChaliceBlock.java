/*
 * A vampiric chalice that holds a liquid, kept by its VampiricChaliceBlockEntity. It has no
 * facing and is drawn as its block model, with the liquid added by the block entity renderer.
 * Placing hands the item to the block entity; breaking drops, and pick-block gives, the item
 * carrying the liquid it holds now.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.VampiricChaliceBlockEntity;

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

public class VampiricChaliceBlock extends Block implements EntityBlock {
    /**
     * Metal sound, hardness 0.5, and lets light through.
     */
    public VampiricChaliceBlock() {
        super(Properties.of()
                .sound(SoundType.METAL)
                .strength(0.5f)
                .noOcclusion());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new VampiricChaliceBlockEntity(pos, state);
    }

    /**
     * The block entity takes the placing item and its liquid.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.getBlockEntity(pos) instanceof VampiricChaliceBlockEntity chalice) {
            chalice.loadFromItem(stack);
        }
    }

    /**
     * Drops the chalice item with its current liquid instead of a loot table's plain item.
     */
    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof VampiricChaliceBlockEntity chalice) {
            return List.of(chalice.createDropStack());
        }
        return super.getDrops(state, params);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        if (level.getBlockEntity(pos) instanceof VampiricChaliceBlockEntity chalice) {
            return chalice.createDropStack();
        }
        return super.getCloneItemStack(level, pos, state);
    }
}
