/* Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher: gives the camera's orientation, which labels turn by to face the viewer. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Quaternionf cameraOrientation() {
        return Minecraft.getInstance().gameRenderer.getMainCamera().rotation();
    }
}
