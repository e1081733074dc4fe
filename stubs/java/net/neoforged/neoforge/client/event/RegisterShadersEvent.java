/*
 * Stand-in for net.neoforged.neoforge.client.event.RegisterShadersEvent: fired on the mod bus when
 * shaders load. getResourceProvider reads the client resources (the class path); registerShader
 * keeps the shader and hands it straight to the callback, as the game does once loading is done.
 */
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterShadersEvent extends Event implements IModBusEvent {
    private final ResourceProvider resourceProvider;
    private final List<ShaderInstance> shaders = new ArrayList<>();

    public RegisterShadersEvent() {
        this(Minecraft.getInstance().getResourceManager());
    }

    public RegisterShadersEvent(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public void registerShader(ShaderInstance shaderInstance, Consumer<ShaderInstance> onLoaded) {
        shaders.add(shaderInstance);
        onLoaded.accept(shaderInstance);
    }

    /** The shaders registered through this event, in order. */
    public List<ShaderInstance> shaders() {
        return shaders;
    }
}
