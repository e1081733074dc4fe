/* Stand-in for Connection: the network connection a packet arrived on; the stand-in runs in one process, so it carries nothing. */
package net.minecraft.network;

public class Connection {
}
