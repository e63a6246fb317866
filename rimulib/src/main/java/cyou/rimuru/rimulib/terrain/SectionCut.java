/*
 * Clears blocks above per-column floors by serialising a section and rewriting its packed palette
 * indices a whole word at a time. The result is parsed into a new section that replaces the old
 * one in the array. One instance is built per floor array. cut() reads the section and makes sure
 * air has a palette index. It builds or reuses a lane mask, and take() overwrites the masked lanes
 * with air while counting the non-air, ticking and fluid blocks replaced. Buffers, masks and
 * palettes are unlocked instance state, so an instance serves one thread.
 */
package cyou.rimuru.rimulib.terrain;

import cyou.rimuru.rimulib.mixin.LevelChunkSectionAccessor;

import io.netty.buffer.Unpooled;

import java.util.Arrays;

import net.minecraft.class_11897;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2826;

/**
 * Clears a section to air above per-column floors, working directly on the
 * packed words of the section's wire format.
 */
final class SectionCut {
    /**
     * Global ids of three air states, compared directly against raw palette entries and global
     * ids.
     */
    private static final int AIR = class_2248.method_9507(class_2246.field_10124.method_9564());
    private static final int CAVE_AIR = class_2248.method_9507(class_2246.field_10543.method_9564());
    private static final int VOID_AIR = class_2248.method_9507(class_2246.field_10243.method_9564());

    // Kind flags of a palette entry: air-like, randomly ticking, holding a fluid.
    private static final int THIN = 1, TICKS = 2, FLUID = 4;

    // Per bit width: the lowest bit of every lane, the highest bit of every
    // lane, and the bits below the highest one. Together they test every
    // packed lane of a word for zero at once.
    private static final long[] LOW = new long[33], TOP = new long[33], REST = new long[33];

    static {
        for (int bits = 1; bits < LOW.length; bits++) {
            // At 5 bits there are 12 lanes per long, and the top 4 bits of each word stay clear.
            for (int k = 0; k < 64 / bits; k++) LOW[bits] |= 1L << k * bits;
            TOP[bits] = LOW[bits] << (bits - 1);
            REST[bits] = TOP[bits] - LOW[bits];
        }
    }

    /**
     * Fixed 16384-byte buffers; cut refuses sections whose method_12260 value exceeds this
     * capacity.
     */
    private final class_2540 in = new class_2540(Unpooled.wrappedBuffer(new byte[16384]));
    private final class_2540 out = new class_2540(Unpooled.wrappedBuffer(new byte[16384]));

    // Floor height per column (x * 16 + z), or Integer.MIN_VALUE for columns
    // that are not cut.
    private final int[] floor;
    // The columns that have a floor, as 256 bits indexed z << 4 | x.
    private final long[] columns = new long[4];

    // Per bit width, the cached mask covering every column with a floor.
    private final long[][] above = new long[33][];
    // Per bit width, the packed longs of the section being cut.
    private final long[][] words = new long[33][];
    // The section's palette, and the palette indices with a non-zero kind
    // together with those kinds.
    private int[] palette = new int[64];
    private int[] special = new int[64];
    private int[] kinds = new int[64];
    // Ticking blocks and fluids removed by the last take.
    private int ticking;
    private int fluids;

    /**
     * Translates the floor index x*16+z into the column bit z<<4|x. For x=3, z=1 the floor is at
     * index 49 and the column is bit 19 of columns[0].
     */
    SectionCut(int[] floor) {
        this.floor = floor;
        for (int lx = 0; lx < 16; lx++) for (int lz = 0; lz < 16; lz++) {
            if (floor[lx * 16 + lz] != Integer.MIN_VALUE) {
                int c = lz << 4 | lx;
                columns[c >> 6] |= 1L << c;
            }
        }
    }

