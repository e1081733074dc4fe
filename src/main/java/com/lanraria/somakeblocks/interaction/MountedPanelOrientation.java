/*
 * Describes a floor or wall panel as three block directions (outward normal, up and right) and
 * projects a click onto them to get 0..1 panel coordinates.
 */
package com.lanraria.somakeblocks.interaction;

import com.lanraria.somakeblocks.simonpanel.SimonPanelFace;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public record MountedPanelOrientation(Direction normal, Direction up, Direction right) {
    /**
     * Floor panels lie face up with their top edge toward facing. Wall panels face outward with
     * world up, and right is counterclockwise, which is the viewer's right.
     */
    public static MountedPanelOrientation of(SimonPanelFace face, Direction facing) {
        return face == SimonPanelFace.FLOOR
                ? new MountedPanelOrientation(Direction.UP, facing, facing.getClockWise())
                : new MountedPanelOrientation(facing, Direction.UP, facing.getCounterClockWise());
    }

    public Optional<BlockFacePoint> toLocalPoint(BlockPos pos, BlockHitResult hitResult) {
        // Only hits on the panel's own face count.
        if (hitResult.getDirection() != normal) {
            return Optional.empty();
        }

        Vec3 hit = hitResult.getLocation();
        double dx = hit.x - pos.getX() - 0.5D;
        double dy = hit.y - pos.getY() - 0.5D;
        double dz = hit.z - pos.getZ() - 0.5D;
        // Projects the offset from the block centre. On a NORTH floor panel, up is NORTH (step z
        // -1), so dz -0.3 gives y 0.8.
        double x = 0.5D + dot(dx, dy, dz, right);
        double y = 0.5D + dot(dx, dy, dz, up);
        return Optional.of(new BlockFacePoint(clampUnit(x), clampUnit(y)));
    }

    private static double dot(double x, double y, double z, Direction direction) {
        return x * direction.getStepX() + y * direction.getStepY() + z * direction.getStepZ();
    }

    /**
     * Same [0,1) cap as the face helper, so edge hits land inside regions that end at 1.
     */
    private static double clampUnit(double value) {
        return Math.max(0.0D, Math.min(Math.nextDown(1.0D), value));
    }
}
