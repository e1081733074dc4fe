/* Stand-in for net.minecraft.client.renderer.Sheets: the render types that draw from the block atlas as entities do. */
package net.minecraft.client.renderer;

import net.minecraft.world.inventory.InventoryMenu;

public final class Sheets {
    private Sheets() {
    }

    public static RenderType translucentCullBlockSheet() {
        return RenderType.entityTranslucentCull(InventoryMenu.BLOCK_ATLAS);
    }
}
