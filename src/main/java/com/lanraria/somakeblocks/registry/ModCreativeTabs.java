/*
 * Registers two creative-mode tabs for the "somakeblocks" namespace through a NeoForge
 * DeferredRegister, and lists in a fixed order every item each tab shows. Both tabs are built
 * lazily. The builder suppliers run only when the registry event fires, and the displayItems
 * callbacks run only when the game assembles tab contents, so every ModItems, ModRings and
 * ModRunes holder they read must be registered by then. The first tab holds building blocks,
 * lamps, wallpaper, doors, arrows and metal blocks. The second is ordered to follow it and holds
 * furniture, fluid containers, figurines, rings, runes and panels. Nothing takes effect until
 * register is called with the mod event bus.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.item.BottleItem;
import com.lanraria.somakeblocks.item.SyringeItem;
import com.lanraria.somakeblocks.item.VampiricChaliceItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registro de las pestañas del modo creativo
 */
public class ModCreativeTabs {
    /**
     * Single deferred register that both tab holders below are added to. Its namespace
     * "somakeblocks" combines with "lanraria_blocks_tab" and "lanraria_furniture_tab" to form the
     * registry ids. Nothing is created until register(IEventBus) attaches it to a bus, and the
     * blocks tab is added to it before the furniture tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "somakeblocks");

    // Elementos creados para el mod
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> LANRARIA_BLOCKS_TAB =
            CREATIVE_MODE_TABS.register("lanraria_blocks_tab", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.somakeblocks"))
                .withTabsBefore(CreativeModeTabs.COMBAT)
                .icon(() -> ModItems.WHITE_CONCRETE_ITEM.get().getDefaultInstance())
                .displayItems((pParameters, pOutput) -> {
                    // The blocks tab is titled by the translation key itemGroup.somakeblocks and
                    // sits after the vanilla combat tab. Its icon is the white concrete item, read
                    // through a supplier so the holder is touched only when the icon is first
                    // needed. In this callback the order of accept calls is the on-screen order,
                    // and the callback runs whenever contents are rebuilt, so each get() here must
                    // find its holder already bound. Colour groups start here as triples of full
                    // block, stairs and slab, beginning with concrete.
                    pOutput.accept(ModItems.WHITE_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.WHITE_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.WHITE_CONCRETE_SLAB_ITEM.get());

                    // Tech block triple for the same colour, kept right after its concrete triple.
                    // Each colour runs concrete, then tech block, then sheet metal, three items
                    // each, so one colour spans nine entries.
                    pOutput.accept(ModItems.TECH_BLOCK_WHITE_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_WHITE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_WHITE_SLAB_ITEM.get());

                    // Sheet metal closes the white group, which ends at entry 9 of the tab.
                    pOutput.accept(ModItems.WHITE_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.WHITE_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.WHITE_SHEET_METAL_SLAB_ITEM.get());

                    // Colours follow the vanilla dye order: white, orange, magenta, light blue,
                    // yellow, lime, pink, gray, light gray, cyan, purple, blue, brown, green, red,
                    // black. Sixteen colours of nine entries give 144 items in this section.
                    pOutput.accept(ModItems.ORANGE_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.ORANGE_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.ORANGE_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_ORANGE_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_ORANGE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_ORANGE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.ORANGE_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.ORANGE_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.ORANGE_SHEET_METAL_SLAB_ITEM.get());

                    // Magenta is the third colour, so its concrete block is entry 19, after the 9
                    // white and 9 orange entries.
                    pOutput.accept(ModItems.MAGENTA_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.MAGENTA_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.MAGENTA_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_MAGENTA_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_MAGENTA_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_MAGENTA_SLAB_ITEM.get());

                    pOutput.accept(ModItems.MAGENTA_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.MAGENTA_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.MAGENTA_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.LIGHT_BLUE_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_BLUE_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_BLUE_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_LIGHT_BLUE_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_LIGHT_BLUE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_LIGHT_BLUE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.LIGHT_BLUE_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_BLUE_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_BLUE_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.YELLOW_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.YELLOW_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.YELLOW_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_YELLOW_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_YELLOW_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_YELLOW_SLAB_ITEM.get());

                    pOutput.accept(ModItems.YELLOW_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.YELLOW_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.YELLOW_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.LIME_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.LIME_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.LIME_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_LIME_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_LIME_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_LIME_SLAB_ITEM.get());

                    pOutput.accept(ModItems.LIME_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.LIME_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.LIME_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.PINK_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.PINK_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.PINK_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_PINK_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_PINK_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_PINK_SLAB_ITEM.get());

                    pOutput.accept(ModItems.PINK_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.PINK_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.PINK_SHEET_METAL_SLAB_ITEM.get());

                    // Gray and light gray are separate groups, each with its own nine entries, in
                    // that order.
                    pOutput.accept(ModItems.GRAY_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.GRAY_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.GRAY_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_GRAY_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_GRAY_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_GRAY_SLAB_ITEM.get());

                    pOutput.accept(ModItems.GRAY_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.GRAY_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.GRAY_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.LIGHT_GRAY_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_GRAY_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_GRAY_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_LIGHT_GRAY_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_LIGHT_GRAY_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_LIGHT_GRAY_SLAB_ITEM.get());

                    pOutput.accept(ModItems.LIGHT_GRAY_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_GRAY_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_GRAY_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.CYAN_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.CYAN_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.CYAN_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_CYAN_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_CYAN_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_CYAN_SLAB_ITEM.get());

                    pOutput.accept(ModItems.CYAN_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.CYAN_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.CYAN_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.PURPLE_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.PURPLE_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.PURPLE_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_PURPLE_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_PURPLE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_PURPLE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.PURPLE_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.PURPLE_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.PURPLE_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.BLUE_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.BLUE_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BLUE_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_BLUE_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_BLUE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_BLUE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.BLUE_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.BLUE_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BLUE_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.BROWN_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.BROWN_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BROWN_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_BROWN_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_BROWN_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_BROWN_SLAB_ITEM.get());

                    pOutput.accept(ModItems.BROWN_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.BROWN_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BROWN_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.GREEN_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.GREEN_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.GREEN_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_GREEN_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_GREEN_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_GREEN_SLAB_ITEM.get());

                    pOutput.accept(ModItems.GREEN_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.GREEN_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.GREEN_SHEET_METAL_SLAB_ITEM.get());

                    pOutput.accept(ModItems.RED_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.RED_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.RED_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_RED_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_RED_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_RED_SLAB_ITEM.get());

                    pOutput.accept(ModItems.RED_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.RED_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.RED_SHEET_METAL_SLAB_ITEM.get());

                    // Black is the sixteenth and last colour, so its group spans entries 136 to
                    // 144 (15 × 9 + 1 through 16 × 9).
                    pOutput.accept(ModItems.BLACK_CONCRETE_ITEM.get());
                    pOutput.accept(ModItems.BLACK_CONCRETE_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BLACK_CONCRETE_SLAB_ITEM.get());

                    pOutput.accept(ModItems.TECH_BLOCK_BLACK_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_BLACK_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.TECH_BLOCK_BLACK_SLAB_ITEM.get());

                    pOutput.accept(ModItems.BLACK_SHEET_METAL_ITEM.get());
                    pOutput.accept(ModItems.BLACK_SHEET_METAL_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BLACK_SHEET_METAL_SLAB_ITEM.get());

                    // Black quartz breaks the triple pattern. Each of its three families is a
                    // quadruple of block, stairs, slab and wall, so together they add 12 entries
                    // before the two pillar items.
                    pOutput.accept(ModItems.BLACK_QUARTZ_BLOCK_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_BLOCK_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_BLOCK_SLAB_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_BLOCK_WALL_ITEM.get());

                    pOutput.accept(ModItems.BLACK_QUARTZ_BRICKS_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_BRICKS_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_BRICKS_SLAB_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_BRICKS_WALL_ITEM.get());

                    pOutput.accept(ModItems.BLACK_QUARTZ_SMOOTH_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_SMOOTH_STAIRS_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_SMOOTH_SLAB_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_SMOOTH_WALL_ITEM.get());

                    // Pillar and chiseled pillar have no stairs, slab or wall variants listed,
                    // which brings the quartz section to 14 items.
                    pOutput.accept(ModItems.BLACK_QUARTZ_PILLAR_ITEM.get());
                    pOutput.accept(ModItems.BLACK_QUARTZ_PILLAR_CHISELED_ITEM.get());

                    // Lámparas
                    pOutput.accept(ModItems.WHITE_LAMP_ITEM.get());
                    // Lamps use the same 16-colour order as the block groups, one item per colour,
                    // with white accepted on the line above.
                    pOutput.accept(ModItems.ORANGE_LAMP_ITEM.get());
                    pOutput.accept(ModItems.MAGENTA_LAMP_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_BLUE_LAMP_ITEM.get());
                    pOutput.accept(ModItems.YELLOW_LAMP_ITEM.get());
                    pOutput.accept(ModItems.LIME_LAMP_ITEM.get());
                    pOutput.accept(ModItems.PINK_LAMP_ITEM.get());
                    pOutput.accept(ModItems.GRAY_LAMP_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_GRAY_LAMP_ITEM.get());
                    pOutput.accept(ModItems.CYAN_LAMP_ITEM.get());
                    pOutput.accept(ModItems.PURPLE_LAMP_ITEM.get());
                    pOutput.accept(ModItems.BLUE_LAMP_ITEM.get());
                    pOutput.accept(ModItems.BROWN_LAMP_ITEM.get());
                    pOutput.accept(ModItems.GREEN_LAMP_ITEM.get());
                    pOutput.accept(ModItems.RED_LAMP_ITEM.get());
                    pOutput.accept(ModItems.BLACK_LAMP_ITEM.get());

                    // Papel Pintado
                    pOutput.accept(ModItems.WHITE_WALLPAPER_ITEM.get());
                    // Wallpaper repeats that colour order, one entry per colour, with white on the
                    // line above.
                    pOutput.accept(ModItems.ORANGE_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.MAGENTA_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_BLUE_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.YELLOW_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.LIME_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.PINK_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.GRAY_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_GRAY_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.CYAN_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.PURPLE_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.BLUE_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.BROWN_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.GREEN_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.RED_WALLPAPER_ITEM.get());
                    pOutput.accept(ModItems.BLACK_WALLPAPER_ITEM.get());

                    // These entries come from looping over an id collection in ModBlocks rather
                    // than from named fields. Their order is whatever order that collection
                    // iterates in. Adding an id there adds it to the tab without touching this
                    // file, as long as getConnectingDecorativeBlockItem returns a bound holder for
                    // it.
                    for (String baseName : ModBlocks.CONNECTING_DECORATIVE_BLOCK_IDS) {
                        pOutput.accept(ModItems.getConnectingDecorativeBlockItem(baseName).get());
                    }

                    // Same id-driven pattern for connected mesh blocks. The loops run one after
                    // another, so all connecting decorative blocks come first and the groups are
                    // never interleaved.
                    for (String baseName : ModBlocks.CONNECTED_MESH_BLOCK_IDS) {
                        pOutput.accept(ModItems.getConnectedMeshBlockItem(baseName).get());
                    }

                    // Simple mesh blocks close the three id-driven groups; an empty collection
                    // just adds nothing.
                    for (String baseName : ModBlocks.SIMPLE_MESH_BLOCK_IDS) {
                        pOutput.accept(ModItems.getSimpleMeshBlockItem(baseName).get());
                    }

                    // Named doors follow the id-driven blocks, each as a single entry with no
                    // colour variants.
                    pOutput.accept(ModItems.LABORATORY_DOOR_ITEM.get());
                    pOutput.accept(ModItems.BUNKER_DOOR_ITEM.get());

                    // Reinforced door is listed separately from the two doors above, and the steel
                    // door follows it.
                    pOutput.accept(ModItems.REINFORCED_DOOR_ITEM.get());

                    // Puertas de acero
                    pOutput.accept(ModItems.STEEL_DOOR_ITEM.get());

                    // Flechas de grafeno
                    pOutput.accept(ModItems.WHITE_GRAPHENE_ARROW_ITEM.get());
                    // Graphene arrows repeat the 16-colour order, one per colour, with white on
                    // the line above.
                    pOutput.accept(ModItems.ORANGE_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.MAGENTA_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_BLUE_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.YELLOW_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.LIME_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.PINK_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.GRAY_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.LIGHT_GRAY_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.CYAN_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.PURPLE_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.BLUE_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.BROWN_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.GREEN_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.RED_GRAPHENE_ARROW_ITEM.get());
                    pOutput.accept(ModItems.BLACK_GRAPHENE_ARROW_ITEM.get());

                    // Two single blocks with no colour or shape variants, placed between the
                    // arrows and the metal blocks.
                    pOutput.accept(ModItems.METAL_FLOOR_ITEM.get());
                    pOutput.accept(ModItems.CAUTION_BLOCK_ITEM.get());

                    // Bloques de metal
                    pOutput.accept(ModItems.LEAD_BLOCK_ITEM.get());
                    // Metal blocks, starting with lead on the line above; MATRIZ is the field name
                    // as used in ModItems.
                    pOutput.accept(ModItems.ALUMINIUM_BLOCK_ITEM.get());
                    pOutput.accept(ModItems.MATRIZ_BLOCK_ITEM.get());
                    pOutput.accept(ModItems.ELECTRUM_BLOCK_ITEM.get());

                    // The graphene ingot and graphene glass are the last two entries of the blocks
                    // tab.
                    pOutput.accept(ModItems.GRAPHENE_INGOT.get());
                    pOutput.accept(ModItems.GRAPHENE_GLASS_ITEM.get());
                }).build());

    // Pestaña para muebles individuales
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> LANRARIA_FURNITURE_TAB =
            CREATIVE_MODE_TABS.register("lanraria_furniture_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.somakeblocks_furniture"))
                    .withTabsBefore(LANRARIA_BLOCKS_TAB.getKey())
                    .icon(() -> ModItems.WHITE_MODERN_BAR_CHAIR_ITEM.get().getDefaultInstance())
                    .displayItems((pParameters, pOutput) -> {
                        // The furniture tab uses the translation key
                        // itemGroup.somakeblocks_furniture. It is placed after the blocks tab by
                        // passing that tab's resource key to withTabsBefore. getKey() is used
                        // instead of get() because the key is fixed when the holder is created and
                        // needs no built tab. Bar chairs come in pairs, full size then mini, for
                        // each colour in the same 16-colour order, giving 32 entries.
                        pOutput.accept(ModItems.WHITE_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.WHITE_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.ORANGE_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.ORANGE_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.MAGENTA_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.MAGENTA_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.LIGHT_BLUE_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.LIGHT_BLUE_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.YELLOW_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.YELLOW_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.LIME_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.LIME_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.PINK_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.PINK_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.GRAY_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.GRAY_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.LIGHT_GRAY_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.LIGHT_GRAY_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.CYAN_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.CYAN_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.PURPLE_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.PURPLE_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.BLUE_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.BLUE_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.BROWN_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.BROWN_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.GREEN_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.GREEN_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.RED_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.RED_MODERN_BAR_MINI_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.BLACK_MODERN_BAR_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.BLACK_MODERN_BAR_MINI_CHAIR_ITEM.get());

                        // Muebles de plastico
                        pOutput.accept(ModItems.WHITE_PLASTIC_CHAIR_ITEM.get());
                        // Plastic furniture exists here only in white, red and yellow, each as a
                        // chair followed by its table.
                        pOutput.accept(ModItems.WHITE_PLASTIC_TABLE_ITEM.get());
                        pOutput.accept(ModItems.RED_PLASTIC_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.RED_PLASTIC_TABLE_ITEM.get());
                        pOutput.accept(ModItems.YELLOW_PLASTIC_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.YELLOW_PLASTIC_TABLE_ITEM.get());

                        // Office chair and the two document boxes are single entries with no
                        // colour variants.
                        pOutput.accept(ModItems.OFFICE_CHAIR_ITEM.get());
                        pOutput.accept(ModItems.DOCUMENT_BOX_ITEM.get());

                        pOutput.accept(ModItems.DARK_DOCUMENT_BOX_ITEM.get());

                        // Botella
                        pOutput.accept(ModItems.BOTTLE.get());
                        // Each fluid container appears three times: the plain item, then stacks
                        // built by createRegisteredFluidVariant from the container item and a
                        // namespaced fluid id, first water and then lava. Each of these stacks
                        // must differ from the plain item and from each other, because vanilla's
                        // display builder throws when the same stack is accepted twice in one tab.
                        pOutput.accept(BottleItem.createRegisteredFluidVariant(ModItems.BOTTLE.get(), "minecraft:water"));
                        pOutput.accept(BottleItem.createRegisteredFluidVariant(ModItems.BOTTLE.get(), "minecraft:lava"));

                        // Jeringa
                        pOutput.accept(ModItems.SYRINGE.get());
                        // The syringe follows the same plain, water, lava pattern, using its own
                        // class's static factory.
                        pOutput.accept(SyringeItem.createRegisteredFluidVariant(ModItems.SYRINGE.get(), "minecraft:water"));
                        pOutput.accept(SyringeItem.createRegisteredFluidVariant(ModItems.SYRINGE.get(), "minecraft:lava"));

                        // Cáliz vampirico
                        pOutput.accept(ModItems.VAMPIRIC_CHALICE.get());
                        // The chalice uses the same three-entry pattern with VampiricChaliceItem's
                        // factory. The registered container item is passed in so each variant is
                        // built from that item.
                        pOutput.accept(VampiricChaliceItem.createRegisteredFluidVariant(ModItems.VAMPIRIC_CHALICE.get(), "minecraft:water"));
                        pOutput.accept(VampiricChaliceItem.createRegisteredFluidVariant(ModItems.VAMPIRIC_CHALICE.get(), "minecraft:lava"));

                        // Six MINI_YOU entries, the plain one first, then five named variants.
                        pOutput.accept(ModItems.MINI_YOU.get());
                        pOutput.accept(ModItems.MINI_YOU_ANGEL.get());
                        pOutput.accept(ModItems.MINI_YOU_CLOWN.get());
                        pOutput.accept(ModItems.MINI_YOU_DEMON.get());
                        pOutput.accept(ModItems.MINI_YOU_NOEL.get());
                        pOutput.accept(ModItems.MINI_YOU_WITCH.get());

                        // Items de Lanraria Solitario
                        pOutput.accept(ModRings.RING_BOX_ITEM.get());
                        // Rings are read from ModRings rather than ModItems and follow the ring
                        // box. Each gem comes in gold, silver and rose gold except KURO, listed
                        // only in silver, and MAGNOLIA, listed once at the end.
                        pOutput.accept(ModRings.GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.SILVER_RING_ITEM.get());
                        pOutput.accept(ModRings.ROSE_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.RUBY_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.RUBY_SILVER_RING_ITEM.get());
                        pOutput.accept(ModRings.RUBY_ROSE_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.DIAMOND_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.DIAMOND_SILVER_RING_ITEM.get());
                        pOutput.accept(ModRings.DIAMOND_ROSE_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.EMERALD_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.EMERALD_SILVER_RING_ITEM.get());
                        pOutput.accept(ModRings.EMERALD_ROSE_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.SAPPHIRE_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.SAPPHIRE_SILVER_RING_ITEM.get());
                        pOutput.accept(ModRings.SAPPHIRE_ROSE_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.KURO_SILVER_RING_ITEM.get());
                        pOutput.accept(ModRings.PINK_DIAMOND_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.PINK_DIAMOND_SILVER_RING_ITEM.get());
                        pOutput.accept(ModRings.PINK_DIAMOND_ROSE_GOLD_RING_ITEM.get());
                        pOutput.accept(ModRings.MAGNOLIA_RING_ITEM.get());

                        // Items de Lanraria Runas
                        for (com.lanraria.somakeblocks.rune.RuneColor color : com.lanraria.somakeblocks.rune.RuneColor.values()) {
                            // Loops over every RuneColor constant in declaration order and adds
                            // that colour's lock, then its key, so each colour gives two adjacent
                            // entries. A new constant in RuneColor appears here with no change to
                            // this file, provided ModRunes returns both holders for it.
                            pOutput.accept(com.lanraria.somakeblocks.registry.ModRunes.getRuneLockItem(color).get());
                            pOutput.accept(com.lanraria.somakeblocks.registry.ModRunes.getRuneKey(color).get());
                        }

                        // Single panel and display blocks close the furniture tab, followed by the
                        // configurator item.
                        pOutput.accept(ModItems.TARGET_ITEM.get());
                        pOutput.accept(ModItems.RUNE_TABLET_ITEM.get());
                        pOutput.accept(ModItems.NUMERIC_PANEL_ITEM.get());
                        pOutput.accept(ModItems.ROTARY_CIRCUIT_PANEL_ITEM.get());
                        pOutput.accept(ModItems.SIMON_PANEL_ITEM.get());
                        pOutput.accept(ModItems.HOLOGRAPHIC_PROJECTOR_ITEM.get());
                        pOutput.accept(ModItems.NUMERIC_PANEL_CONFIGURATOR.get());
                    }).build());

    /**
     * Attaches the deferred register to the given bus so that both tabs are created during
     * registration. It must be the mod event bus. If this is never called, the tab holders stay
     * unbound and any get() on them fails.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
