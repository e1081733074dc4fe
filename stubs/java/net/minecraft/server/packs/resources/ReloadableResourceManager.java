/*
 * Stand-in for net.minecraft.server.packs.resources.ReloadableResourceManager: the client resource
 * manager. Its only pack is the class path, where ns:path is the file assets/ns/path.
 */
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ReloadableResourceManager implements ResourceManager {
    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        URL url = ReloadableResourceManager.class.getClassLoader()
                .getResource("assets/" + location.getNamespace() + "/" + location.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }
}
