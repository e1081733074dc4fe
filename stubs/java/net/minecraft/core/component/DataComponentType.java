/*
 * Stand-in for DataComponentType: one kind of data an item stack can carry, with its id and the
 * pair of functions that write a value to NBT and read it back when a stack is saved and parsed.
 */
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public final class DataComponentType<T> {
    private final String id;
    private final Function<T, Tag> writer;
    private final Function<Tag, T> reader;

    public DataComponentType(String id, Function<T, Tag> writer, Function<Tag, T> reader) {
        this.id = id;
        this.writer = writer;
        this.reader = reader;
    }

    public String id() {
        return id;
    }

    public Tag write(T value) {
        return writer.apply(value);
    }

    public T read(Tag tag) {
        return reader.apply(tag);
    }

    @Override
    public String toString() {
        return id;
    }
}
