/* Stand-in for ComponentContents: what a component says before its siblings (plain text or a translation). */
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The text as a player reads it. */
    String resolve();
}
