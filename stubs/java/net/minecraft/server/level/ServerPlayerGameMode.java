/*
 * Stand-in for ServerPlayerGameMode: a player's clicks and breaking on the server, as the game
 * does them. Client updates made during one action reach the client copy when it ends.
 */
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * A right-click on a block: the block's useItemOn (skipped when the player sneaks holding
     * something), then, when it passes to the default and the main hand clicked, useWithoutItem;
     * if the click is still not consumed, the item's useOn (creative keeps the count).
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        ServerLevel serverLevel = (ServerLevel) level;
        serverLevel.holdClientUpdates();
        try {
            BlockState state = level.getBlockState(hitResult.getBlockPos());
            boolean holdsSomething = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
            if (!(player.isSecondaryUseActive() && holdsSomething)) {
                ItemInteractionResult itemResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hitResult);
                if (itemResult.consumesAction()) {
                    return itemResult.result();
                }
                if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                    InteractionResult result = state.useWithoutItem(level, player, hitResult);
                    if (result.consumesAction()) {
                        return result;
                    }
                }
            }
            if (stack.isEmpty()) {
                return InteractionResult.PASS;
            }
            UseOnContext context = new UseOnContext(player, hand, hitResult);
            if (player.isCreative()) {
                int count = stack.getCount();
                InteractionResult result = stack.useOn(context);
                stack.setCount(count);
                return result;
            }
            return stack.useOn(context);
        } finally {
            serverLevel.releaseClientUpdates();
        }
    }

    /**
     * Breaks the block: playerWillDestroy, removal (onRemove), then, unless the player is in
     * creative or the block needs a tool the main hand is not, the block's drops with the block
     * entity and the main-hand tool. False when there is nothing there.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        level.holdClientUpdates();
        try {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            Block block = state.getBlock();
            BlockState removed = block.playerWillDestroy(level, pos, state, player);
            boolean changed = level.removeBlock(pos, false);
            if (player.isCreative()) {
                return true;
            }
            ItemStack tool = player.getMainHandItem().copy();
            if (changed && player.hasCorrectToolForDrops(removed)) {
                block.playerDestroy(level, player, pos, removed, blockEntity, tool);
            }
            return true;
        } finally {
            level.releaseClientUpdates();
        }
    }
}
