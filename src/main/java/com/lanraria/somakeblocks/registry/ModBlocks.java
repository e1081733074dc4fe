/*
 * Declares every block of the somakeblocks namespace as a DeferredBlock holder queued on one
 * shared DeferredRegister. No block object is built while the class initialises, because each
 * supplier or constructor reference runs only when the block registry event fires. Colour families
 * with derived stairs, slabs and walls, furniture and single blocks sit in individual static
 * fields, while three id lists drive a static loop that fills insertion-ordered lookup maps.
 * Derived blocks call get() on their base inside the supplier, so the base entry must be created
 * first. The event-bus hook forces this class to initialise, which queues every entry before the
 * event.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.block.BottleBlock;
import com.lanraria.somakeblocks.block.ChairBlock;
import com.lanraria.somakeblocks.block.ConcreteBlock;
import com.lanraria.somakeblocks.block.DocumentBoxBlock;
import com.lanraria.somakeblocks.block.GrapheneGlassBlock;
import com.lanraria.somakeblocks.block.HolographicProjectorBlock;
import com.lanraria.somakeblocks.block.LampBlock;
import com.lanraria.somakeblocks.block.MiniYouBlock;
import com.lanraria.somakeblocks.block.ModMetalBlock;
import com.lanraria.somakeblocks.block.ModPillarBlock;
import com.lanraria.somakeblocks.block.NumericPanelBlock;
import com.lanraria.somakeblocks.block.RotaryCircuitPanelBlock;
import com.lanraria.somakeblocks.block.RuneTabletBlock;
import com.lanraria.somakeblocks.block.SheetMetalBlock;
import com.lanraria.somakeblocks.block.SimonPanelBlock;
import com.lanraria.somakeblocks.block.SyringeBlock;
import com.lanraria.somakeblocks.block.TableBlock;
import com.lanraria.somakeblocks.block.TargetBlock;
import com.lanraria.somakeblocks.block.TechBlock;
import com.lanraria.somakeblocks.block.TechBlockSlab;
import com.lanraria.somakeblocks.block.TechBlockStairs;
import com.lanraria.somakeblocks.block.VampiricChaliceBlock;
import com.lanraria.somakeblocks.plushie.MiniYouVariant;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state, and Java runs the field initialisers and the static block strictly top
 * to bottom, so the order of declarations is the order in which register calls are queued. The id
 * lists and maps must therefore stay above the static block that reads them. Nothing may read a
 * holder's value while the class initialises, because the blocks do not exist until the registry
 * event has run.
 */
public class ModBlocks {
    /**
     * Shared register for the whole class, created under the somakeblocks namespace, so the id
     * white_concrete becomes somakeblocks:white_concrete. Every register call below adds one entry
     * to it. Registering the same id twice throws during class initialisation, and the register
     * rejects new entries once the block registry event has fired, which is why all calls happen
     * in static initialisers.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("somakeblocks");

    /**
     * Sixty-four ids: four patterns for each of the sixteen dye colours in vanilla dye order, for
     * example white_black_mesh, white_white_mesh, white_graphene_line and white_glyph_rune. The
     * static block registers each one as a ConcreteBlock and stores its holder under the same
     * string. List.of makes the list immutable, so new ids have to be added here in source. A
     * repeated id would make its second register call throw and abort class initialisation.
     */
    public static final List<String> CONNECTING_DECORATIVE_BLOCK_IDS = List.of(
            "white_black_mesh",
            "white_white_mesh",
            "white_graphene_line",
            "white_glyph_rune",
            "orange_black_mesh",
            "orange_white_mesh",
            "orange_graphene_line",
            "orange_glyph_rune",
            "magenta_black_mesh",
            "magenta_white_mesh",
            "magenta_graphene_line",
            "magenta_glyph_rune",
            "light_blue_black_mesh",
            "light_blue_white_mesh",
            "light_blue_graphene_line",
            "light_blue_glyph_rune",
            "yellow_black_mesh",
            "yellow_white_mesh",
            "yellow_graphene_line",
            "yellow_glyph_rune",
            "lime_black_mesh",
            "lime_white_mesh",
            "lime_graphene_line",
            "lime_glyph_rune",
            "pink_black_mesh",
            "pink_white_mesh",
            "pink_graphene_line",
            "pink_glyph_rune",
            "gray_black_mesh",
            "gray_white_mesh",
            "gray_graphene_line",
            "gray_glyph_rune",
            "light_gray_black_mesh",
            "light_gray_white_mesh",
            "light_gray_graphene_line",
            "light_gray_glyph_rune",
            "cyan_black_mesh",
            "cyan_white_mesh",
            "cyan_graphene_line",
            "cyan_glyph_rune",
            "purple_black_mesh",
            "purple_white_mesh",
            "purple_graphene_line",
            "purple_glyph_rune",
            "blue_black_mesh",
            "blue_white_mesh",
            "blue_graphene_line",
            "blue_glyph_rune",
            "brown_black_mesh",
            "brown_white_mesh",
            "brown_graphene_line",
            "brown_glyph_rune",
            "green_black_mesh",
            "green_white_mesh",
            "green_graphene_line",
            "green_glyph_rune",
            "red_black_mesh",
            "red_white_mesh",
            "red_graphene_line",
            "red_glyph_rune",
            "black_black_mesh",
            "black_white_mesh",
            "black_graphene_line",
            "black_glyph_rune"
    );
    /**
     * Two ids handled by the same loop pattern but kept in their own map, so a caller can tell
     * them apart from the decorative set by which lookup finds them. Each string becomes a
     * registry name, so none may also appear in another list or match a field's id.
     */
    public static final List<String> CONNECTED_MESH_BLOCK_IDS = List.of(
            "white_mesh_block",
            "black_mesh_block"
    );
    /**
     * Three more ids kept in a third map. The static block treats all three lists the same way, so
     * the split only affects the lookups below: getSimpleMeshBlock("mesh_brick") finds an entry,
     * while getSimpleMeshBlock("white_mesh_block") returns null because that id lives in the
     * connected map.
     */
    public static final List<String> SIMPLE_MESH_BLOCK_IDS = List.of(
            "smooth_black_mesh",
            "smooth_white_mesh",
            "mesh_brick"
    );
    /**
     * Maps each decorative id to its holder. LinkedHashMap keeps iteration in list order, so a
     * walk over the values yields white_black_mesh first and black_glyph_rune last. The map is
     * empty until the static block runs, so a field initialiser in this class that ran before that
     * block would see no entries.
     */
    public static final Map<String, DeferredBlock<ConcreteBlock>> CONNECTING_DECORATIVE_BLOCKS = new LinkedHashMap<>();
    /**
     * Filled by the second loop with white_mesh_block and then black_mesh_block, so it holds
     * exactly two entries once initialisation completes.
     */
    public static final Map<String, DeferredBlock<ConcreteBlock>> CONNECTED_MESH_BLOCKS = new LinkedHashMap<>();
    /**
     * Filled by the third loop in the order smooth_black_mesh, smooth_white_mesh, mesh_brick.
     */
    public static final Map<String, DeferredBlock<ConcreteBlock>> SIMPLE_MESH_BLOCKS = new LinkedHashMap<>();

