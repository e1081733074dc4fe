/*
 * The six keys of a Simon panel: four colour pads, then START and RESET. colorId is the byte
 * stored in a sequence and the value that picks a pad's note pitch, so the pads keep 0 to 3 in
 * this order; the two controls use 4 and 5, which are never stored in a sequence.
 */
package com.lanraria.somakeblocks.simonpanel;

public enum SimonPanelKey {
    GREEN(0),
    RED(1),
    YELLOW(2),
    BLUE(3),
    START(4),
    RESET(5);

    private final int colorId;

    SimonPanelKey(int colorId) {
        this.colorId = colorId;
    }

    public int colorId() {
        return this.colorId;
    }

    /**
     * True for the four pads only.
     */
    public boolean isColor() {
        return this.colorId <= 3;
    }
}
