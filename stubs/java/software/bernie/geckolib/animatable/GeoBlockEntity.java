/*
 * Stand-in for GeckoLib's GeoBlockEntity: a block entity animated by GeckoLib. triggerAnim starts a
 * triggerable animation by name on a controller of this block entity's manager; the real library
 * sends it from the server to the clients, which the stand-in does in one process by playing it on
 * the block entity itself.
 */
package software.bernie.geckolib.animatable;

import org.jetbrains.annotations.Nullable;

public interface GeoBlockEntity extends GeoAnimatable {

    /** Plays animName on the named controller, or on every controller when the name is null. */
    default void triggerAnim(@Nullable String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
