/*
 * Stand-in for CustomData: an unchangeable compound tag kept as an item component. of() and
 * copyTag() copy, so changing a tag afterwards never changes the component.
 */
package net.minecraft.world.item.component;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    public boolean isEmpty() {
        return tag.isEmpty();
    }

    /**
     * Merges this data (all but "id" and the position) into the block entity's own saved data and
     * loads the result. Nothing happens, and false comes back, when "id" does not name the block
     * entity's type or the merge changes nothing.
     */
    public boolean loadInto(BlockEntity blockEntity, HolderLookup.Provider registries) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        if (id == null || !id.equals(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType()))) {
            return false;
        }
        CompoundTag current = blockEntity.saveCustomOnly(registries);
        CompoundTag merged = current.copy();
        for (String key : tag.getAllKeys()) {
            if (!key.equals("id") && !key.equals("x") && !key.equals("y") && !key.equals("z")) {
                merged.put(key, tag.get(key).copy());
            }
        }
        if (merged.equals(current)) {
            return false;
        }
        blockEntity.loadCustomOnly(merged, registries);
        blockEntity.setChanged();
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CustomData data && tag.equals(data.tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
