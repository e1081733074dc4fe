/*
 * Stand-in for Curios' ICurioItem: the equip rules registered for an item with
 * CuriosApi.registerCurio. The wearer's curios inventory asks them before equipping.
 */
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {

    /** Whether the stack may go into the slot at all. */
    boolean canEquip(SlotContext slotContext, ItemStack stack);

    /** Whether a right-click use may put the stack into the slot. */
    boolean canEquipFromUse(SlotContext slotContext, ItemStack stack);

    /** The sound played when the stack is equipped into the slot. */
    ICurio.SoundInfo getEquipSound(SlotContext slotContext, ItemStack stack);
}
