/* Stand-in for Packet: a message the server sends a client, handled by the client's listener. */
package net.minecraft.network.protocol;

public interface Packet<T> {
    void handle(T listener);
}
