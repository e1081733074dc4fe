/* Stand-in for net.minecraft.client.gui.GuiGraphics: the GUI draw target. Nothing is drawn. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
    }
}
