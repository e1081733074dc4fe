/* Stand-in for LootContextParam: a named, typed slot of loot parameters. */
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
