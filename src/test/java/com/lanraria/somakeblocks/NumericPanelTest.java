/*
 * Drives the numeric keypad through the host as a player would: placing it with its block item,
 * clicking keys on its front face, programming it with the configurator, ticking the level and
 * reloading the block entity and the level's saved data. One test per job of the keypad, then the
 * fault paths those jobs rest on, and one that clicks the keypad, Simon and rotary panels at an
 * angle, traced against their shapes.
 */
package com.lanraria.somakeblocks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanraria.somakeblocks.block.NumericPanelBlock;
import com.lanraria.somakeblocks.block.RotaryCircuitPanelBlock;
import com.lanraria.somakeblocks.block.SimonPanelBlock;
import com.lanraria.somakeblocks.blockentity.NumericPanelBlockEntity;
import com.lanraria.somakeblocks.blockentity.RotaryCircuitPanelBlockEntity;
import com.lanraria.somakeblocks.blockentity.SimonPanelBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;
import com.lanraria.somakeblocks.interaction.MountedPanelOrientation;
import com.lanraria.somakeblocks.numericpanel.NumericPanelKey;
import com.lanraria.somakeblocks.numericpanel.NumericPanelLayout;
import com.lanraria.somakeblocks.registry.ModBlocks;
import com.lanraria.somakeblocks.registry.ModItems;
import com.lanraria.somakeblocks.rotarycircuitpanel.RotaryCircuitPanelLayout;
import com.lanraria.somakeblocks.simonpanel.SimonPanelFace;
import com.lanraria.somakeblocks.simonpanel.SimonPanelKey;
import com.lanraria.somakeblocks.simonpanel.SimonPanelLayout;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test starts from a fresh level seeded 11 with the keypad already placed at POS by owner.
 * Only the registries loaded in loadMod carry over between tests, so power, saved data and
 * sessions start clean every time.
 */
class NumericPanelTest {
    /**
     * Every helper works on this one position: panel, click, type, powered and saved all read it,
     * so the block placeIn puts here is the one each test sees.
     */
    private static final BlockPos POS = new BlockPos(0, 1, -2);

    private ServerLevel level;
    private ServerPlayer owner;

    @BeforeAll
    static void loadMod() {
        // Runs once before any test, because every test reaches blocks and items through the
        // ModItems and ModBlocks get() calls.
        ModLoader.load();
    }

    /** The owner looks north and places the keypad in the air in front of them. */
    @BeforeEach
    void placeKeypad() {
        // A new level per test stops pulses, programming sessions and stored proofs from leaking
        // between tests.
        level = new ServerLevel(11L);
        owner = placeIn(level, "Owner");
    }

