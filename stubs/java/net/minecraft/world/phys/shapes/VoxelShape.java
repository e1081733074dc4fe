/* Stand-in for VoxelShape: a block's outline as a list of boxes in block units (0..1, may reach past). */
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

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
            throw new UnsupportedOperationException("No bounds for empty shape.");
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