    /**
     * Sixteen concrete colours share one constructor reference, so in this class they differ only
     * by registry name. They are declared before their stairs and slabs, which read them through
     * get() inside their suppliers.
     */
    public static final DeferredBlock<ConcreteBlock> WHITE_CONCRETE = BLOCKS.register("white_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> ORANGE_CONCRETE = BLOCKS.register("orange_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> MAGENTA_CONCRETE = BLOCKS.register("magenta_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> LIGHT_BLUE_CONCRETE = BLOCKS.register("light_blue_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> YELLOW_CONCRETE = BLOCKS.register("yellow_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> LIME_CONCRETE = BLOCKS.register("lime_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> PINK_CONCRETE = BLOCKS.register("pink_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> GRAY_CONCRETE = BLOCKS.register("gray_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> LIGHT_GRAY_CONCRETE = BLOCKS.register("light_gray_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> CYAN_CONCRETE = BLOCKS.register("cyan_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> PURPLE_CONCRETE = BLOCKS.register("purple_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> BLUE_CONCRETE = BLOCKS.register("blue_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> BROWN_CONCRETE = BLOCKS.register("brown_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> GREEN_CONCRETE = BLOCKS.register("green_concrete", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> RED_CONCRETE = BLOCKS.register("red_concrete", ConcreteBlock::new);
    /**
     * Last of the base colours. The stair and slab pairs below follow the same colour order, one
     * pair per base.
     */
    public static final DeferredBlock<ConcreteBlock> BLACK_CONCRETE = BLOCKS.register("black_concrete", ConcreteBlock::new);

    /**
     * The stairs take the base block's default state and a full copy of its properties, so
     * hardness, sound and the other settings follow the concrete without being repeated. Both
     * values are read inside the supplier, which works because white_concrete is queued earlier
     * and so is created before this entry. Calling WHITE_CONCRETE.get() outside a supplier before
     * the event would fail.
     */
    public static final DeferredBlock<StairBlock> WHITE_CONCRETE_STAIRS = BLOCKS.register("white_concrete_stairs", () -> new StairBlock(WHITE_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(WHITE_CONCRETE.get())));
    /**
     * A slab needs no base state, only the copied properties, so any change to the properties
     * ConcreteBlock sets also reaches the slab.
     */
    public static final DeferredBlock<SlabBlock> WHITE_CONCRETE_SLAB = BLOCKS.register("white_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(WHITE_CONCRETE.get())));
    /**
     * Every remaining colour repeats the same stair and slab pattern against its own base. When
     * copying a line, both the base state and the properties must name the matching colour field,
     * or the new block quietly takes another colour's settings.
     */
    public static final DeferredBlock<StairBlock> ORANGE_CONCRETE_STAIRS = BLOCKS.register("orange_concrete_stairs", () -> new StairBlock(ORANGE_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(ORANGE_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> ORANGE_CONCRETE_SLAB = BLOCKS.register("orange_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(ORANGE_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> MAGENTA_CONCRETE_STAIRS = BLOCKS.register("magenta_concrete_stairs", () -> new StairBlock(MAGENTA_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(MAGENTA_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> MAGENTA_CONCRETE_SLAB = BLOCKS.register("magenta_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(MAGENTA_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> LIGHT_BLUE_CONCRETE_STAIRS = BLOCKS.register("light_blue_concrete_stairs", () -> new StairBlock(LIGHT_BLUE_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(LIGHT_BLUE_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> LIGHT_BLUE_CONCRETE_SLAB = BLOCKS.register("light_blue_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(LIGHT_BLUE_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> YELLOW_CONCRETE_STAIRS = BLOCKS.register("yellow_concrete_stairs", () -> new StairBlock(YELLOW_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(YELLOW_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> YELLOW_CONCRETE_SLAB = BLOCKS.register("yellow_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(YELLOW_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> LIME_CONCRETE_STAIRS = BLOCKS.register("lime_concrete_stairs", () -> new StairBlock(LIME_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(LIME_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> LIME_CONCRETE_SLAB = BLOCKS.register("lime_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(LIME_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> PINK_CONCRETE_STAIRS = BLOCKS.register("pink_concrete_stairs", () -> new StairBlock(PINK_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(PINK_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> PINK_CONCRETE_SLAB = BLOCKS.register("pink_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(PINK_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> GRAY_CONCRETE_STAIRS = BLOCKS.register("gray_concrete_stairs", () -> new StairBlock(GRAY_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(GRAY_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> GRAY_CONCRETE_SLAB = BLOCKS.register("gray_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(GRAY_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> LIGHT_GRAY_CONCRETE_STAIRS = BLOCKS.register("light_gray_concrete_stairs", () -> new StairBlock(LIGHT_GRAY_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(LIGHT_GRAY_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> LIGHT_GRAY_CONCRETE_SLAB = BLOCKS.register("light_gray_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(LIGHT_GRAY_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> CYAN_CONCRETE_STAIRS = BLOCKS.register("cyan_concrete_stairs", () -> new StairBlock(CYAN_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(CYAN_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> CYAN_CONCRETE_SLAB = BLOCKS.register("cyan_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(CYAN_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> PURPLE_CONCRETE_STAIRS = BLOCKS.register("purple_concrete_stairs", () -> new StairBlock(PURPLE_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(PURPLE_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> PURPLE_CONCRETE_SLAB = BLOCKS.register("purple_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(PURPLE_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> BLUE_CONCRETE_STAIRS = BLOCKS.register("blue_concrete_stairs", () -> new StairBlock(BLUE_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BLUE_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> BLUE_CONCRETE_SLAB = BLOCKS.register("blue_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BLUE_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> BROWN_CONCRETE_STAIRS = BLOCKS.register("brown_concrete_stairs", () -> new StairBlock(BROWN_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BROWN_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> BROWN_CONCRETE_SLAB = BLOCKS.register("brown_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BROWN_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> GREEN_CONCRETE_STAIRS = BLOCKS.register("green_concrete_stairs", () -> new StairBlock(GREEN_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(GREEN_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> GREEN_CONCRETE_SLAB = BLOCKS.register("green_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(GREEN_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> RED_CONCRETE_STAIRS = BLOCKS.register("red_concrete_stairs", () -> new StairBlock(RED_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(RED_CONCRETE.get())));
    public static final DeferredBlock<SlabBlock> RED_CONCRETE_SLAB = BLOCKS.register("red_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(RED_CONCRETE.get())));
    public static final DeferredBlock<StairBlock> BLACK_CONCRETE_STAIRS = BLOCKS.register("black_concrete_stairs", () -> new StairBlock(BLACK_CONCRETE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BLACK_CONCRETE.get())));
    /**
     * Black closes the concrete set. A new colour needs a base, a stair and a slab, with the base
     * declared above the two pieces derived from it.
     */
    public static final DeferredBlock<SlabBlock> BLACK_CONCRETE_SLAB = BLOCKS.register("black_concrete_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_CONCRETE.get())));

    /**
     * The only entry here that builds its properties with Properties.of(): stone sounds, and
     * strength(1.8f, 1.8f) sets both destroy time and explosion resistance to 1.8. Every other
     * black quartz entry copies this block, directly or through bricks or smooth, so editing these
     * two numbers retunes the whole family of fourteen blocks.
     */
    public static final DeferredBlock<Block> BLACK_QUARTZ_BLOCK = BLOCKS.register("black_quartz_block", () -> new Block(BlockBehaviour.Properties.of().sound(SoundType.STONE).strength(1.8f, 1.8f)));
    /**
     * Bricks and smooth are plain Block instances with the base's copied properties. In this class
     * they differ from the base only by registry name, yet each one acts as the parent of its own
     * stairs, slab and wall.
     */
    public static final DeferredBlock<Block> BLACK_QUARTZ_BRICKS = BLOCKS.register("black_quartz_bricks", () -> new Block(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BLOCK.get())));
    public static final DeferredBlock<Block> BLACK_QUARTZ_SMOOTH = BLOCKS.register("black_quartz_smooth", () -> new Block(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BLOCK.get())));
    /**
     * RotatedPillarBlock adds an axis state, so the pillar can be placed along x, y or z while it
     * keeps the black quartz properties.
     */
    public static final DeferredBlock<RotatedPillarBlock> BLACK_QUARTZ_PILLAR = BLOCKS.register("black_quartz_pillar", () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BLOCK.get())));
    /**
     * Same class and copied properties as the plain pillar; only the id separates the two here.
     */
    public static final DeferredBlock<RotatedPillarBlock> BLACK_QUARTZ_PILLAR_CHISELED = BLOCKS.register("black_quartz_pillar_chiseled", () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BLOCK.get())));
    /**
     * Stairs, slab and wall of the plain block. The stairs use BLACK_QUARTZ_BLOCK's default state
     * as their base state, matching the properties they copy.
     */
    public static final DeferredBlock<StairBlock> BLACK_QUARTZ_BLOCK_STAIRS = BLOCKS.register("black_quartz_block_stairs", () -> new StairBlock(BLACK_QUARTZ_BLOCK.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BLOCK.get())));
    public static final DeferredBlock<SlabBlock> BLACK_QUARTZ_BLOCK_SLAB = BLOCKS.register("black_quartz_block_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BLOCK.get())));
    /**
     * WallBlock gives the connecting wall shape. It copies the base properties like the slab and
     * stairs, so the whole plain set shares the 1.8 strength.
     */
    public static final DeferredBlock<WallBlock> BLACK_QUARTZ_BLOCK_WALL = BLOCKS.register("black_quartz_block_wall", () -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BLOCK.get())));
    /**
     * The bricks set takes both base state and properties from BLACK_QUARTZ_BRICKS rather than the
     * plain block, so each variant's derived pieces point at their own parent. The values still
     * come out at 1.8, because the bricks copy the plain block.
     */
    public static final DeferredBlock<StairBlock> BLACK_QUARTZ_BRICKS_STAIRS = BLOCKS.register("black_quartz_bricks_stairs", () -> new StairBlock(BLACK_QUARTZ_BRICKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BRICKS.get())));
    public static final DeferredBlock<SlabBlock> BLACK_QUARTZ_BRICKS_SLAB = BLOCKS.register("black_quartz_bricks_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BRICKS.get())));
    public static final DeferredBlock<WallBlock> BLACK_QUARTZ_BRICKS_WALL = BLOCKS.register("black_quartz_bricks_wall", () -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_BRICKS.get())));
    /**
     * The smooth set follows the bricks pattern with BLACK_QUARTZ_SMOOTH as the parent. Its
     * properties trace back through one copy to the 1.8 values set on the plain block.
     */
    public static final DeferredBlock<StairBlock> BLACK_QUARTZ_SMOOTH_STAIRS = BLOCKS.register("black_quartz_smooth_stairs", () -> new StairBlock(BLACK_QUARTZ_SMOOTH.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_SMOOTH.get())));
    public static final DeferredBlock<SlabBlock> BLACK_QUARTZ_SMOOTH_SLAB = BLOCKS.register("black_quartz_smooth_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_SMOOTH.get())));
    public static final DeferredBlock<WallBlock> BLACK_QUARTZ_SMOOTH_WALL = BLOCKS.register("black_quartz_smooth_wall", () -> new WallBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_QUARTZ_SMOOTH.get())));

    /**
     * Sixteen TechBlock bases in dye order. TechBlock::new is passed as the factory, so
     * construction happens inside the register when the event fires, not here.
     */
    public static final DeferredBlock<TechBlock> TECH_BLOCK_WHITE = BLOCKS.register("tech_block_white", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_ORANGE = BLOCKS.register("tech_block_orange", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_MAGENTA = BLOCKS.register("tech_block_magenta", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_LIGHT_BLUE = BLOCKS.register("tech_block_light_blue", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_YELLOW = BLOCKS.register("tech_block_yellow", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_LIME = BLOCKS.register("tech_block_lime", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_PINK = BLOCKS.register("tech_block_pink", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_GRAY = BLOCKS.register("tech_block_gray", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_LIGHT_GRAY = BLOCKS.register("tech_block_light_gray", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_CYAN = BLOCKS.register("tech_block_cyan", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_PURPLE = BLOCKS.register("tech_block_purple", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_BLUE = BLOCKS.register("tech_block_blue", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_BROWN = BLOCKS.register("tech_block_brown", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_GREEN = BLOCKS.register("tech_block_green", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_RED = BLOCKS.register("tech_block_red", TechBlock::new);
    public static final DeferredBlock<TechBlock> TECH_BLOCK_BLACK = BLOCKS.register("tech_block_black", TechBlock::new);
    /**
     * Tech stairs and slabs use the TechBlockStairs and TechBlockSlab classes rather than the
     * vanilla StairBlock and SlabBlock that the concrete and sheet metal families use. They still
     * take the matching TechBlock's default state and a full copy of its properties.
     */
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_WHITE_STAIRS = BLOCKS.register("tech_block_white_stairs", () -> new TechBlockStairs(TECH_BLOCK_WHITE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_WHITE.get())));
    /**
     * As with concrete, the slab needs only copied properties. White pairs with white, and so on
     * down to black.
     */
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_WHITE_SLAB = BLOCKS.register("tech_block_white_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_WHITE.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_ORANGE_STAIRS = BLOCKS.register("tech_block_orange_stairs", () -> new TechBlockStairs(TECH_BLOCK_ORANGE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_ORANGE.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_ORANGE_SLAB = BLOCKS.register("tech_block_orange_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_ORANGE.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_MAGENTA_STAIRS = BLOCKS.register("tech_block_magenta_stairs", () -> new TechBlockStairs(TECH_BLOCK_MAGENTA.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_MAGENTA.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_MAGENTA_SLAB = BLOCKS.register("tech_block_magenta_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_MAGENTA.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_LIGHT_BLUE_STAIRS = BLOCKS.register("tech_block_light_blue_stairs", () -> new TechBlockStairs(TECH_BLOCK_LIGHT_BLUE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_LIGHT_BLUE.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_LIGHT_BLUE_SLAB = BLOCKS.register("tech_block_light_blue_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_LIGHT_BLUE.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_YELLOW_STAIRS = BLOCKS.register("tech_block_yellow_stairs", () -> new TechBlockStairs(TECH_BLOCK_YELLOW.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_YELLOW.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_YELLOW_SLAB = BLOCKS.register("tech_block_yellow_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_YELLOW.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_LIME_STAIRS = BLOCKS.register("tech_block_lime_stairs", () -> new TechBlockStairs(TECH_BLOCK_LIME.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_LIME.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_LIME_SLAB = BLOCKS.register("tech_block_lime_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_LIME.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_PINK_STAIRS = BLOCKS.register("tech_block_pink_stairs", () -> new TechBlockStairs(TECH_BLOCK_PINK.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_PINK.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_PINK_SLAB = BLOCKS.register("tech_block_pink_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_PINK.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_GRAY_STAIRS = BLOCKS.register("tech_block_gray_stairs", () -> new TechBlockStairs(TECH_BLOCK_GRAY.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_GRAY.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_GRAY_SLAB = BLOCKS.register("tech_block_gray_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_GRAY.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_LIGHT_GRAY_STAIRS = BLOCKS.register("tech_block_light_gray_stairs", () -> new TechBlockStairs(TECH_BLOCK_LIGHT_GRAY.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_LIGHT_GRAY.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_LIGHT_GRAY_SLAB = BLOCKS.register("tech_block_light_gray_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_LIGHT_GRAY.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_CYAN_STAIRS = BLOCKS.register("tech_block_cyan_stairs", () -> new TechBlockStairs(TECH_BLOCK_CYAN.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_CYAN.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_CYAN_SLAB = BLOCKS.register("tech_block_cyan_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_CYAN.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_PURPLE_STAIRS = BLOCKS.register("tech_block_purple_stairs", () -> new TechBlockStairs(TECH_BLOCK_PURPLE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_PURPLE.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_PURPLE_SLAB = BLOCKS.register("tech_block_purple_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_PURPLE.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_BLUE_STAIRS = BLOCKS.register("tech_block_blue_stairs", () -> new TechBlockStairs(TECH_BLOCK_BLUE.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_BLUE.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_BLUE_SLAB = BLOCKS.register("tech_block_blue_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_BLUE.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_BROWN_STAIRS = BLOCKS.register("tech_block_brown_stairs", () -> new TechBlockStairs(TECH_BLOCK_BROWN.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_BROWN.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_BROWN_SLAB = BLOCKS.register("tech_block_brown_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_BROWN.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_GREEN_STAIRS = BLOCKS.register("tech_block_green_stairs", () -> new TechBlockStairs(TECH_BLOCK_GREEN.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_GREEN.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_GREEN_SLAB = BLOCKS.register("tech_block_green_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_GREEN.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_RED_STAIRS = BLOCKS.register("tech_block_red_stairs", () -> new TechBlockStairs(TECH_BLOCK_RED.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_RED.get())));
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_RED_SLAB = BLOCKS.register("tech_block_red_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_RED.get())));
    public static final DeferredBlock<TechBlockStairs> TECH_BLOCK_BLACK_STAIRS = BLOCKS.register("tech_block_black_stairs", () -> new TechBlockStairs(TECH_BLOCK_BLACK.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_BLACK.get())));
    /**
     * Black ends the tech set. Each tech colour has exactly one stairs and one slab entry, and
     * both read the base of the same colour.
     */
    public static final DeferredBlock<TechBlockSlab> TECH_BLOCK_BLACK_SLAB = BLOCKS.register("tech_block_black_slab", () -> new TechBlockSlab(BlockBehaviour.Properties.ofFullCopy(TECH_BLOCK_BLACK.get())));

    /**
     * Sheet metal repeats the concrete layout: sixteen bases from one constructor reference, then
     * one stair and slab pair per colour.
     */
    public static final DeferredBlock<SheetMetalBlock> WHITE_SHEET_METAL = BLOCKS.register("white_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> ORANGE_SHEET_METAL = BLOCKS.register("orange_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> MAGENTA_SHEET_METAL = BLOCKS.register("magenta_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> LIGHT_BLUE_SHEET_METAL = BLOCKS.register("light_blue_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> YELLOW_SHEET_METAL = BLOCKS.register("yellow_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> LIME_SHEET_METAL = BLOCKS.register("lime_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> PINK_SHEET_METAL = BLOCKS.register("pink_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> GRAY_SHEET_METAL = BLOCKS.register("gray_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> LIGHT_GRAY_SHEET_METAL = BLOCKS.register("light_gray_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> CYAN_SHEET_METAL = BLOCKS.register("cyan_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> PURPLE_SHEET_METAL = BLOCKS.register("purple_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> BLUE_SHEET_METAL = BLOCKS.register("blue_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> BROWN_SHEET_METAL = BLOCKS.register("brown_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> GREEN_SHEET_METAL = BLOCKS.register("green_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> RED_SHEET_METAL = BLOCKS.register("red_sheet_metal", SheetMetalBlock::new);
    public static final DeferredBlock<SheetMetalBlock> BLACK_SHEET_METAL = BLOCKS.register("black_sheet_metal", SheetMetalBlock::new);
    /**
     * Sheet metal stairs and slabs use the vanilla classes again, copying the matching sheet metal
     * block's default state and properties, in the same way as the concrete pieces.
     */
    public static final DeferredBlock<StairBlock> WHITE_SHEET_METAL_STAIRS = BLOCKS.register("white_sheet_metal_stairs", () -> new StairBlock(WHITE_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(WHITE_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> WHITE_SHEET_METAL_SLAB = BLOCKS.register("white_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(WHITE_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> ORANGE_SHEET_METAL_STAIRS = BLOCKS.register("orange_sheet_metal_stairs", () -> new StairBlock(ORANGE_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(ORANGE_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> ORANGE_SHEET_METAL_SLAB = BLOCKS.register("orange_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(ORANGE_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> MAGENTA_SHEET_METAL_STAIRS = BLOCKS.register("magenta_sheet_metal_stairs", () -> new StairBlock(MAGENTA_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(MAGENTA_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> MAGENTA_SHEET_METAL_SLAB = BLOCKS.register("magenta_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(MAGENTA_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> LIGHT_BLUE_SHEET_METAL_STAIRS = BLOCKS.register("light_blue_sheet_metal_stairs", () -> new StairBlock(LIGHT_BLUE_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(LIGHT_BLUE_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> LIGHT_BLUE_SHEET_METAL_SLAB = BLOCKS.register("light_blue_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(LIGHT_BLUE_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> YELLOW_SHEET_METAL_STAIRS = BLOCKS.register("yellow_sheet_metal_stairs", () -> new StairBlock(YELLOW_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(YELLOW_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> YELLOW_SHEET_METAL_SLAB = BLOCKS.register("yellow_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(YELLOW_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> LIME_SHEET_METAL_STAIRS = BLOCKS.register("lime_sheet_metal_stairs", () -> new StairBlock(LIME_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(LIME_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> LIME_SHEET_METAL_SLAB = BLOCKS.register("lime_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(LIME_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> PINK_SHEET_METAL_STAIRS = BLOCKS.register("pink_sheet_metal_stairs", () -> new StairBlock(PINK_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(PINK_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> PINK_SHEET_METAL_SLAB = BLOCKS.register("pink_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(PINK_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> GRAY_SHEET_METAL_STAIRS = BLOCKS.register("gray_sheet_metal_stairs", () -> new StairBlock(GRAY_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(GRAY_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> GRAY_SHEET_METAL_SLAB = BLOCKS.register("gray_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(GRAY_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> LIGHT_GRAY_SHEET_METAL_STAIRS = BLOCKS.register("light_gray_sheet_metal_stairs", () -> new StairBlock(LIGHT_GRAY_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(LIGHT_GRAY_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> LIGHT_GRAY_SHEET_METAL_SLAB = BLOCKS.register("light_gray_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(LIGHT_GRAY_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> CYAN_SHEET_METAL_STAIRS = BLOCKS.register("cyan_sheet_metal_stairs", () -> new StairBlock(CYAN_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(CYAN_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> CYAN_SHEET_METAL_SLAB = BLOCKS.register("cyan_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(CYAN_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> PURPLE_SHEET_METAL_STAIRS = BLOCKS.register("purple_sheet_metal_stairs", () -> new StairBlock(PURPLE_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(PURPLE_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> PURPLE_SHEET_METAL_SLAB = BLOCKS.register("purple_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(PURPLE_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> BLUE_SHEET_METAL_STAIRS = BLOCKS.register("blue_sheet_metal_stairs", () -> new StairBlock(BLUE_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BLUE_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> BLUE_SHEET_METAL_SLAB = BLOCKS.register("blue_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BLUE_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> BROWN_SHEET_METAL_STAIRS = BLOCKS.register("brown_sheet_metal_stairs", () -> new StairBlock(BROWN_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BROWN_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> BROWN_SHEET_METAL_SLAB = BLOCKS.register("brown_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BROWN_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> GREEN_SHEET_METAL_STAIRS = BLOCKS.register("green_sheet_metal_stairs", () -> new StairBlock(GREEN_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(GREEN_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> GREEN_SHEET_METAL_SLAB = BLOCKS.register("green_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(GREEN_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> RED_SHEET_METAL_STAIRS = BLOCKS.register("red_sheet_metal_stairs", () -> new StairBlock(RED_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(RED_SHEET_METAL.get())));
    public static final DeferredBlock<SlabBlock> RED_SHEET_METAL_SLAB = BLOCKS.register("red_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(RED_SHEET_METAL.get())));
    public static final DeferredBlock<StairBlock> BLACK_SHEET_METAL_STAIRS = BLOCKS.register("black_sheet_metal_stairs", () -> new StairBlock(BLACK_SHEET_METAL.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(BLACK_SHEET_METAL.get())));
    /**
     * Last sheet metal pair. Like the other families, it depends on its base being queued earlier
     * in the class.
     */
    public static final DeferredBlock<SlabBlock> BLACK_SHEET_METAL_SLAB = BLOCKS.register("black_sheet_metal_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(BLACK_SHEET_METAL.get())));

    /**
     * Six single metal blocks with no derived shapes. All of them share ModMetalBlock's
     * constructor, so within this class they differ only by registry name.
     */
    public static final DeferredBlock<ModMetalBlock> METAL_FLOOR = BLOCKS.register("metal_floor", ModMetalBlock::new);
    public static final DeferredBlock<ModMetalBlock> CAUTION_BLOCK = BLOCKS.register("caution_block", ModMetalBlock::new);
    public static final DeferredBlock<ModMetalBlock> LEAD_BLOCK = BLOCKS.register("lead_block", ModMetalBlock::new);
    public static final DeferredBlock<ModMetalBlock> ALUMINIUM_BLOCK = BLOCKS.register("aluminium_block", ModMetalBlock::new);
    public static final DeferredBlock<ModMetalBlock> MATRIZ_BLOCK = BLOCKS.register("matriz_block", ModMetalBlock::new);
    public static final DeferredBlock<ModMetalBlock> ELECTRUM_BLOCK = BLOCKS.register("electrum_block", ModMetalBlock::new);

    /**
     * A single GrapheneGlassBlock with no colour variants and nothing derived from it.
     */
    public static final DeferredBlock<GrapheneGlassBlock> GRAPHENE_GLASS = BLOCKS.register("graphene_glass", GrapheneGlassBlock::new);
    /**
     * Sixteen arrow blocks, one per dye colour in dye order, all built by ModPillarBlock's
     * constructor. No stairs or slabs are derived from them.
     */
    public static final DeferredBlock<ModPillarBlock> WHITE_GRAPHENE_ARROW = BLOCKS.register("white_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> ORANGE_GRAPHENE_ARROW = BLOCKS.register("orange_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> MAGENTA_GRAPHENE_ARROW = BLOCKS.register("magenta_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> LIGHT_BLUE_GRAPHENE_ARROW = BLOCKS.register("light_blue_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> YELLOW_GRAPHENE_ARROW = BLOCKS.register("yellow_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> LIME_GRAPHENE_ARROW = BLOCKS.register("lime_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> PINK_GRAPHENE_ARROW = BLOCKS.register("pink_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> GRAY_GRAPHENE_ARROW = BLOCKS.register("gray_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> LIGHT_GRAY_GRAPHENE_ARROW = BLOCKS.register("light_gray_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> CYAN_GRAPHENE_ARROW = BLOCKS.register("cyan_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> PURPLE_GRAPHENE_ARROW = BLOCKS.register("purple_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> BLUE_GRAPHENE_ARROW = BLOCKS.register("blue_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> BROWN_GRAPHENE_ARROW = BLOCKS.register("brown_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> GREEN_GRAPHENE_ARROW = BLOCKS.register("green_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> RED_GRAPHENE_ARROW = BLOCKS.register("red_graphene_arrow", ModPillarBlock::new);
    public static final DeferredBlock<ModPillarBlock> BLACK_GRAPHENE_ARROW = BLOCKS.register("black_graphene_arrow", ModPillarBlock::new);

    /**
     * Sixteen LampBlock entries, one per dye colour. The constructor reference takes no colour
     * argument, so colour exists only in the registry name here.
     */
    public static final DeferredBlock<LampBlock> WHITE_LAMP = BLOCKS.register("white_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> ORANGE_LAMP = BLOCKS.register("orange_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> MAGENTA_LAMP = BLOCKS.register("magenta_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> LIGHT_BLUE_LAMP = BLOCKS.register("light_blue_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> YELLOW_LAMP = BLOCKS.register("yellow_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> LIME_LAMP = BLOCKS.register("lime_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> PINK_LAMP = BLOCKS.register("pink_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> GRAY_LAMP = BLOCKS.register("gray_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> LIGHT_GRAY_LAMP = BLOCKS.register("light_gray_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> CYAN_LAMP = BLOCKS.register("cyan_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> PURPLE_LAMP = BLOCKS.register("purple_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> BLUE_LAMP = BLOCKS.register("blue_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> BROWN_LAMP = BLOCKS.register("brown_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> GREEN_LAMP = BLOCKS.register("green_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> RED_LAMP = BLOCKS.register("red_lamp", LampBlock::new);
    public static final DeferredBlock<LampBlock> BLACK_LAMP = BLOCKS.register("black_lamp", LampBlock::new);

    /**
     * Wallpapers reuse ConcreteBlock, so they share every behaviour of the concrete family but
     * have no stairs or slabs of their own.
     */
    public static final DeferredBlock<ConcreteBlock> WHITE_WALLPAPER = BLOCKS.register("white_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> ORANGE_WALLPAPER = BLOCKS.register("orange_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> MAGENTA_WALLPAPER = BLOCKS.register("magenta_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> LIGHT_BLUE_WALLPAPER = BLOCKS.register("light_blue_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> YELLOW_WALLPAPER = BLOCKS.register("yellow_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> LIME_WALLPAPER = BLOCKS.register("lime_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> PINK_WALLPAPER = BLOCKS.register("pink_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> GRAY_WALLPAPER = BLOCKS.register("gray_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> LIGHT_GRAY_WALLPAPER = BLOCKS.register("light_gray_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> CYAN_WALLPAPER = BLOCKS.register("cyan_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> PURPLE_WALLPAPER = BLOCKS.register("purple_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> BLUE_WALLPAPER = BLOCKS.register("blue_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> BROWN_WALLPAPER = BLOCKS.register("brown_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> GREEN_WALLPAPER = BLOCKS.register("green_wallpaper", ConcreteBlock::new);
    public static final DeferredBlock<ConcreteBlock> RED_WALLPAPER = BLOCKS.register("red_wallpaper", ConcreteBlock::new);
    /**
     * Last wallpaper. The static block runs right after this field's initialiser, so the
     * map-backed blocks are queued between black_wallpaper and laboratory_door.
     */
    public static final DeferredBlock<ConcreteBlock> BLACK_WALLPAPER = BLOCKS.register("black_wallpaper", ConcreteBlock::new);

    static {
        // Loops over the decorative ids first, then the connected mesh ids, then the simple mesh
        // ids, so the maps fill in that order. The block reads the three lists and maps, which is
        // why it must stay below their declarations.
        for (String id : CONNECTING_DECORATIVE_BLOCK_IDS) {
            // Registers the id and stores the returned holder under the same key, so the map key
            // always equals the registry path. For example, the key white_glyph_rune holds the
            // holder for somakeblocks:white_glyph_rune.
            CONNECTING_DECORATIVE_BLOCKS.put(id, BLOCKS.register(id, ConcreteBlock::new));
        }
        for (String id : CONNECTED_MESH_BLOCK_IDS) {
            // Same pattern for the two connected mesh ids: each one is registered once and kept in
            // its own map.
            CONNECTED_MESH_BLOCKS.put(id, BLOCKS.register(id, ConcreteBlock::new));
        }
        for (String id : SIMPLE_MESH_BLOCK_IDS) {
            // Last loop. When it finishes, the three maps hold 64, 2 and 3 entries.
            SIMPLE_MESH_BLOCKS.put(id, BLOCKS.register(id, ConcreteBlock::new));
        }
    }

    /**
     * Plain map lookup with no fallback. A known decorative id returns its holder, and any other
     * string returns null, including an id from the other two lists or null itself, so callers
     * must check the result before calling get().
     */
    public static DeferredBlock<ConcreteBlock> getConnectingDecorativeBlock(String id) {
        return CONNECTING_DECORATIVE_BLOCKS.get(id);
    }

    /**
     * Returns the holder for white_mesh_block or black_mesh_block, and null for anything else.
     */
    public static DeferredBlock<ConcreteBlock> getConnectedMeshBlock(String id) {
        return CONNECTED_MESH_BLOCKS.get(id);
    }

    /**
     * Returns the holder for one of the three simple mesh ids, and null otherwise. Calling any of
     * these methods first completes this class's static initialisation, so an outside caller
     * always sees fully filled maps.
     */
    public static DeferredBlock<ConcreteBlock> getSimpleMeshBlock(String id) {
        return SIMPLE_MESH_BLOCKS.get(id);
    }

    /**
     * BlockSetType.IRON supplies the iron door's sound set and, as in vanilla, marks the door as
     * one that cannot be opened by hand. The properties are a full copy of the vanilla iron door,
     * so strength, sound and the other settings match it.
     */
    public static final DeferredBlock<DoorBlock> LABORATORY_DOOR = BLOCKS.register("laboratory_door", () -> new DoorBlock(
            BlockSetType.IRON,
            BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR)
    ));
    /**
     * The four doors are built identically. Only the id separates the laboratory, bunker,
     * reinforced and steel doors in this class.
     */
    public static final DeferredBlock<DoorBlock> BUNKER_DOOR = BLOCKS.register("bunker_door", () -> new DoorBlock(
            BlockSetType.IRON,
            BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR)
    ));
    public static final DeferredBlock<DoorBlock> REINFORCED_DOOR = BLOCKS.register("reinforced_door", () -> new DoorBlock(
            BlockSetType.IRON,
            BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR)
    ));
    public static final DeferredBlock<DoorBlock> STEEL_DOOR = BLOCKS.register("steel_door", () -> new DoorBlock(
            BlockSetType.IRON,
            BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR)
    ));

    /**
     * Sixteen bar chairs share ChairBlock.ShapeType.MODERN_BAR. The shape type is the only
     * constructor argument, so the colour variants are built the same way and differ only in
     * registry name.
     */
    public static final DeferredBlock<ChairBlock> WHITE_MODERN_BAR_CHAIR = BLOCKS.register("white_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> ORANGE_MODERN_BAR_CHAIR = BLOCKS.register("orange_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> MAGENTA_MODERN_BAR_CHAIR = BLOCKS.register("magenta_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> LIGHT_BLUE_MODERN_BAR_CHAIR = BLOCKS.register("light_blue_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> YELLOW_MODERN_BAR_CHAIR = BLOCKS.register("yellow_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> LIME_MODERN_BAR_CHAIR = BLOCKS.register("lime_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> PINK_MODERN_BAR_CHAIR = BLOCKS.register("pink_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> GRAY_MODERN_BAR_CHAIR = BLOCKS.register("gray_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> LIGHT_GRAY_MODERN_BAR_CHAIR = BLOCKS.register("light_gray_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> CYAN_MODERN_BAR_CHAIR = BLOCKS.register("cyan_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> PURPLE_MODERN_BAR_CHAIR = BLOCKS.register("purple_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> BLUE_MODERN_BAR_CHAIR = BLOCKS.register("blue_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> BROWN_MODERN_BAR_CHAIR = BLOCKS.register("brown_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> GREEN_MODERN_BAR_CHAIR = BLOCKS.register("green_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> RED_MODERN_BAR_CHAIR = BLOCKS.register("red_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));
    public static final DeferredBlock<ChairBlock> BLACK_MODERN_BAR_CHAIR = BLOCKS.register("black_modern_bar_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR));

    /**
     * Mini bar chairs pass MODERN_BAR_MINI instead, which is their only difference from the set
     * above in this class.
     */
    public static final DeferredBlock<ChairBlock> WHITE_MODERN_BAR_MINI_CHAIR = BLOCKS.register("white_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> ORANGE_MODERN_BAR_MINI_CHAIR = BLOCKS.register("orange_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> MAGENTA_MODERN_BAR_MINI_CHAIR = BLOCKS.register("magenta_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> LIGHT_BLUE_MODERN_BAR_MINI_CHAIR = BLOCKS.register("light_blue_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> YELLOW_MODERN_BAR_MINI_CHAIR = BLOCKS.register("yellow_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> LIME_MODERN_BAR_MINI_CHAIR = BLOCKS.register("lime_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> PINK_MODERN_BAR_MINI_CHAIR = BLOCKS.register("pink_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> GRAY_MODERN_BAR_MINI_CHAIR = BLOCKS.register("gray_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> LIGHT_GRAY_MODERN_BAR_MINI_CHAIR = BLOCKS.register("light_gray_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> CYAN_MODERN_BAR_MINI_CHAIR = BLOCKS.register("cyan_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> PURPLE_MODERN_BAR_MINI_CHAIR = BLOCKS.register("purple_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> BLUE_MODERN_BAR_MINI_CHAIR = BLOCKS.register("blue_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> BROWN_MODERN_BAR_MINI_CHAIR = BLOCKS.register("brown_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> GREEN_MODERN_BAR_MINI_CHAIR = BLOCKS.register("green_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> RED_MODERN_BAR_MINI_CHAIR = BLOCKS.register("red_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));
    public static final DeferredBlock<ChairBlock> BLACK_MODERN_BAR_MINI_CHAIR = BLOCKS.register("black_modern_bar_mini_chair", () -> new ChairBlock(ChairBlock.ShapeType.MODERN_BAR_MINI));

    /**
     * Plastic chairs exist in only three colours, listed as white, red, yellow rather than in dye
     * order. The tables below use the same three colours in the same order.
     */
    public static final DeferredBlock<ChairBlock> WHITE_PLASTIC_CHAIR = BLOCKS.register("white_plastic_chair", () -> new ChairBlock(ChairBlock.ShapeType.PLASTIC));
    public static final DeferredBlock<ChairBlock> RED_PLASTIC_CHAIR = BLOCKS.register("red_plastic_chair", () -> new ChairBlock(ChairBlock.ShapeType.PLASTIC));
    public static final DeferredBlock<ChairBlock> YELLOW_PLASTIC_CHAIR = BLOCKS.register("yellow_plastic_chair", () -> new ChairBlock(ChairBlock.ShapeType.PLASTIC));

    /**
     * Tables take no shape argument; TableBlock::new is the factory for all three.
     */
    public static final DeferredBlock<TableBlock> WHITE_PLASTIC_TABLE = BLOCKS.register("white_plastic_table", TableBlock::new);
    public static final DeferredBlock<TableBlock> RED_PLASTIC_TABLE = BLOCKS.register("red_plastic_table", TableBlock::new);
    public static final DeferredBlock<TableBlock> YELLOW_PLASTIC_TABLE = BLOCKS.register("yellow_plastic_table", TableBlock::new);
    /**
     * A single chair that passes ShapeType.OFFICE, the fourth shape type used in this class.
     */
    public static final DeferredBlock<ChairBlock> OFFICE_CHAIR = BLOCKS.register("office_chair", () -> new ChairBlock(ChairBlock.ShapeType.OFFICE));
    /**
     * Two document boxes from the same constructor; dark_document_box differs only by id here.
     */
    public static final DeferredBlock<DocumentBoxBlock> DOCUMENT_BOX = BLOCKS.register("document_box", DocumentBoxBlock::new);
    public static final DeferredBlock<DocumentBoxBlock> DARK_DOCUMENT_BOX = BLOCKS.register("dark_document_box", DocumentBoxBlock::new);
    /**
     * Target, bottle, syringe and vampiric chalice are single entries, each with its own block
     * class and no colour family.
     */
    public static final DeferredBlock<TargetBlock> TARGET = BLOCKS.register("target", TargetBlock::new);
    public static final DeferredBlock<BottleBlock> BOTTLE = BLOCKS.register("bottle", BottleBlock::new);
    public static final DeferredBlock<SyringeBlock> SYRINGE = BLOCKS.register("syringe", SyringeBlock::new);
    public static final DeferredBlock<VampiricChaliceBlock> VAMPIRIC_CHALICE = BLOCKS.register("vampiric_chalice", VampiricChaliceBlock::new);
    /**
     * Each mini_you entry passes a different MiniYouVariant constant to the same MiniYouBlock
     * class, so every id is tied to one variant when its supplier runs. The id suffix matches the
     * constant, and the plain id uses DEFAULT.
     */
    public static final DeferredBlock<MiniYouBlock> MINI_YOU = BLOCKS.register("mini_you", () -> new MiniYouBlock(MiniYouVariant.DEFAULT));
    public static final DeferredBlock<MiniYouBlock> MINI_YOU_ANGEL = BLOCKS.register("mini_you_angel", () -> new MiniYouBlock(MiniYouVariant.ANGEL));
    public static final DeferredBlock<MiniYouBlock> MINI_YOU_CLOWN = BLOCKS.register("mini_you_clown", () -> new MiniYouBlock(MiniYouVariant.CLOWN));
    public static final DeferredBlock<MiniYouBlock> MINI_YOU_DEMON = BLOCKS.register("mini_you_demon", () -> new MiniYouBlock(MiniYouVariant.DEMON));
    public static final DeferredBlock<MiniYouBlock> MINI_YOU_NOEL = BLOCKS.register("mini_you_noel", () -> new MiniYouBlock(MiniYouVariant.NOEL));
    public static final DeferredBlock<MiniYouBlock> MINI_YOU_WITCH = BLOCKS.register("mini_you_witch", () -> new MiniYouBlock(MiniYouVariant.WITCH));
    /**
     * The rune tablet and the three panel blocks are one-off registrations with their own classes.
     * No other entry in this class depends on them.
     */
    public static final DeferredBlock<RuneTabletBlock> RUNE_TABLET = BLOCKS.register("rune_tablet", RuneTabletBlock::new);
    public static final DeferredBlock<NumericPanelBlock> NUMERIC_PANEL = BLOCKS.register("numeric_panel", NumericPanelBlock::new);
    public static final DeferredBlock<RotaryCircuitPanelBlock> ROTARY_CIRCUIT_PANEL = BLOCKS.register("rotary_circuit_panel", RotaryCircuitPanelBlock::new);
    public static final DeferredBlock<SimonPanelBlock> SIMON_PANEL = BLOCKS.register("simon_panel", SimonPanelBlock::new);
    /**
     * Last register call in this class, so it is the final block that this class adds to the
     * register.
     */
    public static final DeferredBlock<HolographicProjectorBlock> HOLOGRAPHIC_PROJECTOR = BLOCKS.register("holographic_projector", HolographicProjectorBlock::new);

    /**
     * Entry point for mod setup. Referencing BLOCKS first completes this class's static
     * initialisation, which queues every block above. The call then attaches the register to the
     * bus, so its entries are created when the block registry event fires. It must be given the
     * bus that event is posted on, before the event fires.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
