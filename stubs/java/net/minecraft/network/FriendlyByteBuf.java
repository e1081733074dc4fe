/*
 * Stand-in for FriendlyByteBuf: the game's packet buffer over a netty ByteBuf, with the typed
 * reads and writes packets use. Var-ints take 7 bits a byte; strings are UTF-8 after a var-int
 * length and are refused above their character limit.
 */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        source.writeLong(pos.asLong());
        return this;
    }

    public BlockPos readBlockPos() {
        return BlockPos.of(source.readLong());
    }

    public FriendlyByteBuf writeVarInt(int value) {
        writeVarLong(value & 0xFFFFFFFFL);
        return this;
    }

    public int readVarInt() {
        // Reads up to ten bytes and keeps the low 32 bits, where Minecraft refuses a var-int
        // longer than five bytes.
        return (int) readVarLong();
    }

    public FriendlyByteBuf writeVarLong(long value) {
        while ((value & ~0x7FL) != 0) {
            source.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte((int) value);
        return this;
    }

    public long readVarLong() {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = source.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("var-long runs past ten bytes");
    }

    /** Writes text; throws when it is longer than maxLength characters. */
    public FriendlyByteBuf writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) {
            // Throws IllegalArgumentException here, where Minecraft throws an EncoderException.
            throw new IllegalArgumentException(text.length() + " characters written where " + maxLength + " may go");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** Reads a string; throws when it is longer than maxLength characters. */
    public String readUtf(int maxLength) {
        int length = readVarInt();
        if (length > maxLength * 3 || length < 0) {
            // Minecraft throws a DecoderException here and below, not IllegalStateException.
            throw new IllegalStateException(length + " bytes of text where " + maxLength * 3 + " may come");
        }
        String text = source.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) {
            throw new IllegalStateException(text.length() + " characters read where " + maxLength + " may come");
        }
        return text;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }
}
