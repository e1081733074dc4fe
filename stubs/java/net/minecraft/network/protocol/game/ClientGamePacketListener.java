/* Stand-in for ClientGamePacketListener: the client side that game packets are handled by (the client copy of the level). */
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}
