/*
 * Registers the hologram configuration packets and enforces the server-side rules for editing a
 * holographic projector. openConfig checks the player and sends the projector's position, revision
 * and settings to the client, where the handler passes them to HologramConfigBridge. The client
 * later replies with ApplyHologramSettingsPayload, which handleApplySettings checks again before
 * saving. The revision sent out must still equal the projector's revision when the reply arrives,
 * so if the projector's revision has moved on in between, the reply is denied. Both paths require
 * the configurator item in either hand.
 */
package com.lanraria.somakeblocks.network;

import com.lanraria.somakeblocks.blockentity.HolographicProjectorBlockEntity;
import com.lanraria.somakeblocks.client.HologramConfigBridge;
import com.lanraria.somakeblocks.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "somakeblocks", bus = EventBusSubscriber.Bus.MOD)
public final class ModPayloads {
    private ModPayloads() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The server-bound apply packet is handled here, while the client-bound open packet goes
        // straight to the config bridge on the client.
        event.registrar("2")
                .playToServer(
                        ApplyHologramSettingsPayload.TYPE,
                        ApplyHologramSettingsPayload.STREAM_CODEC,
                        ModPayloads::handleApplySettings)
                .playToClient(
                        OpenHologramConfigPayload.TYPE,
                        OpenHologramConfigPayload.STREAM_CODEC,
                        (payload, context) -> HologramConfigBridge.open(
                                payload.pos(), payload.revision(), payload.settings()));
    }

    private static void handleApplySettings(ApplyHologramSettingsPayload payload, IPayloadContext context) {
        // A context without a server player drops the packet silently, with no denial message.
        if (!(context.player() instanceof ServerPlayer player)) {
            return;
        }
        // All checks are repeated because the reply arrives later and may not match what
        // openConfig allowed; hasChunkAt comes before the block entity lookup so an unloaded
        // position is denied first, and a revision other than the projector's current one rejects
        // settings based on an older state. Every failure gives the same denial message.
        if (!player.canInteractWithBlock(payload.pos(), 1.0)
                || !player.level().hasChunkAt(payload.pos())
                || !(player.level().getBlockEntity(payload.pos()) instanceof HolographicProjectorBlockEntity projector)
                || !projector.canConfigure(player)
                || payload.revision() != projector.getSettingsRevision()
                || !holdsConfigurator(player)) {
            player.sendSystemMessage(Component.translatable(
                    "message.somakeblocks.holographic_projector.configure_denied"));
            return;
        }
        // The payload settings were already run through validated() when the packet was decoded.
        projector.setSettings(payload.settings());
        // A null player makes the click audible to all nearby players, including the one who
        // saved.
        player.level().playSound(
                null,
                payload.pos(),
                SoundEvents.COMPARATOR_CLICK,
                SoundSource.BLOCKS,
                0.5F,
                1.35F);
        player.sendSystemMessage(Component.translatable(
                "message.somakeblocks.holographic_projector.settings_saved"));
    }

    /**
     * Returns false and sends the denial message when the player is out of reach, not allowed to
     * configure, or not holding the configurator; otherwise sends the current state to that player
     * only and returns true.
     */
    public static boolean openConfig(ServerPlayer player, HolographicProjectorBlockEntity projector) {
        if (!player.canInteractWithBlock(projector.getBlockPos(), 1.0)
                || !projector.canConfigure(player)
                || !holdsConfigurator(player)) {
            player.sendSystemMessage(Component.translatable(
                    "message.somakeblocks.holographic_projector.configure_denied"));
            return false;
        }
        PacketDistributor.sendToPlayer(player, new OpenHologramConfigPayload(
                projector.getBlockPos(),
                projector.getSettingsRevision(),
                projector.getSettings()));
        return true;
    }

    private static boolean holdsConfigurator(ServerPlayer player) {
        // Either hand counts, so the configurator need not be the selected item.
        return player.getMainHandItem().is(ModItems.NUMERIC_PANEL_CONFIGURATOR.get())
                || player.getOffhandItem().is(ModItems.NUMERIC_PANEL_CONFIGURATOR.get());
    }
}
