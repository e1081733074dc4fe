/*
 * Stand-in for DimensionDataStorage: a level's saved data, one instance per name. Saving writes
 * each dirty one as a tag (kept in memory as the stand-in's files); reloadAll saves and drops
 * every instance, so the next computeIfAbsent reads the saved tag back through the factory.
 */
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    /** The data under name: the one in use, else read from its saved tag, else made fresh (and kept). */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            set(name, data);
        }
        return data;
    }

    /** The data under name, in use or saved; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && files.containsKey(name)) {
            data = factory.deserializer().apply(files.get(name).getCompound("data").copy(), registries);
            cache.put(name, data);
        }
        return (T) data;
    }

    public void set(String name, SavedData data) {
        cache.put(name, data);
    }

    /** Writes every dirty data and marks it clean. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                CompoundTag file = new CompoundTag();
                file.put("data", data.save(new CompoundTag(), registries));
                files.put(name, file);
                data.setDirty(false);
            }
        });
    }

    /** Saves, then forgets the instances in use, as closing and reopening the world does. */
    public void reloadAll() {
        save();
        cache.clear();
    }
}
