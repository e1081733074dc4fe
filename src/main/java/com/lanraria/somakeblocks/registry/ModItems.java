/*
 * Registers every item in the somakeblocks namespace with NeoForge's deferred item register and
 * exposes each one as a static DeferredItem handle. Most entries are plain block items that wrap a
 * ModBlocks holder under the same path. Doors use the vanilla two-tall block item, several entries
 * use this mod's own item classes, and one ingot has no block at all. Three block families whose
 * ids come from lists in ModBlocks are registered in a loop and kept in ordered maps with lookup
 * methods. Class loading only queues the entries; nothing reaches the game registry until
 * register(IEventBus) attaches ITEMS to the mod bus and the registry event fires, so no handle may
 * be resolved before then.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.item.BottleItem;
import com.lanraria.somakeblocks.item.MiniYouItem;
import com.lanraria.somakeblocks.item.NumericPanelConfiguratorItem;
import com.lanraria.somakeblocks.item.SyringeItem;
import com.lanraria.somakeblocks.item.VampiricChaliceItem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state and is never instantiated here. The first access to any member loads the
 * class, which runs every field initializer and the static block in textual order, so entries are
 * queued in the register in the order they appear. Loading also reads ModBlocks holders and id
 * lists, so ModBlocks is initialized as a side effect before the first entry is queued.
 */
public class ModItems {

