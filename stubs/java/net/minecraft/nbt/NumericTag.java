/* Stand-in for NumericTag: a number tag, readable as any numeric type. */
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** The number held. */
    public abstract Number getAsNumber();

    public long getAsLong() {
        return getAsNumber().longValue();
    }

    /**
     * For a float tag, this truncates toward zero, so -1.5 gives -1, unlike the game's FloatTag,
     * which floors it to -2.
     */
    public int getAsInt() {
        return getAsNumber().intValue();
    }

    public byte getAsByte() {
        return getAsNumber().byteValue();
    }

    public float getAsFloat() {
        return getAsNumber().floatValue();
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.getId() == getId() && n.getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }
}
