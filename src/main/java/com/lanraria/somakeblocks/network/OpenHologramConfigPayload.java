/*
 * Server-to-client packet carrying a projector's position, settings revision and settings so the
 * client can open the configuration screen. It reuses the settings encoding from
 * ApplyHologramSettingsPayload, so both packets share one layout and changing it affects both. The
 * revision received here is the one the client sends back when applying changes.
 */
package com.lanraria.somakeblocks.network;

import com.lanraria.somakeblocks.hologram.HologramSettings;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenHologramConfigPayload(BlockPos pos, long revision, HologramSettings settings)
        implements CustomPacketPayload {
    public static final Type<OpenHologramConfigPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "somakeblocks", "open_hologram_config"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenHologramConfigPayload> STREAM_CODEC =
            CustomPacketPayload.codec(OpenHologramConfigPayload::write, OpenHologramConfigPayload::new);

    private OpenHologramConfigPayload(RegistryFriendlyByteBuf buffer) {
        // Read order matches write: position, revision, then the shared settings layout.
        this(buffer.readBlockPos(), buffer.readVarLong(), ApplyHologramSettingsPayload.readSettings(buffer));
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBlockPos(pos);
        buffer.writeVarLong(revision);
        ApplyHologramSettingsPayload.writeSettings(buffer, settings.validated());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
