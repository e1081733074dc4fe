/*
 * Stand-in for PacketDistributor: sends payloads between the server and the client in one
 * process. A payload sent to a player reaches the client handlers with that player as the
 * context's player; that player is then the one whose client sends payloads to the server.
 */
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private static Player clientPlayer;

    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        clientPlayer = player;
        NetworkRegistry.deliver(payload, false, player);
        for (CustomPacketPayload more : payloads) {
            NetworkRegistry.deliver(more, false, player);
        }
    }

    /** Sends from the client of the player that last received a payload; throws when none has. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (clientPlayer == null) {
            throw new IllegalStateException("No client is connected: no player has received a payload yet");
        }
        NetworkRegistry.deliver(payload, true, clientPlayer);
        for (CustomPacketPayload more : payloads) {
            NetworkRegistry.deliver(more, true, clientPlayer);
        }
    }
}