    /**
     * Replaces {@code sections[at]} with a copy whose masked blocks are air.
     * With {@code whole} every block of the columns with a floor is cleared;
     * otherwise only the blocks above each floor, with {@code base} as the
     * section's lowest y.
     *
     * <p>Returns the number of non-air blocks removed, 0 when nothing changed
     * and -1 when the section cannot be processed and is left untouched.
     */
    int cut(class_2826[] sections, int at, int base, boolean whole, class_11897 factory) {
        class_2826 section = sections[at];
        if (section.method_12260() > in.capacity()) {
            return -1;
        }
        in.method_52931();
        section.method_12257(in);
        int blocks = in.readShort();
        int stored = in.readUnsignedByte();
        // A single-valued section is widened to four bits so air can be added.
        int bits = stored == 0 ? 4 : stored;
        int size = -1, air = AIR;
        int specials = 0;
        if (stored == 0) {
            palette[0] = in.method_10816();
            palette[1] = AIR;
            size = 2;
            air = 1;
            special[0] = 0; kinds[0] = kind(class_2248.method_9531(palette[0])); specials = kinds[0] == 0 ? 0 : 1;
        } else if (stored <= 8) {
            size = in.method_10816();
            // Uses <= so a palette exactly as long as the array grows, leaving room for an
            // appended air entry.
            if (palette.length <= size) {
                palette = new int[size * 2];
                special = new int[size * 2]; kinds = new int[size * 2];
            }
            air = -1;
            // Finds air's index, and lists every other entry with a non-zero kind for take to
            // check.
            for (int i = 0; i < size; i++) {
                int id = palette[i] = in.method_10816();
                if (id == AIR) {
                    air = i;
                    continue;
                }
                int kind = kind(class_2248.method_9531(id));
                if (kind != 0) { special[specials] = i; kinds[specials++] = kind; }
            }
            if (air < 0) {
                // No room to add air to a full palette.
                if (size == 1 << bits) return -1;
                air = size;
                palette[size++] = AIR;
            }
        } else {
            // Global palette: the other air blocks are the only air-like ids checked.
            special[0] = CAVE_AIR; special[1] = VOID_AIR; kinds[1] = THIN; kinds[0] = THIN; specials = 2;
        }

        int per = 64 / bits;
        long[] data = words[bits];
        if (data == null) data = words[bits] = new long[(4096 + per - 1) / per];
        // A single-valued section carries no longs: every index is 0.
        if (stored == 0) {
            Arrays.fill(data, 0);
        } else {
            in.method_68089(data);
        }
        // The biome container follows and is copied unchanged.
        int biomes = in.readerIndex();

        // The whole-column mask depends only on the columns and width, so it is cached per width.
        // The floor mask depends on base and is rebuilt each call.
        long[] mask = whole ? above[bits] : null;
        if (mask == null) {
            mask = whole ? (above[bits] = above(bits)) : mask(bits, base);
        }
        // air * LOW repeats the air index in every lane. With air=1 at 4 bits that is 0x1111…1.
        int gone = take(data, mask, air * LOW[bits], bits, specials);
        // Returns before anything is written, so the old section stays in the array.
        if (gone == 0) {
            return 0;
        }
        out.method_52931();
        // Writes the same layout back: the non-air count minus gone, the width, the palette for
        // local palettes, then the longs.
        out.method_52998(blocks - gone);
        out.method_52997(bits);
        if (size >= 0) {
            out.method_10804(size);
            for (int i = 0; i < size; i++) out.method_10804(palette[i]);
        }
        out.method_68087(data);
        out.method_52977(in, biomes, in.writerIndex() - biomes);

        class_2826 made = new class_2826(factory);
        made.method_12258(out);
        // With global ids the counts are recomputed. With a local palette, take's totals are
        // subtracted from the old section's counters.
        if (size < 0) {
            made.method_12253();
        } else {
            // Carry over the old counts minus what the cut removed.
            var old = (LevelChunkSectionAccessor) section;
            var fresh = (LevelChunkSectionAccessor) made;
            fresh.rimulib$setTickingBlocks((short) (old.rimulib$tickingBlocks() - ticking));
            fresh.rimulib$setTickingFluids((short) (old.rimulib$tickingFluids() - fluids));
        }
        sections[at] = made;
        return gone;
    }

