/* Stand-in for ChatFormatting: the text colours the mod styles its tooltips with. */
package net.minecraft;

public enum ChatFormatting {
    GRAY, DARK_GRAY
}
