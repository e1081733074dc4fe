/*
 * Holographic projectors (issue 8), driven as the game does: the mod is loaded once, a player
 * places the projector and uses it through the game mode, the configurator opens the config screen
 * through the open payload, the screen's widgets send the apply payload back, and the renderer
 * draws the client copy. Covers insert, take and break, the settings round trip and its refusals,
 * shader registration with its fallback, drawing, and the validation every saved setting goes
 * through.
 */
package com.lanraria.somakeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanraria.somakeblocks.blockentity.HolographicProjectorBlockEntity;
import com.lanraria.somakeblocks.client.renderer.HologramBufferSource;
import com.lanraria.somakeblocks.client.renderer.HologramRenderTypes;
import com.lanraria.somakeblocks.client.screen.HolographicProjectorConfigScreen;
import com.lanraria.somakeblocks.hologram.HologramMode;
import com.lanraria.somakeblocks.hologram.HologramSettings;
import com.lanraria.somakeblocks.network.ApplyHologramSettingsPayload;
import com.lanraria.somakeblocks.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test gets a fresh level with the owner's projector at POS and no screen open, but the mod
 * is loaded only once for the whole class, so registry and shader state carry from test to test;
 * that is why the shader test restores normal registration in a finally block.
 */
class HolographicProjectorTest {
    /**
     * Every click in use() hits this position, and projector() reads the block entity here from
     * either the server level or its client copy.
     */
    private static final BlockPos POS = new BlockPos(1, 1, 1);
    /**
     * This must match the denial chat text exactly, because assertDenied compares the last
     * received message as a string.
     */
    private static final String DENIED = "You cannot configure this projector.";
    /**
     * press() matches buttons by resolved text, so this key must resolve to the same label the
     * screen gives its defaults button.
     */
    private static final Component DEFAULTS = Component.translatable("screen.somakeblocks.holographic_projector.defaults");

    /**
     * Both fields are reassigned by placeProjector before every test.
     */
    private ServerLevel level;
    private ServerPlayer owner;

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    /** A fresh world with a projector that the owner placed at POS by clicking the air there. */
    @BeforeEach
    void placeProjector() {
        level = new ServerLevel(8L);
        owner = new ServerPlayer(level, "Owner");
        // Later tests read the block entity at POS, so this placement has to put the projector at
        // the clicked position itself.
        use(owner, new ItemStack(ModItems.HOLOGRAPHIC_PROJECTOR_ITEM.get()));
        // Clearing the screen stops one test's leftover screen from satisfying assertInstanceOf or
        // assertNull in the next.
        Minecraft.getInstance().setScreen(null);
    }

    private void use(ServerPlayer player, ItemStack stack) {
        // The stack goes into the main hand first because the game mode decides what to do from
        // the held item; every click hits the centre of POS on its top face.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
    }

    private static HolographicProjectorBlockEntity projector(Level in) {
        return (HolographicProjectorBlockEntity) in.getBlockEntity(POS);
    }

    private static String lastMessage(ServerPlayer player) {
        List<Component> messages = player.receivedMessages();
        // An empty inbox gives "", so comparisons fail as mismatches instead of throwing on
        // get(-1).
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }

    /** Runs the action and checks that it sent the player exactly one message, the denial. */
    private static void assertDenied(ServerPlayer player, Runnable action) {
        // Counting before and after proves that the action added exactly one message; checking
        // only the last message would also pass on an older denial left over from a previous step.
        int before = player.receivedMessages().size();
        action.run();
        assertEquals(before + 1, player.receivedMessages().size());
        assertEquals(DENIED, lastMessage(player));
    }

    /** Right-clicks with the configurator and returns the screen the open payload brought up. */
    private HolographicProjectorConfigScreen openConfig(ServerPlayer player) {
        use(player, new ItemStack(ModItems.NUMERIC_PANEL_CONFIGURATOR.get()));
        // assertInstanceOf both checks and casts; if the open payload never arrived or the server
        // refused it, the current screen is null or of another type and the test fails here.
        return assertInstanceOf(HolographicProjectorConfigScreen.class, Minecraft.getInstance().screen);
    }

