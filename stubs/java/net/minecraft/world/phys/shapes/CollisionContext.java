/* Stand-in for CollisionContext: who a shape is asked for; the stand-in's shapes do not depend on it. */
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    /** A context with no entity. */
    static CollisionContext empty() {
        return of(null);
    }

    static CollisionContext of(Entity entity) {
        return new CollisionContext() {
        };
    }
}