    private static ServerPlayer placeIn(ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        // Yaw 180 looks north, so the placed keypad comes out facing SOUTH, back toward the
        // placer, as the first test asserts.
        player.setYRot(180.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NUMERIC_PANEL_ITEM.get()));
        // The use is aimed at POS itself, because every later read goes to the block entity at POS
        // and placement must land there.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
        // The hand is emptied so that later clicks through the same path are bare-handed presses
        // rather than another placement.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        return player;
    }

    private NumericPanelBlockEntity panel() {
        // The cast yields null if the block entity is gone, and throws if a different kind of
        // block entity sits at POS.
        return (NumericPanelBlockEntity) level.getBlockEntity(POS);
    }

    /** A click on the front face at a local point (x to the viewer's right, y up). */
    private void click(ServerPlayer player, double localX, double localY) {
        // FACING is read on every call, so the point computed below follows whichever way the
        // keypad was placed.
        Direction front = level.getBlockState(POS).getValue(NumericPanelBlock.FACING);
        // Counter-clockwise of the facing is the viewer's right. For SOUTH, a viewer looking north
        // has east on their right, with step (1, 0, 0).
        Direction right = front.getCounterClockWise();
        // Adding half a block along the facing puts the point on the front face plane. Example for
        // SOUTH at localX 0.8, localY 0.2: from centre (0.5, 1.5, -1.5) this gives (0.8, 1.2,
        // -1.0).
        Vec3 hit = Vec3.atCenterOf(POS).add(
                right.getStepX() * (localX - 0.5D) + front.getStepX() * 0.5D,
                localY - 0.5D,
                right.getStepZ() * (localX - 0.5D) + front.getStepZ() * 0.5D);
        // The player's current main-hand stack is passed, so the same helper presses keys
        // bare-handed and also applies the configurator when one is held.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(hit, front, POS, false));
    }

    /** Digits press their key, C presses CLEAR and E presses ENTER, each at the key's centre. */
    private void type(ServerPlayer player, String keys) {
        for (char c : keys.toCharArray()) {
            // Any character other than C or E is used as an index into values(), so the digits 0
            // to 9 must be the first ten constants in order. A letter indexes past the twelve keys
            // and throws.
            NumericPanelKey key = c == 'C' ? NumericPanelKey.CLEAR : c == 'E' ? NumericPanelKey.ENTER : NumericPanelKey.values()[c - '0'];
            BlockFaceRegion<NumericPanelKey> region = NumericPanelLayout.getRegion(key);
            // The click goes to the middle of the key's region, away from its edges. For example,
            // a key spanning x 0.2 to 0.4 is hit at x 0.3.
            click(player, (region.minX() + region.maxX()) / 2.0D, (region.minY() + region.maxY()) / 2.0D);
        }
    }

    private boolean powered() {
        // The keypad's output is read as the signal reaching the block east of POS.
        return level.hasNeighborSignal(POS.east());
    }

    /**
     * The level advances one tick per loop, so the pulse and session timers count down exactly as
     * they do in play.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private static String lastMessage(ServerPlayer player) {
        List<Component> messages = player.receivedMessages();
        // This returns the translation key of the newest message, or an empty string when the
        // player has received none. The cast requires every message the keypad sends to be
        // translatable.
        return messages.isEmpty() ? "" : ((TranslatableContents) messages.get(messages.size() - 1).getContents()).getKey();
    }

    private static String message(String key) {
        return "message.somakeblocks.numeric_panel." + key;
    }

    /**
     * The server copy's saved form is where the owner, salt, proof and PoweredUntil are checked.
     */
    private CompoundTag saved() {
        return panel().saveWithoutMetadata(level.registryAccess());
    }

    @Test
    void placedKeypadIsOwnedFacesThePlacerAndStoresTheDefaultCode() {
        assertEquals(Direction.SOUTH, level.getBlockState(POS).getValue(NumericPanelBlock.FACING));
        CompoundTag tag = saved();
        assertEquals(owner.getUUID(), tag.getUUID("Owner"));
        // The tag holds a 16-byte salt, a 32-byte proof and no Password key, so the code is kept
        // only in derived form. Typing 1234 still opens the keypad, which shows that 1234 is the
        // code it starts with.
        assertEquals(16, tag.getByteArray("PasswordSalt").length);
        assertEquals(32, tag.getByteArray("PasswordProof").length);
        assertFalse(tag.contains("Password"));
        type(owner, "1234E");
        assertEquals("OPEN", panel().getDisplayText());
    }

    @Test
    void typingTheCodeOpensAndPulsesTwentyTicksWhileWrongCodesFail() {
        type(owner, "1234");
        assertEquals("1234", panel().getDisplayText());
        type(owner, "E");
        assertEquals("OPEN", panel().getDisplayText());
        // Power is checked before each of 20 ticks and holds throughout. The check after the
        // twentieth tick finds it off.
        for (int i = 0; i < 20; i++) {
            assertTrue(powered(), "powered at tick " + i);
            tick(1);
        }
        assertFalse(powered());
        // Once the pulse has run out, the stored PoweredUntil drops back to 0.
        assertEquals(0L, saved().getLong("PoweredUntil"));

        type(owner, "9999E");
        assertEquals("FAIL", panel().getDisplayText());
        assertFalse(powered());
        // C wipes the partial entry back to the idle readout "_".
        type(owner, "12C");
        assertEquals("_", panel().getDisplayText());
        // Entry stops at eight digits, so the ninth press is ignored.
        type(owner, "123456789");
        assertEquals("12345678", panel().getDisplayText());
    }

    @Test
    void ownerProgramsANewCodeWithTheConfigurator() {
        ServerPlayer other = new ServerPlayer(level, "Other");
        ItemStack configurator = new ItemStack(ModItems.NUMERIC_PANEL_CONFIGURATOR.get());
        other.setItemInHand(InteractionHand.MAIN_HAND, configurator.copy());
        // When a non-owner uses the configurator, the only effect is the not_owner message.
        click(other, 0.5D, 0.5D);
        assertEquals(message("not_owner"), lastMessage(other));

        owner.setItemInHand(InteractionHand.MAIN_HAND, configurator);
        click(owner, 0.5D, 0.5D);
        assertEquals(message("programming_started"), lastMessage(owner));
        assertEquals("SET", panel().getDisplayText());
        other.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // While the owner's session is open, another player's bare-handed press is refused with
        // programming_locked.
        type(other, "1");
        assertEquals(message("programming_locked"), lastMessage(other));

        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // In a programming session the readout echoes the digits typed, and E then stores them as
        // the new code.
        type(owner, "5678");
        assertEquals("5678", panel().getDisplayText());
        type(owner, "E");
        assertEquals(message("password_saved"), lastMessage(owner));
        assertEquals("SAVED", panel().getDisplayText());
        // Once 5678 is saved, the old default code fails.
        type(owner, "1234E");
        assertEquals("FAIL", panel().getDisplayText());
        type(owner, "5678E");
        assertEquals("OPEN", panel().getDisplayText());

        owner.setItemInHand(InteractionHand.MAIN_HAND, configurator);
        click(owner, 0.5D, 0.5D);
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Pressing C during a session cancels it and leaves the stored code unchanged.
        type(owner, "C");
        assertEquals(message("programming_cancelled"), lastMessage(owner));
        type(owner, "5678E");
        assertEquals("OPEN", panel().getDisplayText());

        owner.setItemInHand(InteractionHand.MAIN_HAND, configurator);
        click(owner, 0.5D, 0.5D);
        // A session lasts 600 ticks: the readout still shows SET after 599 ticks and returns to
        // "_" after 600.
        tick(599);
        assertEquals("SET", panel().getDisplayText());
        tick(1);
        assertEquals("_", panel().getDisplayText());
        int before = other.receivedMessages().size();
        type(other, "5678E");
        assertEquals("OPEN", panel().getDisplayText());
        // After the timeout the lock is gone: the other player's press opens the keypad and sends
        // them no message at all.
        assertEquals(before, other.receivedMessages().size());
    }

    @Test
    void codeSurvivesReloadAndNeverReachesTheClient() {
        assertTrue(panel().setPassword("5678"));
        // saveWithId is the disk form. The update tag is what clients receive, and its exact key
        // set leaves out the owner, salt and proof.
        CompoundTag disk = panel().saveWithId(level.registryAccess());
        CompoundTag update = panel().getUpdateTag(level.registryAccess());
        assertEquals(Set.of("ClientData", "EnteredCode", "PressSerial", "Feedback", "FeedbackSerial", "Programming"), update.getAllKeys());

        // The level's saved data is reloaded before the block entity is rebuilt from the disk tag,
        // so the code check below runs entirely on reloaded state.
        level.getDataStorage().reloadAll();
        level.removeBlockEntity(POS);
        level.setBlockEntity(BlockEntity.loadStatic(POS, level.getBlockState(POS), disk, level.registryAccess()));
        // The proof comes through the reload byte for byte.
        assertArrayEquals(disk.getByteArray("PasswordProof"), saved().getByteArray("PasswordProof"));
        type(owner, "1234E");
        assertEquals("FAIL", panel().getDisplayText());
        type(owner, "5678E");
        assertEquals("OPEN", panel().getDisplayText());
        // The client level's copy also shows OPEN, which it can only have learned from the update
        // tag.
        NumericPanelBlockEntity client = (NumericPanelBlockEntity) level.clientLevel().getBlockEntity(POS);
        assertEquals("OPEN", client.getDisplayText());
    }

    @Test
    void setPasswordTakesOneToEightDigitsAndEndsASession() {
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NUMERIC_PANEL_CONFIGURATOR.get()));
        click(owner, 0.5D, 0.5D);
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // A call to setPassword made while a session is open saves the code, shows SAVED and ends
        // the session.
        assertTrue(panel().setPassword("5678"));
        assertEquals("SAVED", panel().getDisplayText());
        // Letters, an empty string and nine digits are each refused, and a refused call leaves
        // 5678 in place.
        for (String refused : new String[] {"12a4", "", "123456789"}) {
            assertFalse(panel().setPassword(refused), refused);
        }
        type(owner, "5678E");
        assertEquals("OPEN", panel().getDisplayText());
    }

    @Test
    void rendererDrawsTwelveKeysAndTheReadoutOfTheClientCopy() {
        type(owner, "123");
        NumericPanelBlockEntity client = (NumericPanelBlockEntity) level.clientLevel().getBlockEntity(POS);
        RecordingBufferSource buffers = new RecordingBufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(client, 0.0F, new PoseStack(), buffers);
        List<String> texts = buffers.texts().stream().map(RecordingBufferSource.Text::text).toList();
        assertEquals(13, texts.size());
        assertTrue(texts.contains("123_____"));
        for (NumericPanelKey key : NumericPanelKey.values()) {
            assertTrue(texts.contains(key.getLabel()), key.name());
        }
        // Five quads of four vertices per key.
        assertEquals(12 * 20, buffers.allVertices().size());
    }

    @Test
    void clicksBetweenKeysOrOffTheFrontDoNothing() {
        // Two points outside every key region and a hit on the EAST side face instead of the SOUTH
        // front; none of them changes the entry or leaves a pressed key.
        click(owner, 0.1D, 0.1D);
        click(owner, 0.5D, 0.72D);
        owner.gameMode.useItemOn(owner, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS).add(0.5D, 0.0D, 0.0D), Direction.EAST, POS, false));
        assertEquals("_", panel().getDisplayText());
        assertNull(panel().getPressedKey());
    }

    @Test
    void aSecondOpeningExtendsThePulseAndBreakingEndsIt() {
        // The second opening, at tick 10, restarts the 20-tick pulse from that point, so power
        // lasts until tick 30: it is still on after 29 ticks and off at 30.
        type(owner, "1234E");
        tick(10);
        type(owner, "1234E");
        tick(19);
        assertTrue(powered());
        tick(1);
        assertFalse(powered());

        type(owner, "1234E");
        assertTrue(powered());
        // Breaking the keypad cuts the signal at once, with no tick needed.
        owner.gameMode.destroyBlock(POS);
        assertFalse(powered());
    }

    @Test
    void proofIsBoundToTheLevelSecret() {
        // A disk tag written in level 11 is loaded into a level seeded 12. Neither the new code
        // nor the default opens it there, so the stored proof does not carry across levels.
        assertTrue(panel().setPassword("5678"));
        CompoundTag disk = panel().saveWithId(level.registryAccess());
        ServerLevel otherLevel = new ServerLevel(12L);
        // placeIn puts a keypad at POS in the other level first, so that loadStatic has a keypad
        // block state to pair the tag with.
        ServerPlayer stranger = placeIn(otherLevel, "Stranger");
        otherLevel.removeBlockEntity(POS);
        otherLevel.setBlockEntity(BlockEntity.loadStatic(POS, otherLevel.getBlockState(POS), disk, otherLevel.registryAccess()));
        // The helpers read the field level, so it is switched to the other level for the clicks
        // that follow.
        level = otherLevel;
        type(stranger, "5678E");
        assertEquals("FAIL", panel().getDisplayText());
        type(stranger, "1234E");
        assertEquals("FAIL", panel().getDisplayText());
    }

    /**
     * Aims from the player's eye at the middle of a region drawn on the panel at pos, whose drawn
     * fronts lie front blocks from the block's centre along the panel's normal, traces that line
     * against the block's shape as the game's pick does, and right-clicks with the hit it gives.
     */
    private void aim(ServerPlayer player, BlockPos pos, MountedPanelOrientation o, double front, BlockFaceRegion<?> region) {
        // The drawn point starts from the region's centre offset from the block centre along the
        // panel's right and up axes, then moves front blocks along its normal. For example, front
        // 0.5 - 0.828125 = -0.328125 moves the point 0.328125 against the normal.
        Vec3 drawn = Vec3.atCenterOf(pos).relative(o.right(), (region.minX() + region.maxX()) / 2.0D - 0.5D)
                .relative(o.up(), (region.minY() + region.maxY()) / 2.0D - 0.5D).relative(o.normal(), front);
        Vec3 eye = player.getEyePosition();
        // The ray runs from the eye to twice the distance of the drawn point, so it passes through
        // that point. Clipping against the block's own shape gives the hit the game would pick, on
        // whatever face it meets.
        BlockHitResult hit = level.getBlockState(pos).getShape(level, pos).clip(eye, eye.add(drawn.subtract(eye).scale(2.0D)), pos);
        // An empty hand makes the hit a bare press rather than a placement or a configurator use.
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit);
    }

    /**
     * The depths given to aim are where the renderers draw the keypad's key fronts, the Simon
     * panel's key fronts and the rotary panel's trace fronts; each click lands on what it aims at.
     */
    @Test
    void aClickFromAboveAndAsideLandsOnTheDrawnKeyOfEachPanel() {
        // Guest owns none of these panels, so their clicks go through the plain press path.
        ServerPlayer player = new ServerPlayer(level, "Guest");
        BlockFaceRegion<NumericPanelKey> four = NumericPanelLayout.getRegion(NumericPanelKey.FOUR);
        for (Direction facing : new Direction[] {Direction.NORTH, Direction.EAST}) {
            // The position is two blocks from (4, 1, 4) against the facing. For example, NORTH
            // gives (4, 1, 6).
            BlockPos pos = new BlockPos(4, 1, 4).relative(facing.getOpposite(), 2);
            level.setBlock(pos, ModBlocks.NUMERIC_PANEL.get().defaultBlockState().setValue(NumericPanelBlock.FACING, facing), Block.UPDATE_ALL);
            // The player stands 1.5 in front of the block, 1 to its side and 0.2 higher, so the
            // ray comes in from above and off to one side rather than square on.
            player.setPos(Vec3.atCenterOf(pos).relative(facing, 1.5D).relative(facing.getClockWise(), 1.0D).add(0.0D, 0.2D, 0.0D));
            aim(player, pos, MountedPanelOrientation.of(SimonPanelFace.WALL, facing), 0.5D - 0.828125D, four);
            assertEquals(NumericPanelKey.FOUR, ((NumericPanelBlockEntity) level.getBlockEntity(pos)).getPressedKey(), facing.getName());
        }

        BlockFaceRegion<SimonPanelKey> start = SimonPanelLayout.getRegion(SimonPanelKey.START);
        for (SimonPanelFace face : SimonPanelFace.values()) {
            // Each face's panel gets its own spot, four blocks apart along x by ordinal.
            BlockPos pos = new BlockPos(face.ordinal() * 4, 1, 8);
            level.setBlock(pos, ModBlocks.SIMON_PANEL.get().defaultBlockState().setValue(SimonPanelBlock.FACE, face).setValue(SimonPanelBlock.FACING, Direction.SOUTH), Block.UPDATE_ALL);
            player.setPos(pos.getX() + 1.8D, pos.getY() + 0.2D, pos.getZ() + 2.0D);
            aim(player, pos, MountedPanelOrientation.of(face, Direction.SOUTH), 2.45D / 16.0D - 0.5D, start);
            // Only a hit on START moves the game into PLAYBACK_DELAY, so this check shows the
            // START key was hit on every face.
            assertEquals(SimonPanelBlockEntity.Phase.PLAYBACK_DELAY, ((SimonPanelBlockEntity) level.getBlockEntity(pos)).getPhase(), face.name());
        }

        BlockPos pos = new BlockPos(8, 1, 8);
        level.setBlock(pos, ModBlocks.ROTARY_CIRCUIT_PANEL.get().defaultBlockState().setValue(RotaryCircuitPanelBlock.FACING, Direction.SOUTH), Block.UPDATE_ALL);
        RotaryCircuitPanelBlockEntity rotary = (RotaryCircuitPanelBlockEntity) level.getBlockEntity(pos);
        // A click on region 1 turns that piece one step, wrapping from 3 back to 0 through the &
        // 3.
        int before = rotary.getRotation(1);
        player.setPos(pos.getX() + 1.8D, pos.getY() + 0.2D, pos.getZ() + 2.0D);
        aim(player, pos, MountedPanelOrientation.of(SimonPanelFace.WALL, Direction.SOUTH), 0.5D - 0.83125D, RotaryCircuitPanelLayout.getRegion(1));
        assertEquals((before + 1) & 3, rotary.getRotation(1));
    }
}
