/*
 * Registers one rune lock block, its block item and one rune key item for every RuneColor, and
 * keeps the handles in enum maps so other code can look them up by color. The static block queues
 * every entry when the class is first used, and register attaches both registers to the event bus.
 * The lookups return handles that resolve only after registration.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.block.RuneLockBlock;
import com.lanraria.somakeblocks.item.RuneKeyItem;
import com.lanraria.somakeblocks.rune.RuneColor;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRunes {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("somakeblocks");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("somakeblocks");

    /**
     * EnumMaps iterate in enum declaration order, so the collections and the array returned below
     * list colors in that order.
     */
    private static final EnumMap<RuneColor, DeferredBlock<RuneLockBlock>> RUNE_LOCKS = new EnumMap<>(RuneColor.class);
    private static final EnumMap<RuneColor, DeferredItem<BlockItem>> RUNE_LOCK_ITEMS = new EnumMap<>(RuneColor.class);
    private static final EnumMap<RuneColor, DeferredItem<RuneKeyItem>> RUNE_KEYS = new EnumMap<>(RuneColor.class);

    static {
        // Each lambda captures its own loop color, so every lock and key is built for the color it
        // is registered under.
        for (RuneColor color : RuneColor.values()) {
            DeferredBlock<RuneLockBlock> lockBlock = BLOCKS.register(
                    color.getRuneLockId(),
                    () -> new RuneLockBlock(color));
            RUNE_LOCKS.put(color, lockBlock);

            RUNE_LOCK_ITEMS.put(color, ITEMS.registerSimpleBlockItem(color.getRuneLockId(), lockBlock));

            RUNE_KEYS.put(color, ITEMS.register(
                    color.getRuneKeyId(),
                    () -> new RuneKeyItem(color, new Item.Properties())));
        }
    }

    /**
     * Every color gets an entry in the static block, so this returns null only when color is null.
     */
    public static DeferredBlock<RuneLockBlock> getRuneLock(RuneColor color) {
        return RUNE_LOCKS.get(color);
    }

    public static DeferredItem<BlockItem> getRuneLockItem(RuneColor color) {
        return RUNE_LOCK_ITEMS.get(color);
    }

    public static DeferredItem<RuneKeyItem> getRuneKey(RuneColor color) {
        return RUNE_KEYS.get(color);
    }

    /**
     * Resolves every handle with get, so it works only once blocks are registered, which is the
     * case inside the supplier in ModRuneBlockEntities.
     */
    public static Block[] allRuneLockBlocks() {
        return RUNE_LOCKS.values().stream().map(DeferredHolder::get).toArray(Block[]::new);
    }

    public static Collection<DeferredItem<BlockItem>> runeLockItems() {
        return Collections.unmodifiableCollection(RUNE_LOCK_ITEMS.values());
    }

    public static Collection<DeferredItem<RuneKeyItem>> runeKeys() {
        return Collections.unmodifiableCollection(RUNE_KEYS.values());
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
