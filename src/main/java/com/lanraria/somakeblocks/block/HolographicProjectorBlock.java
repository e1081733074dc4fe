/*
 * A holographic projector: a block that hosts a HolographicProjectorBlockEntity of
 * ModBlockEntities.HOLOGRAPHIC_PROJECTOR. The player who places it becomes its owner. Using it with
 * an item puts a one-item copy on display and takes one from the stack unless the player is in
 * creative; using it with an empty hand gives the projected item back. Only players that pass the
 * entity's canInteract check may do either. The numeric panel configurator is never inserted, so
 * its own useOn opens the hologram settings. When the block goes, the projected item drops with it.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.HolographicProjectorBlockEntity;
import com.lanraria.somakeblocks.item.NumericPanelConfiguratorItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class HolographicProjectorBlock extends Block implements EntityBlock {
    public HolographicProjectorBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.METAL)
                .strength(1.5f, 6.0f)
                .noOcclusion());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HolographicProjectorBlockEntity(pos, state);
    }

    /**
     * The placing player becomes the owner; a projector placed by anything else stays unowned.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof HolographicProjectorBlockEntity projector) {
            projector.setOwner(player);
        }
    }

    /**
     * An empty hand passes on to useWithoutItem. The configurator, a refused player or an occupied
     * projector skip the block, so the item's own use runs. Otherwise the server inserts a copy and
     * shrinks the stack by one unless the player is in creative.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (stack.isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (stack.getItem() instanceof NumericPanelConfiguratorItem
                || !(level.getBlockEntity(pos) instanceof HolographicProjectorBlockEntity projector)
                || !projector.canInteract(player)
                || projector.hasProjectedItem()) {
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide && projector.insert(stack) && !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Hands the projected item to the player's empty main hand, or into the inventory when that
     * hand is taken.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof HolographicProjectorBlockEntity projector)
                || !projector.hasProjectedItem()
                || !projector.canInteract(player)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            ItemStack removed = projector.removeProjectedItem();
            if (player.getMainHandItem().isEmpty()) {
                player.setItemInHand(InteractionHand.MAIN_HAND, removed);
            } else {
                player.getInventory().placeItemBackInInventory(removed);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Drops the projected item when the block is replaced by another block, before the base class
     * removes the block entity.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level instanceof ServerLevel serverLevel
                && level.getBlockEntity(pos) instanceof HolographicProjectorBlockEntity projector) {
            projector.dropContents(serverLevel, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
