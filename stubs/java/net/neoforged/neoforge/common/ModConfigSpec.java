/*
 * Stand-in for ModConfigSpec: a mod's config values with their defaults. A value can be read only
 * once the spec is loaded (registered through ModContainer.registerConfig), and reads as its
 * default, since the stand-in has no config file.
 */
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    /** Marks the spec loaded; called when the config is registered. */
    public void load() {
        loaded = true;
    }

    /** Collects values one by one; build() ties them to a new spec. */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** A comment for the next value; it belongs in the config file, which the stand-in does not write. */
        public Builder comment(String... lines) {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(path, defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    /** One config entry: its path and default. */
    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private ModConfigSpec spec;

        protected ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The default; throws before the config is loaded. */
        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException(path + " is read before its config is loaded");
            }
            return defaultValue;
        }
    }

    /** An integer entry; its bounds would only correct a value read from the file. */
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue) {
            super(path, defaultValue);
        }
    }
}
