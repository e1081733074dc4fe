/*
 * Defines a lamp block whose three-valued STATE property decides both its light and its look. Any
 * nonzero state gives full light level 15 and emissive rendering, while state 0 is dark.
 * createBlockStateDefinition adds STATE so that the default state and the lighting lambdas can
 * read it. Using the block without an item on the server advances the state.
 */
package com.lanraria.somakeblocks.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public class LampBlock extends Block {

    /**
     * Values run from 0 to 2 inclusive, and both 1 and 2 count as lit.
     */
    public static final IntegerProperty STATE = IntegerProperty.create("state", 0, 2);

    public LampBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.GLASS)
                .strength(0.3f, 10.0f)
                .emissiveRendering((state, getter, pos) -> state.getValue(STATE) > 0)
                .lightLevel(state -> state.getValue(STATE) > 0 ? 15 : 0));
        this.registerDefaultState(this.stateDefinition.any().setValue(STATE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STATE);
    }

    // Cycles the lamp through its three states on the server side.
    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide) {
            int currentState = state.getValue(STATE);
            // The state wraps around, so 0 becomes 1, 1 becomes 2 and 2 becomes 0.
            int nextState = (currentState + 1) % 3;
            // UPDATE_ALL notifies neighbours and sends the change to clients.
            level.setBlock(pos, state.setValue(STATE, nextState), Block.UPDATE_ALL);
        }

        // SUCCESS is returned on both sides, so the client also treats the click as handled.
        return InteractionResult.SUCCESS;
    }
}
