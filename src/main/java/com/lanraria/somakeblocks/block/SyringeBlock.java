/*
 * A syringe that holds a liquid, kept by its SyringeBlockEntity. It faces back toward the placer
 * and is drawn as its block model, with the liquid added by the block entity renderer. Placing
 * hands the item to the block entity; breaking drops, and pick-block gives, the item carrying the
 * liquid it holds now.
 */
package com.lanraria.somakeblocks.block;

import com.lanraria.somakeblocks.blockentity.SyringeBlockEntity;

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
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

public class SyringeBlock extends Block implements EntityBlock {
    /**
     * Read by the syringe renderer to turn the liquid with the syringe.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    /**
     * Glass sound, as fragile as glass (hardness 0.3), and lets light through.
     */
    public SyringeBlock() {
        super(Properties.of()
                .sound(SoundType.GLASS)
                .strength(0.3f)
                .noOcclusion());
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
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

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SyringeBlockEntity(pos, state);
    }

    /**
     * The block entity takes the placing item and its liquid.
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.getBlockEntity(pos) instanceof SyringeBlockEntity syringe) {
            syringe.loadFromItem(stack);
        }
    }

    /**
     * Drops the syringe item with its current liquid instead of a loot table's plain item.
     */
    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof SyringeBlockEntity syringe) {
            return List.of(syringe.createDropStack());
        }
        return super.getDrops(state, params);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        if (level.getBlockEntity(pos) instanceof SyringeBlockEntity syringe) {
            return syringe.createDropStack();
        }
        return super.getCloneItemStack(level, pos, state);
    }
}
