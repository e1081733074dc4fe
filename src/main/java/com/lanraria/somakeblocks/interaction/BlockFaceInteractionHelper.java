/*
 * Maps a click on the front face of a horizontally facing block to a point in 0..1 face
 * coordinates, then picks the first region that holds it. The BlockHitResult overload only unpacks
 * the clicked face and hit location. The four-argument form does the work and returns empty unless
 * the front itself was hit.
 */
package com.lanraria.somakeblocks.interaction;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class BlockFaceInteractionHelper {
    private BlockFaceInteractionHelper() {
    }

    public static Optional<BlockFacePoint> getLocalPoint(BlockPos pos, Direction front, BlockHitResult hitResult) {
        return getLocalPoint(pos, front, hitResult.getDirection(), hitResult.getLocation());
    }

    public static Optional<BlockFacePoint> getLocalPoint(BlockPos pos, Direction front, Direction clickedFace, Vec3 hit) {
        if (front.getAxis().isVertical() || clickedFace != front) {
            return Optional.empty();
        }

        double blockX = hit.x - pos.getX();
        double blockY = hit.y - pos.getY();
        double blockZ = hit.z - pos.getZ();

        // Right as seen by someone facing the front: for NORTH this is WEST (step x -1), so localX
        // = 1 - blockX and a hit at blockX 0.2 gives 0.8.
        Direction right = front.getCounterClockWise();
        double localX = 0.5D
                + ((blockX - 0.5D) * right.getStepX())
                + ((blockZ - 0.5D) * right.getStepZ());

        return Optional.of(new BlockFacePoint(clampUnit(localX), clampUnit(blockY)));
    }

    /**
     * List order settles overlaps, and an empty list or no match gives empty.
     */
    public static <T> Optional<T> findRegion(BlockFacePoint point, List<BlockFaceRegion<T>> regions) {
        return regions.stream()
                .filter(region -> region.contains(point))
                .map(BlockFaceRegion::value)
                .findFirst();
    }

    /**
     * Caps at the largest double below 1, so a hit on the far edge still passes the exclusive maxX
     * or maxY of a region ending at 1.
     */
    private static double clampUnit(double value) {
        return Math.max(0.0D, Math.min(Math.nextDown(1.0D), value));
    }
}
