/*
 * Ring items get their Curios equip rules here. They can go only into the slot whose identifier is
 * "alliance", both by slot interaction and by right-click use, and equipping plays the gold armor
 * sound.
 */
package com.lanraria.somakeblocks.compat.curios;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class RingCurioItem implements ICurioItem {

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return "alliance".equals(slotContext.identifier());
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return "alliance".equals(slotContext.identifier());
    }

    @Override
    public ICurio.SoundInfo getEquipSound(SlotContext slotContext, ItemStack stack) {
        // Volume is 1.0 and pitch is 1.2, so the gold equip sound plays slightly higher than
        // normal.
        return new ICurio.SoundInfo(SoundEvents.ARMOR_EQUIP_GOLD.value(), 1.0F, 1.2F);
    }
}
