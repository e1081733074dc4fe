/*
 * Holds a block's liquid contents and, optionally, the single item it was placed from, so both
 * survive saving, breaking and client sync. Every mutation goes through sync, which marks the
 * entity dirty and pushes a block update. The update packet carries the same tag that
 * saveAdditional writes. An item can pass its contents in through loadFromItem and get them back
 * through createDropStack, which also keeps any other data that item carried.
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

public class VampiricChaliceBlockEntity extends BlockEntity {
    private static final String PRESERVED_ITEM_TAG = "PreservedItem";

    /**
     * Never null: the setter swaps null for EMPTY, and loading always reassigns it from the tag.
     */
    private SyringeDataHelper.LiquidData liquidData = SyringeDataHelper.LiquidData.EMPTY;
    /**
     * EMPTY means the block was not placed from a stored item, so drops fall back to a plain block
     * item.
     */
    private ItemStack preservedItem = ItemStack.EMPTY;

    public VampiricChaliceBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.VAMPIRIC_CHALICE.get(), pos, blockState);
    }

    public SyringeDataHelper.LiquidData getLiquidData() {
        return liquidData;
    }

    public void setLiquidData(SyringeDataHelper.LiquidData liquidData) {
        this.liquidData = liquidData == null ? SyringeDataHelper.LiquidData.EMPTY : liquidData;
        sync();
    }

    /**
     * Writes the current liquid data onto the stack, passing this entity's type getter along with
     * it.
     */
    public void copyContentsToItem(ItemStack stack) {
        SyringeDataHelper.write(stack, this::getType, liquidData);
    }

    /**
     * A preserved item is copied so the stored stack is never handed out. For example, a chalice
     * loaded from a stack of 5 drops a one-item copy that carries the current liquid, not the
     * liquid it had when placed.
     */
    public ItemStack createDropStack() {
        ItemStack dropStack = preservedItem.isEmpty() ? new ItemStack(getBlockState().getBlock()) : preservedItem.copy();
        copyContentsToItem(dropStack);
        return dropStack;
    }

    public void loadFromItem(ItemStack stack) {
        // Trimmed to one item so the drop is always a single item, whatever the placing stack's
        // count.
        preservedItem = stack.copyWithCount(1);
        liquidData = SyringeDataHelper.read(stack);
        sync();
    }

    /**
     * setChanged alone only marks the chunk for saving. The block update is what makes clients
     * request getUpdatePacket. Before the entity is in a level there is nothing to notify, so only
     * the dirty flag is set.
     */
    private void sync() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        SyringeDataHelper.write(tag, liquidData);
        // Empty items are left out of the tag. Loading turns the missing key back into EMPTY, so
        // the round trip is exact.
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
        // The packet's contents come from getUpdateTag below, so clients receive the liquid and
        // the preserved item.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }
}
