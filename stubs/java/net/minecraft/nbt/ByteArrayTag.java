/* Stand-in for ByteArrayTag: an NBT array of bytes (the tag keeps its own copy). */
package net.minecraft.nbt;

import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data.clone();
    }

    /** A copy of the values. */
    public byte[] getAsArray() {
        return data.clone();
    }

    @Override
    public byte getId() {
        return TAG_BYTE_ARRAY;
    }

    @Override
    public Tag copy() {
        return new ByteArrayTag(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayTag a && Arrays.equals(a.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "[B;" + Arrays.toString(data).replace("[", "").replace("]", "") + "]";
    }
}
