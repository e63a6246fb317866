// Stand-in for Minecraft's paletted container.
package net.minecraft;

import com.mojang.serialization.DataResult;
import io.netty.buffer.Unpooled;
import java.util.*;

/** A cube of values (16³ block states or 4³ biomes) indexed {@code (y * edge + z) * edge + x}. */
public final class class_2841<T> implements class_7522<T> {
    private final class_6563<T> strategy;
    private final Object[] cells;

    /** A container filled with {@code fill}. */
    public class_2841(class_6563<T> strategy, T fill) {
        this(strategy, new Object[strategy.edge * strategy.edge * strategy.edge]);
        Arrays.fill(cells, fill);
    }

    private class_2841(class_6563<T> strategy, Object[] cells) { this.strategy = strategy; this.cells = cells; }

    @Override
    @SuppressWarnings("unchecked")
    public T method_12321(int x, int y, int z) { return (T) cells[(y * strategy.edge + z) * strategy.edge + x]; }
    /** Sets the value at a position. */
    public void method_16678(int x, int y, int z, T value) { cells[(y * strategy.edge + z) * strategy.edge + x] = value; }
    @Override
    public class_2841<T> copy() { return new class_2841<>(strategy, cells.clone()); }

    @SuppressWarnings("unchecked")
    private int id(Object value) { return strategy.ids.method_10206((T) value); }

    @Override
    public void method_12325(class_2540 buf) {
        List<Object> palette = new ArrayList<>();
        Map<Object, Integer> local = new IdentityHashMap<>();
        int[] index = new int[cells.length];
        for (int i = 0; i < cells.length; i++) index[i] = local.computeIfAbsent(cells[i], c -> palette.add(c) ? palette.size() - 1 : 0);
        int n = palette.size(), bits = class_3532.method_15342(n), max = strategy.maxBits;
        bits = n == 1 ? 0 : bits <= max ? Math.max(bits, strategy.minBits) : Math.max(max + 1, class_3532.method_15342(strategy.ids.method_10204()));
        buf.method_52997(bits);
        if (bits == 0) {
            buf.method_10804(id(palette.get(0)));
            return;
        }
        if (bits <= max) {
            buf.method_10804(n);
            for (Object value : palette) buf.method_10804(id(value));
        } else {
            for (int i = 0; i < index.length; i++) index[i] = id(cells[i]);
        }
        buf.method_68087(new class_3508(bits, cells.length, index).method_15212());
    }

    /** Reads what {@link #method_12325} writes into this container. */
    public void read(class_2540 buf) {
        int bits = buf.readUnsignedByte();
        if (bits == 0) {
            Arrays.fill(cells, strategy.ids.method_10200(buf.method_10816()));
            return;
        }
        List<T> palette = new ArrayList<>();
        for (int n = bits <= strategy.maxBits ? buf.method_10816() : 0; n > 0; n--) palette.add(strategy.ids.method_10200(buf.method_10816()));
        class_3508 data = new class_3508(bits, cells.length, (long[]) null);
        buf.method_68089(data.method_15212());
        for (int i = 0; i < cells.length; i++) {
            int v = data.method_15211(i);
            cells[i] = bits <= strategy.maxBits ? palette.get(v) : strategy.ids.method_10200(v);
        }
    }

    @Override
    public int method_12260() {
        class_2540 scratch = new class_2540(Unpooled.buffer());
        method_12325(scratch);
        return scratch.writerIndex();
    }

    /** A container made from palette indices; an error when an index lies outside the palette. */
    public static <T> DataResult<class_2841<T>> method_44346(class_6563<T> strategy, class_7522.class_6562<?> packed) {
        List<?> palette = packed.palette();
        class_2841<T> made = new class_2841<>(strategy, (T) null);
        class_3508 data = packed.bits() == 0 ? null : new class_3508(packed.bits(), made.cells.length, packed.storage().orElseThrow().toArray());
        for (int i = 0; i < made.cells.length; i++) {
            int v = data == null ? 0 : data.method_15211(i);
            if (v >= palette.size()) return DataResult.error(() -> "Index " + v + " is outside a palette of " + palette.size());
            made.cells[i] = palette.get(v);
        }
        return DataResult.success(made);
    }

    /** How a kind of container numbers its values ({@code edge} to a side) and up to which width it keeps a local palette. */
    public record class_6563<T>(class_2361<T> ids, int edge, int minBits, int maxBits) {
    }
}
