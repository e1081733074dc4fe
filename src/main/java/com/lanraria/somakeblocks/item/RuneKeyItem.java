/*
 * Key item limited to a stack of one and bound at construction to a fixed RuneColor. A static
 * check tells whether a stack is a key of an expected color.
 */
package com.lanraria.somakeblocks.item;

import com.lanraria.somakeblocks.rune.RuneColor;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class RuneKeyItem extends Item {
    private final RuneColor color;

    public RuneKeyItem(RuneColor color, Properties properties) {
        super(properties.stacksTo(1));
        this.color = color;
    }

    public RuneColor getColor() {
        return color;
    }

    /**
     * Any other item gives false, and colors are compared with ==.
     */
    public static boolean matches(ItemStack stack, RuneColor expectedColor) {
        return stack.getItem() instanceof RuneKeyItem runeKeyItem && runeKeyItem.getColor() == expectedColor;
    }
}
