/* Stand-in for VoxelShape: a block's outline as a list of boxes in block units (0..1, may reach past). */
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    /** The boxes making up the shape. */
    public List<AABB> toAabbs() {
        return boxes;
    }

    /** The box around the whole shape; throws when the shape is empty. */
    public AABB bounds() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("an empty shape has no box around it");
        }
        AABB all = boxes.get(0);
        for (AABB box : boxes) {
            all = all.minmax(box);
        }
        return all;
    }

    /** The lowest coordinate along the axis; +infinity when empty. */
    public double min(Direction.Axis axis) {
        double min = Double.POSITIVE_INFINITY;
        for (AABB b : boxes) {
            min = Math.min(min, axis.choose(b.minX, b.minY, b.minZ));
        }
        return min;
    }

    /** The highest coordinate along the axis; -infinity when empty. */
    public double max(Direction.Axis axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) {
            max = Math.max(max, axis.choose(b.maxX, b.maxY, b.maxZ));
        }
        return max;
    }

    public VoxelShape move(double dx, double dy, double dz) {
        List<AABB> moved = new ArrayList<>();
        for (AABB b : boxes) {
            moved.add(b.move(dx, dy, dz));
        }
        return new VoxelShape(moved);
    }

    /**
     * Follows the line from one world point to another through this shape set at pos and gives
     * the first box face it enters, or null when the line misses every box.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 path = to.subtract(from);
        BlockHitResult first = null;
        double firstT = Double.POSITIVE_INFINITY;
        for (AABB local : boxes) {
            AABB box = local.move(pos);
            for (Direction side : Direction.values()) {
                Direction.Axis axis = side.getAxis();
                double step = axis.choose(path.x, path.y, path.z);
                int outward = side.getStepX() + side.getStepY() + side.getStepZ();
                // Only a face the line moves into from outside can be entered.
                if (step * outward >= 0) {
                    continue;
                }
                double plane = outward > 0 ? axis.choose(box.maxX, box.maxY, box.maxZ) : axis.choose(box.minX, box.minY, box.minZ);
                double t = (plane - axis.choose(from.x, from.y, from.z)) / step;
                Vec3 at = from.add(path.scale(t));
                if (t >= 0 && t <= 1 && t < firstT && box.inflate(1.0E-7).contains(at)) {
                    firstT = t;
                    first = new BlockHitResult(at, side, pos, false);
                }
            }
        }
        return first;
    }

    /** The same shape with repeated and empty boxes dropped. */
    public VoxelShape optimize() {
        List<AABB> kept = new ArrayList<>();
        for (AABB b : boxes) {
            if (b.getXsize() > 0 && b.getYsize() > 0 && b.getZsize() > 0 && !kept.contains(b)) {
                kept.add(b);
            }
        }
        return new VoxelShape(kept);
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
