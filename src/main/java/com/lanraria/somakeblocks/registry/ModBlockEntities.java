/*
 * Declares the mod's block entity types through a NeoForge DeferredRegister in the "somakeblocks"
 * namespace, binding each to its constructor and the blocks allowed to host it. The suppliers run
 * only when the register fires on the mod event bus, so register must be called before any
 * holder's get is used. Each supplier calls get on ModBlocks holders, so those blocks must already
 * be bound when this registry fires.
 */
package com.lanraria.somakeblocks.registry;

import com.lanraria.somakeblocks.blockentity.BottleBlockEntity;
import com.lanraria.somakeblocks.blockentity.DocumentBoxBlockEntity;
import com.lanraria.somakeblocks.blockentity.HolographicProjectorBlockEntity;
import com.lanraria.somakeblocks.blockentity.MiniYouBlockEntity;
import com.lanraria.somakeblocks.blockentity.NumericPanelBlockEntity;
import com.lanraria.somakeblocks.blockentity.RotaryCircuitPanelBlockEntity;
import com.lanraria.somakeblocks.blockentity.SimonPanelBlockEntity;
import com.lanraria.somakeblocks.blockentity.SyringeBlockEntity;
import com.lanraria.somakeblocks.blockentity.VampiricChaliceBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    /**
     * ModRingBlockEntities creates its own register for the same registry and namespace, so
     * registry names across the two classes must not collide.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "somakeblocks");

    /**
     * One type serves both document box blocks, so either block creates a DocumentBoxBlockEntity
     * and passes the type's block check; build(null) supplies no data fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DocumentBoxBlockEntity>> DOCUMENT_BOX =
            BLOCK_ENTITIES.register("document_box",
                    () -> BlockEntityType.Builder.of(
                            DocumentBoxBlockEntity::new,
                            ModBlocks.DOCUMENT_BOX.get(),
                            ModBlocks.DARK_DOCUMENT_BOX.get()
                    ).build(null));

    /**
     * Each single-block type below follows the same pattern: the registry name, a constructor
     * reference, and the one block that may host it.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BottleBlockEntity>> BOTTLE =
            BLOCK_ENTITIES.register("bottle",
                    () -> BlockEntityType.Builder.of(
                            BottleBlockEntity::new,
                            ModBlocks.BOTTLE.get()
                    ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SyringeBlockEntity>> SYRINGE =
            BLOCK_ENTITIES.register("syringe",
                    () -> BlockEntityType.Builder.of(
                            SyringeBlockEntity::new,
                            ModBlocks.SYRINGE.get()
                    ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<VampiricChaliceBlockEntity>> VAMPIRIC_CHALICE =
            BLOCK_ENTITIES.register("vampiric_chalice",
                    () -> BlockEntityType.Builder.of(
                            VampiricChaliceBlockEntity::new,
                            ModBlocks.VAMPIRIC_CHALICE.get()
                    ).build(null));

    /**
     * One shared type for all six Mini You blocks, matching the six MiniYouVariant values; a new
     * variant block must also be listed here, or this type will not accept it as a valid host.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiniYouBlockEntity>> MINI_YOU =
            BLOCK_ENTITIES.register("mini_you",
                    () -> BlockEntityType.Builder.of(
                            MiniYouBlockEntity::new,
                            ModBlocks.MINI_YOU.get(),
                            ModBlocks.MINI_YOU_ANGEL.get(),
                            ModBlocks.MINI_YOU_CLOWN.get(),
                            ModBlocks.MINI_YOU_DEMON.get(),
                            ModBlocks.MINI_YOU_NOEL.get(),
                            ModBlocks.MINI_YOU_WITCH.get()
                    ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NumericPanelBlockEntity>> NUMERIC_PANEL =
            BLOCK_ENTITIES.register("numeric_panel",
                    () -> BlockEntityType.Builder.of(
                            NumericPanelBlockEntity::new,
                            ModBlocks.NUMERIC_PANEL.get()
                    ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RotaryCircuitPanelBlockEntity>> ROTARY_CIRCUIT_PANEL =
            BLOCK_ENTITIES.register("rotary_circuit_panel",
                    () -> BlockEntityType.Builder.of(
                            RotaryCircuitPanelBlockEntity::new,
                            ModBlocks.ROTARY_CIRCUIT_PANEL.get()
                    ).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SimonPanelBlockEntity>> SIMON_PANEL =
            BLOCK_ENTITIES.register("simon_panel",
                    () -> BlockEntityType.Builder.of(
                            SimonPanelBlockEntity::new,
                            ModBlocks.SIMON_PANEL.get()
                    ).build(null));

    /**
     * Supplier calls like ModBlocks.HOLOGRAPHIC_PROJECTOR.get() run only when registration fires,
     * not when this class loads.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HolographicProjectorBlockEntity>> HOLOGRAPHIC_PROJECTOR =
            BLOCK_ENTITIES.register("holographic_projector",
                    () -> BlockEntityType.Builder.of(
                            HolographicProjectorBlockEntity::new,
                            ModBlocks.HOLOGRAPHIC_PROJECTOR.get()
                    ).build(null));

    /**
     * Must be called with the mod event bus during mod construction; until then every
     * DeferredHolder here is unbound and get fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
