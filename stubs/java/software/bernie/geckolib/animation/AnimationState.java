/*
 * Stand-in for GeckoLib's AnimationState: what a controller's handler is given on each frame;
 * setAndContinue sets the controller's animation.
 */
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private AnimationController<T> controller;

    public AnimationState(T animatable, float partialTick) {
    }

    /** Binds the state to the controller whose handler is about to run. */
    public AnimationState<T> withController(AnimationController<T> controller) {
        this.controller = controller;
        return this;
    }

    /** Sets the controller's animation and tells it to keep playing. */
    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
