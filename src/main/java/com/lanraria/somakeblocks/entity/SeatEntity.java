/*
 * An invisible, non-pickable, physics-free entity that lets a player sit on a chair block by
 * riding it. sit is the entry point: on the server it reuses the seat already tied to the clicked
 * position, or spawns one placed by getSeatOffset. It then mounts the player facing the chair's
 * direction. seatPos is saved as a packed long, and each server tick discards the seat once the
 * chair block is gone or nobody is riding.
 */
package com.lanraria.somakeblocks.entity;

import com.lanraria.somakeblocks.block.ChairBlock;
import com.lanraria.somakeblocks.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SeatEntity extends Entity {

    /**
     * Position of the owning chair block. It stays ZERO until the placement constructor sets it or
     * save data supplies SeatPos.
     */
    private BlockPos seatPos = BlockPos.ZERO;

    public SeatEntity(EntityType<? extends SeatEntity> entityType, Level level) {
        super(entityType, level);
        // noPhysics keeps the entity in place inside the chair's collision shape.
        this.noPhysics = true;
    }

    public SeatEntity(Level level, BlockPos pos, Direction facing, ChairBlock.ShapeType shapeType) {
        this(ModEntities.SEAT.get(), level);
        this.seatPos = pos;

        Vec3 offset = getSeatOffset(facing, shapeType);
        this.setPos(pos.getX() + offset.x, pos.getY() + offset.y, pos.getZ() + offset.z);
    }

    public static InteractionResult sit(Level level, BlockPos pos, Direction facing, ChairBlock.ShapeType shapeType, Player player) {
        // Players who are already riding or are sneaking get PASS, which leaves the interaction to
        // other handlers.
        if (player.isPassenger() || player.isSecondaryUseActive()) {
            return InteractionResult.PASS;
        }
        // The client reports SUCCESS without spawning anything; only the server creates and mounts
        // the seat.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        ServerLevel serverLevel = (ServerLevel) level;
        // Searches only the one-block box at pos and requires an exact seatPos match, so seats
        // belonging to neighbouring chairs are never reused.
        SeatEntity seat = serverLevel.getEntitiesOfClass(SeatEntity.class, new AABB(pos)).stream()
                .filter(candidate -> candidate.seatPos.equals(pos))
                .findFirst()
                .orElse(null);
        if (seat == null) {
            seat = new SeatEntity(serverLevel, pos, facing, shapeType);
            serverLevel.addFreshEntity(seat);
        }
        // An existing seat with any passenger refuses a second rider.
        if (!seat.getPassengers().isEmpty()) {
            return InteractionResult.PASS;
        }

        player.startRiding(seat, false);
        player.setYRot(facing.toYRot());
        player.setYHeadRot(facing.toYRot());
        return InteractionResult.CONSUME;
    }

    /**
     * Only shapeType changes the result; every facing returns the same centred offset. Example: a
     * PLASTIC chair at (10, 64, -3) places the seat at (10.5, 64.63, -2.5).
     */
    private static Vec3 getSeatOffset(Direction facing, ChairBlock.ShapeType shapeType) {
        // yOffset: 블록 바닥으로부터 앉는 높이
        double yOffset = switch (shapeType) {
            case MODERN_BAR      -> 0.78;
            case MODERN_BAR_MINI -> 0.78;
            case PLASTIC         -> 0.63;
            case OFFICE          -> 0.68;
        };

        // 모든 방향에서 블록 중앙(0.5, 0.5) 기준
        Vec3 baseOffset = new Vec3(0.5, yOffset, 0.5);

        return switch (facing) {
            case SOUTH -> baseOffset;
            case NORTH -> baseOffset;
            case EAST  -> baseOffset;
            case WEST  -> baseOffset;
            default    -> baseOffset;
        };
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compoundTag) {
        if (compoundTag.contains("SeatPos")) {
            seatPos = BlockPos.of(compoundTag.getLong("SeatPos"));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compoundTag) {
        compoundTag.putLong("SeatPos", seatPos.asLong());
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }

        // sit mounts the player in the same call that spawns the seat, so a new seat is occupied
        // before its first tick. A seat loaded without SeatPos checks the block at ZERO.
        if (!(level().getBlockState(seatPos).getBlock() instanceof ChairBlock) || getPassengers().isEmpty()) {
            discard();
        }
    }

    @Override
    public boolean isInvisible() {
        return true;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

}
