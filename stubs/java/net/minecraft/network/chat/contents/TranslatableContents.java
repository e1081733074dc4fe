/*
 * Stand-in for TranslatableContents: a translation key with its arguments. resolve() looks the key
 * up in every assets/<namespace>/lang/en_us.json on the class path (read once), fills %s and %1$s
 * with the arguments (components read through getString), and shows the key when no file has it.
 */
package net.minecraft.network.chat.contents;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String resolve() {
        String pattern = language().get(key);
        if (pattern == null) {
            pattern = key;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format also fills %d, %x and the like, while Minecraft takes only %s, %1$s
            // and %% and shows the raw text for any other.
            return String.format(pattern, shown);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    /** Every en_us entry found under assets/ on the class path. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> entries = new HashMap<>();
            try {
                Enumeration<URL> roots = TranslatableContents.class.getClassLoader().getResources("assets");
                for (URL root : Collections.list(roots)) {
                    readRoot(root, entries);
                }
            } catch (IOException | URISyntaxException exception) {
                throw new IllegalStateException("Cannot read the lang files", exception);
            }
            language = entries;
        }
        return language;
    }

    private static void readRoot(URL root, Map<String, String> entries) throws IOException, URISyntaxException {
        if (root.getProtocol().equals("jar")) {
            try (FileSystem jar = FileSystems.newFileSystem(root.toURI(), Map.of())) {
                readAssets(jar.getPath("assets"), entries);
            }
        } else {
            readAssets(Path.of(root.toURI()), entries);
        }
    }

    private static void readAssets(Path assets, Map<String, String> entries) throws IOException {
        List<Path> namespaces;
        try (Stream<Path> list = Files.list(assets)) {
            namespaces = list.toList();
        }
        for (Path namespace : namespaces) {
            Path file = namespace.resolve("lang").resolve("en_us.json");
            if (Files.isRegularFile(file)) {
                try (InputStream in = Files.newInputStream(file)) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        entries.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
