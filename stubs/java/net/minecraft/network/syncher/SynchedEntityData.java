/* Stand-in for SynchedEntityData: an entity's synced values; the mod defines none, so only the builder is kept. */
package net.minecraft.network.syncher;

public class SynchedEntityData {
    /** Collects the values an entity defines. */
    public static class Builder {
    }
}
