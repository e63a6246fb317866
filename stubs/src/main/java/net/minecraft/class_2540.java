// Stand-in for Minecraft's byte buffer (a view sharing the wrapped buffer's bytes, with its own indices).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;

/** A byte buffer with var-ints, strings and long arrays. */
@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    /** Wraps {@code buf}. */
    public class_2540(ByteBuf buf) {
        super(buf);
    }

    /** Resets both indices. */
    public void method_52931() {
        clear();
    }

    /** Reads a var-int. */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    /** Writes a var-int. */
    public void method_10804(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
        writeByte(value);
    }

    /** Reads {@code into.length} longs. */
    public void method_68089(long[] into) {
        for (int i = 0; i < into.length; i++) into[i] = readLong();
    }

    /** Writes the longs, without a length. */
    public void method_68087(long[] values) {
        for (long v : values) writeLong(v);
    }

    /** Writes a short. */
    public void method_52998(int value) {
        writeShort(value);
    }

    /** Writes a byte. */
    public void method_52997(int value) {
        writeByte(value);
    }

    /** Writes {@code length} bytes of {@code src} from {@code index}. */
    public void method_52977(ByteBuf src, int index, int length) {
        writeBytes(src, index, length);
    }

    /** Reads a string of at most {@code max} characters, prefixed by its byte length. */
    public String method_10800(int max) {
        int n = method_10816();
        String s = toString(readerIndex(), n, StandardCharsets.UTF_8);
        skipBytes(n);
        if (s.length() > max) throw new IllegalStateException("String longer than " + max);
        return s;
    }

    /** Writes a string of at most {@code max} characters, prefixed by its byte length. */
    public void method_10788(String s, int max) {
        if (s.length() > max) throw new IllegalArgumentException("String longer than " + max);
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        writeBytes(bytes);
    }
}
