// Stand-in for the host's net.minecraft.network.FriendlyByteBuf: not its real code.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.core.BlockPos;

// A growing byte array with separate write and read positions.
public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        ensure(4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            bytes[writerIndex++] = (byte) (value >>> shift);
        }
        return this;
    }

    public int readInt() {
        check(4);
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | (bytes[readerIndex++] & 0xFF);
        }
        return value;
    }

    public FriendlyByteBuf writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    public long readLong() {
        long high = readInt();
        return high << 32 | (readInt() & 0xFFFFFFFFL);
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        ensure(1);
        bytes[writerIndex++] = (byte) (value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        check(1);
        return bytes[readerIndex++] != 0;
    }

    // writeBlockPos
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    // readBlockPos
    public BlockPos m_130135_() {
        return BlockPos.m_122022_(readLong());
    }

    // writeEnum
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        // The ordinal goes out as a fixed four-byte int, where the host buffer writes a VarInt, so
        // the bytes differ.
        return writeInt(value.ordinal());
    }

    // readEnum
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[readInt()];
    }

    // writeUtf
    public FriendlyByteBuf m_130070_(String text) {
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        // The length prefix is a four-byte int here, not the host's VarInt, and reading back has
        // no maximum-length check, unlike the host's readUtf.
        writeInt(utf.length);
        ensure(utf.length);
        System.arraycopy(utf, 0, bytes, writerIndex, utf.length);
        writerIndex += utf.length;
        return this;
    }

    // readUtf
    public String m_130277_() {
        int length = readInt();
        check(length);
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }

    private void ensure(int count) {
        if (writerIndex + count > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + count));
        }
    }

    private void check(int count) {
        if (count < 0 || readerIndex + count > writerIndex) {
            throw new IndexOutOfBoundsException("Reading " + count + " bytes at " + readerIndex + " of " + writerIndex);
        }
    }
}
