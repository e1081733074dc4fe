/* Stand-in for ModList: which mods the loader loaded. */
package net.neoforged.fml;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new LinkedHashSet<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Called by the loader with the ids it loaded. */
    void addLoaded(Collection<String> modIds) {
        loaded.addAll(modIds);
    }
}