    private static <T extends AbstractWidget> T widget(HolographicProjectorConfigScreen screen, Class<T> type) {
        // Returns the first child of the given class in the screen's children order, so the tests
        // rely on that first match being the widget they mean.
        return type.cast(screen.children().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    private static void press(HolographicProjectorConfigScreen screen, Component label) {
        // Buttons are found by their rendered label, not by identity; if two buttons shared a
        // label, the first in children order would be pressed.
        screen.children().stream()
                .filter(w -> w instanceof Button && w.getMessage().getString().equals(label.getString()))
                .map(Button.class::cast).findFirst().orElseThrow().onPress();
    }

    @Test
    void ownerInsertsAndTakesBackAndBreakingDropsTheItemWhileStrangersAreRefused() {
        ServerPlayer stranger = new ServerPlayer(level, "Stranger");
        ItemStack ingots = new ItemStack(ModItems.GRAPHENE_INGOT.get(), 3);
        // A stranger's insert is refused outright: the projector stays empty and the stack keeps
        // all 3 ingots.
        use(stranger, ingots);
        assertFalse(projector(level).hasProjectedItem());
        assertEquals(3, ingots.getCount());

        use(owner, ingots);
        // The owner's insert takes exactly one ingot, leaving 3 - 1 = 2 in the stack.
        assertEquals(2, ingots.getCount());
        assertTrue(projector(level.clientLevel()).getProjectedItem().is(ModItems.GRAPHENE_INGOT.get()), "the client copy shows it");
        // An empty-handed stranger cannot take the item out either.
        use(stranger, ItemStack.EMPTY);
        assertTrue(projector(level).hasProjectedItem());

        // The owner, with an empty hand, gets the single projected ingot back in the main hand.
        use(owner, ItemStack.EMPTY);
        assertFalse(projector(level).hasProjectedItem());
        assertTrue(owner.getMainHandItem().is(ModItems.GRAPHENE_INGOT.get()));
        assertEquals(1, owner.getMainHandItem().getCount());

        use(owner, ingots);
        // The drops are gathered from a box grown by 2 blocks around POS, which must hold both the
        // projected ingot and the projector item.
        owner.gameMode.destroyBlock(POS);
        assertTrue(level.getBlockState(POS).isAir());
        List<ItemStack> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(2)).stream()
                .map(ItemEntity::getItem).toList();
        assertTrue(drops.stream().anyMatch(s -> s.is(ModItems.GRAPHENE_INGOT.get())), "projected item drops");
        assertTrue(drops.stream().anyMatch(s -> s.is(ModItems.HOLOGRAPHIC_PROJECTOR_ITEM.get())), "the block drops");
    }

    @Test
    void configScreenSavesThroughBothPayloadsAndCancelSendsNothing() {
        HolographicProjectorConfigScreen screen = openConfig(owner);
        // The colour box starts at the projector's current colour, written as "#RRGGBB".
        assertEquals("#40E0FF", widget(screen, EditBox.class).getValue(), "opened with the projector's settings");
        // A single press of the mode button is expected to move the mode to UNSTABLE.
        widget(screen, CycleButton.class).onPress();
        widget(screen, EditBox.class).setValue("#FF8800");
        // The slider's top end, 1.0, has to map to MAX_ALPHA.
        widget(screen, AbstractSliderButton.class).setValue(1.0);
        press(screen, CommonComponents.GUI_DONE);

        HologramSettings saved = projector(level).getSettings();
        assertEquals(HologramMode.UNSTABLE, saved.mode());
        assertEquals(0xFF8800, saved.color());
        assertEquals(HologramSettings.MAX_ALPHA, saved.alpha(), 1e-6);
        // The revision counts accepted saves, so the first save takes it from 0 to 1.
        assertEquals(1, projector(level).getSettingsRevision());
        assertEquals(saved, projector(level.clientLevel()).getSettings(), "the client copy follows");
        assertNull(Minecraft.getInstance().screen);
        assertTrue(level.playedSounds().stream().anyMatch(s -> s.sound() == SoundEvents.COMPARATOR_CLICK));
        assertEquals("Hologram settings saved.", lastMessage(owner));

        screen = openConfig(owner);
        press(screen, DEFAULTS);
        // Cancel after Defaults sends nothing: settings stay as saved and the revision stays at 1.
        press(screen, CommonComponents.GUI_CANCEL);
        assertNull(Minecraft.getInstance().screen);
        assertEquals(saved, projector(level).getSettings());
        assertEquals(1, projector(level).getSettingsRevision());

        screen = openConfig(owner);
        press(screen, DEFAULTS);
        // Defaults followed by Done stores the defaults and counts as a second save, giving
        // revision 2.
        press(screen, CommonComponents.GUI_DONE);
        assertEquals(HologramSettings.defaults(), projector(level).getSettings());
        assertEquals(2, projector(level).getSettingsRevision());
    }

    @Test
    void configureIsDeniedToStrangersWithoutConfiguratorOnStaleRevisionAndOutOfReach() {
        ServerPlayer stranger = new ServerPlayer(level, "Stranger");
        // Without permission, a stranger is denied as soon as the configurator is used, and no
        // screen opens.
        assertDenied(stranger, () -> use(stranger, new ItemStack(ModItems.NUMERIC_PANEL_CONFIGURATOR.get())));
        assertNull(Minecraft.getInstance().screen);
        // At permission level 2 the stranger may open the screen; onClose clears it before the
        // owner's checks.
        stranger.setPermissionLevel(2);
        openConfig(stranger).onClose();

        HolographicProjectorConfigScreen screen = openConfig(owner);
        // The configurator is checked again when the apply payload arrives, so emptying the hand
        // after the screen opened still gets the save refused.
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertDenied(owner, () -> press(screen, CommonComponents.GUI_DONE));

        HolographicProjectorConfigScreen stale = openConfig(owner);
        // A second screen saves first and raises the revision to 1, so the earlier screen's apply
        // carries a revision that is now out of date and is denied.
        press(openConfig(owner), CommonComponents.GUI_DONE);
        assertEquals(1, projector(level).getSettingsRevision());
        assertDenied(owner, () -> press(stale, CommonComponents.GUI_DONE));

        HolographicProjectorConfigScreen far = openConfig(owner);
        // Moving the owner to 40.5, 1, 40.5 puts POS far out of reach; the revision still being 1
        // shows that none of the three refused applies saved anything.
        owner.setPos(40.5, 1, 40.5);
        assertDenied(owner, () -> press(far, CommonComponents.GUI_DONE));
        assertEquals(1, projector(level).getSettingsRevision());
    }

    /**
     * The callbacks run after the event: with the unstable program missing, the blueprint and
     * silhouette ones built before it still arrive, while the unstable mode draws plain translucent.
     */
    @Test
    void startRegistersTheThreeShadersAndAMissingProgramFallsBackToPlainTranslucent() {
        List<HologramMode> modes = List.of(HologramMode.BLUEPRINT, HologramMode.SILHOUETTE, HologramMode.UNSTABLE);
        for (HologramMode mode : modes) {
            // All three modes have to be available before the event is posted again.
            assertTrue(HologramRenderTypes.isAvailable(mode), mode.name());
        }
        ResourceProvider resources = Minecraft.getInstance().getResourceManager();
        // An item is inserted so that the renderer has something to project and draws a beam.
        use(owner, new ItemStack(ModItems.GRAPHENE_INGOT.get()));
        try {
            // This resource provider hides only the unstable fragment shader and passes every
            // other location to the real resource manager.
            ModLoader.modBus().post(new RegisterShadersEvent(location ->
                    location.getPath().endsWith("rendertype_hologram_unstable.fsh") ? Optional.empty() : resources.getResource(location)))
                    .runCallbacks();
            for (HologramMode mode : modes) {
                projector(level).setSettings(new HologramSettings(mode, 0x40E0FF, 0.6F, 1.0F, 2.0F, 0, 0, 0, 0, 0, 0,
                        false, false, 0, 1, true, false, false));
                // Blueprint and silhouette keep their own hologram render type, while unstable is
                // expected to fall back to entityTranslucent on the block atlas.
                RenderType beam = mode != HologramMode.UNSTABLE ? HologramRenderTypes.hologram(mode) : RenderType.entityTranslucent(InventoryMenu.BLOCK_ATLAS);
                // A render must record exactly one render type, the beam's, so the item never adds
                // a buffer of its own here.
                assertEquals(List.of(beam), render(0.0F).renderTypes(), mode.name());
            }
        } finally {
            // Posting a plain event re-registers every shader, so later tests see all three modes
            // again.
            ModLoader.modBus().post(new RegisterShadersEvent()).runCallbacks();
        }
        assertTrue(HologramRenderTypes.isAvailable(HologramMode.UNSTABLE));
    }

    private RecordingBufferSource render(float partialTick) {
        HolographicProjectorBlockEntity copy = projector(level.clientLevel());
        RecordingBufferSource buffers = new RecordingBufferSource();
        // Clearing the recorded item draws makes draws().get(0) refer to this render call only.
        Minecraft.getInstance().getItemRenderer().draws().clear();
        // The client copy is drawn at full-bright light with no overlay and a fresh pose stack,
        // and the buffers are returned for inspection.
        Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(copy)
                .render(copy, partialTick, new PoseStack(), buffers, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        return buffers;
    }

    @Test
    void rendererTintsTheItemAndBeamAndFollowsTheGameTime() {
        use(owner, new ItemStack(ModItems.WHITE_CONCRETE_ITEM.get()));
        ItemRenderer items = Minecraft.getInstance().getItemRenderer();
        RecordingBufferSource buffers = render(0.0F);
        ItemRenderer.Draw draw = items.draws().get(0);
        // The item is drawn through a HologramBufferSource wrapper rather than straight into the
        // recorded buffers.
        assertInstanceOf(HologramBufferSource.class, draw.bufferSource());
        RenderType blueprint = HologramRenderTypes.hologram(HologramMode.BLUEPRINT);
        // Four beam faces with four vertices each give 4 * 4 = 16.
        assertEquals(16, buffers.vertices(blueprint).size(), "four beam faces");
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB part is compared with the
        // default colour 0x40E0FF.
        assertTrue(buffers.vertices(blueprint).stream().allMatch(v -> (v.argb() & 0xFFFFFF) == 0x40E0FF), "beam tinted by the colour");
        // An opaque white vertex written through the item's wrapper lands in the blueprint buffer
        // after the 16 beam vertices, at index 16, carrying the colour and alpha of the default
        // settings' argb.
        draw.bufferSource().getBuffer(RenderType.cutout()).addVertex(0, 0, 0).setColor(255, 255, 255, 255);
        assertEquals(HologramSettings.defaults().argb(), buffers.vertices(blueprint).get(16).argb(), "item tinted by colour and alpha");
        assertTrue(buffers.texts().isEmpty());

        // Bob and spin follow the game time: at tick t the item sits height + sin(t / 10) * amplitude
        // high, turned by t / 20 * 40 degrees about Y.
        for (int tick = 0; tick < 7; tick++) {
            level.tick();
        }
        render(0.5F);
        // With game time 7 this is 7.5, which gives a bob of height + sin(0.75) * amplitude and a
        // turn of 7.5 / 20 * 40 = 15 degrees, so m00 is cos(15 degrees) * scale.
        float time = level.getGameTime() + 0.5F;
        HologramSettings defaults = HologramSettings.defaults();
        draw = items.draws().get(0);
        // m31 is the pose's Y translation, where the bob shows up.
        assertEquals(defaults.height() + Mth.sin(time * 0.1F) * defaults.bobAmplitude(), draw.pose().m31(), 1e-4);
        assertEquals(Mth.cos((float) Math.toRadians(time / 20.0F * 40.0F)) * defaults.scale(), draw.pose().m00(), 1e-4);

        HologramSettings original = new HologramSettings(HologramMode.ORIGINAL, 0x123456, 0.5F, 1.0F, 2.0F, 0, 0, 0, 0, 0, 0,
                false, false, 0, 1, true, true, true);
        projector(level).setSettings(original);
        // ORIGINAL mode is drawn in a single plain pass with no beam, and with these flags a name
        // label is drawn.
        buffers = render(0.0F);
        assertEquals(1, items.draws().size(), "no aura pass");
        assertSame(buffers, items.draws().get(0).bufferSource(), "drawn plainly");
        assertTrue(buffers.allVertices().isEmpty(), "no beam");
        assertEquals("White Concrete", buffers.texts().get(0).text(), "the name label");

        // Silhouette at alpha 0.9 adds a second aura draw.
        projector(level).setSettings(new HologramSettings(HologramMode.SILHOUETTE, 0x123456, 0.9F, 1.0F, 2.0F, 0, 0, 0, 0, 0, 0,
                false, false, 0, 1, false, true, false));
        buffers = render(0.0F);
        assertEquals(2, items.draws().size(), "item and aura");
        items.draws().get(1).bufferSource().getBuffer(RenderType.cutout()).addVertex(0, 0, 0).setColor(255, 255, 255, 255);
        // 0.9 alone would give an alpha byte near 229, but the aura is capped at 0x40, which is
        // 64, so the colour reads 0x40123456.
        assertEquals(0x40123456, buffers.vertices(HologramRenderTypes.hologram(HologramMode.SILHOUETTE)).get(0).argb(), "aura alpha capped at 64");
    }

    @Test
    void forgedSettingsAreValidatedBeforeTheyAreStoredAndOldSavesLoadInRange() {
        // Opening and closing the screen leaves the configurator in the owner's main hand within
        // reach, so the forged apply gets through the permission checks and only validation is
        // tested; revision 0 matches a projector with no saves yet.
        openConfig(owner).onClose();
        HologramSettings forged = new HologramSettings(null, 0xFF123456, Float.NaN, 100.0F, -3.0F, 270.0F, Float.POSITIVE_INFINITY, 190.0F,
                -500.0F, 500.0F, Float.NaN, true, true, -1.0F, 9.0F, false, true, true);
        PacketDistributor.sendToServer(new ApplyHologramSettingsPayload(POS, 0, forged));
        // Expected clean-up: a null mode becomes BLUEPRINT, the 0xFF alpha byte is dropped from
        // the colour, NaN and infinite values take their defaults or 0, 100 is clamped to 16 and
        // -3 to 0.5, the angles 270 and 190 wrap to -90 and -170, -500 and 500 are clamped to -120
        // and 120, and -1 and 9 become 0 and 3.
        assertEquals(new HologramSettings(HologramMode.BLUEPRINT, 0x123456, 0.6F, 16.0F, 0.5F, -90.0F, 0.0F, -170.0F,
                -120.0F, 120.0F, 0.0F, true, true, 0.0F, 3.0F, false, true, true), projector(level).getSettings());

        CompoundTag old = new CompoundTag();
        // The old "hologram" mode name has to load as BLUEPRINT, and BaseRotation and
        // RotationSpeed have to load as rotationY and rotationSpeedY.
        old.putString("Mode", "hologram");
        old.putFloat("BaseRotation", 45.0F);
        old.putFloat("RotationSpeed", -30.0F);
        old.putInt("BobEnabled", 0);
        // A colour saved as a name string falls back to the default colour, and an alpha of 2.0 is
        // clamped to MAX_ALPHA.
        old.putString("Color", "red");
        old.putFloat("Alpha", 2.0F);
        HologramSettings loaded = HologramSettings.load(old);
        assertEquals(HologramMode.BLUEPRINT, loaded.mode());
        assertEquals(45.0F, loaded.rotationY());
        assertEquals(-30.0F, loaded.rotationSpeedY());
        assertTrue(loaded.bobEnabled(), "a boolean saved as an int counts as missing");
        assertEquals(HologramSettings.defaults().color(), loaded.color());
        assertEquals(HologramSettings.MAX_ALPHA, loaded.alpha());
    }
}
