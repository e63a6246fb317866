/* Tests carving claimed fresh chunks above their floors, and the section cut's masks and counts. */
package cyou.rimuru.rimulib.terrain;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import cyou.rimuru.rimulib.mixin.LevelChunkSectionAccessor;
import cyou.rimuru.rimulib.world.*;
import io.netty.buffer.Unpooled;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CarvingTest {
    /**
     * Floor value for a column with no floor; every assertion expects such a column to keep all
     * its blocks, in both the carve and the cut checks.
     */
    static final int MIN = Integer.MIN_VALUE;
    /**
     * Nine boolean properties p0 to p8; MANY carries all of them, so it has 2^9 = 512 states,
     * enough to push a section well past a small palette.
     */
    static final class_2746[] P = new class_2746[9];
    static {
        for (int k = 0; k < 9; k++) P[k] = class_2746.method_11825("p" + k);
    }
    /**
     * TICK ticks randomly and WET carries the fluid state of class_3612.field_15910, so the
     * ticking-block and ticking-fluid counts that counts() reads have something to track.
     */
    static final class_2248 MANY = new class_2248("t3:many", P), TICK = new class_2248("t3:tick").randomTicks(),
            WET = new class_2248("t3:wet").noCollision().fluid(class_3612.field_15910.method_15785());
    static final class_2680 AIR = class_2246.field_10124.method_9564();
    static final class_2378<class_1959> BIOMES = new class_2378<>();
    /**
     * F is built from a registry holding a single biome, and every section the tests create, cut
     * or rebuild goes through it.
     */
    static final class_11897 F = class_11897.of(BIOMES, BIOMES.add(class_5321.method_29179(class_7924.field_41236, class_2960.method_60654("t3:b")), new class_1959()));

    /**
     * Bit k of n sets property p_k, so each n from 0 to 511 gives its own state; for example n = 5
     * sets p0 and p2 true and the rest false. Bits above the ninth are ignored, so many(512)
     * equals many(0).
     */
    static class_2680 many(int n) {
        class_2680 s = MANY.method_9564();
        for (int k = 0; k < 9; k++) s = s.method_11657(P[k], (n >> k & 1) == 1);
        return s;
    }

    /**
     * Gathers three numbers per section: the first short of its network form, read back from a
     * buffer, and the ticking block and ticking fluid counts from the mixin accessor. The checks
     * compare them with the same numbers from the section method_61771 returns, so counts left
     * stale by a carve or cut show up as a mismatch.
     */
    static int[] counts(class_2826 s) {
        var b = new class_2540(Unpooled.buffer());
        s.method_12257(b);
        var a = (LevelChunkSectionAccessor) s;
        return new int[]{b.readShort(), a.rimulib$tickingBlocks(), a.rimulib$tickingFluids()};
    }

    /**
     * Ticks the server one tick at a time until the future finishes or 20 seconds (20_000_000_000
     * ns) pass; on timeout getNow returns null, so the caller fails on its first use of the
     * result.
     */
    static <T> T await(MinecraftServer s, CompletableFuture<T> f) {
        for (long end = System.nanoTime() + 20_000_000_000L; !f.isDone() && System.nanoTime() < end; ) s.tick(1);
        return f.getNow(null);
    }

    /**
     * Block expected at in-section index i and world y: air above 47; below 16 stone, TICK and WET
     * by y % 3; from 32 to 47 many(i % 16); from 16 to 31 WET when i % 5 is 0, TICK when it is 1,
     * otherwise many(i). For example i = 7, y = 20 gives many(7).
     */
    static class_2680 laid(int i, int y) {
        return y > 47 ? AIR : y < 16 ? new class_2680[]{class_2246.field_10340.method_9564(),
                TICK.method_9564(), WET.method_9564()}[y % 3] : y > 31 ? many(i % 16) : i % 5 == 0 ? WET.method_9564() : i % 5 == 1 ? TICK.method_9564() : many(i);
    }

    @Test
    void carve(@TempDir Path dir) throws Exception {
        WorldShapers.register("t3_carve", new ChunkShaper() {
            public class_5321<class_1959> biome(class_3218 l) { return null; }
            public class_2338 standable(class_3218 l, int x, int z) { return null; }
            public class_243 landing(class_3218 l, class_2338 p) { return null; }
            public void shape(class_3218 l, class_2839 c, int lo, int hi) {
                // i runs over 48 << 8 = 12288 positions; i >> 12 picks sections 4 to 6 and i >> 8
                // gives y 0 to 47, which laid receives together with the in-section index i &
                // 4095.
                for (int i = 0; i < 48 << 8; i++) c.method_12006()[4 + (i >> 12)].method_12256(i & 15, i >> 8 & 15, i >> 4 & 15, laid(i & 4095, i >> 8), false);
            }
        });
        var server = Game.server(dir);
        try {
            var level = server.method_30002();
            WorldShapes.set(server, level.method_27983(), WorldShape.CUSTOM, "t3_carve", true);
            int[] floor = new int[256], top = new int[256];
            // floor is indexed x * 16 + z and runs from -1 to 15; column 49 (x 3, z 1) gets MIN so
            // it stays whole. A floor of -1 lies below y 0, so that column is cleared over the
            // whole carved range.
            for (int i = 0; i < 256; i++) floor[i] = i % 17 - 1;
            floor[49] = MIN;
            Arrays.fill(top, 319);
            // Chunk 2 is claimed and then given up through abandonIn, so the expectations below
            // treat it as never carved (f = MIN for every chunk but 0); chunk 1 gets a floor of
            // 319, which keeps every block.
            assertTrue(Carving.carve(level, 2, floor));
            Carving.abandonIn(level);
            assertTrue(Carving.carve(level, 0, floor));
            assertTrue(Carving.carve(level, 1, top));
            // Second entry of Fresh.settling(), read before the three chunks load; the end of the
            // test expects it to rise by exactly one.
            long n = Fresh.settling()[1];
            for (int c = 0; c < 3; c++) {
                var chunk = await(server, level.method_14178().chunk(c, 0));
                for (int i = 0; i < 48 << 8; i++) {
                    // Only chunk 0 is expected to change, and only for y from f + 1 up to 31; y 32
                    // to 47 keeps its laid blocks. For example column x 0, z 2 has floor 1, so y 2
                    // to 31 must be air.
                    int x = i & 15, y = i >> 8, z = i >> 4 & 15, f = c == 0 ? floor[x * 16 + z] : MIN;
                    assertSame(y > 31 || f == MIN || y <= f ? laid(i & 4095, y) : AIR, chunk.method_8320(new class_2338(c * 16 + x, y, z)));
                }
                // Every section of the loaded chunk must report the same three counts as its
                // method_61771 section.
                for (var s : chunk.method_12006()) assertArrayEquals(counts(s.method_61771()), counts(s));
            }
            assertEquals(n + 1, Fresh.settling()[1]);
        } finally {
            server.stop();
        }
    }

    @Test
    void cutMasksAndCounts() {
        int[] floor = new int[256];
        // Columns with i % 7 == 3 get MIN; the rest get i % 19 - 2, from -2 to 16. A floor of 16
        // lies above the top local y 15, so with whole false nothing in that column goes, while -2
        // and -1 clear it all.
        for (int i = 0; i < 256; i++) floor[i] = i % 7 == 3 ? MIN : i % 19 - 2;
        var mixed = new class_2826(F);
        // Mixes field_10543, TICK, WET and MANY states by i % 17 so the cut has to adjust all
        // three counts; the second section is TICK throughout.
        for (int i = 0; i < 4096; i++) mixed.method_12256(i & 15, i >> 8, i >> 4 & 15, i % 17 == 1 ? class_2246.field_10543.method_9564()
                : i % 17 == 2 ? TICK.method_9564() : i % 17 == 3 ? WET.method_9564() : many(i % 17), false);
        var ticks = new class_2826(F);
        for (int i = 0; i < 4096; i++) ticks.method_12256(i & 15, i >> 8, i >> 4 & 15, TICK.method_9564(), false);
        // The method_61771 section is cut with whole false, then the mixed section itself with
        // whole true, and last the all-TICK section with whole true.
        cut(mixed.method_61771(), floor, false);
        cut(mixed, floor, true);
        cut(ticks, floor, true);
    }

    static void cut(class_2826 was, int[] floor, boolean whole) {
        // Passed as a one-element array because the checks read the result from s[0], not from
        // was.
        class_2826[] s = {was};
        // gone is the count cut returns; the loop recomputes it as the non-air blocks of was at
        // positions that must end as air.
        int gone = new SectionCut(floor).cut(s, 0, 0, whole, F), n = 0;
        for (int i = 0; i < 4096; i++) {
            int x = i & 15, y = i >> 8, z = i >> 4 & 15, f = floor[x * 16 + z];
            var now = s[0].method_12254(x, y, z);
            // A column with a floor is cleared entirely when whole is set, otherwise only above
            // its floor; in a MIN column, or at or below the floor, the state must be the very
            // same object as before.
            if (f != MIN && (whole || y > f)) {
                assertTrue(now.method_26215());
                if (!was.method_12254(x, y, z).method_26215()) n++;
            } else assertSame(was.method_12254(x, y, z), now);
        }
        assertEquals(n, gone);
        // After the cut the section in s[0] must report the same three counts as its method_61771
        // section.
        assertArrayEquals(counts(s[0].method_61771()), counts(s[0]));
    }
}
