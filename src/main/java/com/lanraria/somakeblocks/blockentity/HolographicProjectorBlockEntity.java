/*
 * Holds one projected item, the hologram settings, a settings revision counter and an optional
 * owner for a projector block. insert, removeProjectedItem and setSettings change this state and
 * then sync it to clients, while dropContents empties the item without a client update. The first
 * player passed to setOwner becomes the owner. After that, only operators at permission level 2 or
 * the owner pass the interaction checks, and before an owner is set anyone passes. The update tag
 * reuses the full save, so clients receive the item, settings, revision and owner.
 */
package com.lanraria.somakeblocks.blockentity;

import com.lanraria.somakeblocks.hologram.HologramSettings;
import com.lanraria.somakeblocks.registry.ModBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class HolographicProjectorBlockEntity extends BlockEntity {
    private static final String PROJECTED_ITEM_TAG = "ProjectedItem";
    private static final String SETTINGS_TAG = "HologramSettings";
    private static final String OWNER_TAG = "Owner";

    private ItemStack projectedItem = ItemStack.EMPTY;
    private HologramSettings settings = HologramSettings.defaults();
    /**
     * Goes up by one on every setSettings call and is saved, so a new revision number means the
     * settings were replaced. It reads as 0 from a tag that lacks it.
     */
    private long settingsRevision;
    @Nullable
    private UUID owner;

    public HolographicProjectorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.HOLOGRAPHIC_PROJECTOR.get(), pos, blockState);
    }

    public boolean hasProjectedItem() {
        return !projectedItem.isEmpty();
    }

    public ItemStack getProjectedItem() {
        return projectedItem;
    }

    public HologramSettings getSettings() {
        return settings;
    }

    public long getSettingsRevision() {
        return settingsRevision;
    }

    public void setSettings(HologramSettings settings) {
        // Stores the validated form, never the caller's object as given.
        this.settings = settings.validated();
        this.settingsRevision++;
        sync();
    }

    public void setOwner(@Nullable Player player) {
        // Only the first non-null player becomes owner, and later calls do nothing, so nothing in
        // this class ever reassigns ownership.
        if (owner == null && player != null) {
            owner = player.getUUID();
            setChanged();
        }
    }

    public boolean canInteract(Player player) {
        // Only server players are checked, and any other Player is always allowed, which leaves
        // the real decision to the server side.
        if (player instanceof ServerPlayer serverPlayer) {
            return serverPlayer.hasPermissions(2) || owner == null || owner.equals(player.getUUID());
        }

        return true;
    }

    public boolean canConfigure(ServerPlayer player) {
        return player.hasPermissions(2) || owner == null || owner.equals(player.getUUID());
    }

    public boolean insert(ItemStack stack) {
        // Refuses an empty stack, and refuses while occupied, so a second insert never overwrites
        // the held item.
        if (stack.isEmpty() || hasProjectedItem()) {
            return false;
        }

        // Stores a one-item copy; the caller's stack is not shrunk here.
        projectedItem = stack.copyWithCount(1);
        sync();
        return true;
    }

    public ItemStack removeProjectedItem() {
        if (!hasProjectedItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack removed = projectedItem.copy();
        projectedItem = ItemStack.EMPTY;
        sync();
        return removed;
    }

    public void dropContents(ServerLevel level, BlockPos pos) {
        if (!hasProjectedItem()) {
            return;
        }

        ItemStack dropped = projectedItem.copy();
        projectedItem = ItemStack.EMPTY;
        // Only marks the entity dirty, sending no client update unlike sync. The item pops out one
        // block above pos.
        setChanged();
        Block.popResource(level, pos.above(), dropped);
    }

    private void sync() {
        setChanged();
        // Updates go out from the server only, and UPDATE_CLIENTS sends the change to clients.
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet,
            HolderLookup.Provider registries) {
        super.onDataPacket(connection, packet, registries);
        // After the base class applies the packet data, the entity is also marked changed.
        setChanged();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        // Loads the received tag through loadWithComponents and then marks the entity changed.
        loadWithComponents(tag, registries);
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        if (!projectedItem.isEmpty()) {
            tag.put(PROJECTED_ITEM_TAG, projectedItem.saveOptional(registries));
        }
        tag.put(SETTINGS_TAG, settings.save());
        tag.putLong("SettingsRevision", settingsRevision);

        if (owner != null) {
            tag.putUUID(OWNER_TAG, owner);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        projectedItem = tag.contains(PROJECTED_ITEM_TAG, Tag.TAG_COMPOUND)
                ? ItemStack.parseOptional(registries, tag.getCompound(PROJECTED_ITEM_TAG)).copyWithCount(1)
                : ItemStack.EMPTY;
        // A tag without settings falls back to defaults, and loaded settings are not passed
        // through validated() here.
        settings = tag.contains(SETTINGS_TAG, Tag.TAG_COMPOUND)
                ? HologramSettings.load(tag.getCompound(SETTINGS_TAG))
                : HologramSettings.defaults();
        settingsRevision = tag.getLong("SettingsRevision");
        owner = tag.hasUUID(OWNER_TAG) ? tag.getUUID(OWNER_TAG) : null;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }
}
