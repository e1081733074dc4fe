/*
 * Stand-in for net.neoforged.neoforge.client.event.RegisterShadersEvent: fired on the mod bus when
 * shaders load. getResourceProvider reads the client resources (the class path); registerShader
 * queues the shader with its callback, and whoever posted the event runs the callbacks once it is
 * over (runCallbacks), as the game does after every program is built.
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
    private final List<Runnable> callbacks = new ArrayList<>();

    public RegisterShadersEvent() {
        this(Minecraft.getInstance().getResourceManager());
    }

    public RegisterShadersEvent(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    /** Queues the shader; onLoaded gets it when the poster runs the callbacks after the event. */
    public void registerShader(ShaderInstance shaderInstance, Consumer<ShaderInstance> onLoaded) {
        callbacks.add(() -> onLoaded.accept(shaderInstance));
    }

    /** Host side: hands each queued shader to its callback, in the order they were registered. */
    public void runCallbacks() {
        callbacks.forEach(Runnable::run);
    }
}
