/* Stand-in for ModContainer: one loaded mod, with its id and its registered configs. */
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new LinkedHashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /** Registers the spec as this mod's config of that type and loads it from config/<modid>-<type>.toml. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        if (configs.putIfAbsent(type, spec) != null) {
            throw new IllegalArgumentException(modId + " has a " + type + " config already");
        }
        spec.load(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }
}
