/*
 * Declares the mod's entity types through a DeferredRegister in the "somakeblocks" namespace. The
 * only one is the seat that chairs spawn for a sitting player: small and invisible.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.entity.SeatEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "somakeblocks");

    /**
     * A tiny box, so the seat neither blocks clicks on the chair nor shows when ridden.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SeatEntity>> SEAT =
            ENTITY_TYPES.register("seat",
                    () -> EntityType.Builder.<SeatEntity>of(SeatEntity::new, MobCategory.MISC)
                            .sized(0.001F, 0.001F)
                            .build("seat"));

    /**
     * Must be called with the mod event bus during mod construction.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
