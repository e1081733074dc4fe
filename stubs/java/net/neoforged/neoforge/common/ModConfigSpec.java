/*
 * Stand-in for ModConfigSpec: a mod's config values with their defaults and bounds. A value can
 * be read only once the spec is loaded (registered through ModContainer.registerConfig); a value
 * that was set outside its bounds reads as the default, as the config correction does.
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
            IntValue value = new IntValue(path, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    /** One config entry: its path and default, and the value set on it, if any. */
    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private ModConfigSpec spec;
        private T value;

        protected ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** Whether the value is allowed here. */
        protected abstract boolean isValid(T candidate);

        /** The set value, or the default when none is set or it is out of bounds; throws before the config is loaded. */
        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value != null && isValid(value) ? value : defaultValue;
        }

        public void set(T newValue) {
            this.value = newValue;
        }
    }

    /** An integer entry with inclusive bounds. */
    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected boolean isValid(Integer candidate) {
            return candidate >= min && candidate <= max;
        }
    }
}
