/*
 * Stand-in for NetworkRegistry: the payload types registered through the registrar, each with its
 * codec, its handler and the side that receives it. deliver() does what the connection does in
 * one process: writes the payload with its codec into a real buffer, reads it back (every byte
 * must be read), and hands the copy to the handler.
 */
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler,
            boolean toServer) {
    }

    static <T extends CustomPacketPayload> void add(CustomPacketPayload.Type<T> type, Entry<T> entry) {
        if (PAYLOADS.putIfAbsent(type.id(), entry) != null) {
            throw new IllegalStateException(type.id() + " has a handler already");
        }
    }

    /** The registered payload ids, each with "clientbound" or "serverbound". */
    public static Map<ResourceLocation, String> payloadTypes() {
        Map<ResourceLocation, String> types = new LinkedHashMap<>();
        PAYLOADS.forEach((id, entry) -> types.put(id, entry.toServer() ? "serverbound" : "clientbound"));
        return Collections.unmodifiableMap(types);
    }

    /** Sends payload to the server (toServer) or a client, where its handler sees receiver as the player. */
    public static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        Entry<?> entry = PAYLOADS.get(payload.type().id());
        if (entry == null || entry.toServer() != toServer) {
            throw new IllegalStateException(payload.type().id() + " has no handler on the "
                    + (toServer ? "server" : "client"));
        }
        deliver(entry, payload, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Entry<T> entry, CustomPacketPayload payload, Player receiver) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buffer, (T) payload);
        T decoded = entry.codec().decode(buffer);
        if (buffer.readableBytes() > 0) {
            throw new IllegalStateException(payload.type().id() + " left " + buffer.readableBytes()
                    + " bytes unread");
        }
        entry.handler().handle(decoded, () -> receiver);
    }
}
