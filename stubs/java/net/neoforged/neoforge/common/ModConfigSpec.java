/*
 * Stand-in for ModConfigSpec: a mod's config values with their defaults and bounds. A value can be
 * read only once the spec is loaded (registered through ModContainer.registerConfig). It is read
 * from the spec's file in the config folder, one `key = value` line each, once after each load or
 * reload, as the game does; no file or no line gives the default, and a value that is not valid or
 * out of its bounds reads as its default.
 */
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.neoforged.fml.loading.FMLPaths;

public class ModConfigSpec {
    private String fileName;
    private List<String> lines;

    public boolean isLoaded() {
        return fileName != null;
    }

    /** Marks the spec loaded from the named file in the config folder; called when the config is registered. */
    public void load(String fileName) {
        this.fileName = fileName;
    }

    /** Forgets what was read, so the next read takes the file as it stands; the game calls it when an edited file is reloaded. */
    public void afterReload() {
        lines = null;
    }

    /** The text after `key =` on the file's line for that key, or null when there is no file or no such line. */
    private String read(String key) {
        if (lines == null) {
            Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);
            try {
                lines = Files.isRegularFile(file) ? Files.readAllLines(file) : List.of();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (String line : lines) {
            int equals = line.indexOf('=');
            if (equals > 0 && line.substring(0, equals).trim().equals(key)) {
                return line.substring(equals + 1).trim();
            }
        }
        return null;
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

    /** One config entry: its path and default. */
    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        protected final T defaultValue;
        private ModConfigSpec spec;

        protected ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The value the file sets, or the default; throws before the config is loaded. */
        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException(path + " is read before its config is loaded");
            }
            String text = spec.read(path);
            return text == null ? defaultValue : parse(text);
        }

        /** The value the file's text stands for, or the default when it is not a valid one. */
        protected abstract T parse(String text);
    }

    /** An integer entry, kept within its bounds. */
    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Integer parse(String text) {
            try {
                int value = Integer.parseInt(text);
                return value >= min && value <= max ? value : defaultValue;
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}
