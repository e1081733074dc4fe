/* Stand-in for FMLCommonSetupEvent: the setup step both sides run after registration. */
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
