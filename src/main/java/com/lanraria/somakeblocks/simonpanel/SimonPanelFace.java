/*
 * Where a Simon panel is mounted: lying face up on a floor, or standing against a wall. Used as a
 * block state value, so each constant has a lower-case serialized name.
 */
package com.lanraria.somakeblocks.simonpanel;

import net.minecraft.util.StringRepresentable;

public enum SimonPanelFace implements StringRepresentable {
    FLOOR("floor"),
    WALL("wall");

    private final String serializedName;

    SimonPanelFace(String serializedName) {
        this.serializedName = serializedName;
    }

    @Override
    public String getSerializedName() {
        return this.serializedName;
    }
}
