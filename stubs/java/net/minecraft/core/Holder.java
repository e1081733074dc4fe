/* Stand-in for Holder: a handle that gives one value (here always bound at once). */
package net.minecraft.core;

public interface Holder<T> {
    T value();

    /** A holder of the value itself. */
    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** The plain holder direct() makes. */
    record Direct<T>(T value) implements Holder<T> {
    }
}
