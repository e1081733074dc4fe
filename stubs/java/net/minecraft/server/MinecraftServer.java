/* Stand-in for MinecraftServer: the server a ServerLevel belongs to, with its player list. */
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(ServerLevel overworld) {
        this.overworld = overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

}
