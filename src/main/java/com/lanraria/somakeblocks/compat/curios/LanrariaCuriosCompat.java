/*
 * Registers every ring in ModRings.RING_ITEMS as a Curios curio, all sharing one stateless
 * RingCurioItem. Each DeferredItem is resolved with get, so register must run after the items have
 * been registered.
 */
package com.lanraria.somakeblocks.compat.curios;

import com.lanraria.somakeblocks.registry.ModRings;

import net.neoforged.neoforge.registries.DeferredItem;

import top.theillusivec4.curios.api.CuriosApi;

public final class LanrariaCuriosCompat {
    private static final RingCurioItem RING_CURIO = new RingCurioItem();

    private LanrariaCuriosCompat() {
    }

    public static void register() {
        ModRings.RING_ITEMS.stream()
                .map(DeferredItem::get)
                .forEach(item -> CuriosApi.registerCurio(item, RING_CURIO));
    }
}
