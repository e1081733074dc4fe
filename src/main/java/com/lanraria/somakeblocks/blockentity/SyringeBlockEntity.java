/*
 * Keeps a syringe block's liquid contents and the single item it was placed from, so that breaking
 * it can return that same item carrying the current liquid. loadFromItem copies the item and reads
 * its liquid, and createDropStack writes the liquid back onto a copy. Every change syncs the full
 * save data to clients.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SyringeBlockEntity extends BlockEntity {
    private static final String PRESERVED_ITEM_TAG = "PreservedItem";

    private SyringeDataHelper.LiquidData liquidData = SyringeDataHelper.LiquidData.EMPTY;
    private ItemStack preservedItem = ItemStack.EMPTY;

    public SyringeBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.SYRINGE.get(), pos, blockState);
    }

    public SyringeDataHelper.LiquidData getLiquidData() {
        return liquidData;
    }

    public void setLiquidData(SyringeDataHelper.LiquidData liquidData) {
        // Null becomes EMPTY, so getLiquidData never returns null.
        this.liquidData = liquidData == null ? SyringeDataHelper.LiquidData.EMPTY : liquidData;
        sync();
    }

    public void copyContentsToItem(ItemStack stack) {
        SyringeDataHelper.write(stack, this::getType, liquidData);
    }

    public ItemStack createDropStack() {
        // Uses a fresh stack of the block when no item was preserved. The liquid is written onto a
        // copy, so preservedItem itself stays unchanged.
        ItemStack dropStack = preservedItem.isEmpty() ? new ItemStack(getBlockState().getBlock()) : preservedItem.copy();
        copyContentsToItem(dropStack);
        return dropStack;
    }

    public void loadFromItem(ItemStack stack) {
        // The stored count is forced to 1, whatever size the placing stack had.
        this.preservedItem = stack.copyWithCount(1);
        this.liquidData = SyringeDataHelper.read(stack);
        sync();
    }

    private void sync() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        SyringeDataHelper.write(tag, liquidData);
        // An empty item is left out of the tag, and loading then falls back to EMPTY.
        if (!preservedItem.isEmpty()) {
            tag.put(PRESERVED_ITEM_TAG, preservedItem.saveOptional(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        liquidData = SyringeDataHelper.read(tag);
        preservedItem = tag.contains(PRESERVED_ITEM_TAG, Tag.TAG_COMPOUND)
                ? ItemStack.parseOptional(registries, tag.getCompound(PRESERVED_ITEM_TAG))
                : ItemStack.EMPTY;
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the full save data, liquid and preserved item included.
        return saveWithoutMetadata(registries);
    }
}
