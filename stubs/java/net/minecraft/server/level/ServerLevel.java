/*
 * Stand-in for ServerLevel: the server's world, with its client copy (clientLevel), its server and
 * player list, saved data, and the game tick: tick() advances the time, runs the block ticks due
 * (scheduleTick), ticks the entities and runs the block entity tickers from EntityBlock.getTicker,
 * then ticks the client copy. Block updates for clients reach the client copy at once, or at the
 * end of a player's action while one runs.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final long seed;
    private final MinecraftServer server;
    private final ClientLevel clientLevel;
    private final DimensionDataStorage dataStorage;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Set<BlockPos> heldUpdates = new LinkedHashSet<>();
    private long tickOrder;
    private int holding;

    /** An empty world (air everywhere) made from the seed. */
    public ServerLevel(long seed) {
        super(false, seed);
        this.seed = seed;
        this.server = new MinecraftServer(this);
        this.clientLevel = new ClientLevel(this);
        this.dataStorage = new DimensionDataStorage(registryAccess());
    }

    public long getSeed() {
        return seed;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** The client's copy of this world. */
    public ClientLevel clientLevel() {
        return clientLevel;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /** A player joins: it is added to the world and the server, and the client gets every chunk. */
    void addPlayer(ServerPlayer player) {
        entities.add(player);
        server.getPlayerList().add(player);
        sendChunks();
    }

    /** Sends every block and block entity to the client copy as chunk data does (getUpdateTag into handleUpdateTag). */
    private void sendChunks() {
        for (BlockPos pos : List.copyOf(states.keySet())) {
            clientLevel.handleBlockUpdate(pos, getBlockState(pos));
        }
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            clientLevel.handleChunkBlockEntity(blockEntity.getBlockPos(), blockEntity.getUpdateTag(registryAccess()));
        }
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        for (ScheduledTick tick : scheduledTicks) {
            if (tick.pos.equals(pos) && tick.block == block) {
                return;
            }
        }
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay, tickOrder++));
    }

    /** One game tick. */
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick tick : scheduledTicks) {
            if (tick.time <= gameTime) {
                due.add(tick);
            }
        }
        scheduledTicks.removeAll(due);
        due.sort((a, b) -> a.time != b.time ? Long.compare(a.time, b.time) : Long.compare(a.order, b.order));
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos);
            if (state.is(tick.block)) {
                state.tick(this, tick.pos, random);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        tickBlockEntities();
        clientLevel.tick(gameTime);
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (holding > 0) {
            heldUpdates.add(pos.immutable());
        } else {
            sendToClient(pos);
        }
    }

    /** The block there and, when its block entity gives one, the update packet go to the client copy. */
    private void sendToClient(BlockPos pos) {
        clientLevel.handleBlockUpdate(pos, getBlockState(pos));
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null) {
            Packet<ClientGamePacketListener> packet = blockEntity.getUpdatePacket();
            if (packet != null) {
                packet.handle(clientLevel);
            }
        }
    }

    /** Holds client updates until the matching release (as the game sends them once a tick). */
    void holdClientUpdates() {
        holding++;
    }

    void releaseClientUpdates() {
        if (--holding == 0) {
            List<BlockPos> held = List.copyOf(heldUpdates);
            heldUpdates.clear();
            held.forEach(this::sendToClient);
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long time, long order) {
    }
}
