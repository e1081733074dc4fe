/*
 * The twelve keys of a numeric panel: the digits ZERO to NINE, then CLEAR and ENTER. Digits carry
 * the character they append to the typed code; every key carries the caption drawn on it. The
 * constant name is what travels in the client tag, so renaming one breaks the pressed-key sync.
 */
package com.lanraria.somakeblocks.numericpanel;

public enum NumericPanelKey {
    ZERO("0"),
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EIGHT("8"),
    NINE("9"),
    CLEAR("CLR"),
    ENTER("OK");

    private final String label;

    NumericPanelKey(String label) {
        this.label = label;
    }

    /**
     * True for ZERO to NINE, which are declared first and in order.
     */
    public boolean isDigit() {
        return this.compareTo(NINE) <= 0;
    }

    /**
     * The character '0' to '9' for a digit key; only meaningful when isDigit is true.
     */
    public char getDigit() {
        return (char) ('0' + this.ordinal());
    }

    /**
     * The caption drawn on the key: the digit itself, or CLR and OK for the two control keys.
     */
    public String getLabel() {
        return this.label;
    }
}
