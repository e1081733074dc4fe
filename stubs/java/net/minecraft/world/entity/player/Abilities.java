/* Stand-in for Abilities: what a player may do; instabuild is creative mode (no items used up, no drops). */
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
