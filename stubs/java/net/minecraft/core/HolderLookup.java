/*
 * Stand-in for HolderLookup: the lookup of registry contents that saving and loading is handed.
 * The stand-in's registries are global (BuiltInRegistries), so a Provider is a plain token.
 */
package net.minecraft.core;

public interface HolderLookup<T> {
    /** What save and load methods receive; level.registryAccess() gives one. */
    interface Provider {
    }
}
