/*
 * Decodes a section's block container by serialising it into a scratch buffer and parsing it back.
 * The layout is a width byte, then a single id (width 0), a local palette (widths 1–8) or nothing
 * (global ids), then packed longs unpacked into a 4096-entry id array. All arrays are reusable
 * instance state with no locking, so an instance serves one thread, and ids(), size() and state()
 * describe only the last read. build goes the other way, packing indices and parsing a container
 * from palette, longs and width.
 */
package cyou.rimuru.rimulib.terrain;

import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.LongStream;

import net.minecraft.class_11897;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_3508;
import net.minecraft.class_3532;
import net.minecraft.class_6880;
import net.minecraft.class_7522;

/**
 * Reads a section's block container into palette ids by way of its wire
 * format, and builds a section from a palette and an index array.
 */
public final class SectionCodec {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    // Scratch buffer for one section's block container at a time.
    private final class_2540 buf = new class_2540(Unpooled.buffer(4096));
    // Packed longs per bit width, reused between reads.
    private final long[][] raws = new long[33][];
    private final int[] ids = new int[4096];
    private class_2680[] palette = new class_2680[64];
    private int size;
    private int bits;

    /**
     * Parses one section into the shared id array, which only holds that
     * section until the next call.
     */
    public void read(class_2826 section) {
        buf.method_52931(); // reset the buffer's indices
        // Writes the container in the same layout that the rest of read parses back.
        section.method_12265().method_12325(buf);

        bits = buf.readUnsignedByte();
        if (bits == 0) {
            size = 1;
            palette[0] = class_2248.method_9531(buf.method_10816());
            Arrays.fill(ids, 0);
            return; // no long data follows a zero-width container
        }
        if (bits <= 8) {
            size = buf.method_10816();
            // Grows to at least double, so a palette of 70 with capacity 64 gets 128 slots.
            if (palette.length < size) {
                palette = new class_2680[Math.max(size, palette.length * 2)];
            }
            for (int i = 0; i < size; i++) {
                palette[i] = class_2248.method_9531(buf.method_10816());
            }
        } else {
            size = -1; // sentinel: ids are global
        }

        // Entries never straddle longs. At 5 bits, 12 fit per long with 4 bits unused, and 4096
        // entries need ceil(4096/12) = 342 longs.
        int perLong = 64 / bits;
        long[] raw = raws[bits];
        if (raw == null) {
            raw = raws[bits] = new long[(4096 + perLong - 1) / perLong];
        }
        buf.method_68089(raw);
        long mask = (1L << bits) - 1L;
        int at = 0;
        // Lanes are taken from the low end of each long. The at < 4096 bound stops before the
        // unused lanes of the last long.
        for (int l = 0; l < raw.length && at < 4096; l++) {
            long word = raw[l];
            for (int k = 0; k < perLong && at < 4096; k++) {
                ids[at++] = (int) (word & mask);
                word >>>= bits;
            }
        }
    }

    public int[] ids() {
        return ids;
    }

    public int size() {
        return size;
    }

    public class_2680 state(int id) {
        // With size -1 the id is a global state id. Otherwise it indexes the palette, with no
        // check against size.
        return size < 0 ? class_2248.method_9531(id) : palette[id];
    }

    /** True for a section that is uniform air: a palette of one entry, air. */
    public boolean plainAir() {
        // Compares by reference with the cached default air state, so any other state never counts
        // as plain air.
        return size == 1 && palette[0] == AIR;
    }

    /**
     * Builds a section from a palette of states and one palette index per
     * block, keeping the given biomes.
     */
    public static class_2826 build(class_11897 factory, List<class_2680> states, int[] ids, class_7522<class_6880<class_1959>> biomes) {
        int n = states.size();
        // A single state packs nothing; otherwise at least four bits per entry.
        int bits = n <= 1 ? 0 : n <= 16 ? 4 : class_3532.method_15342(n);
        // Width 0 passes no longs. Otherwise the ids become 4096 entries of that width.
        Optional<LongStream> packed = bits == 0
                ? Optional.empty()
                : Optional.of(LongStream.of(new class_3508(bits, 4096, ids).method_15212()));
        // getOrThrow makes an invalid palette and index combination fail here with an exception
        // instead of producing a section.
        class_2841<class_2680> made = class_2841.method_44346(
                factory.comp_4785(),
                new class_7522.class_6562<>(states, packed, bits)
        ).getOrThrow();
        return new class_2826(made, biomes);
    }
}
