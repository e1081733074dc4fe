/*
 * Sets up the client side of the mod through two event handlers that the annotation registers for
 * the client distribution only. Shader registration loads three hologram shader programs and hands
 * each one to HologramRenderTypes through a setter callback, clearing them all again if any file
 * fails to load. Client setup queues one main-thread task that installs the projector screen
 * callback, binds entity and block-entity renderers to their registered types, assigns render
 * layers to blocks with transparent pixels, and starts the Curios client hook last. The two
 * handlers share no state with each other.
 */
package com.lanraria.somakeblocks;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.logging.LogUtils;
import com.lanraria.somakeblocks.client.HologramConfigBridge;
import com.lanraria.somakeblocks.client.renderer.BottleBlockEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.HologramRenderTypes;
import com.lanraria.somakeblocks.client.renderer.HolographicProjectorBlockEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.MiniYouBlockEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.NumericPanelBlockEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.RingBoxBlockEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.RotaryCircuitPanelBlockEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.RuneLockGeoRenderer;
import com.lanraria.somakeblocks.client.renderer.SeatEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.SimonPanelBlockEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.SyringeBlockEntityRenderer;
import com.lanraria.somakeblocks.client.renderer.VampiricChaliceBlockEntityRenderer;
import com.lanraria.somakeblocks.client.screen.HolographicProjectorConfigScreen;
import com.lanraria.somakeblocks.compat.CuriosBootstrap;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.registry.ModBlocks;
import com.lanraria.somakeblocks.registry.ModEntities;
import com.lanraria.somakeblocks.registry.ModRingBlockEntities;
import com.lanraria.somakeblocks.registry.ModRuneBlockEntities;
import com.lanraria.somakeblocks.registry.ModRunes;
import com.lanraria.somakeblocks.rune.RuneColor;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

import org.slf4j.Logger;

/**
 * Dist.CLIENT keeps these handlers off a dedicated server, where the renderer and screen classes
 * used below do not exist. Bus.MOD puts them on the mod bus, where these lifecycle events are posted.
 */
@EventBusSubscriber(modid = "somakeblocks", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class LanrariaBlocksClient {
    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    static void onRegisterShaders(RegisterShadersEvent event) {
        // Clearing first means each shader reload starts with no hologram shaders set, and the
        // setters below fill in the three slots one by one.
        HologramRenderTypes.clearShaders();
        try {
            // All three programs use the NEW_ENTITY vertex format, so the hologram render types
            // have to feed vertices in that layout; the method reference passed second receives
            // the loaded ShaderInstance.
            event.registerShader(
                    new ShaderInstance(
                            event.getResourceProvider(),
                            ResourceLocation.fromNamespaceAndPath("somakeblocks", "rendertype_hologram"),
                            DefaultVertexFormat.NEW_ENTITY),
                    HologramRenderTypes::setBlueprintShader);
            event.registerShader(
                    new ShaderInstance(
                            event.getResourceProvider(),
                            ResourceLocation.fromNamespaceAndPath("somakeblocks", "rendertype_hologram_silhouette"),
                            DefaultVertexFormat.NEW_ENTITY),
                    HologramRenderTypes::setSilhouetteShader);
            event.registerShader(
                    new ShaderInstance(
                            event.getResourceProvider(),
                            ResourceLocation.fromNamespaceAndPath("somakeblocks", "rendertype_hologram_unstable"),
                            DefaultVertexFormat.NEW_ENTITY),
                    HologramRenderTypes::setUnstableShader);
        } catch (IOException exception) {
            // The ShaderInstance constructor throws IOException for a missing or unreadable file,
            // and because all three sit in one try block, any shader after the failing one is
            // never attempted.
            HologramRenderTypes.clearShaders();
            LOGGER.error("Failed to load hologram shader; using the unlit fallback", exception);
        }
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // FMLClientSetupEvent handlers may run in parallel with other mods, and these vanilla
        // renderer and layer maps are not thread-safe, so the work is queued to run on the main
        // thread.
        event.enqueueWork(() -> {
            // The lambda takes a block position, a revision and settings and opens
            // HolographicProjectorConfigScreen with them; code that calls the bridge never
            // references the screen class itself.
            HologramConfigBridge.register((pos, revision, settings) ->
                    Minecraft.getInstance().setScreen(new HolographicProjectorConfigScreen(pos, revision, settings)));
            // Each get() resolves a registered type, which is only valid once registration has
            // finished, as it has by client setup.
            EntityRenderers.register(ModEntities.SEAT.get(), SeatEntityRenderer::new);
            BlockEntityRenderers.register(ModBlockEntities.BOTTLE.get(), BottleBlockEntityRenderer::new);
            BlockEntityRenderers.register(ModBlockEntities.SYRINGE.get(), SyringeBlockEntityRenderer::new);
            BlockEntityRenderers.register(ModBlockEntities.VAMPIRIC_CHALICE.get(), VampiricChaliceBlockEntityRenderer::new);
            BlockEntityRenderers.register(ModBlockEntities.MINI_YOU.get(), MiniYouBlockEntityRenderer::new);
            BlockEntityRenderers.register(ModBlockEntities.NUMERIC_PANEL.get(), NumericPanelBlockEntityRenderer::new);
            BlockEntityRenderers.register(ModBlockEntities.ROTARY_CIRCUIT_PANEL.get(), RotaryCircuitPanelBlockEntityRenderer::new);
            BlockEntityRenderers.register(ModBlockEntities.SIMON_PANEL.get(), SimonPanelBlockEntityRenderer::new);
            BlockEntityRenderers.register(ModBlockEntities.HOLOGRAPHIC_PROJECTOR.get(), HolographicProjectorBlockEntityRenderer::new);
            // Unlike the other renderers, the rune lock renderer ignores the provider context and
            // is built with no arguments, a new instance on each provider call.
            BlockEntityRenderers.register(ModRuneBlockEntities.RUNE_LOCK.get(), context -> new RuneLockGeoRenderer());
            BlockEntityRenderers.register(ModRingBlockEntities.RING_BOX.get(), RingBoxBlockEntityRenderer::new);
            // Translucent lets graphene glass blend with whatever is behind it, while the cutout
            // layer used next draws each pixel as either fully shown or fully hidden.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.GRAPHENE_GLASS.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.BOTTLE.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SYRINGE.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.VAMPIRIC_CHALICE.get(), RenderType.cutout());
            // Each RuneColor value has its own rune lock block, looked up here and given the
            // cutout layer, so the loop covers every color in enum order.
            for (RuneColor color : RuneColor.values()) {
                ItemBlockRenderTypes.setRenderLayer(ModRunes.getRuneLock(color).get(), RenderType.cutout());
            }
            // Runs last in the same queued task, after every renderer and render layer above is in
            // place.
            CuriosBootstrap.initClient();
        });
    }
}
