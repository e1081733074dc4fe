/* Stand-in for Dist: the two sides a mod can be loaded on. The stand-in loads as a client. */
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
