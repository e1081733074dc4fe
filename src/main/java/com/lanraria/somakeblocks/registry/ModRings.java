/*
 * Declares the ring blocks, a ring box block and one item per block, all queued in two deferred
 * registers under the "somakeblocks" namespace. Nothing is created until register attaches those
 * registers to the mod event bus. Each ring goes through registerRingBlock and is then paired with
 * an item of the same id through registerBlockItem, while the ring box uses its own block class
 * and a custom item. Static fields run in textual order, so blocks are queued before items and
 * each list is built after every entry it references. RING_BLOCKS and RING_ITEMS let other code
 * iterate the rings without naming each one.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.block.RingBlock;
import com.lanraria.somakeblocks.block.RingBoxBlock;
import com.lanraria.somakeblocks.item.RingBoxItem;

import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRings {

    /**
     * These registers share a namespace with the registers in ModRunes, so every id queued here
     * must differ from the ids that class queues, or the two would clash when the registry fires.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("somakeblocks");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("somakeblocks");

    /**
     * The returned handle can be stored in a field at once, but it resolves to a block only after
     * the block registry event has fired.
     */
    private static DeferredBlock<RingBlock> registerRingBlock(String name) {
        return BLOCKS.register(name, RingBlock::new);
    }

    /**
     * Callers pass the block's own id, so each ring's item and block share one name. The item's
     * supplier looks up the block through its handle, so the block must also be queued in BLOCKS.
     */
    private static DeferredItem<BlockItem> registerBlockItem(String name,
            DeferredBlock<? extends Block> block) {
        return ITEMS.registerSimpleBlockItem(name, block);
    }

    /**
     * The string becomes the registry path. It must be unique in the namespace and match the id
     * given to the ring's item further down.
     */
    public static final DeferredBlock<RingBlock> GOLD_RING = registerRingBlock("gold_ring");
    public static final DeferredBlock<RingBlock> SILVER_RING = registerRingBlock("silver_ring");
    public static final DeferredBlock<RingBlock> ROSE_GOLD_RING = registerRingBlock("rose_gold_ring");
    public static final DeferredBlock<RingBlock> RUBY_GOLD_RING = registerRingBlock("ruby_gold_ring");
    public static final DeferredBlock<RingBlock> RUBY_SILVER_RING = registerRingBlock("ruby_silver_ring");
    public static final DeferredBlock<RingBlock> RUBY_ROSE_GOLD_RING = registerRingBlock("ruby_rose_gold_ring");
    public static final DeferredBlock<RingBlock> DIAMOND_GOLD_RING = registerRingBlock("diamond_gold_ring");
    public static final DeferredBlock<RingBlock> DIAMOND_SILVER_RING = registerRingBlock("diamond_silver_ring");
    public static final DeferredBlock<RingBlock> DIAMOND_ROSE_GOLD_RING = registerRingBlock("diamond_rose_gold_ring");
    public static final DeferredBlock<RingBlock> EMERALD_GOLD_RING = registerRingBlock("emerald_gold_ring");
    public static final DeferredBlock<RingBlock> EMERALD_SILVER_RING = registerRingBlock("emerald_silver_ring");
    public static final DeferredBlock<RingBlock> EMERALD_ROSE_GOLD_RING = registerRingBlock("emerald_rose_gold_ring");
    public static final DeferredBlock<RingBlock> SAPPHIRE_GOLD_RING = registerRingBlock("sapphire_gold_ring");
    public static final DeferredBlock<RingBlock> SAPPHIRE_SILVER_RING = registerRingBlock("sapphire_silver_ring");
    public static final DeferredBlock<RingBlock> SAPPHIRE_ROSE_GOLD_RING = registerRingBlock("sapphire_rose_gold_ring");
    public static final DeferredBlock<RingBlock> KURO_SILVER_RING = registerRingBlock("kuro_silver_ring");
    public static final DeferredBlock<RingBlock> PINK_DIAMOND_GOLD_RING = registerRingBlock("pink_diamond_gold_ring");
    public static final DeferredBlock<RingBlock> PINK_DIAMOND_SILVER_RING = registerRingBlock(
            "pink_diamond_silver_ring");
    public static final DeferredBlock<RingBlock> PINK_DIAMOND_ROSE_GOLD_RING = registerRingBlock(
            "pink_diamond_rose_gold_ring");
    public static final DeferredBlock<RingBlock> MAGNOLIA_RING = registerRingBlock("magnolia_ring");

    /**
     * This immutable list holds handles rather than blocks, so building it needs no registered
     * block, but calling get on an element works only after registration. Its order matches
     * RING_ITEMS, and a new ring must be added to both lists.
     */
    public static final List<DeferredBlock<RingBlock>> RING_BLOCKS = List.of(
            GOLD_RING,
            SILVER_RING,
            ROSE_GOLD_RING,
            RUBY_GOLD_RING,
            RUBY_SILVER_RING,
            RUBY_ROSE_GOLD_RING,
            DIAMOND_GOLD_RING,
            DIAMOND_SILVER_RING,
            DIAMOND_ROSE_GOLD_RING,
            EMERALD_GOLD_RING,
            EMERALD_SILVER_RING,
            EMERALD_ROSE_GOLD_RING,
            SAPPHIRE_GOLD_RING,
            SAPPHIRE_SILVER_RING,
            SAPPHIRE_ROSE_GOLD_RING,
            KURO_SILVER_RING,
            PINK_DIAMOND_GOLD_RING,
            PINK_DIAMOND_SILVER_RING,
            PINK_DIAMOND_ROSE_GOLD_RING,
            MAGNOLIA_RING);

    /**
     * Registered directly rather than through registerRingBlock because it is a RingBoxBlock, and
     * it is kept out of RING_BLOCKS.
     */
    public static final DeferredBlock<RingBoxBlock> RING_BOX = BLOCKS.register("ring_box", RingBoxBlock::new);

    public static final DeferredItem<BlockItem> GOLD_RING_ITEM = registerBlockItem("gold_ring", GOLD_RING);
    public static final DeferredItem<BlockItem> SILVER_RING_ITEM = registerBlockItem("silver_ring", SILVER_RING);
    public static final DeferredItem<BlockItem> ROSE_GOLD_RING_ITEM = registerBlockItem(
            "rose_gold_ring",
            ROSE_GOLD_RING);
    public static final DeferredItem<BlockItem> RUBY_GOLD_RING_ITEM = registerBlockItem(
            "ruby_gold_ring",
            RUBY_GOLD_RING);
    public static final DeferredItem<BlockItem> RUBY_SILVER_RING_ITEM = registerBlockItem(
            "ruby_silver_ring",
            RUBY_SILVER_RING);
    public static final DeferredItem<BlockItem> RUBY_ROSE_GOLD_RING_ITEM = registerBlockItem(
            "ruby_rose_gold_ring",
            RUBY_ROSE_GOLD_RING);
    public static final DeferredItem<BlockItem> DIAMOND_GOLD_RING_ITEM = registerBlockItem(
            "diamond_gold_ring",
            DIAMOND_GOLD_RING);
    public static final DeferredItem<BlockItem> DIAMOND_SILVER_RING_ITEM = registerBlockItem(
            "diamond_silver_ring",
            DIAMOND_SILVER_RING);
    public static final DeferredItem<BlockItem> DIAMOND_ROSE_GOLD_RING_ITEM = registerBlockItem(
            "diamond_rose_gold_ring",
            DIAMOND_ROSE_GOLD_RING);
    public static final DeferredItem<BlockItem> EMERALD_GOLD_RING_ITEM = registerBlockItem(
            "emerald_gold_ring",
            EMERALD_GOLD_RING);
    public static final DeferredItem<BlockItem> EMERALD_SILVER_RING_ITEM = registerBlockItem(
            "emerald_silver_ring",
            EMERALD_SILVER_RING);
    public static final DeferredItem<BlockItem> EMERALD_ROSE_GOLD_RING_ITEM = registerBlockItem(
            "emerald_rose_gold_ring",
            EMERALD_ROSE_GOLD_RING);
    public static final DeferredItem<BlockItem> SAPPHIRE_GOLD_RING_ITEM = registerBlockItem(
            "sapphire_gold_ring",
            SAPPHIRE_GOLD_RING);
    public static final DeferredItem<BlockItem> SAPPHIRE_SILVER_RING_ITEM = registerBlockItem(
            "sapphire_silver_ring",
            SAPPHIRE_SILVER_RING);
    public static final DeferredItem<BlockItem> SAPPHIRE_ROSE_GOLD_RING_ITEM = registerBlockItem(
            "sapphire_rose_gold_ring",
            SAPPHIRE_ROSE_GOLD_RING);
    public static final DeferredItem<BlockItem> KURO_SILVER_RING_ITEM = registerBlockItem(
            "kuro_silver_ring",
            KURO_SILVER_RING);
    public static final DeferredItem<BlockItem> PINK_DIAMOND_GOLD_RING_ITEM = registerBlockItem(
            "pink_diamond_gold_ring",
            PINK_DIAMOND_GOLD_RING);
    public static final DeferredItem<BlockItem> PINK_DIAMOND_SILVER_RING_ITEM = registerBlockItem(
            "pink_diamond_silver_ring",
            PINK_DIAMOND_SILVER_RING);
    public static final DeferredItem<BlockItem> PINK_DIAMOND_ROSE_GOLD_RING_ITEM = registerBlockItem(
            "pink_diamond_rose_gold_ring",
            PINK_DIAMOND_ROSE_GOLD_RING);
    public static final DeferredItem<BlockItem> MAGNOLIA_RING_ITEM = registerBlockItem(
            "magnolia_ring",
            MAGNOLIA_RING);

    /**
     * RING_BOX.get() sits inside the supplier so it runs only when items are registered, after
     * blocks exist. Called during class initialization, it would fail because the block is not
     * registered yet.
     */
    public static final DeferredItem<RingBoxItem> RING_BOX_ITEM = ITEMS.register("ring_box",
            () -> new RingBoxItem(RING_BOX.get(), new Item.Properties()));

    /**
     * Index i here is the item for index i of RING_BLOCKS. RING_BOX_ITEM cannot be an element
     * because DeferredItem<RingBoxItem> does not match the element type DeferredItem<BlockItem>.
     */
    public static final List<DeferredItem<BlockItem>> RING_ITEMS = List.of(
            GOLD_RING_ITEM,
            SILVER_RING_ITEM,
            ROSE_GOLD_RING_ITEM,
            RUBY_GOLD_RING_ITEM,
            RUBY_SILVER_RING_ITEM,
            RUBY_ROSE_GOLD_RING_ITEM,
            DIAMOND_GOLD_RING_ITEM,
            DIAMOND_SILVER_RING_ITEM,
            DIAMOND_ROSE_GOLD_RING_ITEM,
            EMERALD_GOLD_RING_ITEM,
            EMERALD_SILVER_RING_ITEM,
            EMERALD_ROSE_GOLD_RING_ITEM,
            SAPPHIRE_GOLD_RING_ITEM,
            SAPPHIRE_SILVER_RING_ITEM,
            SAPPHIRE_ROSE_GOLD_RING_ITEM,
            KURO_SILVER_RING_ITEM,
            PINK_DIAMOND_GOLD_RING_ITEM,
            PINK_DIAMOND_SILVER_RING_ITEM,
            PINK_DIAMOND_ROSE_GOLD_RING_ITEM,
            MAGNOLIA_RING_ITEM);

    /**
     * Calling this static method first initializes the class, which queues every entry above, so
     * both registers are complete before they are attached. It must run during mod construction,
     * before the registry events fire.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
