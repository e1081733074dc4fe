/*
 * Registers the ring and ring box block entity types in the same namespace as ModBlockEntities,
 * but through a separate DeferredRegister that needs its own register call on the mod bus.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.blockentity.RingBlockEntity;
import com.lanraria.somakeblocks.blockentity.RingBoxBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRingBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "somakeblocks");

    /**
     * Resolves every holder in ModRings.RING_BLOCKS into one array. It is called only inside the
     * RING supplier, once those blocks are bound, so a single type covers every ring block.
     */
    private static Block[] getRingBlocks() {
        return ModRings.RING_BLOCKS.stream().map(DeferredHolder::get).toArray(Block[]::new);
    }

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RingBlockEntity>> RING =
            BLOCK_ENTITIES.register("ring",
                    () -> BlockEntityType.Builder.of(
                            RingBlockEntity::new,
                            getRingBlocks()
                    ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RingBoxBlockEntity>> RING_BOX =
            BLOCK_ENTITIES.register("ring_box",
                    () -> BlockEntityType.Builder.of(
                            RingBoxBlockEntity::new,
                            ModRings.RING_BOX.get()
                    ).build(null));

    /**
     * Must be called with the mod event bus, just like ModBlockEntities.register, or RING and
     * RING_BOX stay unbound.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
