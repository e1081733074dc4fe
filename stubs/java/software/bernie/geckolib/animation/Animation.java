/*
 * Stand-in for GeckoLib's Animation, kept only for its LoopType: how an animation stage ends.
 */
package software.bernie.geckolib.animation;

public final class Animation {
    private Animation() {
    }

    public enum LoopType {
        DEFAULT,
        PLAY_ONCE,
        HOLD_ON_LAST_FRAME,
        LOOP
    }
}
