/* Stand-in for Fluid: a fluid type (the stand-in has empty, water and lava), with its default state. */
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState();

    public FluidState defaultFluidState() {
        return defaultState;
    }

}
