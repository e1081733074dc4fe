/*
 * A Mini You plushie of one MiniYouVariant, wearing the player skin its MiniYouBlockEntity keeps.
 * It faces back toward the placer and has no block model: the block entity renderer draws it
 * wholly. Placing hands the item to the block entity; breaking drops, and pick-block gives, the
 * item carrying the skin it wears now.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.MiniYouBlockEntity;
import com.lanraria.somakeblocks.plushie.MiniYouVariant;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

public class MiniYouBlock extends Block implements EntityBlock {
    /**
     * Read by the block entity renderer to turn the plushie.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    private final MiniYouVariant variant;

    /**
     * Wool sound, soft to break, and lets light through.
     */
    public MiniYouBlock(MiniYouVariant variant) {
        super(Properties.of()
                .sound(SoundType.WOOL)
                .strength(0.5f)
                .noOcclusion());
        this.variant = variant;
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /**
     * The variant this block was registered with; it picks the model and accessory texture.
     */
    public MiniYouVariant getVariant() {
        return variant;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    /**
     * No baked model: the block entity renderer draws the plushie.
     */
    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MiniYouBlockEntity(pos, state);
    }

    /**
     * The block entity takes the placing item and its skin.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.getBlockEntity(pos) instanceof MiniYouBlockEntity miniYou) {
            miniYou.loadFromItem(stack);
        }
    }

    /**
     * Drops the plushie item with its current skin instead of a loot table's plain item.
     */
    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof MiniYouBlockEntity miniYou) {
            return List.of(miniYou.createDropStack());
        }
        return super.getDrops(state, params);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        if (level.getBlockEntity(pos) instanceof MiniYouBlockEntity miniYou) {
            return miniYou.createDropStack();
        }
        return super.getCloneItemStack(level, pos, state);
    }
}
