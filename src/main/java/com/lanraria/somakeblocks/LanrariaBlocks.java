/*
 * The mod's entry point, which the loader constructs with the mod event bus and the mod's
 * container. It attaches every DeferredRegister to the mod bus, registers the common config, and
 * starts the optional Curios integration from common setup. Payloads register themselves through
 * ModPayloads, and the client side through LanrariaBlocksClient.
 */
package com.lanraria.somakeblocks;

import com.lanraria.somakeblocks.compat.CuriosBootstrap;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.registry.ModBlocks;
import com.lanraria.somakeblocks.registry.ModCreativeTabs;
import com.lanraria.somakeblocks.registry.ModEntities;
import com.lanraria.somakeblocks.registry.ModItems;
import com.lanraria.somakeblocks.registry.ModRingBlockEntities;
import com.lanraria.somakeblocks.registry.ModRings;
import com.lanraria.somakeblocks.registry.ModRuneBlockEntities;
import com.lanraria.somakeblocks.registry.ModRunes;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(LanrariaBlocks.MODID)
public class LanrariaBlocks {
    public static final String MODID = "somakeblocks";
    /**
     * Shared logger of the mod, used by code without a logger of its own such as CuriosBootstrap.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Every register must reach the mod bus here, before the registry events fire; the loader
     * calls this once.
     */
    public LanrariaBlocks(IEventBus modEventBus, ModContainer container) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModEntities.register(modEventBus);
        ModRings.register(modEventBus);
        ModRingBlockEntities.register(modEventBus);
        ModRunes.register(modEventBus);
        ModRuneBlockEntities.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Common setup runs after registration, so the Curios compat may look up the rings.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        CuriosBootstrap.initCommon();
    }
}