    /**
     * Deferred register bound to the item registry and the somakeblocks namespace, so a path such
     * as white_concrete becomes the id somakeblocks:white_concrete. Every other field is produced
     * by calling this one, so it must stay first: static fields initialize top to bottom, and any
     * field above it that used ITEMS would see null and fail class initialization. Registering the
     * same path twice throws, which would abort loading of the whole class and every handle in it.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("somakeblocks");

    /**
     * registerSimpleBlockItem builds a plain BlockItem with default Item.Properties around the
     * given block holder, with a stack size of 64 and no other settings. The block is looked up
     * inside the item's supplier, so it only has to exist when the item registry is filled, which
     * NeoForge does after blocks. The path is passed separately from the block, so nothing checks
     * that it matches the block's own path. Here the two are kept identical by hand, and a
     * mismatch compiles without any warning.
     */
    public static final DeferredItem<BlockItem> WHITE_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("white_concrete", ModBlocks.WHITE_CONCRETE);
    /**
     * Stairs and slab items follow the base block, so each material in a color gets three entries
     * in a fixed order: full block, stairs, slab.
     */
    public static final DeferredItem<BlockItem> WHITE_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("white_concrete_stairs", ModBlocks.WHITE_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> WHITE_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("white_concrete_slab", ModBlocks.WHITE_CONCRETE_SLAB);
    /**
     * Second material of the white set. The color comes after tech_block in both the field name
     * and the path, while concrete and sheet metal put the color first. A new color must copy that
     * word order, or its path will no longer line up with the block it wraps.
     */
    public static final DeferredItem<BlockItem> TECH_BLOCK_WHITE_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_white", ModBlocks.TECH_BLOCK_WHITE);
    public static final DeferredItem<BlockItem> TECH_BLOCK_WHITE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_white_stairs", ModBlocks.TECH_BLOCK_WHITE_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_WHITE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_white_slab", ModBlocks.TECH_BLOCK_WHITE_SLAB);
    /**
     * Third material of the white set, which closes the nine-entry group: three materials, each
     * with a block, stairs and slab. Every color below repeats these nine registrations in the
     * same order.
     */
    public static final DeferredItem<BlockItem> WHITE_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("white_sheet_metal", ModBlocks.WHITE_SHEET_METAL);
    public static final DeferredItem<BlockItem> WHITE_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("white_sheet_metal_stairs", ModBlocks.WHITE_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> WHITE_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("white_sheet_metal_slab", ModBlocks.WHITE_SHEET_METAL_SLAB);

    /**
     * Orange set, identical in shape to the white one. With sixteen colors at nine items each, the
     * color materials alone account for 144 entries, from white through black.
     */
    public static final DeferredItem<BlockItem> ORANGE_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("orange_concrete", ModBlocks.ORANGE_CONCRETE);
    public static final DeferredItem<BlockItem> ORANGE_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("orange_concrete_stairs", ModBlocks.ORANGE_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> ORANGE_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("orange_concrete_slab", ModBlocks.ORANGE_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_ORANGE_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_orange", ModBlocks.TECH_BLOCK_ORANGE);
    public static final DeferredItem<BlockItem> TECH_BLOCK_ORANGE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_orange_stairs", ModBlocks.TECH_BLOCK_ORANGE_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_ORANGE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_orange_slab", ModBlocks.TECH_BLOCK_ORANGE_SLAB);
    public static final DeferredItem<BlockItem> ORANGE_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("orange_sheet_metal", ModBlocks.ORANGE_SHEET_METAL);
    public static final DeferredItem<BlockItem> ORANGE_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("orange_sheet_metal_stairs", ModBlocks.ORANGE_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> ORANGE_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("orange_sheet_metal_slab", ModBlocks.ORANGE_SHEET_METAL_SLAB);

    /**
     * Magenta set. Each line pairs a path with the ModBlocks field of the same stem, so adding a
     * color means adding nine fields here that point at nine matching holders in ModBlocks.
     */
    public static final DeferredItem<BlockItem> MAGENTA_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_concrete", ModBlocks.MAGENTA_CONCRETE);
    public static final DeferredItem<BlockItem> MAGENTA_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_concrete_stairs", ModBlocks.MAGENTA_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> MAGENTA_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_concrete_slab", ModBlocks.MAGENTA_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_MAGENTA_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_magenta", ModBlocks.TECH_BLOCK_MAGENTA);
    public static final DeferredItem<BlockItem> TECH_BLOCK_MAGENTA_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_magenta_stairs", ModBlocks.TECH_BLOCK_MAGENTA_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_MAGENTA_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_magenta_slab", ModBlocks.TECH_BLOCK_MAGENTA_SLAB);
    public static final DeferredItem<BlockItem> MAGENTA_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_sheet_metal", ModBlocks.MAGENTA_SHEET_METAL);
    public static final DeferredItem<BlockItem> MAGENTA_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_sheet_metal_stairs", ModBlocks.MAGENTA_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> MAGENTA_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_sheet_metal_slab", ModBlocks.MAGENTA_SHEET_METAL_SLAB);

    /**
     * Light blue set. Two-word colors use an underscore in the path (light_blue) and in the field
     * name (LIGHT_BLUE), so the tech block stairs path reads tech_block_light_blue_stairs.
     */
    public static final DeferredItem<BlockItem> LIGHT_BLUE_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_concrete", ModBlocks.LIGHT_BLUE_CONCRETE);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_concrete_stairs", ModBlocks.LIGHT_BLUE_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_concrete_slab", ModBlocks.LIGHT_BLUE_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIGHT_BLUE_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_light_blue", ModBlocks.TECH_BLOCK_LIGHT_BLUE);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIGHT_BLUE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_light_blue_stairs", ModBlocks.TECH_BLOCK_LIGHT_BLUE_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIGHT_BLUE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_light_blue_slab", ModBlocks.TECH_BLOCK_LIGHT_BLUE_SLAB);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_sheet_metal", ModBlocks.LIGHT_BLUE_SHEET_METAL);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_sheet_metal_stairs", ModBlocks.LIGHT_BLUE_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_sheet_metal_slab", ModBlocks.LIGHT_BLUE_SHEET_METAL_SLAB);

    /**
     * Yellow set, the same nine registrations in the same material order as above.
     */
    public static final DeferredItem<BlockItem> YELLOW_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_concrete", ModBlocks.YELLOW_CONCRETE);
    public static final DeferredItem<BlockItem> YELLOW_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_concrete_stairs", ModBlocks.YELLOW_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> YELLOW_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_concrete_slab", ModBlocks.YELLOW_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_YELLOW_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_yellow", ModBlocks.TECH_BLOCK_YELLOW);
    public static final DeferredItem<BlockItem> TECH_BLOCK_YELLOW_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_yellow_stairs", ModBlocks.TECH_BLOCK_YELLOW_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_YELLOW_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_yellow_slab", ModBlocks.TECH_BLOCK_YELLOW_SLAB);
    public static final DeferredItem<BlockItem> YELLOW_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_sheet_metal", ModBlocks.YELLOW_SHEET_METAL);
    public static final DeferredItem<BlockItem> YELLOW_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_sheet_metal_stairs", ModBlocks.YELLOW_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> YELLOW_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_sheet_metal_slab", ModBlocks.YELLOW_SHEET_METAL_SLAB);

    /**
     * Lime set. These entries are written out as named fields rather than generated in a loop, so
     * other code can reach each one directly by name, at the cost of one field per block.
     */
    public static final DeferredItem<BlockItem> LIME_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("lime_concrete", ModBlocks.LIME_CONCRETE);
    public static final DeferredItem<BlockItem> LIME_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("lime_concrete_stairs", ModBlocks.LIME_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> LIME_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("lime_concrete_slab", ModBlocks.LIME_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIME_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_lime", ModBlocks.TECH_BLOCK_LIME);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIME_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_lime_stairs", ModBlocks.TECH_BLOCK_LIME_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIME_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_lime_slab", ModBlocks.TECH_BLOCK_LIME_SLAB);
    public static final DeferredItem<BlockItem> LIME_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("lime_sheet_metal", ModBlocks.LIME_SHEET_METAL);
    public static final DeferredItem<BlockItem> LIME_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("lime_sheet_metal_stairs", ModBlocks.LIME_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> LIME_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("lime_sheet_metal_slab", ModBlocks.LIME_SHEET_METAL_SLAB);

    /**
     * Pink set. As in every color group, the stairs and slab items need ModBlocks to expose a
     * separate holder for each shape; one shared holder would give identical items under different
     * paths.
     */
    public static final DeferredItem<BlockItem> PINK_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("pink_concrete", ModBlocks.PINK_CONCRETE);
    public static final DeferredItem<BlockItem> PINK_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("pink_concrete_stairs", ModBlocks.PINK_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> PINK_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("pink_concrete_slab", ModBlocks.PINK_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_PINK_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_pink", ModBlocks.TECH_BLOCK_PINK);
    public static final DeferredItem<BlockItem> TECH_BLOCK_PINK_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_pink_stairs", ModBlocks.TECH_BLOCK_PINK_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_PINK_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_pink_slab", ModBlocks.TECH_BLOCK_PINK_SLAB);
    public static final DeferredItem<BlockItem> PINK_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("pink_sheet_metal", ModBlocks.PINK_SHEET_METAL);
    public static final DeferredItem<BlockItem> PINK_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("pink_sheet_metal_stairs", ModBlocks.PINK_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> PINK_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("pink_sheet_metal_slab", ModBlocks.PINK_SHEET_METAL_SLAB);

    /**
     * Gray set. Gray and light gray share a stem, so when editing one group, check that the path
     * and the ModBlocks field both refer to the same one of the two.
     */
    public static final DeferredItem<BlockItem> GRAY_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("gray_concrete", ModBlocks.GRAY_CONCRETE);
    public static final DeferredItem<BlockItem> GRAY_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("gray_concrete_stairs", ModBlocks.GRAY_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> GRAY_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("gray_concrete_slab", ModBlocks.GRAY_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_GRAY_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_gray", ModBlocks.TECH_BLOCK_GRAY);
    public static final DeferredItem<BlockItem> TECH_BLOCK_GRAY_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_gray_stairs", ModBlocks.TECH_BLOCK_GRAY_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_GRAY_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_gray_slab", ModBlocks.TECH_BLOCK_GRAY_SLAB);
    public static final DeferredItem<BlockItem> GRAY_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("gray_sheet_metal", ModBlocks.GRAY_SHEET_METAL);
    public static final DeferredItem<BlockItem> GRAY_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("gray_sheet_metal_stairs", ModBlocks.GRAY_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> GRAY_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("gray_sheet_metal_slab", ModBlocks.GRAY_SHEET_METAL_SLAB);

    /**
     * Light gray set, the second two-word color, written light_gray in paths and LIGHT_GRAY in
     * fields.
     */
    public static final DeferredItem<BlockItem> LIGHT_GRAY_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_concrete", ModBlocks.LIGHT_GRAY_CONCRETE);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_concrete_stairs", ModBlocks.LIGHT_GRAY_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_concrete_slab", ModBlocks.LIGHT_GRAY_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIGHT_GRAY_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_light_gray", ModBlocks.TECH_BLOCK_LIGHT_GRAY);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIGHT_GRAY_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_light_gray_stairs", ModBlocks.TECH_BLOCK_LIGHT_GRAY_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_LIGHT_GRAY_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_light_gray_slab", ModBlocks.TECH_BLOCK_LIGHT_GRAY_SLAB);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_sheet_metal", ModBlocks.LIGHT_GRAY_SHEET_METAL);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_sheet_metal_stairs", ModBlocks.LIGHT_GRAY_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_sheet_metal_slab", ModBlocks.LIGHT_GRAY_SHEET_METAL_SLAB);

    /**
     * Cyan set, nine entries following the concrete, tech block, sheet metal order.
     */
    public static final DeferredItem<BlockItem> CYAN_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_concrete", ModBlocks.CYAN_CONCRETE);
    public static final DeferredItem<BlockItem> CYAN_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_concrete_stairs", ModBlocks.CYAN_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> CYAN_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_concrete_slab", ModBlocks.CYAN_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_CYAN_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_cyan", ModBlocks.TECH_BLOCK_CYAN);
    public static final DeferredItem<BlockItem> TECH_BLOCK_CYAN_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_cyan_stairs", ModBlocks.TECH_BLOCK_CYAN_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_CYAN_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_cyan_slab", ModBlocks.TECH_BLOCK_CYAN_SLAB);
    public static final DeferredItem<BlockItem> CYAN_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_sheet_metal", ModBlocks.CYAN_SHEET_METAL);
    public static final DeferredItem<BlockItem> CYAN_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_sheet_metal_stairs", ModBlocks.CYAN_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> CYAN_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_sheet_metal_slab", ModBlocks.CYAN_SHEET_METAL_SLAB);

    /**
     * Purple set; like every group above, each line is independent, so reordering lines changes
     * only the order in which the items are queued.
     */
    public static final DeferredItem<BlockItem> PURPLE_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("purple_concrete", ModBlocks.PURPLE_CONCRETE);
    public static final DeferredItem<BlockItem> PURPLE_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("purple_concrete_stairs", ModBlocks.PURPLE_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> PURPLE_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("purple_concrete_slab", ModBlocks.PURPLE_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_PURPLE_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_purple", ModBlocks.TECH_BLOCK_PURPLE);
    public static final DeferredItem<BlockItem> TECH_BLOCK_PURPLE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_purple_stairs", ModBlocks.TECH_BLOCK_PURPLE_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_PURPLE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_purple_slab", ModBlocks.TECH_BLOCK_PURPLE_SLAB);
    public static final DeferredItem<BlockItem> PURPLE_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("purple_sheet_metal", ModBlocks.PURPLE_SHEET_METAL);
    public static final DeferredItem<BlockItem> PURPLE_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("purple_sheet_metal_stairs", ModBlocks.PURPLE_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> PURPLE_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("purple_sheet_metal_slab", ModBlocks.PURPLE_SHEET_METAL_SLAB);

    /**
     * Blue set, kept separate from light blue above; the two differ only by the light_ prefix.
     */
    public static final DeferredItem<BlockItem> BLUE_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("blue_concrete", ModBlocks.BLUE_CONCRETE);
    public static final DeferredItem<BlockItem> BLUE_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("blue_concrete_stairs", ModBlocks.BLUE_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> BLUE_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("blue_concrete_slab", ModBlocks.BLUE_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BLUE_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_blue", ModBlocks.TECH_BLOCK_BLUE);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BLUE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_blue_stairs", ModBlocks.TECH_BLOCK_BLUE_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BLUE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_blue_slab", ModBlocks.TECH_BLOCK_BLUE_SLAB);
    public static final DeferredItem<BlockItem> BLUE_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("blue_sheet_metal", ModBlocks.BLUE_SHEET_METAL);
    public static final DeferredItem<BlockItem> BLUE_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("blue_sheet_metal_stairs", ModBlocks.BLUE_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> BLUE_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("blue_sheet_metal_slab", ModBlocks.BLUE_SHEET_METAL_SLAB);

    /**
     * Brown set, nine entries in the standard order.
     */
    public static final DeferredItem<BlockItem> BROWN_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("brown_concrete", ModBlocks.BROWN_CONCRETE);
    public static final DeferredItem<BlockItem> BROWN_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("brown_concrete_stairs", ModBlocks.BROWN_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> BROWN_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("brown_concrete_slab", ModBlocks.BROWN_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BROWN_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_brown", ModBlocks.TECH_BLOCK_BROWN);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BROWN_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_brown_stairs", ModBlocks.TECH_BLOCK_BROWN_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BROWN_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_brown_slab", ModBlocks.TECH_BLOCK_BROWN_SLAB);
    public static final DeferredItem<BlockItem> BROWN_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("brown_sheet_metal", ModBlocks.BROWN_SHEET_METAL);
    public static final DeferredItem<BlockItem> BROWN_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("brown_sheet_metal_stairs", ModBlocks.BROWN_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> BROWN_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("brown_sheet_metal_slab", ModBlocks.BROWN_SHEET_METAL_SLAB);

    /**
     * Green set, kept separate from lime above.
     */
    public static final DeferredItem<BlockItem> GREEN_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("green_concrete", ModBlocks.GREEN_CONCRETE);
    public static final DeferredItem<BlockItem> GREEN_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("green_concrete_stairs", ModBlocks.GREEN_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> GREEN_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("green_concrete_slab", ModBlocks.GREEN_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_GREEN_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_green", ModBlocks.TECH_BLOCK_GREEN);
    public static final DeferredItem<BlockItem> TECH_BLOCK_GREEN_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_green_stairs", ModBlocks.TECH_BLOCK_GREEN_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_GREEN_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_green_slab", ModBlocks.TECH_BLOCK_GREEN_SLAB);
    public static final DeferredItem<BlockItem> GREEN_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("green_sheet_metal", ModBlocks.GREEN_SHEET_METAL);
    public static final DeferredItem<BlockItem> GREEN_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("green_sheet_metal_stairs", ModBlocks.GREEN_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> GREEN_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("green_sheet_metal_slab", ModBlocks.GREEN_SHEET_METAL_SLAB);

    /**
     * Red set, nine entries in the standard order.
     */
    public static final DeferredItem<BlockItem> RED_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("red_concrete", ModBlocks.RED_CONCRETE);
    public static final DeferredItem<BlockItem> RED_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("red_concrete_stairs", ModBlocks.RED_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> RED_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("red_concrete_slab", ModBlocks.RED_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_RED_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_red", ModBlocks.TECH_BLOCK_RED);
    public static final DeferredItem<BlockItem> TECH_BLOCK_RED_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_red_stairs", ModBlocks.TECH_BLOCK_RED_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_RED_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_red_slab", ModBlocks.TECH_BLOCK_RED_SLAB);
    public static final DeferredItem<BlockItem> RED_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("red_sheet_metal", ModBlocks.RED_SHEET_METAL);
    public static final DeferredItem<BlockItem> RED_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("red_sheet_metal_stairs", ModBlocks.RED_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> RED_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("red_sheet_metal_slab", ModBlocks.RED_SHEET_METAL_SLAB);

    /**
     * Black set, the last of the sixteen colors. Its white-first, black-last order is the same one
     * used by the lamp, wallpaper, chair and arrow groups below.
     */
    public static final DeferredItem<BlockItem> BLACK_CONCRETE_ITEM =
            ITEMS.registerSimpleBlockItem("black_concrete", ModBlocks.BLACK_CONCRETE);
    public static final DeferredItem<BlockItem> BLACK_CONCRETE_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("black_concrete_stairs", ModBlocks.BLACK_CONCRETE_STAIRS);
    public static final DeferredItem<BlockItem> BLACK_CONCRETE_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("black_concrete_slab", ModBlocks.BLACK_CONCRETE_SLAB);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BLACK_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_black", ModBlocks.TECH_BLOCK_BLACK);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BLACK_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_black_stairs", ModBlocks.TECH_BLOCK_BLACK_STAIRS);
    public static final DeferredItem<BlockItem> TECH_BLOCK_BLACK_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("tech_block_black_slab", ModBlocks.TECH_BLOCK_BLACK_SLAB);
    public static final DeferredItem<BlockItem> BLACK_SHEET_METAL_ITEM =
            ITEMS.registerSimpleBlockItem("black_sheet_metal", ModBlocks.BLACK_SHEET_METAL);
    public static final DeferredItem<BlockItem> BLACK_SHEET_METAL_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("black_sheet_metal_stairs", ModBlocks.BLACK_SHEET_METAL_STAIRS);
    public static final DeferredItem<BlockItem> BLACK_SHEET_METAL_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("black_sheet_metal_slab", ModBlocks.BLACK_SHEET_METAL_SLAB);

    /**
     * Black quartz family. Three surface variants (block, bricks, smooth) each get a base, stairs,
     * slab and wall item, which makes twelve; two pillar items without shape variants follow, for
     * fourteen in all. The wall items are plain block items like the rest, and only the block
     * behind them differs.
     */
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_block", ModBlocks.BLACK_QUARTZ_BLOCK);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_BLOCK_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_block_stairs", ModBlocks.BLACK_QUARTZ_BLOCK_STAIRS);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_BLOCK_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_block_slab", ModBlocks.BLACK_QUARTZ_BLOCK_SLAB);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_BLOCK_WALL_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_block_wall", ModBlocks.BLACK_QUARTZ_BLOCK_WALL);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_BRICKS_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_bricks", ModBlocks.BLACK_QUARTZ_BRICKS);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_BRICKS_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_bricks_stairs", ModBlocks.BLACK_QUARTZ_BRICKS_STAIRS);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_BRICKS_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_bricks_slab", ModBlocks.BLACK_QUARTZ_BRICKS_SLAB);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_BRICKS_WALL_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_bricks_wall", ModBlocks.BLACK_QUARTZ_BRICKS_WALL);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_SMOOTH_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_smooth", ModBlocks.BLACK_QUARTZ_SMOOTH);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_SMOOTH_STAIRS_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_smooth_stairs", ModBlocks.BLACK_QUARTZ_SMOOTH_STAIRS);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_SMOOTH_SLAB_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_smooth_slab", ModBlocks.BLACK_QUARTZ_SMOOTH_SLAB);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_SMOOTH_WALL_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_smooth_wall", ModBlocks.BLACK_QUARTZ_SMOOTH_WALL);
    /**
     * The pillar and chiseled pillar have no stairs, slab or wall forms, so each is a single
     * entry.
     */
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_PILLAR_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_pillar", ModBlocks.BLACK_QUARTZ_PILLAR);
    public static final DeferredItem<BlockItem> BLACK_QUARTZ_PILLAR_CHISELED_ITEM =
            ITEMS.registerSimpleBlockItem("black_quartz_pillar_chiseled", ModBlocks.BLACK_QUARTZ_PILLAR_CHISELED);

    /**
     * One lamp item per color, sixteen in the standard color order. Each is a plain BlockItem, so
     * whatever a lamp does once placed comes from its block, not from the item.
     */
    public static final DeferredItem<BlockItem> WHITE_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("white_lamp", ModBlocks.WHITE_LAMP);
    public static final DeferredItem<BlockItem> ORANGE_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("orange_lamp", ModBlocks.ORANGE_LAMP);
    public static final DeferredItem<BlockItem> MAGENTA_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_lamp", ModBlocks.MAGENTA_LAMP);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_lamp", ModBlocks.LIGHT_BLUE_LAMP);
    public static final DeferredItem<BlockItem> YELLOW_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_lamp", ModBlocks.YELLOW_LAMP);
    public static final DeferredItem<BlockItem> LIME_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("lime_lamp", ModBlocks.LIME_LAMP);
    public static final DeferredItem<BlockItem> PINK_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("pink_lamp", ModBlocks.PINK_LAMP);
    public static final DeferredItem<BlockItem> GRAY_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("gray_lamp", ModBlocks.GRAY_LAMP);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_lamp", ModBlocks.LIGHT_GRAY_LAMP);
    public static final DeferredItem<BlockItem> CYAN_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_lamp", ModBlocks.CYAN_LAMP);
    public static final DeferredItem<BlockItem> PURPLE_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("purple_lamp", ModBlocks.PURPLE_LAMP);
    public static final DeferredItem<BlockItem> BLUE_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("blue_lamp", ModBlocks.BLUE_LAMP);
    public static final DeferredItem<BlockItem> BROWN_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("brown_lamp", ModBlocks.BROWN_LAMP);
    public static final DeferredItem<BlockItem> GREEN_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("green_lamp", ModBlocks.GREEN_LAMP);
    public static final DeferredItem<BlockItem> RED_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("red_lamp", ModBlocks.RED_LAMP);
    public static final DeferredItem<BlockItem> BLACK_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem("black_lamp", ModBlocks.BLACK_LAMP);

    /**
     * Sixteen wallpaper items, one per color in the usual order, with no stairs or slab variants.
     */
    public static final DeferredItem<BlockItem> WHITE_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("white_wallpaper", ModBlocks.WHITE_WALLPAPER);
    public static final DeferredItem<BlockItem> ORANGE_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("orange_wallpaper", ModBlocks.ORANGE_WALLPAPER);
    public static final DeferredItem<BlockItem> MAGENTA_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_wallpaper", ModBlocks.MAGENTA_WALLPAPER);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_wallpaper", ModBlocks.LIGHT_BLUE_WALLPAPER);
    public static final DeferredItem<BlockItem> YELLOW_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_wallpaper", ModBlocks.YELLOW_WALLPAPER);
    public static final DeferredItem<BlockItem> LIME_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("lime_wallpaper", ModBlocks.LIME_WALLPAPER);
    public static final DeferredItem<BlockItem> PINK_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("pink_wallpaper", ModBlocks.PINK_WALLPAPER);
    public static final DeferredItem<BlockItem> GRAY_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("gray_wallpaper", ModBlocks.GRAY_WALLPAPER);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_wallpaper", ModBlocks.LIGHT_GRAY_WALLPAPER);
    public static final DeferredItem<BlockItem> CYAN_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_wallpaper", ModBlocks.CYAN_WALLPAPER);
    public static final DeferredItem<BlockItem> PURPLE_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("purple_wallpaper", ModBlocks.PURPLE_WALLPAPER);
    public static final DeferredItem<BlockItem> BLUE_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("blue_wallpaper", ModBlocks.BLUE_WALLPAPER);
    public static final DeferredItem<BlockItem> BROWN_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("brown_wallpaper", ModBlocks.BROWN_WALLPAPER);
    public static final DeferredItem<BlockItem> GREEN_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("green_wallpaper", ModBlocks.GREEN_WALLPAPER);
    public static final DeferredItem<BlockItem> RED_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("red_wallpaper", ModBlocks.RED_WALLPAPER);
    public static final DeferredItem<BlockItem> BLACK_WALLPAPER_ITEM =
            ITEMS.registerSimpleBlockItem("black_wallpaper", ModBlocks.BLACK_WALLPAPER);

    /**
     * Maps from id to item handle for the three block families whose ids come from ModBlocks lists
     * instead of being written out as fields. LinkedHashMap keeps insertion order, so iterating a
     * map yields items in the same order as its id list. The maps sit above the static block for a
     * reason: static initialization runs in textual order, and a loop placed earlier would call
     * put on a null map.
     */
    public static final Map<String, DeferredItem<BlockItem>> CONNECTING_DECORATIVE_BLOCK_ITEMS =
            new LinkedHashMap<>();
    public static final Map<String, DeferredItem<BlockItem>> CONNECTED_MESH_BLOCK_ITEMS =
            new LinkedHashMap<>();
    public static final Map<String, DeferredItem<BlockItem>> SIMPLE_MESH_BLOCK_ITEMS =
            new LinkedHashMap<>();

    static {
        // For each id, registers a block item whose path equals the id and records the returned
        // handle under that id. The block holder is fetched from ModBlocks with the same id, so
        // every id in the list needs a matching block there. These entries are queued after all
        // the fields above and before the doors below. An id that repeats a path already
        // registered, whether in the fields above or earlier in the list, makes the register throw
        // before put runs.
        for (String id : ModBlocks.CONNECTING_DECORATIVE_BLOCK_IDS) {
            CONNECTING_DECORATIVE_BLOCK_ITEMS.put(
                    id,
                    ITEMS.registerSimpleBlockItem(id, ModBlocks.getConnectingDecorativeBlock(id))
            );
        }
        // Same pattern for the connected mesh family, with its own id list and block lookup. Its
        // ids must not collide with those of the other two families, because all three share this
        // one item register.
        for (String id : ModBlocks.CONNECTED_MESH_BLOCK_IDS) {
            CONNECTED_MESH_BLOCK_ITEMS.put(id, ITEMS.registerSimpleBlockItem(id, ModBlocks.getConnectedMeshBlock(id)));
        }
        // Third family, simple mesh blocks, registered and recorded the same way.
        for (String id : ModBlocks.SIMPLE_MESH_BLOCK_IDS) {
            SIMPLE_MESH_BLOCK_ITEMS.put(id, ITEMS.registerSimpleBlockItem(id, ModBlocks.getSimpleMeshBlock(id)));
        }
    }

    /**
     * Looks up a connecting decorative item handle by id and returns null for any id not in
     * CONNECTING_DECORATIVE_BLOCK_IDS, so callers must check the result. The handle can be
     * obtained at any time, but calling get() on it only works once the item registry has been
     * populated.
     */
    public static DeferredItem<BlockItem> getConnectingDecorativeBlockItem(String id) {
        return CONNECTING_DECORATIVE_BLOCK_ITEMS.get(id);
    }

    /**
     * Lookup for the connected mesh family, with the same null result for an unknown id.
     */
    public static DeferredItem<BlockItem> getConnectedMeshBlockItem(String id) {
        return CONNECTED_MESH_BLOCK_ITEMS.get(id);
    }

    /**
     * Lookup for the simple mesh family, with the same null result for an unknown id.
     */
    public static DeferredItem<BlockItem> getSimpleMeshBlockItem(String id) {
        return SIMPLE_MESH_BLOCK_ITEMS.get(id);
    }

    /**
     * Doors use the vanilla DoubleHighBlockItem, the item class for blocks two tall, so they go
     * through the general register method with an explicit supplier instead of
     * registerSimpleBlockItem. get() is called inside the
     * lambda so the door block is resolved only when the item registry is filled, after blocks
     * exist. Calling it directly in the field initializer would run during class loading, before
     * the block is registered, and fail.
     */
    public static final DeferredItem<DoubleHighBlockItem> LABORATORY_DOOR_ITEM =
            ITEMS.register("laboratory_door",
                    () -> new DoubleHighBlockItem(ModBlocks.LABORATORY_DOOR.get(), new Item.Properties()));
    /**
     * The other three doors are built the same way. Each lambda creates a fresh Item.Properties,
     * so no settings are shared between items.
     */
    public static final DeferredItem<DoubleHighBlockItem> BUNKER_DOOR_ITEM =
            ITEMS.register("bunker_door",
                    () -> new DoubleHighBlockItem(ModBlocks.BUNKER_DOOR.get(), new Item.Properties()));
    public static final DeferredItem<DoubleHighBlockItem> REINFORCED_DOOR_ITEM =
            ITEMS.register("reinforced_door",
                    () -> new DoubleHighBlockItem(ModBlocks.REINFORCED_DOOR.get(), new Item.Properties()));
    public static final DeferredItem<DoubleHighBlockItem> STEEL_DOOR_ITEM =
            ITEMS.register("steel_door",
                    () -> new DoubleHighBlockItem(ModBlocks.STEEL_DOOR.get(), new Item.Properties()));

    /**
     * Sixteen full-size bar chair items, one per color, in the standard color order.
     */
    public static final DeferredItem<BlockItem> WHITE_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("white_modern_bar_chair", ModBlocks.WHITE_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> ORANGE_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("orange_modern_bar_chair", ModBlocks.ORANGE_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> MAGENTA_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_modern_bar_chair", ModBlocks.MAGENTA_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_modern_bar_chair", ModBlocks.LIGHT_BLUE_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> YELLOW_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_modern_bar_chair", ModBlocks.YELLOW_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> LIME_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("lime_modern_bar_chair", ModBlocks.LIME_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> PINK_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("pink_modern_bar_chair", ModBlocks.PINK_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> GRAY_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("gray_modern_bar_chair", ModBlocks.GRAY_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_modern_bar_chair", ModBlocks.LIGHT_GRAY_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> CYAN_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_modern_bar_chair", ModBlocks.CYAN_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> PURPLE_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("purple_modern_bar_chair", ModBlocks.PURPLE_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> BLUE_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("blue_modern_bar_chair", ModBlocks.BLUE_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> BROWN_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("brown_modern_bar_chair", ModBlocks.BROWN_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> GREEN_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("green_modern_bar_chair", ModBlocks.GREEN_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> RED_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("red_modern_bar_chair", ModBlocks.RED_MODERN_BAR_CHAIR);
    public static final DeferredItem<BlockItem> BLACK_MODERN_BAR_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("black_modern_bar_chair", ModBlocks.BLACK_MODERN_BAR_CHAIR);

    /**
     * Sixteen mini bar chairs that mirror the full-size set. The light blue and light gray entries
     * are only spread over several lines for length and register exactly like the others.
     */
    public static final DeferredItem<BlockItem> WHITE_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("white_modern_bar_mini_chair", ModBlocks.WHITE_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> ORANGE_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("orange_modern_bar_mini_chair", ModBlocks.ORANGE_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> MAGENTA_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_modern_bar_mini_chair", ModBlocks.MAGENTA_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem(
                    "light_blue_modern_bar_mini_chair",
                    ModBlocks.LIGHT_BLUE_MODERN_BAR_MINI_CHAIR
            );
    public static final DeferredItem<BlockItem> YELLOW_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_modern_bar_mini_chair", ModBlocks.YELLOW_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> LIME_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("lime_modern_bar_mini_chair", ModBlocks.LIME_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> PINK_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("pink_modern_bar_mini_chair", ModBlocks.PINK_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> GRAY_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("gray_modern_bar_mini_chair", ModBlocks.GRAY_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem(
                    "light_gray_modern_bar_mini_chair",
                    ModBlocks.LIGHT_GRAY_MODERN_BAR_MINI_CHAIR
            );
    public static final DeferredItem<BlockItem> CYAN_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_modern_bar_mini_chair", ModBlocks.CYAN_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> PURPLE_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("purple_modern_bar_mini_chair", ModBlocks.PURPLE_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> BLUE_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("blue_modern_bar_mini_chair", ModBlocks.BLUE_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> BROWN_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("brown_modern_bar_mini_chair", ModBlocks.BROWN_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> GREEN_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("green_modern_bar_mini_chair", ModBlocks.GREEN_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> RED_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("red_modern_bar_mini_chair", ModBlocks.RED_MODERN_BAR_MINI_CHAIR);
    public static final DeferredItem<BlockItem> BLACK_MODERN_BAR_MINI_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("black_modern_bar_mini_chair", ModBlocks.BLACK_MODERN_BAR_MINI_CHAIR);

    /**
     * Plastic furniture comes in three colors only (white, red, yellow), with one chair and one
     * table each and the chairs listed before the tables.
     */
    public static final DeferredItem<BlockItem> WHITE_PLASTIC_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("white_plastic_chair", ModBlocks.WHITE_PLASTIC_CHAIR);
    public static final DeferredItem<BlockItem> RED_PLASTIC_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("red_plastic_chair", ModBlocks.RED_PLASTIC_CHAIR);
    public static final DeferredItem<BlockItem> YELLOW_PLASTIC_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_plastic_chair", ModBlocks.YELLOW_PLASTIC_CHAIR);
    public static final DeferredItem<BlockItem> WHITE_PLASTIC_TABLE_ITEM =
            ITEMS.registerSimpleBlockItem("white_plastic_table", ModBlocks.WHITE_PLASTIC_TABLE);
    public static final DeferredItem<BlockItem> RED_PLASTIC_TABLE_ITEM =
            ITEMS.registerSimpleBlockItem("red_plastic_table", ModBlocks.RED_PLASTIC_TABLE);
    public static final DeferredItem<BlockItem> YELLOW_PLASTIC_TABLE_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_plastic_table", ModBlocks.YELLOW_PLASTIC_TABLE);
    /**
     * Single-variant furniture and props follow, each a plain block item with no color family.
     */
    public static final DeferredItem<BlockItem> OFFICE_CHAIR_ITEM =
            ITEMS.registerSimpleBlockItem("office_chair", ModBlocks.OFFICE_CHAIR);
    public static final DeferredItem<BlockItem> DOCUMENT_BOX_ITEM =
            ITEMS.registerSimpleBlockItem("document_box", ModBlocks.DOCUMENT_BOX);
    public static final DeferredItem<BlockItem> DARK_DOCUMENT_BOX_ITEM =
            ITEMS.registerSimpleBlockItem("dark_document_box", ModBlocks.DARK_DOCUMENT_BOX);
    /**
     * The path target is bare, with no prefix, so it is only unique within this namespace.
     */
    public static final DeferredItem<BlockItem> TARGET_ITEM =
            ITEMS.registerSimpleBlockItem("target", ModBlocks.TARGET);
    public static final DeferredItem<BlockItem> RUNE_TABLET_ITEM =
            ITEMS.registerSimpleBlockItem("rune_tablet", ModBlocks.RUNE_TABLET);
    /**
     * Numeric panel block item. The configurator below is a separate item built from
     * NumericPanelConfiguratorItem without any block, so the register does not tie it to this
     * entry.
     */
    public static final DeferredItem<BlockItem> NUMERIC_PANEL_ITEM =
            ITEMS.registerSimpleBlockItem("numeric_panel", ModBlocks.NUMERIC_PANEL);
    /**
     * Further interactive panels and a projector, registered as plain block items with default
     * properties.
     */
    public static final DeferredItem<BlockItem> ROTARY_CIRCUIT_PANEL_ITEM =
            ITEMS.registerSimpleBlockItem("rotary_circuit_panel", ModBlocks.ROTARY_CIRCUIT_PANEL);
    public static final DeferredItem<BlockItem> SIMON_PANEL_ITEM =
            ITEMS.registerSimpleBlockItem("simon_panel", ModBlocks.SIMON_PANEL);
    public static final DeferredItem<BlockItem> HOLOGRAPHIC_PROJECTOR_ITEM =
            ITEMS.registerSimpleBlockItem("holographic_projector", ModBlocks.HOLOGRAPHIC_PROJECTOR);

    /**
     * Uses its own item class and takes no block, so it goes through register with a supplier. The
     * supplier runs when the registry fills, and the handle returns that single instance
     * afterwards.
     */
    public static final DeferredItem<NumericPanelConfiguratorItem> NUMERIC_PANEL_CONFIGURATOR =
            ITEMS.register(
                    "numeric_panel_configurator",
                    () -> new NumericPanelConfiguratorItem(new Item.Properties())
            );

    /**
     * Bottle, syringe and chalice each use their own item class, which is given the block and a
     * fresh Item.Properties, the same arguments a BlockItem takes. The block is resolved inside
     * the lambda for the same timing reason as the doors.
     */
    public static final DeferredItem<BottleItem> BOTTLE =
            ITEMS.register("bottle", () -> new BottleItem(ModBlocks.BOTTLE.get(), new Item.Properties()));

    public static final DeferredItem<SyringeItem> SYRINGE =
            ITEMS.register("syringe", () -> new SyringeItem(ModBlocks.SYRINGE.get(), new Item.Properties()));

    public static final DeferredItem<VampiricChaliceItem> VAMPIRIC_CHALICE =
            ITEMS.register("vampiric_chalice",
                    () -> new VampiricChaliceItem(ModBlocks.VAMPIRIC_CHALICE.get(), new Item.Properties()));

    /**
     * Six figure items share MiniYouItem and differ only in the block passed to the constructor.
     * Each still needs its own path and its own block holder.
     */
    public static final DeferredItem<MiniYouItem> MINI_YOU =
            ITEMS.register("mini_you", () -> new MiniYouItem(ModBlocks.MINI_YOU.get(), new Item.Properties()));

    public static final DeferredItem<MiniYouItem> MINI_YOU_ANGEL =
            ITEMS.register("mini_you_angel",
                    () -> new MiniYouItem(ModBlocks.MINI_YOU_ANGEL.get(), new Item.Properties()));

    /**
     * The clown, demon, noel and witch variants are written on one line each but are built exactly
     * like the two above.
     */
    public static final DeferredItem<MiniYouItem> MINI_YOU_CLOWN =
            ITEMS.register("mini_you_clown", () -> new MiniYouItem(ModBlocks.MINI_YOU_CLOWN.get(), new Item.Properties()));

    public static final DeferredItem<MiniYouItem> MINI_YOU_DEMON =
            ITEMS.register("mini_you_demon", () -> new MiniYouItem(ModBlocks.MINI_YOU_DEMON.get(), new Item.Properties()));

    public static final DeferredItem<MiniYouItem> MINI_YOU_NOEL =
            ITEMS.register("mini_you_noel", () -> new MiniYouItem(ModBlocks.MINI_YOU_NOEL.get(), new Item.Properties()));

    public static final DeferredItem<MiniYouItem> MINI_YOU_WITCH =
            ITEMS.register("mini_you_witch", () -> new MiniYouItem(ModBlocks.MINI_YOU_WITCH.get(), new Item.Properties()));

    /**
     * Sixteen graphene arrow items, one per color, in the standard order.
     */
    public static final DeferredItem<BlockItem> WHITE_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("white_graphene_arrow", ModBlocks.WHITE_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> ORANGE_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("orange_graphene_arrow", ModBlocks.ORANGE_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> MAGENTA_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("magenta_graphene_arrow", ModBlocks.MAGENTA_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> LIGHT_BLUE_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("light_blue_graphene_arrow", ModBlocks.LIGHT_BLUE_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> YELLOW_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("yellow_graphene_arrow", ModBlocks.YELLOW_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> LIME_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("lime_graphene_arrow", ModBlocks.LIME_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> PINK_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("pink_graphene_arrow", ModBlocks.PINK_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> GRAY_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("gray_graphene_arrow", ModBlocks.GRAY_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> LIGHT_GRAY_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("light_gray_graphene_arrow", ModBlocks.LIGHT_GRAY_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> CYAN_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("cyan_graphene_arrow", ModBlocks.CYAN_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> PURPLE_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("purple_graphene_arrow", ModBlocks.PURPLE_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> BLUE_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("blue_graphene_arrow", ModBlocks.BLUE_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> BROWN_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("brown_graphene_arrow", ModBlocks.BROWN_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> GREEN_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("green_graphene_arrow", ModBlocks.GREEN_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> RED_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("red_graphene_arrow", ModBlocks.RED_GRAPHENE_ARROW);
    public static final DeferredItem<BlockItem> BLACK_GRAPHENE_ARROW_ITEM =
            ITEMS.registerSimpleBlockItem("black_graphene_arrow", ModBlocks.BLACK_GRAPHENE_ARROW);

    /**
     * Standalone building and material blocks with no stairs, slabs or color variants, each a
     * plain block item.
     */
    public static final DeferredItem<BlockItem> METAL_FLOOR_ITEM =
            ITEMS.registerSimpleBlockItem("metal_floor", ModBlocks.METAL_FLOOR);
    public static final DeferredItem<BlockItem> CAUTION_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem("caution_block", ModBlocks.CAUTION_BLOCK);
    public static final DeferredItem<BlockItem> LEAD_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem("lead_block", ModBlocks.LEAD_BLOCK);
    public static final DeferredItem<BlockItem> ALUMINIUM_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem("aluminium_block", ModBlocks.ALUMINIUM_BLOCK);
    public static final DeferredItem<BlockItem> MATRIZ_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem("matriz_block", ModBlocks.MATRIZ_BLOCK);
    public static final DeferredItem<BlockItem> ELECTRUM_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem("electrum_block", ModBlocks.ELECTRUM_BLOCK);
    /**
     * Like every entry made with registerSimpleBlockItem, graphene glass gets default properties.
     * A custom stack size or rarity would require switching to register with explicit
     * Item.Properties, as the doors and custom items do.
     */
    public static final DeferredItem<BlockItem> GRAPHENE_GLASS_ITEM =
            ITEMS.registerSimpleBlockItem("graphene_glass", ModBlocks.GRAPHENE_GLASS);
    /**
     * The only item with no block: a bare Item with default properties, created by its supplier
     * when the item registry fills. Its handle is typed DeferredItem<Item> because no narrower
     * class is involved.
     */
    public static final DeferredItem<Item> GRAPHENE_INGOT =
            ITEMS.register("graphene_ingot", () -> new Item(new Item.Properties()));

    /**
     * Attaches ITEMS to the given bus so the queued entries are added when the item registry event
     * fires. Calling this method is itself a class access, so every field and the static block
     * have already queued their entries before the register is attached. Until this runs and that
     * event fires, no entry reaches the game registry and every handle's get() fails.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
