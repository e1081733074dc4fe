/*
 * Stand-in for net.minecraft.client.gui.components.AbstractSliderButton: a slider holding a
 * position from 0 to 1. Moving it (setValue, or a click along its width) clamps the position,
 * calls applyValue when it changed and then updateMessage.
 */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** Moves the slider to a position; the game does this on drag or arrow keys. */
    public void setValue(double newValue) {
        double old = value;
        value = Math.max(0.0D, Math.min(1.0D, newValue));
        if (old != value) {
            applyValue();
        }
        updateMessage();
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setValue((mouseX - (getX() + 4)) / (width - 8));
    }
}
