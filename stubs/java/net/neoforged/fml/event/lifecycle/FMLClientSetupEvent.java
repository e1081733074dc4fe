/* Stand-in for FMLClientSetupEvent: the client-only setup step after common setup. */
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
