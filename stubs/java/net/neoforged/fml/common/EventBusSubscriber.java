/*
 * Stand-in for @EventBusSubscriber: the loader registers the class's static @SubscribeEvent
 * methods on the bus named in bus (the game bus, NeoForge.EVENT_BUS, when none is named), and only
 * on the sides named in value.
 */
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    Bus bus() default Bus.GAME;

    /** The game bus (NeoForge.EVENT_BUS) or the mod's own bus. */
    enum Bus {
        GAME,
        MOD
    }
}
