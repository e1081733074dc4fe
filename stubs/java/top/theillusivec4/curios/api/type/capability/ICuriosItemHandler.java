/*
 * Stand-in for Curios' ICuriosItemHandler: the curios inventory of one wearer, with the slots its
 * entity type is given by the curios/entities data files, each of the size its curios/slots file
 * sets. Equipping takes only items in the slot's tag (curios:<slot>), then asks the item's
 * registered ICurioItem, and plays its equip sound.
 */
package top.theillusivec4.curios.api.type.capability;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

public class ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, ItemStack[]> curios = new LinkedHashMap<>();

    /** Builds empty slots, identifier to size. */
    public ICuriosItemHandler(LivingEntity wearer, Map<String, Integer> slots) {
        this.wearer = wearer;
        slots.forEach((id, size) -> {
            ItemStack[] stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.EMPTY);
            curios.put(id, stacks);
        });
    }

    /**
     * Puts one item of the stack into an empty slot, as Curios' slot does: the slot must exist and
     * be empty, the item must be in the slot's tag (data/curios/tags/item/<slot>.json), and it
     * must be registered as a curio whose canEquip accepts the slot. The stack shrinks by one and
     * the curio's equip sound plays at the wearer.
     */
    public boolean tryEquip(String identifier, int index, ItemStack stack) {
        ItemStack[] stacks = curios.get(identifier);
        if (stacks == null || index < 0 || index >= stacks.length || !stacks[index].isEmpty()) {
            return false;
        }
        if (!stack.is(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", identifier)))) {
            return false;
        }
        SlotContext context = new SlotContext(identifier, wearer, index, false, true);
        ICurioItem curio = CuriosApi.getCurio(stack).orElse(null);
        if (curio == null || !curio.canEquip(context, stack)) {
            return false;
        }
        stacks[index] = stack.copyWithCount(1);
        stack.shrink(1);
        ICurio.SoundInfo sound = curio.getEquipSound(context, stacks[index]);
        wearer.level().playSound(null, wearer.blockPosition(), sound.soundEvent(), SoundSource.NEUTRAL,
                sound.volume(), sound.pitch());
        return true;
    }

    /** The stack in a slot, empty when the slot is empty or does not exist. */
    public ItemStack getStackInSlot(String identifier, int index) {
        ItemStack[] stacks = curios.get(identifier);
        return stacks == null || index < 0 || index >= stacks.length ? ItemStack.EMPTY : stacks[index];
    }
}
