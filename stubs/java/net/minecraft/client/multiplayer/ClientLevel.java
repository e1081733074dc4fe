/*
 * Stand-in for ClientLevel: the client's copy of a ServerLevel. It learns block states from the
 * server's block updates (making and dropping its own block entities through the blocks, as the
 * client does), block entity data from update packets (onDataPacket) and chunk data
 * (handleUpdateTag), and runs its block entities' client tickers on each server tick. Renderers
 * draw from it.
 */
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level implements ClientGamePacketListener {
    private final Connection connection = new Connection();

    public ClientLevel(ServerLevel server) {
        super(true, server.getSeed());
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    /** The server sent the state at pos. */
    public void handleBlockUpdate(BlockPos pos, BlockState state) {
        setBlock(pos, state, Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE);
    }

    /** The server sent a block entity's update packet: the block entity there of that type loads it. */
    @Override
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = getBlockEntity(packet.getPos());
        if (blockEntity != null && blockEntity.getType() == packet.getType()) {
            blockEntity.onDataPacket(connection, packet, registryAccess());
        }
    }

    /** A chunk arrived with the block entity's update tag. */
    public void handleChunkBlockEntity(BlockPos pos, CompoundTag tag) {
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null) {
            blockEntity.handleUpdateTag(tag, registryAccess());
        }
    }

    /** The client only redraws; nothing to send. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** The client does not run block ticks. */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    /** Follows the server's time and runs the client tickers. */
    public void tick(long serverTime) {
        gameTime = serverTime;
        tickBlockEntities();
    }
}
