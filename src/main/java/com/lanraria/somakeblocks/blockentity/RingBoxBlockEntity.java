/*
 * Holds at most one ring block item inside a ring box and carries it across breaking and placing
 * through the item's BLOCK_ENTITY_DATA component. canInsert refuses a second ring or a non-ring
 * item. setStoredRing keeps a single copy and removeStoredRing hands it back and empties the slot,
 * each calling sync. copyContentsToItem and loadFromItem move the same HasRing and StoredRing
 * entries that saveAdditional and loadAdditional use, so the box item and the placed block share
 * one format.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.block.RingBlock;
import com.lanraria.somakeblocks.registry.ModRingBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class RingBoxBlockEntity extends BlockEntity {

    private static final String STORED_RING_TAG = "StoredRing";
    private static final String HAS_RING_TAG = "HasRing";

    private ItemStack storedRing = ItemStack.EMPTY;

    public RingBoxBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModRingBlockEntities.RING_BOX.get(), pos, blockState);
    }

    /**
     * Accepts only block items whose block is a RingBlock.
     */
    public static boolean isSupportedRing(ItemStack stack) {
        return stack.getItem() instanceof BlockItem blockItem && blockItem.getBlock() instanceof RingBlock;
    }

    public boolean hasRing() {
        return !this.storedRing.isEmpty();
    }

    public boolean canInsert(ItemStack stack) {
        return !hasRing() && isSupportedRing(stack);
    }

    /**
     * Returns the stored stack itself, so edits to it change the box contents. Only setStoredRing
     * and removeStoredRing call sync.
     */
    public ItemStack getStoredRing() {
        return this.storedRing;
    }

    /**
     * Unsupported stacks are ignored. A supported one replaces any current ring without checking
     * hasRing, which is what canInsert covers.
     */
    public void setStoredRing(ItemStack stack) {
        if (!isSupportedRing(stack)) {
            return;
        }
        this.storedRing = stack.copyWithCount(1);
        sync();
    }

    /**
     * On an empty box this returns an empty stack and still syncs.
     */
    public ItemStack removeStoredRing() {
        ItemStack removed = this.storedRing.copy();
        this.storedRing = ItemStack.EMPTY;
        sync();
        return removed;
    }

    /**
     * Without a level, the component is removed so the item carries no contents. Otherwise the
     * ring data is written, including HasRing false for an empty box.
     */
    public void copyContentsToItem(ItemStack stack) {
        if (this.level == null) {
            stack.remove(DataComponents.BLOCK_ENTITY_DATA);
            return;
        }

        HolderLookup.Provider registries = this.level.registryAccess();
        CompoundTag tag = new CompoundTag();
        saveRingData(tag, registries);
        if (tag.isEmpty()) {
            stack.remove(DataComponents.BLOCK_ENTITY_DATA);
            return;
        }

        // Records the block entity type's registry key alongside the ring data.
        tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(this.getType()).toString());
        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
    }

    /**
     * Does nothing when the item has no component or there is no level yet. Otherwise it reads a
     * copy of the tag, replacing any ring already stored.
     */
    public void loadFromItem(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (customData == null || this.level == null) {
            return;
        }
        loadRingData(customData.copyTag(), this.level.registryAccess());
        sync();
    }

    private void sync() {
        setChanged();
        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * HasRing is always written. StoredRing is added only for a non-empty ring, because save is
     * used here rather than saveOptional.
     */
    private void saveRingData(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean(HAS_RING_TAG, !this.storedRing.isEmpty());
        if (!this.storedRing.isEmpty()) {
            tag.put(STORED_RING_TAG, this.storedRing.save(registries, new CompoundTag()));
        }
    }

    /**
     * Resets to empty first, so a false flag, a missing entry or a non-compound entry (type 10 is
     * compound) all leave the box empty.
     */
    private void loadRingData(CompoundTag tag, HolderLookup.Provider registries) {
        this.storedRing = ItemStack.EMPTY;
        if (tag.getBoolean(HAS_RING_TAG) && tag.contains(STORED_RING_TAG, Tag.TAG_COMPOUND)) {
            this.storedRing = ItemStack.parseOptional(registries, tag.getCompound(STORED_RING_TAG));
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        saveRingData(tag, registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        loadRingData(tag, registries);
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the full save tag, so they see whether a ring is stored.
        return saveWithoutMetadata(registries);
    }
}
