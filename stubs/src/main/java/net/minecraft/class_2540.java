// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): a plain growable byte buffer (Netty is not available).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] data;
    private int readerIndex, writerIndex;

    public class_2540() { this(new byte[64], 0); }
    public class_2540(byte[] bytes) { this(bytes.clone(), bytes.length); }
    private class_2540(byte[] data, int written) { this.data = data; this.writerIndex = written; }

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }
    private void need(int n) {
        if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
    }

    public int readableBytes() { return writerIndex - readerIndex; }
    public boolean isReadable() { return readableBytes() > 0; }
    public int readerIndex() { return readerIndex; }
    public int writerIndex() { return writerIndex; }
    public byte[] toByteArray() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    public class_2540 writeByte(int b) { ensure(1); data[writerIndex++] = (byte) b; return this; }
    public byte readByte() { need(1); return data[readerIndex++]; }
    public short readUnsignedByte() { return (short) (readByte() & 0xFF); }
    public class_2540 writeBytes(byte[] b) { ensure(b.length); System.arraycopy(b, 0, data, writerIndex, b.length); writerIndex += b.length; return this; }
    /**
     * Returns a copied byte array; Netty's readBytes(int) returns a new ByteBuf.
     */
    public byte[] readBytes(int n) { need(n); byte[] b = Arrays.copyOfRange(data, readerIndex, readerIndex + n); readerIndex += n; return b; }

    public class_2540 method_52964(boolean b) { return writeByte(b ? 1 : 0); }
    public class_2540 writeBoolean(boolean b) { return method_52964(b); }
    public boolean readBoolean() { return readByte() != 0; }
    public class_2540 writeShort(int v) { writeByte(v >> 8); return writeByte(v); }
    public short readShort() { return (short) ((readUnsignedByte() << 8) | readUnsignedByte()); }
    public class_2540 writeInt(int v) { writeByte(v >>> 24); writeByte(v >>> 16); writeByte(v >>> 8); return writeByte(v); }
    public int readInt() { return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte(); }
    public class_2540 writeLong(long v) { writeInt((int) (v >>> 32)); return writeInt((int) v); }
    public long readLong() { return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL); }
    public class_2540 writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public class_2540 writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public class_2540 method_10804(int v) {
        while ((v & ~0x7F) != 0) { writeByte((v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int method_10816() {
        int result = 0, shift = 0; byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = readByte(); result |= (b & 0x7F) << shift; shift += 7;
        } while ((b & 0x80) != 0);
        return result;
    }
    public class_2540 method_10791(long v) {
        while ((v & ~0x7FL) != 0) { writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte((int) v);
    }
    public long method_10792() {
        long result = 0; int shift = 0; byte b;
        do {
            if (shift >= 70) throw new RuntimeException("VarLong too big");
            b = readByte(); result |= (long) (b & 0x7F) << shift; shift += 7;
        } while ((b & 0x80) != 0);
        return result;
    }
    public class_2540 method_10814(String s) { return method_10788(s, 32767); }
    public class_2540 method_10788(String s, int maxLength) {
        // Throws IllegalArgumentException where the game throws Netty's EncoderException.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        return writeBytes(b);
    }
    public String method_19772() { return method_10800(32767); }
    public String method_10800(int maxLength) {
        int n = method_10816();
        // Both length checks throw IllegalArgumentException where the game throws Netty's
        // DecoderException.
        if (n < 0 || n > maxLength * 3) throw new IllegalArgumentException("The received encoded string buffer length is not valid: " + n);
        String s = new String(readBytes(n), StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); }
    public class_2960 method_10810() { return class_2960.method_60654(method_19772()); }
    public class_2540 method_10797(UUID u) { writeLong(u.getMostSignificantBits()); return writeLong(u.getLeastSignificantBits()); }
    public UUID method_10790() { return new UUID(readLong(), readLong()); }
    public class_2540 method_10807(class_2338 pos) { return writeLong(pos.method_10063()); }
    public class_2338 method_10811() { return class_2338.method_10092(readLong()); }
    public <E extends Enum<E>> class_2540 method_10817(E e) { return method_10804(e.ordinal()); }
    public <E extends Enum<E>> E method_10818(Class<E> type) { return type.getEnumConstants()[method_10816()]; }
}
