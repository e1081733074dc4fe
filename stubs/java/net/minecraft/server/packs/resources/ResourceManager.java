/* Stand-in for net.minecraft.server.packs.resources.ResourceManager: the client's view of all resource packs. */
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
}
