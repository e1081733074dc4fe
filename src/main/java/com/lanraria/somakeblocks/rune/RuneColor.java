/*
 * Lists the rune colours, the sixteen dye colours in vanilla order. Each colour serializes as its
 * lower-case name and gives the ids of its rune lock block ("<name>_rune_lock") and rune key item
 * ("<name>_rune_key"), which ModRunes registers.
 */
package com.lanraria.somakeblocks.rune;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum RuneColor implements StringRepresentable {
    WHITE,
    ORANGE,
    MAGENTA,
    LIGHT_BLUE,
    YELLOW,
    LIME,
    PINK,
    GRAY,
    LIGHT_GRAY,
    CYAN,
    PURPLE,
    BLUE,
    BROWN,
    GREEN,
    RED,
    BLACK;

    /**
     * The constant's name in lower case, so LIGHT_GRAY gives "light_gray".
     */
    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String getRuneLockId() {
        return getSerializedName() + "_rune_lock";
    }

    public String getRuneKeyId() {
        return getSerializedName() + "_rune_key";
    }
}
