/* Stand-in for Tag: one NBT value, with the game's type ids. */
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    /** Matches any number tag in contains(key, type). */
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    /** A deep copy (immutable tags may return themselves). */
    Tag copy();

    /** The value as text (a string tag's own text, else its SNBT form). */
    default String getAsString() {
        return toString();
    }
}
