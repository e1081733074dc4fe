/*
 * Registers a fresh RingCurioRenderer factory with Curios for each ring in ModRings.RING_ITEMS.
 * Rings render only after this runs. The private constructor keeps the class static-only.
 */
package com.lanraria.somakeblocks.compat.curios;

import com.lanraria.somakeblocks.registry.ModRings;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

public final class LanrariaCuriosClientCompat {

    private LanrariaCuriosClientCompat() {
    }

    public static void register() {
        ModRings.RING_ITEMS.forEach(ring -> CuriosRendererRegistry.register(ring.get(), RingCurioRenderer::new));
    }
}
