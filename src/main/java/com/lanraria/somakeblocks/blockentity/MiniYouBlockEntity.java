/*
 * Stores the skin data and the originating item of a placed MiniYou block, and reads its variant
 * from the block type. Placing from an item copies both fields, and setSkinData replaces the skin.
 * sync then marks the entity dirty and sends a full block update. On breaking, createDropStack
 * returns the original item with the current skin written onto it. The save holds both fields, and
 * the update tag reuses it so clients get the skin.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.block.MiniYouBlock;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper.SkinData;
import com.lanraria.somakeblocks.plushie.MiniYouVariant;
import com.lanraria.somakeblocks.registry.ModBlockEntities;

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

public class MiniYouBlockEntity extends BlockEntity {
    private static final String PRESERVED_ITEM_TAG = "PreservedItem";

    private SkinData skinData = SkinData.EMPTY;
    private ItemStack preservedItem = ItemStack.EMPTY;

    public MiniYouBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.MINI_YOU.get(), pos, blockState);
    }

    public SkinData getSkinData() {
        return skinData;
    }

    /**
     * The variant comes from the block itself, not from saved data, and any block that is not a
     * MiniYouBlock falls back to DEFAULT.
     */
    public MiniYouVariant getVariant() {
        if (getBlockState().getBlock() instanceof MiniYouBlock miniYouBlock) {
            return miniYouBlock.getVariant();
        }

        return MiniYouVariant.DEFAULT;
    }

    public void setSkinData(SkinData skinData) {
        // A null argument becomes EMPTY, so skinData is never null.
        this.skinData = skinData == null ? SkinData.EMPTY : skinData;
        sync();
    }

    public void copyContentsToItem(ItemStack stack) {
        MiniYouDataHelper.write(stack, this::getType, skinData);
    }

    public ItemStack createDropStack() {
        // The preserved item is preferred so that its other data survives. The skin is written
        // afterwards, so the drop carries the current skin rather than the one it had at
        // placement.
        ItemStack dropStack = preservedItem.isEmpty() ? new ItemStack(getBlockState().getBlock()) : preservedItem.copy();
        copyContentsToItem(dropStack);
        return dropStack;
    }

    public void loadFromItem(ItemStack stack) {
        // Keeps one item whatever the stack's count.
        this.preservedItem = stack.copyWithCount(1);
        this.skinData = MiniYouDataHelper.read(stack);
        sync();
    }

    private void sync() {
        setChanged();
        // level is null before the entity is in a world, so only the dirty mark happens then.
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        MiniYouDataHelper.write(tag, skinData);
        // The key is omitted when empty, and loading reads a missing key back as EMPTY.
        if (!preservedItem.isEmpty()) {
            tag.put(PRESERVED_ITEM_TAG, preservedItem.saveOptional(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.skinData = MiniYouDataHelper.read(tag);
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
        // The full save without metadata, so clients get the skin and the preserved item.
        return saveWithoutMetadata(registries);
    }
}
