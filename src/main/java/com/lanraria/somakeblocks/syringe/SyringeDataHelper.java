/*
 * Converts the liquid held by a bottle, syringe or vampiric chalice between a LiquidData record
 * and NBT, either a bare CompoundTag or the block entity data component of an ItemStack. The
 * CompoundTag read and write fix the format: the fluid's registry id as a trimmed, non-blank
 * "fluid" string, since "id" already names the block entity type. The ItemStack overloads wrap
 * these, copying the component's tag on read and building a fresh tag carrying that "id" on
 * write. ensureBlockEntityDataId adds the id to an existing component that has none.
 */
package com.lanraria.somakeblocks.syringe;

import com.lanraria.somakeblocks.plushie.MiniYouDataHelper;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;

public final class SyringeDataHelper {
    private static final String FLUID_TAG = "fluid";
    /**
     * Block-atlas sprite the bottle and syringe draw when a liquid's own texture cannot be found;
     * its file is textures/block/liquid_empty.png.
     */
    public static final ResourceLocation EMPTY_TEXTURE = ResourceLocation.fromNamespaceAndPath("somakeblocks", "block/liquid_empty");

    private SyringeDataHelper() {
    }

    /**
     * A liquid named by its fluid registry id, such as "minecraft:water". The id is trimmed and
     * never null, so new LiquidData(null) holds the same value as EMPTY.
     */
    public record LiquidData(String id) {
        public static final LiquidData EMPTY = new LiquidData("");

        public LiquidData {
            id = id == null ? "" : id.trim();
        }

        public boolean isEmpty() {
            return id.isBlank();
        }
    }

    /**
     * A missing, blank or non-string "fluid" reads as EMPTY.
     */
    public static LiquidData read(CompoundTag tag) {
        if (tag == null || !tag.contains(FLUID_TAG, Tag.TAG_STRING)) {
            return LiquidData.EMPTY;
        }

        LiquidData data = new LiquidData(tag.getString(FLUID_TAG));
        return data.isEmpty() ? LiquidData.EMPTY : data;
    }

    /**
     * Clears the key first, so an empty liquid leaves none; other keys in the tag are kept.
     */
    public static void write(CompoundTag tag, LiquidData data) {
        tag.remove(FLUID_TAG);

        if (data != null && !data.isEmpty()) {
            tag.putString(FLUID_TAG, data.id());
        }
    }

    /**
     * Never null: a stack without block entity data holds EMPTY.
     */
    public static LiquidData read(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        return customData == null ? LiquidData.EMPTY : read(customData.copyTag());
    }

    /**
     * Replaces the whole component with the liquid and the block entity type's "id"; an empty
     * liquid removes the component, so an emptied container stacks with a plain one.
     */
    public static void write(ItemStack stack, Supplier<BlockEntityType<?>> blockEntityTypeSupplier, LiquidData data) {
        if (data == null || data.isEmpty()) {
            stack.remove(DataComponents.BLOCK_ENTITY_DATA);
            return;
        }

        CompoundTag tag = new CompoundTag();
        write(tag, data);
        tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntityTypeSupplier.get()).toString());
        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
    }

    /**
     * Fills in a missing or non-string "id"; a stack with no component gets none.
     */
    public static void ensureBlockEntityDataId(ItemStack stack, Supplier<BlockEntityType<?>> blockEntityTypeSupplier) {
        MiniYouDataHelper.ensureBlockEntityDataId(stack, blockEntityTypeSupplier);
    }

    /**
     * A one-item stack of the container holding the given liquid.
     */
    public static ItemStack createVariant(Item item, Supplier<BlockEntityType<?>> blockEntityTypeSupplier, LiquidData data) {
        ItemStack stack = new ItemStack(item);
        write(stack, blockEntityTypeSupplier, data);
        return stack;
    }

    /**
     * The liquid of a registered fluid, its id written in full ("water" gives "minecraft:water");
     * an unparsable id, an unregistered one or the empty fluid gives EMPTY.
     */
    public static LiquidData registeredFluid(String fluidId) {
        ResourceLocation id = ResourceLocation.tryParse(fluidId);

        if (id == null || BuiltInRegistries.FLUID.getOptional(id).orElse(Fluids.EMPTY) == Fluids.EMPTY) {
            return LiquidData.EMPTY;
        }

        return new LiquidData(id.toString());
    }
}
