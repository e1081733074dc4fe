/*
 * Edits a holographic projector's settings at one block position and sends them to the server. The
 * constructor and the defaults button pass settings through apply, which validates them and copies
 * each value into a mutable field. init then builds one widget per field, and every widget
 * callback writes straight back into its field. Nothing leaves the client until Done, when
 * saveAndClose rebuilds a settings record from the fields, validates it again and sends it with
 * the position and the revision given at construction; Cancel or any other close drops all edits.
 */
package com.lanraria.somakeblocks.client.screen;

import com.lanraria.somakeblocks.hologram.HologramMode;
import com.lanraria.somakeblocks.hologram.HologramSettings;
import com.lanraria.somakeblocks.network.ApplyHologramSettingsPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

public class HolographicProjectorConfigScreen extends Screen {
    private final BlockPos pos;
    /**
     * Captured once at construction and sent back unchanged with the payload, even after defaults
     * are applied.
     */
    private final long revision;
    private HologramSettings settings;
    private HologramMode mode;
    private int color;
    private float alpha;
    private float scale;
    private float hologramHeight;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float rotationSpeedX;
    private float rotationSpeedY;
    private float rotationSpeedZ;
    private boolean rotationEnabled;
    private boolean bobEnabled;
    private float bobAmplitude;
    private float bobSpeed;
    private boolean beamEnabled;
    private boolean auraEnabled;
    private boolean showItemName;
    private EditBox colorInput;

    public HolographicProjectorConfigScreen(BlockPos pos, long revision, HologramSettings settings) {
        super(Component.translatable("screen.somakeblocks.holographic_projector.title"));
        this.pos = pos;
        this.revision = revision;
        apply(settings);
    }

    /**
     * Runs validated() before copying, so every field starts from normalized values. It only sets
     * fields, so existing widgets keep showing the old values until they are rebuilt.
     */
    private void apply(HologramSettings value) {
        this.settings = value.validated();
        this.mode = settings.mode();
        this.color = settings.color();
        this.alpha = settings.alpha();
        this.scale = settings.scale();
        this.hologramHeight = settings.height();
        this.rotationX = settings.rotationX();
        this.rotationY = settings.rotationY();
        this.rotationZ = settings.rotationZ();
        this.rotationSpeedX = settings.rotationSpeedX();
        this.rotationSpeedY = settings.rotationSpeedY();
        this.rotationSpeedZ = settings.rotationSpeedZ();
        this.rotationEnabled = settings.rotationEnabled();
        this.bobEnabled = settings.bobEnabled();
        this.bobAmplitude = settings.bobAmplitude();
        this.bobSpeed = settings.bobSpeed();
        this.beamEnabled = settings.beamEnabled();
        this.auraEnabled = settings.auraEnabled();
        this.showItemName = settings.showItemName();
    }

