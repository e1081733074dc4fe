/*
 * Single-stack configurator tool that picks a handler from the block entity at the clicked block.
 * Numeric panels enter programming mode. Rotary circuit and Simon panels turn the clicked spot on
 * their face into an editing action. Holographic projectors open a config screen for the player.
 * State changes and feedback happen only on the server; the client just returns success so the use
 * registers. The rotary and Simon handlers map their result enum to a sound or a chat message, and
 * the tooltip lists control hints for the supported blocks.
 */
package com.lanraria.somakeblocks.item;

import com.lanraria.somakeblocks.block.NumericPanelBlock;
import com.lanraria.somakeblocks.block.RotaryCircuitPanelBlock;
import com.lanraria.somakeblocks.block.SimonPanelBlock;
import com.lanraria.somakeblocks.blockentity.HolographicProjectorBlockEntity;
import com.lanraria.somakeblocks.blockentity.NumericPanelBlockEntity;
import com.lanraria.somakeblocks.blockentity.RotaryCircuitPanelBlockEntity;
import com.lanraria.somakeblocks.blockentity.SimonPanelBlockEntity;
import com.lanraria.somakeblocks.interaction.BlockFaceInteractionHelper;
import com.lanraria.somakeblocks.interaction.MountedPanelOrientation;
import com.lanraria.somakeblocks.network.ModPayloads;
import com.lanraria.somakeblocks.rotarycircuitpanel.RotaryCircuitPanelLayout;
import com.lanraria.somakeblocks.simonpanel.SimonPanelLayout;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class NumericPanelConfiguratorItem extends Item {
    public NumericPanelConfiguratorItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        var level = context.getLevel();
        if (level.getBlockEntity(context.getClickedPos()) instanceof NumericPanelBlockEntity panel) {
            return useOnNumericPanel(context, panel);
        }
        if (level.getBlockEntity(context.getClickedPos()) instanceof RotaryCircuitPanelBlockEntity rotaryPanel) {
            return useOnRotaryPanel(context, rotaryPanel);
        }
        if (level.getBlockEntity(context.getClickedPos()) instanceof SimonPanelBlockEntity simonPanel) {
            return useOnSimonPanel(context, simonPanel);
        }
        if (level.getBlockEntity(context.getClickedPos()) instanceof HolographicProjectorBlockEntity projector) {
            // The config screen is opened only on the server and only for a ServerPlayer; a null
            // player gets nothing.
            if (!level.isClientSide && context.getPlayer() instanceof ServerPlayer serverPlayer) {
                ModPayloads.openConfig(serverPlayer, projector);
            }
            // sidedSuccess gives SUCCESS on the client, so the hand swings, and CONSUME on the
            // server.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }

    private InteractionResult useOnNumericPanel(UseOnContext context, NumericPanelBlockEntity panel) {
        var level = context.getLevel();
        var front = panel.getBlockState().getValue(NumericPanelBlock.FACING);
        // Clicking any face but the front fails without starting programming.
        if (context.getClickedFace() != front) {
            return InteractionResult.FAIL;
        }

        // The sound plays only when programming actually starts. A null player argument makes
        // every nearby client hear it, the user included.
        if (!level.isClientSide && panel.startProgramming(context.getPlayer())) {
            level.playSound(null, context.getClickedPos(), SoundEvents.COMPARATOR_CLICK, SoundSource.BLOCKS, 0.5F, 1.2F);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    private InteractionResult useOnRotaryPanel(UseOnContext context, RotaryCircuitPanelBlockEntity panel) {
        var level = context.getLevel();
        var front = panel.getBlockState().getValue(RotaryCircuitPanelBlock.FACING);
        // Empty when the panel faces up or down or a face other than the front was clicked.
        // Otherwise it is a point in [0,1) face coordinates.
        var localPoint = BlockFaceInteractionHelper.getLocalPoint(context.getClickedPos(), front, context.getClickedFace(), context.getClickLocation());
        if (localPoint.isEmpty()) {
            return InteractionResult.FAIL;
        }

        if (!level.isClientSide) {
            RotaryCircuitPanelBlockEntity.ProgrammingResult result;
            // The first click on an idle panel only starts programming, and a failed start is
            // reported as REJECTED.
            if (!panel.isProgramming()) {
                boolean started = panel.startProgramming(context.getPlayer());
                result = started ? RotaryCircuitPanelBlockEntity.ProgrammingResult.CHANGED : RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
            } else {
                // Editor controls are hit-tested only while they are shown. Otherwise the same
                // spot falls through to terminals and cells.
                var control = panel.shouldRenderEditorControls()
                        ? RotaryCircuitPanelLayout.findEditorControl(localPoint.get())
                        : Optional.<RotaryCircuitPanelLayout.EditorControl>empty();
                if (control.isPresent()) {
                    // Any editor control other than SAVE is treated as cancel.
                    result = control.get() == RotaryCircuitPanelLayout.EditorControl.SAVE
                            ? panel.saveProgramming(context.getPlayer())
                            : panel.cancelProgramming(context.getPlayer());
                } else {
                    // Priority is control, then perimeter terminal, then grid cell. A point that
                    // matches none of them is REJECTED.
                    var terminal = RotaryCircuitPanelLayout.findPerimeterTerminal(localPoint.get());
                    if (terminal.isPresent()) {
                        // Sneaking sets the last argument to true; with no player it is false.
                        result = panel.moveTerminal(context.getPlayer(), terminal.get(), context.getPlayer() != null && context.getPlayer().isSecondaryUseActive());
                    } else {
                        var cell = RotaryCircuitPanelLayout.findCell(localPoint.get());
                        result = cell.isPresent()
                                ? panel.programAt(context.getPlayer(), cell.getAsInt(), context.getPlayer() != null && context.getPlayer().isSecondaryUseActive())
                                : RotaryCircuitPanelBlockEntity.ProgrammingResult.REJECTED;
                    }
                }
            }
            // Runs only on the server, so each sound and message is sent once.
            handleProgrammingResult(level, context, result);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Results not listed, such as REJECTED, produce no feedback.
     */
    private void handleProgrammingResult(Level level, UseOnContext context, RotaryCircuitPanelBlockEntity.ProgrammingResult result) {
        var player = context.getPlayer();
        switch (result) {
            case CHANGED -> level.playSound(null, context.getClickedPos(), SoundEvents.COMPARATOR_CLICK, SoundSource.BLOCKS, 0.5F, 1.15F);
            case SAVED -> {
                level.playSound(null, context.getClickedPos(), SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.4F, 1.7F);
                sendMessage(player, "message.somakeblocks.rotary_circuit_panel.saved");
            }
            case CANCELLED -> sendMessage(player, "message.somakeblocks.rotary_circuit_panel.cancelled");
            case INVALID_PATH -> sendMessage(player, "message.somakeblocks.rotary_circuit_panel.invalid_path");
            case NO_CHALLENGE -> sendMessage(player, "message.somakeblocks.rotary_circuit_panel.no_challenge");
            default -> {
            }
        }
    }

    private InteractionResult useOnSimonPanel(UseOnContext context, SimonPanelBlockEntity panel) {
        var level = context.getLevel();
        // The block's FACE and FACING properties decide the axes the face point is measured along.
        var orientation = MountedPanelOrientation.of(panel.getBlockState().getValue(SimonPanelBlock.FACE), panel.getBlockState().getValue(SimonPanelBlock.FACING));
        // toLocalPoint takes only a hit result, so one is rebuilt from the context's location,
        // face and position. The inside flag is not read there.
        var localPoint = orientation.toLocalPoint(
                context.getClickedPos(),
                new BlockHitResult(context.getClickLocation(), context.getClickedFace(), context.getClickedPos(), false));
        if (localPoint.isEmpty()) {
            return InteractionResult.FAIL;
        }

        if (!level.isClientSide) {
            SimonPanelBlockEntity.ProgrammingResult result;
            // Any phase other than PROGRAMMING makes the click start programming, wherever on the
            // face it landed.
            if (panel.getPhase() != SimonPanelBlockEntity.Phase.PROGRAMMING) {
                result = panel.startProgramming(context.getPlayer())
                        ? SimonPanelBlockEntity.ProgrammingResult.CHANGED
                        : SimonPanelBlockEntity.ProgrammingResult.REJECTED;
            } else {
                var key = SimonPanelLayout.findKey(localPoint.get()).orElse(null);
                // Clicks between keys are REJECTED. On a key, sneaking is passed as the last flag,
                // which is false when there is no player.
                result = key == null ? SimonPanelBlockEntity.ProgrammingResult.REJECTED : panel.program(key, context.getPlayer(), context.getPlayer() != null && context.getPlayer().isSecondaryUseActive());
            }
            handleSimonProgrammingResult(level, context, result);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Mirrors the rotary handler with Simon sounds and message keys. EMPTY and FULL only message
     * the player, and unlisted results stay silent.
     */
    private void handleSimonProgrammingResult(Level level, UseOnContext context, SimonPanelBlockEntity.ProgrammingResult result) {
        var player = context.getPlayer();
        switch (result) {
            case CHANGED -> level.playSound(null, context.getClickedPos(), SoundEvents.COMPARATOR_CLICK, SoundSource.BLOCKS, 0.45F, 1.2F);
            case SAVED -> {
                level.playSound(null, context.getClickedPos(), SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 0.45F, 1.5F);
                sendMessage(player, "message.somakeblocks.simon_panel.saved");
            }
            case CANCELLED -> sendMessage(player, "message.somakeblocks.simon_panel.cancelled");
            case EMPTY -> sendMessage(player, "message.somakeblocks.simon_panel.empty");
            case FULL -> sendMessage(player, "message.somakeblocks.simon_panel.full");
            default -> {
            }
        }
    }

    /**
     * UseOnContext can carry no player, and such uses get no message.
     */
    private static void sendMessage(Player player, String key) {
        if (player != null) {
            player.sendSystemMessage(Component.translatable(key));
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // Adds a usage line in gray, followed by four control-hint lines in dark gray.
        tooltipComponents.add(Component.translatable("tooltip.somakeblocks.numeric_panel_configurator.use").withStyle(ChatFormatting.GRAY));
        tooltipComponents.add(Component.translatable("tooltip.somakeblocks.numeric_panel_configurator.controls").withStyle(ChatFormatting.DARK_GRAY));
        tooltipComponents.add(Component.translatable("tooltip.somakeblocks.numeric_panel_configurator.circuit_controls").withStyle(ChatFormatting.DARK_GRAY));
        tooltipComponents.add(Component.translatable("tooltip.somakeblocks.numeric_panel_configurator.simon_controls").withStyle(ChatFormatting.DARK_GRAY));
        tooltipComponents.add(Component.translatable("tooltip.somakeblocks.numeric_panel_configurator.hologram_controls").withStyle(ChatFormatting.DARK_GRAY));
    }
}
