/*
 * Stand-in for net.minecraft.client.gui.components.CycleButton: a button that steps through a list
 * of values. A press moves to the next value (wrapping round), updates the message to
 * "<name>: <value>" and calls the OnValueChange.
 */
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OnValueChange<T> onValueChange;
    private int index;
    private T value;

    CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index, T value,
            Function<T, Component> valueStringifier, OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.index = index;
        this.value = value;
        this.valueStringifier = valueStringifier;
        this.onValueChange = onValueChange;
        updateMessage();
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier) {
        return new Builder<>(valueStringifier);
    }

    /** A builder over true and false, shown as On and Off, starting at initialValue. */
    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return new Builder<Boolean>(on -> Component.translatable(on ? "options.on" : "options.off"))
                .withValues(Boolean.TRUE, Boolean.FALSE)
                .withInitialValue(initialValue);
    }

    @Override
    public void onPress() {
        // A press always steps forward here, while the game's button steps back when Shift is
        // held.
        index = Math.floorMod(index + 1, values.size());
        value = values.get(index);
        updateMessage();
        onValueChange.onValueChange(this, value);
    }

    private void updateMessage() {
        setMessage(Component.translatable("options.generic_value", name, valueStringifier.apply(value)));
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    /** Collects the values and the starting value (the first value unless set). */
    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private List<T> values = List.of();
        private T initialValue;

        public Builder(Function<T, Component> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        @SafeVarargs
        public final Builder<T> withValues(T... newValues) {
            this.values = List.of(newValues);
            return this;
        }

        public Builder<T> withInitialValue(T value) {
            this.initialValue = value;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            // With no values and no start set, this throws an index error; with a start set, the
            // first press throws on floorMod by zero. The game's create throws
            // IllegalStateException up front instead.
            T start = initialValue != null ? initialValue : values.get(0);
            return new CycleButton<>(x, y, width, height, name, values, Math.max(0, values.indexOf(start)), start,
                    valueStringifier, onValueChange);
        }
    }
}
