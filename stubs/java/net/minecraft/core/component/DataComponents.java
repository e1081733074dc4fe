/* Stand-in for DataComponents: the item data components the mod reads and writes, found by id when a stack is parsed. */
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    private static final Map<String, DataComponentType<?>> BY_ID = new LinkedHashMap<>();

    /** Block entity data a placed block entity takes over; it names the block entity type under "id". */
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = add(new DataComponentType<>(
            "minecraft:block_entity_data", CustomData::copyTag, tag -> CustomData.of((CompoundTag) tag)));

    /** Free-form data a stack carries. */
    public static final DataComponentType<CustomData> CUSTOM_DATA = add(new DataComponentType<>(
            "minecraft:custom_data", CustomData::copyTag, tag -> CustomData.of((CompoundTag) tag)));

    private DataComponents() {
    }

    private static <T> DataComponentType<T> add(DataComponentType<T> type) {
        BY_ID.put(type.id(), type);
        return type;
    }

    /** The component type with this id, or null. */
    public static DataComponentType<?> byId(String id) {
        return BY_ID.get(id);
    }
}
