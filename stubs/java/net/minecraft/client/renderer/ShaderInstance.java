/*
 * Stand-in for net.minecraft.client.renderer.ShaderInstance: a shader program loaded from
 * shaders/core/<path>.json in the location's namespace, together with the vertex (.vsh) and
 * fragment (.fsh) sources that file names. A missing file or unreadable JSON throws IOException.
 * Nothing is compiled.
 */
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.Reader;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance implements AutoCloseable {
    private final JsonObject definition;

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat vertexFormat) throws IOException {
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(location.getNamespace(), "shaders/core/" + location.getPath() + ".json");
        try (Reader reader = provider.getResourceOrThrow(file).openAsReader()) {
            this.definition = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException exception) {
            throw new IOException("Invalid shader definition " + file, exception);
        }
        readProgram(provider, "vertex", ".vsh");
        readProgram(provider, "fragment", ".fsh");
    }

    /** Reads the program source the definition names under key, if it names one. */
    private void readProgram(ResourceProvider provider, String key, String extension) throws IOException {
        if (!definition.has(key)) {
            return;
        }
        ResourceLocation program = ResourceLocation.parse(definition.get(key).getAsString());
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(program.getNamespace(), "shaders/core/" + program.getPath() + extension);
        try (Reader reader = provider.getResourceOrThrow(file).openAsReader()) {
            reader.read();
        }
    }

    @Override
    public void close() {
    }
}
