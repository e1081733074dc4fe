/* Stand-in for RegistryAccess: the level's registries, handed to save and load code as a HolderLookup.Provider. */
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    /** The one registry access of the stand-in. */
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
