/*
 * Block item for the vampiric chalice that hands its stack to SyringeDataHelper on every inventory
 * tick, supplies a custom item renderer on the client, and builds chalice stacks preset with a
 * registered fluid. The chalice block entity type is always passed to the helper as a supplier
 * rather than resolved in this class.
 */
package com.lanraria.somakeblocks.item;

import com.lanraria.somakeblocks.client.renderer.VampiricChaliceItemRenderer;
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

public class VampiricChaliceItem extends BlockItem {

    public VampiricChaliceItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // Runs on every tick the stack sits in an inventory, so the helper sees each chalice stack
        // repeatedly rather than only once when it is made.
        SyringeDataHelper.ensureBlockEntityDataId(stack, () -> ModBlockEntities.VAMPIRIC_CHALICE.get());
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // One renderer is created per extensions object and returned on every
            // getCustomRenderer call instead of being built for each render.
            private final VampiricChaliceItemRenderer renderer =
                    new VampiricChaliceItemRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }

    /**
     * Builds a chalice stack through the helper, tied to the chalice block entity type and
     * carrying the registeredFluid entry for the given fluid id.
     */
    public static ItemStack createRegisteredFluidVariant(Item item, String fluidId) {
        return SyringeDataHelper.createVariant(item,
                () -> ModBlockEntities.VAMPIRIC_CHALICE.get(),
                SyringeDataHelper.registeredFluid(fluidId));
    }
}
