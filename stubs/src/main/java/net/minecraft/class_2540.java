// Stand-in for Minecraft's byte buffer (a view sharing the wrapped buffer's bytes, with its own indices).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;

/** A byte buffer with var-ints, strings, long arrays and tags. */
@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    /** Wraps {@code buf}. */
    public class_2540(ByteBuf buf) { super(buf); }

    /** Resets both indices. */
    public void method_52931() { clear(); }
    /** Writes a short. */
    public void method_52998(int value) { writeShort(value); }
    /** Writes a byte. */
    public void method_52997(int value) { writeByte(value); }
    /** Writes {@code length} bytes of {@code src} from {@code index}. */
    public void method_52977(ByteBuf src, int index, int length) { writeBytes(src, index, length); }

    /** Reads {@code into.length} longs. */
    public void method_68089(long[] into) {
        for (int i = 0; i < into.length; i++) into[i] = readLong();
    }

    /** Writes the longs, without a length. */
    public void method_68087(long[] values) {
        for (long v : values) writeLong(v);
    }

    /** Reads a var-int. */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    /** Writes a var-int. */
    public void method_10804(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
        writeByte(value);
    }

    /** Reads a string of at most {@code max} characters, led by its byte length. */
    public String method_10800(int max) {
        int n = method_10816();
        String s = toString(readerIndex(), n, StandardCharsets.UTF_8);
        skipBytes(n);
        if (s.length() > max) throw new IllegalStateException("String longer than " + max);
        return s;
    }

    /** Writes a string of at most {@code max} characters, led by its byte length. */
    public void method_10788(String s, int max) {
        if (s.length() > max) throw new IllegalArgumentException("String longer than " + max);
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        writeBytes(bytes);
    }

    /** Writes a compound tag: each tag is its NBT type byte, then its value; lists and compounds lead with a var-int count. */
    public void method_10794(class_2487 tag) { write(tag); }
    /** Reads a compound tag written by {@link #method_10794}. */
    public class_2487 method_10798() { return (class_2487) read(); }

    private void write(class_2520 tag) {
        switch (tag) {
            case class_2481 t -> writeByte(1).writeByte(t.value());
            case class_2497 t -> writeByte(3).writeInt(t.value());
            case class_2494 t -> writeByte(5).writeFloat(t.value());
            case class_2489 t -> writeByte(6).writeDouble(t.value());
            case class_2519 t -> { writeByte(8); method_10788(t.value(), Integer.MAX_VALUE); }
            case class_2499 t -> { writeByte(9); method_10804(t.size()); t.forEach(this::write); }
            case class_2495 t -> { writeByte(11); method_10804(t.value().length); for (int v : t.value()) writeInt(v); }
            default -> {
                class_2487 c = (class_2487) tag;
                writeByte(10);
                method_10804(c.method_10541().size());
                for (String key : c.method_10541()) { method_10788(key, Short.MAX_VALUE); write(c.method_10580(key)); }
            }
        }
    }

    private class_2520 read() {
        return switch (readByte()) {
            case 1 -> new class_2481(readByte());
            case 3 -> new class_2497(readInt());
            case 5 -> new class_2494(readFloat());
            case 6 -> new class_2489(readDouble());
            case 8 -> new class_2519(method_10800(Integer.MAX_VALUE));
            case 9 -> {
                class_2499 list = new class_2499();
                for (int n = method_10816(); n > 0; n--) list.add(read());
                yield list;
            }
            case 11 -> {
                int[] values = new int[method_10816()];
                for (int i = 0; i < values.length; i++) values[i] = readInt();
                yield new class_2495(values);
            }
            default -> {
                class_2487 c = new class_2487();
                for (int n = method_10816(); n > 0; n--) c.method_10566(method_10800(Short.MAX_VALUE), read());
                yield c;
            }
        };
    }
}
