/*
 * Stand-in for NeoForge: holds the game event bus, where every event that is not a mod-bus event is
 * posted. Like the game's, it refuses a listener for a mod-bus event.
 */
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(eventType -> {
        if (IModBusEvent.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException(eventType.getName() + " is a mod-bus event; the game bus does not take it");
        }
    }).build();

    private NeoForge() {
    }
}
