/* Stand-in for SoundEvents: the game sounds the mod and the stand-in blocks play (some, as in the game, behind a Holder). */
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ANVIL_LAND = register("block.anvil.land");
    public static final SoundEvent COMPARATOR_CLICK = register("block.comparator.click");
    public static final SoundEvent PLAYER_LEVELUP = register("entity.player.levelup");
    public static final SoundEvent STONE_BUTTON_CLICK_OFF = register("block.stone_button.click_off");
    public static final SoundEvent STONE_BUTTON_CLICK_ON = register("block.stone_button.click_on");
    public static final SoundEvent IRON_DOOR_OPEN = register("block.iron_door.open");
    public static final SoundEvent IRON_DOOR_CLOSE = register("block.iron_door.close");
    public static final SoundEvent STONE_PLACE = register("block.stone.place");
    public static final SoundEvent WOOD_PLACE = register("block.wood.place");
    public static final SoundEvent GLASS_PLACE = register("block.glass.place");
    public static final SoundEvent METAL_PLACE = register("block.metal.place");
    public static final SoundEvent WOOL_PLACE = register("block.wool.place");
    public static final SoundEvent COPPER_PLACE = register("block.copper.place");
    /**
     * A direct holder here, where the game gives registry reference holders.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = Holder.direct(register("block.note_block.pling"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_GOLD = Holder.direct(register("item.armor.equip_gold"));

    private SoundEvents() {
    }

    /**
     * Unlike the game's SoundEvents, this register only makes the event and adds nothing to the
     * sound registry.
     */
    private static SoundEvent register(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
