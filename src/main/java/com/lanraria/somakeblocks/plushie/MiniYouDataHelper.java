/*
 * Converts Mini You skin settings between a SkinData record and NBT, either a bare CompoundTag or
 * the block entity data component of an ItemStack. The CompoundTag read and write fix the format:
 * a trimmed, non-blank "url" string, plus a "model" string stored only when the preference is not
 * AUTO. The ItemStack overloads wrap these, copying the component's tag on read and building a
 * fresh tag carrying an "id" for the block entity type on write. ensureBlockEntityDataId adds that
 * id to an existing component that has none.
 */
package com.lanraria.somakeblocks.plushie;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class MiniYouDataHelper {
    public static final String URL_TAG = "url";
    public static final String MODEL_TAG = "model";

    private MiniYouDataHelper() {
    }

    /**
     * Arm-model choice for a skin; the serialized name is what write stores under MODEL_TAG, and
     * AUTO is never stored.
     */
    public enum SkinModelPreference implements StringRepresentable {
        AUTO("auto"),
        CLASSIC("classic"),
        SLIM("slim");

        private final String serializedName;

        SkinModelPreference(String serializedName) {
            this.serializedName = serializedName;
        }

        /**
         * Lenient parse: null, blank or unknown text all give AUTO, and "default" and "wide" count
         * as CLASSIC, so " Wide " trims and lowercases to "wide" and returns CLASSIC.
         */
        public static SkinModelPreference fromString(String value) {
            if (value == null || value.isBlank()) {
                return AUTO;
            }

            return switch (value.trim().toLowerCase(Locale.ROOT)) {
                case "slim" -> SLIM;
                case "classic", "default", "wide" -> CLASSIC;
                default -> AUTO;
            };
        }

        @Override
        public String getSerializedName() {
            return this.serializedName;
        }
    }

    public record SkinData(String url, SkinModelPreference modelPreference) {
        public static final SkinData EMPTY = new SkinData("", SkinModelPreference.AUTO);

        /**
         * Normalises every instance to a non-null, trimmed url and a non-null preference, so new
         * SkinData(null, null) holds the same values as EMPTY.
         */
        public SkinData {
            url = url == null ? "" : url.trim();
            modelPreference = modelPreference == null ? SkinModelPreference.AUTO : modelPreference;
        }

        public boolean isEmpty() {
            return url.isBlank();
        }
    }

    public static SkinData read(CompoundTag tag) {
        // A missing url, or a url stored as a non-string tag, reads as EMPTY, and any model tag is
        // then ignored.
        if (tag == null || !tag.contains(URL_TAG, Tag.TAG_STRING)) {
            return SkinData.EMPTY;
        }

        String url = tag.getString(URL_TAG).trim();

        if (url.isBlank()) {
            return SkinData.EMPTY;
        }

        // A missing model tag reads as AUTO, which mirrors write leaving the tag out for AUTO.
        String model = tag.contains(MODEL_TAG, Tag.TAG_STRING) ? tag.getString(MODEL_TAG) : SkinModelPreference.AUTO.getSerializedName();
        return new SkinData(url, SkinModelPreference.fromString(model));
    }

    public static void write(CompoundTag tag, SkinData data) {
        // Both keys are cleared first so values from an earlier skin never survive; null or empty
        // data leaves neither key, while other keys in the tag are kept.
        tag.remove(URL_TAG);
        tag.remove(MODEL_TAG);

        if (data == null || data.isEmpty()) {
            return;
        }

        tag.putString(URL_TAG, data.url());

        if (data.modelPreference() != SkinModelPreference.AUTO) {
            tag.putString(MODEL_TAG, data.modelPreference().getSerializedName());
        }
    }

    public static SkinData read(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.BLOCK_ENTITY_DATA);

        if (customData == null) {
            return SkinData.EMPTY;
        }

        // copyTag gives a separate tag, so reading never changes the stack's component.
        return read(customData.copyTag());
    }

    /**
     * Replaces the whole component instead of merging, so any other keys in the stack's block
     * entity data are dropped, and empty data removes the component entirely.
     */
    public static void write(ItemStack stack, Supplier<BlockEntityType<?>> blockEntityTypeSupplier, SkinData data) {
        if (data == null || data.isEmpty()) {
            stack.remove(DataComponents.BLOCK_ENTITY_DATA);
            return;
        }

        CompoundTag tag = new CompoundTag();
        write(tag, data);

        if (tag.isEmpty()) {
            stack.remove(DataComponents.BLOCK_ENTITY_DATA);
            return;
        }

        // "id" holds the registry key of the supplied block entity type as a string; the supplier
        // is only called here, after the empty checks.
        tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntityTypeSupplier.get()).toString());
        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
    }

    public static void ensureBlockEntityDataId(ItemStack stack, Supplier<BlockEntityType<?>> blockEntityTypeSupplier) {
        CustomData customData = stack.get(DataComponents.BLOCK_ENTITY_DATA);

        if (customData == null) {
            return;
        }

        CompoundTag tag = customData.copyTag();

        // Only a missing or non-string id is filled in; an existing id string is left as it is,
        // and a stack with no component gets none.
        if (!tag.contains("id", Tag.TAG_STRING)) {
            tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntityTypeSupplier.get()).toString());
            stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
        }
    }
}
