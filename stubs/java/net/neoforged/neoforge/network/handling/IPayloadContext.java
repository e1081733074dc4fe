/* Stand-in for IPayloadContext: where a payload arrived; player() is the player on the receiving side's end of the connection. */
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
    Player player();
}
