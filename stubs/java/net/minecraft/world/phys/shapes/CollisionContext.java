/* Stand-in for CollisionContext: who a shape is asked for; the stand-in only tells whether there is an entity. */
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    /** A context with no entity. */
    static CollisionContext empty() {
        return of(null);
    }

    static CollisionContext of(Entity entity) {
        return () -> entity;
    }

    /** The entity asking, or null. */
    Entity getEntity();
}
