/*
 * Stand-in for BuiltInRegistries: the game's registries, looked up by key. When the class is set
 * up, the vanilla entries the stand-in holds (the public constants of Blocks, Fluids and Items) are
 * registered under "minecraft:" plus the constant's name in lower case, e.g. minecraft:air and
 * minecraft:water; mod entries follow when the loader fires the registry events.
 */
package net.minecraft.core.registries;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /** The registry of registries, keyed by each registry's own location. */
    public static final Registry<Registry<?>> REGISTRY =
            new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
    public static final Registry<Block> BLOCK = add(Registries.BLOCK, "air");
    public static final Registry<Fluid> FLUID = add(Registries.FLUID, "empty");
    public static final Registry<Item> ITEM = add(Registries.ITEM, "air");
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(Registries.ENTITY_TYPE, null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.CREATIVE_MODE_TAB, null);

    static {
        addVanilla(BLOCK, "net.minecraft.world.level.block.Blocks", Block.class);
        addVanilla(FLUID, "net.minecraft.world.level.material.Fluids", Fluid.class);
        addVanilla(ITEM, "net.minecraft.world.item.Items", Item.class);
    }

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> add(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        Registry<T> registry = new Registry<>(key, defaultPath == null ? null : ResourceLocation.withDefaultNamespace(defaultPath));
        Registry.register(REGISTRY, key.location(), registry);
        return registry;
    }

    /** The registry under the given key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRY.get(key.location());
    }

    /** Registers each public static constant of holderClass that is a type value not yet registered. */
    private static <T> void addVanilla(Registry<T> registry, String holderClass, Class<T> type) {
        Class<?> holder;
        try {
            holder = Class.forName(holderClass);
        } catch (ClassNotFoundException exception) {
            return;
        }
        for (Field field : holder.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !type.isAssignableFrom(field.getType())) {
                continue;
            }
            try {
                T value = type.cast(field.get(null));
                ResourceLocation id = ResourceLocation.withDefaultNamespace(field.getName().toLowerCase(java.util.Locale.ROOT));
                if (value != null && registry.getKey(value) == null && !registry.containsKey(id)) {
                    Registry.register(registry, id, value);
                }
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }
}
