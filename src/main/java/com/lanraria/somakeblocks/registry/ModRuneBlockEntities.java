/*
 * Queues one block entity type, shared by every rune lock block, in a deferred register that
 * register attaches to the event bus.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.blockentity.RuneLockBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRuneBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "somakeblocks");

    /**
     * The supplier runs only when block entity types are registered, which comes after blocks
     * exist, so allRuneLockBlocks can resolve every lock handle.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RuneLockBlockEntity>> RUNE_LOCK = BLOCK_ENTITIES.register(
            "rune_lock",
            () -> BlockEntityType.Builder.of(RuneLockBlockEntity::new, ModRunes.allRuneLockBlocks()).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
