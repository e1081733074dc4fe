/*
 * Stand-in for the game launcher: loads the mod as the loader would and prints what it
 * registered: the mod's entries in each registry, every creative tab with its entry count, the
 * payload types, and the block entity, entity and curio renderers.
 */
package net.neoforged.fml.loading;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

public final class Launcher {
    private Launcher() {
    }

    /**
     * Loads the mod and prints its results; unlike the game's launcher, it starts no game loop or
     * world.
     */
    public static void main(String[] args) {
        ModLoader.load();
        String modId = ModLoader.container().getModId();
        System.out.println("Loaded mod " + modId);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            String ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId))
                    .map(ResourceLocation::getPath).collect(Collectors.joining(", "));
            long count = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
            System.out.println(registry.key().location().getPath() + " (" + count + "): " + ids);
        }
        for (Map.Entry<ResourceLocation, CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            tab.getValue().buildContents(new CreativeModeTab.ItemDisplayParameters(false));
            System.out.println("tab " + tab.getKey() + " \"" + tab.getValue().getDisplayName().getString() + "\": "
                    + tab.getValue().getDisplayItems().size() + " entries");
        }
        NetworkRegistry.payloadTypes().forEach((id, direction) -> System.out.println("payload " + id + " (" + direction + ")"));
        System.out.println("block entity renderers (" + BlockEntityRenderers.providers().size() + "): "
                + BlockEntityRenderers.providers().keySet().stream()
                        .map(type -> String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type))).sorted()
                        .collect(Collectors.joining(", ")));
        System.out.println("entity renderers (" + EntityRenderers.providers().size() + "): "
                + EntityRenderers.providers().keySet().stream()
                        .map(type -> String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type))).sorted()
                        .collect(Collectors.joining(", ")));
        String curios = BuiltInRegistries.ITEM.stream().filter(item -> CuriosRendererRegistry.getRenderer(item).isPresent())
                .map(item -> item.toString()).collect(Collectors.joining(", "));
        System.out.println("curio renderers: " + curios);
    }
}
