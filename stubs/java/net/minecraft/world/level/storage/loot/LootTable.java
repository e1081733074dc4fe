/*
 * Stand-in for LootTable: a table read from data/<namespace>/loot_table/<path>.json on the class
 * path, as the game loads it, and what it gives for a block state. Only what the mod's block tables
 * use is read: pools of a fixed roll count, minecraft:item entries, the
 * minecraft:block_state_property condition and the minecraft:set_count function with a fixed count.
 * Anything else in a file is refused rather than guessed.
 */
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class LootTable {
    private static final Map<ResourceLocation, LootTable> TABLES = new ConcurrentHashMap<>();
    private final JsonArray pools;

    private LootTable(JsonArray pools) {
        this.pools = pools;
    }

    /** The table with that id, or one with no pools when no file has it (read once). */
    public static LootTable byId(ResourceLocation id) {
        return TABLES.computeIfAbsent(id, LootTable::read);
    }

    private static LootTable read(ResourceLocation id) {
        URL url = LootTable.class.getClassLoader()
                .getResource("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json");
        if (url == null) {
            return new LootTable(new JsonArray());
        }
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return new LootTable(json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * What breaking a block in that state gives: each pool whose conditions hold rolls its count of
     * times, and each roll takes the first entry whose conditions hold, with its functions applied.
     */
    public List<ItemStack> getRandomItems(BlockState state) {
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            if (!holds(pool, state)) {
                continue;
            }
            for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    if (holds(entry, state)) {
                        drops.add(item(entry, state));
                        break;
                    }
                }
            }
        }
        return drops;
    }

    private static ItemStack item(JsonObject entry, BlockState state) {
        require(entry, "type", "minecraft:item");
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())));
        if (entry.has("functions")) {
            for (JsonElement element : entry.getAsJsonArray("functions")) {
                JsonObject function = element.getAsJsonObject();
                require(function, "function", "minecraft:set_count");
                if (holds(function, state)) {
                    stack.setCount(function.get("count").getAsInt());
                }
            }
        }
        return stack;
    }

    /** True when every condition of the part holds for the state. */
    private static boolean holds(JsonObject part, BlockState state) {
        if (!part.has("conditions")) {
            return true;
        }
        for (JsonElement element : part.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            require(condition, "condition", "minecraft:block_state_property");
            if (!ResourceLocation.parse(condition.get("block").getAsString()).equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()))) {
                return false;
            }
            JsonObject wanted = condition.getAsJsonObject("properties");
            for (Property<?> property : state.getProperties()) {
                if (wanted.has(property.getName()) && !wanted.get(property.getName()).getAsString().equals(valueName(state, property))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.getName(state.getValue(property));
    }

    private static void require(JsonObject part, String key, String expected) {
        String found = part.get(key).getAsString();
        if (!found.equals(expected)) {
            throw new IllegalStateException("The stand-in's loot tables read no " + key + " " + found);
        }
    }
}
