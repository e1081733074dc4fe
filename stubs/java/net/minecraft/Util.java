/* Stand-in for Util: the game's grab bag; here only the millisecond clock. */
package net.minecraft;

public final class Util {
    private Util() {
    }

    /** A monotonic clock in milliseconds. */
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