    /**
     * Sets every masked lane to air and returns how many non-air blocks were
     * replaced, recording the ticking blocks and fluids among them.
     */
    private int take(long[] data, long[] mask, long airs, int bits, int specials) {
        long low = LOW[bits], top = TOP[bits], rest = REST[bits];
        int gone = 0, ticks = 0, wet = 0;
        for (int w = 0; w < data.length; w++) {
            // differ holds, within masked lanes only, the bits where the index differs from air,
            // so XOR-ing it in sets exactly those lanes to air.
            long was = data[w], cut = mask[w], differ = (was ^ airs) & cut;
            if (differ != 0) {
                data[w] = was ^ differ;
                // Counts masked lanes that were not air. At 4 bits, index 0b0011 against air
                // 0b0001 gives differ 0b0010; (0b0010 + 0b0111) | 0b0010 = 0b1011, whose top bit
                // is set.
                gone += Long.bitCount(((differ & rest) + rest | differ) & top);
                for (int t = 0; t < specials; t++) {
                    // other is zero in lanes that held special entry t before the cut. The
                    // inverted test counts the masked lanes holding it.
                    long other = was ^ special[t] * low;
                    int n = Long.bitCount(~((other & rest) + rest | other) & cut & top);
                    int kind = kinds[t];
                    // n & -(flag) yields n when the flag is set and 0 otherwise, without branches.
                    // THIN lanes were counted as non-air above, so they are subtracted from gone.
                    gone -= n & -(kind & 1);
                    ticks += n & -(kind >> 1 & 1);
                    wet += n & -(kind >> 2 & 1);
                }
            }
        }
        ticking = ticks;
        fluids = wet;
        return gone;
    }

    /** The {@link #THIN}/{@link #TICKS}/{@link #FLUID} flags of a state. */
    private static int kind(class_2680 state) {
        if (state.method_26215()) return THIN;
        // A state passing method_26215 is THIN only. Other states can combine TICKS and FLUID,
        // giving 6.
        return (state.method_26229() ? TICKS : 0) | (state.method_26227().method_15769() ? 0 : FLUID);
    }

    // The column pattern repeats every 256 entries, so one period of words is
    // built and copied across the rest.
    private long[] above(int bits) {
        int per = 64 / bits;
        long place = (1L << bits) - 1L;
        long[] mask = new long[(4096 + per - 1) / per];
        // The lanes realign with the 256-entry column pattern after 256 / lowestOneBit(per) words.
        // At 5 bits, per is 12, which gives 64 words, or 768 entries, three periods. When the
        // period reaches the mask length, nothing is copied.
        int period = Math.min(mask.length, 256 / Integer.lowestOneBit(per));
        for (int w = 0; w < period; w++) {
            long word = 0;
            // An entry index is y<<8|z<<4|x, so the index modulo 256 is the column bit.
            int c = w * per & 0xFF;
            for (int k = 0; k < per; k++) {
                if (((columns[c >> 6] >>> c) & 1) != 0) word |= place << k * bits;
                c = c + 1 & 0xFF;
            }
            mask[w] = word;
        }
        for (int done = period; done < mask.length; done += period) {
            System.arraycopy(mask, 0, mask, done, Math.min(period, mask.length - done));
        }
        // Clear the lanes of the last word that lie past the 4096 entries.
        int spare = mask.length * per - 4096;
        if (spare > 0) {
            mask[mask.length - 1] &= (1L << (per - spare) * bits) - 1L;
        }
        return mask;
    }

    /**
     * The floor is inclusive: only blocks from f+1 upward are cleared. A floor at or above base+15
     * leaves nothing to cut in the column, and a floor below base clears the whole column. With
     * base 64 and f 70, ly runs from 7 to 15.
     */
    private long[] mask(int bits, int base) {
        int per = 64 / bits;
        long place = (1L << bits) - 1L;
        long[] mask = new long[(4096 + per - 1) / per];
        for (int lx = 0; lx < 16; lx++) for (int lz = 0; lz < 16; lz++) {
            int f = floor[lx * 16 + lz];
            if (f == Integer.MIN_VALUE || f >= base + 15) {
                continue;
            }
            for (int ly = Math.max(0, f - base + 1); ly < 16; ly++) {
                int i = ly << 8 | lz << 4 | lx;
                // Entry i sits in word i/per at lane i%per. At 5 bits, entry 25 is word 2, lane 1,
                // bits 5 to 9.
                mask[i / per] |= place << i % per * bits;
            }
        }
        return mask;
    }
}
