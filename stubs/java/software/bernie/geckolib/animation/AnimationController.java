/*
 * Stand-in for GeckoLib's AnimationController: a named controller of one animatable. Its handler
 * picks the animation on each processed frame; triggerable animations are kept by name and one of
 * them can be triggered, and the last triggered one can be read; no keyframes are played.
 */
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new LinkedHashMap<>();
    @Nullable
    private RawAnimation triggeredAnimation;

    public AnimationController(T animatable, String name, AnimationStateHandler<T> stateHandler) {
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    /** Keeps an animation that tryTriggerAnimation can start by name. */
    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerableAnimations.put(animName, animation);
        return this;
    }

    /** Starts the triggerable animation of that name; false when none was registered under it. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) {
            return false;
        }
        triggeredAnimation = animation;
        return true;
    }

    /** Runs the handler for one frame. */
    public PlayState process(AnimationState<T> state) {
        return stateHandler.handle(state.withController(this));
    }

    /** The stand-in plays no keyframes, so the chosen animation is not kept. */
    public void setAnimation(RawAnimation animation) {
    }

    /** The last triggered animation, null when none was triggered. */
    @Nullable
    public RawAnimation getTriggeredAnimation() {
        return triggeredAnimation;
    }

    /** Picks the animation for a frame. */
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
