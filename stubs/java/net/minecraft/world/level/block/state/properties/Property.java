/* Stand-in for Property: a named block-state property with a fixed list of possible values. */
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return clazz;
    }

    /** Every value, in order. */
    public abstract List<T> getPossibleValues();

    /** The value's name as written in a state string. */
    public abstract String getName(T value);

    @Override
    public boolean equals(Object o) {
        return o instanceof Property<?> p && p.name.equals(name) && p.clazz == clazz && p.getPossibleValues().equals(getPossibleValues());
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + getPossibleValues().hashCode();
    }

    @Override
    public String toString() {
        return name + getPossibleValues();
    }
}
