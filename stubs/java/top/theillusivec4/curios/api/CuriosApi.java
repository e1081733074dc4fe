/*
 * Stand-in for Curios' CuriosApi: keeps the ICurioItem registered for each item, and gives each
 * wearer a curios inventory. The slots come from the data files, read from the class path on first
 * use as Curios reads its data packs: data/<ns>/curios/slots/<id>.json defines slot <id> (its
 * "size", 1 when absent) and data/<ns>/curios/entities/*.json gives its "slots" to its "entities".
 * The stand-in knows one entity type, the player ("player" or "minecraft:player").
 */
package top.theillusivec4.curios.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<Item, ICurioItem> CURIO_ITEMS = new HashMap<>();
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    private static Map<String, Integer> playerSlots;

    private CuriosApi() {
    }

    public static void registerCurio(Item item, ICurioItem curio) {
        CURIO_ITEMS.put(item, curio);
    }

    /** The curio registered for the stack's item, empty when there is none. */
    public static Optional<ICurioItem> getCurio(ItemStack stack) {
        return Optional.ofNullable(CURIO_ITEMS.get(stack.getItem()));
    }

    /** The wearer's curios inventory; only players have one in the stand-in. */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) {
            return Optional.empty();
        }
        if (playerSlots == null) {
            playerSlots = readPlayerSlots();
        }
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler(e, playerSlots)));
    }

    /** Slots given to players by an entities file and defined by a slots file, with their sizes. */
    private static Map<String, Integer> readPlayerSlots() {
        Map<String, Integer> sizes = new HashMap<>();
        List<String> given = new ArrayList<>();
        try {
            for (URL root : Collections.list(CuriosApi.class.getClassLoader().getResources("data"))) {
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        for (Path file : jsonFiles(namespace.resolve("curios/slots"))) {
                            JsonObject json = read(file);
                            sizes.put(file.getFileName().toString().replace(".json", ""),
                                    json.has("size") ? json.get("size").getAsInt() : 1);
                        }
                        for (Path file : jsonFiles(namespace.resolve("curios/entities"))) {
                            JsonObject json = read(file);
                            for (JsonElement entity : json.getAsJsonArray("entities")) {
                                String id = entity.getAsString();
                                if (id.equals("player") || id.equals("minecraft:player")) {
                                    json.getAsJsonArray("slots").forEach(slot -> given.add(slot.getAsString()));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new IllegalStateException("Cannot read the curios data", exception);
        }
        Map<String, Integer> slots = new LinkedHashMap<>();
        given.stream().filter(sizes::containsKey).forEach(id -> slots.put(id, sizes.get(id)));
        return slots;
    }

    private static List<Path> jsonFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.toString().endsWith(".json")).sorted().toList();
        }
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
