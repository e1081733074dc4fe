/*
 * Stand-in for GeckoLib's GeoAnimatable: anything GeckoLib animates registers its controllers and
 * keeps an instance cache that holds its animation manager.
 */
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoAnimatable {

    /** Adds this animatable's controllers; the manager calls it once, when first asked for. */
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    /** The cache built with GeckoLibUtil.createInstanceCache, kept in a field of the animatable. */
    AnimatableInstanceCache getAnimatableInstanceCache();
}
