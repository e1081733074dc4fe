/*
 * Keeps a placed bottle's liquid contents and the item it was placed from, so that breaking it
 * returns that same item carrying the current liquid. loadFromItem and setLiquidData change this
 * state and then call sync. sync marks the entity dirty and sends a block update. The save and
 * load methods persist both fields. The update tag reuses the save, so clients get the same data.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper.LiquidData;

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

public class BottleBlockEntity extends BlockEntity {
    private static final String PRESERVED_ITEM_TAG = "PreservedItem";

    /**
     * Never null, because setLiquidData replaces null with EMPTY.
     */
    private LiquidData liquidData = LiquidData.EMPTY;
    private ItemStack preservedItem = ItemStack.EMPTY;

    public BottleBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.BOTTLE.get(), pos, blockState);
    }

    public LiquidData getLiquidData() {
        return liquidData;
    }

    public void setLiquidData(LiquidData liquidData) {
        this.liquidData = liquidData == null ? LiquidData.EMPTY : liquidData;
        sync();
    }

    public void copyContentsToItem(ItemStack stack) {
        SyringeDataHelper.write(stack, this::getType, liquidData);
    }

    public ItemStack createDropStack() {
        // Prefers the preserved item so that its other data comes back on drop, and otherwise
        // makes a fresh stack of the current block. Liquid is written afterwards, so the drop
        // shows what the bottle holds now.
        ItemStack dropStack = preservedItem.isEmpty() ? new ItemStack(getBlockState().getBlock()) : preservedItem.copy();
        copyContentsToItem(dropStack);
        return dropStack;
    }

    public void loadFromItem(ItemStack stack) {
        // Keeps one item whatever the stack's count: a stack of 16 is stored as 1.
        this.preservedItem = stack.copyWithCount(1);
        this.liquidData = SyringeDataHelper.read(stack);
        sync();
    }

    private void sync() {
        setChanged();
        // level is null until the entity is in a world, so only the dirty mark happens then.
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        SyringeDataHelper.write(tag, liquidData);
        // The key is omitted when empty, and loadAdditional reads a missing key back as EMPTY.
        if (!preservedItem.isEmpty()) {
            tag.put(PRESERVED_ITEM_TAG, preservedItem.saveOptional(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.liquidData = SyringeDataHelper.read(tag);
        this.preservedItem = tag.contains(PRESERVED_ITEM_TAG, Tag.TAG_COMPOUND)
                ? ItemStack.parseOptional(registries, tag.getCompound(PRESERVED_ITEM_TAG))
                : ItemStack.EMPTY;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The full save without metadata, so the client receives both the liquid and the preserved
        // item.
        return saveWithoutMetadata(registries);
    }
}