    @Override
    protected void init() {
        // Two 150-wide columns with a 10-pixel gap span 310 pixels, so starting 155 left of centre
        // centres the grid; right is the second column's x.
        int left = width / 2 - 155;
        // Centres the grid of about 262 pixels vertically but never above y 20, below the title at
        // y 8; a height of 480 gives top 60, while a height of 300 clamps to 20.
        int top = Math.max(20, height / 2 - 180);
        int columnWidth = 150;
        int right = left + 160;

        addRenderableWidget(CycleButton.builder(HologramMode::displayName)
                .withValues(HologramMode.values())
                .withInitialValue(mode)
                .create(left, top, columnWidth, 20,
                        Component.translatable("screen.somakeblocks.holographic_projector.mode"),
                        (button, value) -> this.mode = value));

        colorInput = new EditBox(font, right, top, columnWidth, 20,
                Component.translatable("screen.somakeblocks.holographic_projector.color"));
        // Seven characters fit an optional '#' plus six hex digits.
        colorInput.setMaxLength(7);
        // Shows the colour as '#' and six upper-case hex digits, e.g. 0x00FF88 becomes "#00FF88".
        colorInput.setValue(String.format("#%06X", color));
        // Rejects any edit that would leave more than an optional leading '#' and up to six hex
        // digits, so the responder only sees such strings.
        colorInput.setFilter(value -> value.matches("#?[0-9a-fA-F]{0,6}"));
        colorInput.setResponder(this::updateHexColor);
        addRenderableWidget(colorInput);

        // Rows step down by 26 pixels and alternate between the two columns; each range bounds the
        // values its slider can write into the field.
        addSlider(left, top + 26, columnWidth, "alpha", HologramSettings.MIN_ALPHA, HologramSettings.MAX_ALPHA,
                () -> alpha, value -> alpha = (float) value, value -> percent(value));
        addSlider(right, top + 26, columnWidth, "scale", HologramSettings.MIN_SCALE, HologramSettings.MAX_SCALE,
                () -> scale, value -> scale = (float) value, value -> String.format("%.2fx", value));
        addSlider(left, top + 52, columnWidth, "height", HologramSettings.MIN_HEIGHT, HologramSettings.MAX_HEIGHT,
                () -> hologramHeight, value -> hologramHeight = (float) value, value -> String.format("%.2f", value));
        addSlider(right, top + 52, columnWidth, "rotation_x", -180.0D, 180.0D,
                () -> rotationX, value -> rotationX = (float) value, value -> String.format("%.0f°", value));
        addSlider(left, top + 78, columnWidth, "rotation_y", -180.0D, 180.0D,
                () -> rotationY, value -> rotationY = (float) value, value -> String.format("%.0f°", value));
        addSlider(right, top + 78, columnWidth, "rotation_z", -180.0D, 180.0D,
                () -> rotationZ, value -> rotationZ = (float) value, value -> String.format("%.0f°", value));
        addSlider(left, top + 104, columnWidth, "rotation_speed_x", HologramSettings.MIN_ROTATION_SPEED, HologramSettings.MAX_ROTATION_SPEED,
                () -> rotationSpeedX, value -> rotationSpeedX = (float) value, value -> String.format("%.0f°/s", value));
        addSlider(right, top + 104, columnWidth, "rotation_speed_y", HologramSettings.MIN_ROTATION_SPEED, HologramSettings.MAX_ROTATION_SPEED,
                () -> rotationSpeedY, value -> rotationSpeedY = (float) value, value -> String.format("%.0f°/s", value));
        addSlider(left, top + 130, columnWidth, "rotation_speed_z", HologramSettings.MIN_ROTATION_SPEED, HologramSettings.MAX_ROTATION_SPEED,
                () -> rotationSpeedZ, value -> rotationSpeedZ = (float) value, value -> String.format("%.0f°/s", value));
        addSlider(right, top + 130, columnWidth, "bob_amplitude", 0.0D, HologramSettings.MAX_BOB_AMPLITUDE,
                () -> bobAmplitude, value -> bobAmplitude = (float) value, value -> String.format("%.2f", value));
        addSlider(left, top + 156, columnWidth, "bob_speed", HologramSettings.MIN_BOB_SPEED, HologramSettings.MAX_BOB_SPEED,
                () -> bobSpeed, value -> bobSpeed = (float) value, value -> String.format("%.2fx", value));

        addRenderableWidget(CycleButton.onOffBuilder(rotationEnabled)
                .create(right, top + 156, columnWidth, 20,
                        Component.translatable("screen.somakeblocks.holographic_projector.rotation"),
                        (button, value) -> rotationEnabled = value));
        addRenderableWidget(CycleButton.onOffBuilder(bobEnabled)
                .create(left, top + 182, columnWidth, 20,
                        Component.translatable("screen.somakeblocks.holographic_projector.bob"),
                        (button, value) -> bobEnabled = value));
        addRenderableWidget(CycleButton.onOffBuilder(beamEnabled)
                .create(right, top + 182, columnWidth, 20,
                        Component.translatable("screen.somakeblocks.holographic_projector.beam"),
                        (button, value) -> beamEnabled = value));
        addRenderableWidget(CycleButton.onOffBuilder(auraEnabled)
                .create(left, top + 208, columnWidth, 20,
                        Component.translatable("screen.somakeblocks.holographic_projector.aura"),
                        (button, value) -> auraEnabled = value));
        addRenderableWidget(CycleButton.onOffBuilder(showItemName)
                .create(right, top + 208, columnWidth, 20,
                        Component.translatable("screen.somakeblocks.holographic_projector.item_name"),
                        (button, value) -> showItemName = value));

        // Resets the fields and rebuilds the widgets, which reruns init so every control is
        // recreated from the new values; nothing is sent until Done.
        addRenderableWidget(Button.builder(Component.translatable("screen.somakeblocks.holographic_projector.defaults"), button -> {
            apply(HologramSettings.defaults());
            rebuildWidgets();
        }).bounds(left, top + 242, 100, 20).build());
        // Closes without sending, discarding every edit made on this screen.
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose())
                .bounds(right + 5, top + 242, 70, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> saveAndClose())
                .bounds(right + 80, top + 242, 70, 20).build());
    }

    /**
     * The getter is read once to position the slider; later movement flows only outward through
     * the setter.
     */
    private void addSlider(int x, int y, int width, String key, double min, double max,
            java.util.function.Supplier<Float> getter, java.util.function.DoubleConsumer setter,
            java.util.function.DoubleFunction<String> formatter) {
        addRenderableWidget(new SettingSlider(x, y, width,
                Component.translatable("screen.somakeblocks.holographic_projector." + key),
                min, max, getter.get(), setter, formatter));
    }

    /**
     * Validates again because any widget may have changed the fields, and sends the revision the
     * screen was opened with.
     */
    private void saveAndClose() {
        HologramSettings value = new HologramSettings(mode, color, alpha, scale, hologramHeight,
                rotationX, rotationY, rotationZ, rotationSpeedX, rotationSpeedY, rotationSpeedZ,
                rotationEnabled, bobEnabled, bobAmplitude, bobSpeed, beamEnabled, auraEnabled, showItemName).validated();
        PacketDistributor.sendToServer(new ApplyHologramSettingsPayload(pos, revision, value));
        onClose();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 8, 0xFFFFFF);
    }

    private static Component colorName(int color) {
        return Component.literal(String.format("#%06X", color & 0xFFFFFF));
    }

    /**
     * Strips one optional '#' and parses only when exactly six digits remain, so "#FF8800" sets
     * color to 0xFF8800 while a partial "#FF8" leaves the previous colour in place; the mask keeps
     * the result to 24 bits.
     */
    private void updateHexColor(String value) {
        String normalized = value.startsWith("#") ? value.substring(1) : value;
        if (normalized.length() == 6) {
            // A parse failure is ignored and leaves color as it was.
            try {
                color = Integer.parseInt(normalized, 16) & 0xFFFFFF;
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Rounds a fraction to a whole percentage, e.g. 0.456 gives "46%".
     */
    private static String percent(double value) {
        return Math.round(value * 100.0D) + "%";
    }

    /**
     * Maps the base slider's 0 to 1 position onto a real range. It keeps no copy of the value,
     * only the setter that writes it into the screen's field.
     */
    private static final class SettingSlider extends AbstractSliderButton {
        private final Component label;
        private final double min;
        private final double max;
        private final java.util.function.DoubleConsumer setter;
        private final java.util.function.DoubleFunction<String> formatter;

        private SettingSlider(int x, int y, int width, Component label, double min, double max, double current,
                java.util.function.DoubleConsumer setter, java.util.function.DoubleFunction<String> formatter) {
            // Converts the real value into a 0 to 1 position, e.g. alpha 0.5 in the 0.1 to 0.9
            // range gives (0.5 - 0.1) / 0.8 = 0.5; min and max must differ.
            super(x, y, width, 20, CommonComponents.EMPTY, (current - min) / (max - min));
            this.label = label;
            this.min = min;
            this.max = max;
            this.setter = setter;
            this.formatter = formatter;
            // Refreshing the label here shows the value before the slider is first moved.
            updateMessage();
        }

        /**
         * Interpolates back to the real range, e.g. position 0.75 on the -120 to 120 speed slider
         * gives 60.
         */
        private double actualValue() {
            return Mth.lerp(value, min, max);
        }

        @Override
        protected void updateMessage() {
            // Rebuilds the whole text each time from the label, a colon and the formatter's
            // output.
            setMessage(Component.literal(label.getString() + ": " + formatter.apply(actualValue())));
        }

        @Override
        protected void applyValue() {
            setter.accept(actualValue());
        }
    }
}
