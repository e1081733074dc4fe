/*
 * Stand-in for GeckoLib's RawAnimation: an ordered list of named animation stages, built with
 * begin() and thenPlayAndHold. Equal stage lists make equal animations.
 */
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    /** Adds a stage that plays the named animation and holds its last frame. */
    public RawAnimation thenPlayAndHold(String animationName) {
        animationList.add(new Stage(animationName));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return animationList;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RawAnimation raw && raw.animationList.equals(animationList);
    }

    @Override
    public int hashCode() {
        return animationList.hashCode();
    }

    /** One named animation. */
    public record Stage(String animationName) {
    }
}
