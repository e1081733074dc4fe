/*
 * Block item for Mini You plushies. It shows the stored skin data in its tooltip, keeps the block
 * entity data id on the stack during inventory ticks, and renders through a custom item renderer
 * on the client. The variant comes from the backing block, not from stack data.
 */
package com.lanraria.somakeblocks.item;

import com.lanraria.somakeblocks.block.MiniYouBlock;
import com.lanraria.somakeblocks.client.renderer.MiniYouItemRenderer;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper;
import com.lanraria.somakeblocks.plushie.MiniYouVariant;
import com.lanraria.somakeblocks.registry.ModBlockEntities;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class MiniYouItem extends BlockItem {

    public MiniYouItem(Block block, Properties properties) {
        super(block, properties);
    }

    public MiniYouVariant getVariant() {
        // Falls back to DEFAULT when the backing block isn't a MiniYouBlock.
        return getBlock() instanceof MiniYouBlock miniYouBlock ? miniYouBlock.getVariant() : MiniYouVariant.DEFAULT;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        MiniYouDataHelper.SkinData skinData = MiniYouDataHelper.read(stack);
        // Stacks with no skin data keep only the base tooltip. Otherwise the skin URL is added in
        // gray.
        if (!skinData.isEmpty()) {
            tooltipComponents.add(Component.translatable("tooltip.somakeblocks.mini_you.skin_url", skinData.url())
                    .withStyle(ChatFormatting.GRAY));

            // AUTO stays hidden. Any explicit model preference is shown by its serialized name in
            // dark gray, below the URL.
            if (skinData.modelPreference() != MiniYouDataHelper.SkinModelPreference.AUTO) {
                tooltipComponents.add(Component.translatable("tooltip.somakeblocks.mini_you.model",
                        skinData.modelPreference().getSerializedName())
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
        }
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // Runs every tick the stack sits in an inventory, with the MINI_YOU type passed as a
        // supplier that is resolved only inside the helper.
        MiniYouDataHelper.ensureBlockEntityDataId(stack, () -> ModBlockEntities.MINI_YOU.get());
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Created once per extensions instance and reused for every render request.
            private final MiniYouItemRenderer renderer = new MiniYouItemRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }
}
