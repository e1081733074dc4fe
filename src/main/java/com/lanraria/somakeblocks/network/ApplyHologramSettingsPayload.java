/*
 * Client-to-server packet carrying a projector position, the settings revision the client last
 * saw, and a full hologram settings snapshot. The codec pairs the private buffer constructor with
 * write, and the static writeSettings and readSettings pair defines the settings wire layout that
 * the open-config packet also uses. Settings pass through validated() once before writing and
 * again after reading, so the receiver works with validated values whatever the sender wrote. The
 * revision travels with the settings so the server handler can reject edits made against stale
 * settings.
 */
package com.lanraria.somakeblocks.network;

import com.lanraria.somakeblocks.hologram.HologramMode;
import com.lanraria.somakeblocks.hologram.HologramSettings;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ApplyHologramSettingsPayload(BlockPos pos, long revision, HologramSettings settings)
        implements CustomPacketPayload {
    public static final Type<ApplyHologramSettingsPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "somakeblocks", "apply_hologram_settings"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ApplyHologramSettingsPayload> STREAM_CODEC =
            CustomPacketPayload.codec(ApplyHologramSettingsPayload::write, ApplyHologramSettingsPayload::new);

    private ApplyHologramSettingsPayload(RegistryFriendlyByteBuf buffer) {
        // Reads in the same order write emits: position, varlong revision, then settings; Java
        // evaluates the this(...) arguments left to right, which keeps the buffer reads in that
        // order.
        this(buffer.readBlockPos(), buffer.readVarLong(), readSettings(buffer));
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        // The validated copy is what goes on the wire, not the raw record field.
        HologramSettings value = settings.validated();
        buffer.writeBlockPos(pos);
        buffer.writeVarLong(revision);
        writeSettings(buffer, value);
    }

    public static void writeSettings(RegistryFriendlyByteBuf buffer, HologramSettings value) {
        // The order and types here are the wire format, and readSettings must read exactly the
        // same sequence, so adding or moving a field means changing both methods; the mode travels
        // as its serialized name, limited to 32 characters.
        buffer.writeUtf(value.mode().serializedName(), 32);
        buffer.writeInt(value.color());
        buffer.writeFloat(value.alpha());
        buffer.writeFloat(value.scale());
        buffer.writeFloat(value.height());
        buffer.writeFloat(value.rotationX());
        buffer.writeFloat(value.rotationY());
        buffer.writeFloat(value.rotationZ());
        buffer.writeFloat(value.rotationSpeedX());
        buffer.writeFloat(value.rotationSpeedY());
        buffer.writeFloat(value.rotationSpeedZ());
        buffer.writeBoolean(value.rotationEnabled());
        buffer.writeBoolean(value.bobEnabled());
        buffer.writeFloat(value.bobAmplitude());
        buffer.writeFloat(value.bobSpeed());
        buffer.writeBoolean(value.beamEnabled());
        buffer.writeBoolean(value.auraEnabled());
        buffer.writeBoolean(value.showItemName());
    }

    public static HologramSettings readSettings(RegistryFriendlyByteBuf buffer) {
        // Arguments are read left to right in constructor order, matching writeSettings field for
        // field, and validated() is applied again on the receiving side.
        return new HologramSettings(
                HologramMode.byName(buffer.readUtf(32)),
                buffer.readInt(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readFloat(),
                buffer.readFloat(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean()).validated();
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
