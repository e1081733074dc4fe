/*
 * Stand-in for TagKey: the name of a tag of one registry. What a tag holds is read from the data
 * files, as the game loads them: every data/<namespace>/tags/<registry>/<path>.json on the class
 * path adds the entry ids in its "values" to the tag <namespace>:<path>.
 */
package net.minecraft.tags;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> VALUES = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** True when a tag file of this tag lists the entry with that id (the files are read once). */
    public boolean contains(ResourceLocation id) {
        return VALUES.computeIfAbsent(this, TagKey::read).contains(id);
    }

    private static Set<ResourceLocation> read(TagKey<?> tag) {
        String file = "data/" + tag.location.getNamespace() + "/tags/" + tag.registry.location().getPath() + "/"
                + tag.location.getPath() + ".json";
        Set<ResourceLocation> values = new HashSet<>();
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")
                            .forEach(value -> values.add(ResourceLocation.parse(value.getAsString())));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return values;
    }
}
