/*
 * Declares the mod's config spec with two bounded integer limits for rotary circuit boards, both
 * collected on one builder and frozen into SPEC.
 */
package com.lanraria.somakeblocks;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Accepted range is 1 to 64 panels, with 16 used when the config sets nothing.
     */
    public static final ModConfigSpec.IntValue MAX_ROTARY_PANELS_PER_BOARD = BUILDER
            .comment("Maximum number of connected rotary circuit panels in one board")
            .defineInRange("maxRotaryPanelsPerBoard", 16, 1, 64);

    public static final ModConfigSpec.IntValue MAX_ROTARY_BOARD_SPAN = BUILDER
            .comment("Maximum horizontal or vertical span, in blocks, of one rotary circuit board")
            .defineInRange("maxRotaryBoardSpan", 16, 1, 32);

    /**
     * Static fields initialize top to bottom, so SPEC is built only after both limits are defined
     * on BUILDER.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
