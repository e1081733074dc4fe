/*
 * Stand-in for Item: an item type with its stack limit and the hooks the game calls (useOn,
 * inventoryTick, appendHoverText). On the client the loader hands each registered item's
 * initializeClient a consumer that keeps the extension it is given (getRenderPropertiesInternal).
 */
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    private final int maxStackSize;
    private Object renderProperties;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    /** The item registered for the block (a BlockItem whose block it is), or air when there is none. */
    public static Item byBlock(Block block) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof BlockItem blockItem && blockItem.getBlock() == block) {
                return item;
            }
        }
        return Items.AIR;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** Using the item on a block does nothing unless a subclass says so. */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** True when the stack is the right tool to get the block's drops; a plain item never is. */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    /** Called every tick while a stack of this item sits in an entity's inventory. */
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    /** Adds lines below the name in the stack's tooltip. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    /** Gives the client extensions of this item (custom renderer and so on) to the consumer. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** Called by the loader on the client: keeps what initializeClient hands over. */
    public void initClient() {
        initializeClient(properties -> renderProperties = properties);
    }

    /** The client extension initializeClient gave, or null. */
    public Object getRenderPropertiesInternal() {
        return renderProperties;
    }

    /** "item.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    /** What the tooltip hooks may ask about the world; the stand-in passes none. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    /** Settings an item is built with. */
    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
