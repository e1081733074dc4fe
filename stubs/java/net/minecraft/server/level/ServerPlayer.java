/*
 * Stand-in for ServerPlayer: a player on the server. It joins the level and the server's player
 * list when made, standing at (0.5, 0, 0.5) with an offline-mode UUID from its name. It keeps
 * every message it is sent (receivedMessages) and carries its game mode, which does clicks and
 * breaking as the game does.
 */
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final List<Component> receivedMessages = new ArrayList<>();
    private int permissionLevel;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        setPos(0.5, 0.0, 0.5);
        level.addPlayer(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    @Override
    protected int getPermissionLevel() {
        return permissionLevel;
    }

    @Override
    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    /** Every message sent to this player, oldest first. */
    public List<Component> receivedMessages() {
        return receivedMessages;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
