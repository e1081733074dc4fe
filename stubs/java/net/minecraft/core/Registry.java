/*
 * Stand-in for Registry: one registry of the game, mapping ids to values in registration order.
 * A registry may name a default id, which get() answers for an unknown id (as air for blocks and
 * items). Once frozen by the loader, a registry takes no new entries.
 */
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();
    private boolean frozen;

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /** Adds value under id; throws for a repeated id or value, or when the registry is frozen. */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.frozen) {
            throw new IllegalStateException(id + " comes after " + registry.key.location() + " was closed");
        }
        if (registry.byId.containsKey(id) || registry.byValue.containsKey(value)) {
            throw new IllegalStateException(id + " is in " + registry.key.location() + " already");
        }
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public void freeze() {
        frozen = true;
    }

    /** The value's id, or null when it is not registered here. */
    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    /** The value under id; for an unknown id the default entry, or null without one. */
    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public Set<Map.Entry<ResourceLocation, T>> entrySet() {
        return byId.entrySet();
    }

    public Stream<T> stream() {
        return byId.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
