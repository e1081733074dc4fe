/*
 * Keeps a one-item copy of the stack a ring block was placed from, so breaking the block can drop
 * that exact stack with its components. Without one, it drops a plain item of the block.
 * loadFromItem stores the copy and syncs, and both disk saves and client updates use the same full
 * save tag.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.registry.ModRingBlockEntities;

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

public class RingBlockEntity extends BlockEntity {

    private static final String PRESERVED_ITEM_TAG = "PreservedItem";

    private ItemStack preservedItem = ItemStack.EMPTY;

    public RingBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModRingBlockEntities.RING.get(), pos, blockState);
    }

    public void loadFromItem(ItemStack stack) {
        // Only a single item is kept, whatever the count of the placed stack.
        this.preservedItem = stack.copyWithCount(1);
        sync();
    }

    public ItemStack createDropStack() {
        // A copy is returned, so changes to the drop do not alter the stored stack.
        return this.preservedItem.isEmpty() ? new ItemStack(this.getBlockState().getBlock()) : this.preservedItem.copy();
    }

    private void sync() {
        setChanged();
        if (this.level != null) {
            // Flag 3 notifies neighbours and sends the change to clients.
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty stack is not written, and loading then falls back to EMPTY.
        if (!this.preservedItem.isEmpty()) {
            tag.put(PRESERVED_ITEM_TAG, this.preservedItem.saveOptional(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Tag type 10 is a compound. A missing or differently typed entry leaves the ring empty.
        this.preservedItem = tag.contains(PRESERVED_ITEM_TAG, Tag.TAG_COMPOUND)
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
        // Clients receive the full save tag, including the preserved item.
        return this.saveWithoutMetadata(registries);
    }
}
