/* Stand-in for IModBusEvent: marks events that go to a mod's own bus rather than NeoForge.EVENT_BUS. */
package net.neoforged.fml.event;

public interface IModBusEvent {
}
