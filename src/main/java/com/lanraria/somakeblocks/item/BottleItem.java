/*
 * Block item for the bottle, whose fluid contents are handled by the shared syringe data helper
 * and bound to the bottle block entity type. On every inventory tick it has the helper check that
 * the stack carries that type's id. On the client it draws through a custom item renderer. Static
 * methods build a stack filled with a registered fluid and read its liquid data back.
 */
package com.lanraria.somakeblocks.item;

import com.lanraria.somakeblocks.client.renderer.BottleItemRenderer;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.syringe.SyringeDataHelper;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class BottleItem extends BlockItem {

    public BottleItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // The type is passed as a supplier, so the registry entry is resolved only when the helper
        // calls it.
        SyringeDataHelper.ensureBlockEntityDataId(stack, () -> ModBlockEntities.BOTTLE.get());
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Created once per extensions instance and returned on every getCustomRenderer call.
            private final BottleItemRenderer renderer = new BottleItemRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }

    public static ItemStack createRegisteredFluidVariant(Item item, String fluidId) {
        return SyringeDataHelper.createVariant(item, () -> ModBlockEntities.BOTTLE.get(), SyringeDataHelper.registeredFluid(fluidId));
    }

    public static SyringeDataHelper.LiquidData getLiquidData(ItemStack stack) {
        return SyringeDataHelper.read(stack);
    }
}
