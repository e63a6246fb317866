/* Tests reading sections into palette ids and building sections from a palette and ids. */
package cyou.rimuru.rimulib.terrain;

import static cyou.rimuru.rimulib.terrain.CarvingTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.IntFunction;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class SectionCodecTest {
    /**
     * Walks all 4096 positions in the layout the tests write with (x = i & 15, z = i >> 4 & 15, y
     * = i >> 8) and expects the identical state object from at.
     */
    static void same(class_2826 s, IntFunction<class_2680> at) {
        for (int i = 0; i < 4096; i++) assertSame(at.apply(i), s.method_12254(i & 15, i >> 8, i >> 4 & 15));
    }

    @Test
    void readsAndBuilds() {
        var c = new SectionCodec();
        class_2826[] s = {new class_2826(F), new class_2826(F), new class_2826(F)};
        for (int i = 0; i < 4096; i++) {
            // s[0] gets many(i), whose low nine bits give 512 distinct states; s[1] gets many(1)
            // to many(99) plus air, 100 states in all; s[2] stays empty.
            s[0].method_12256(i & 15, i >> 8, i >> 4 & 15, many(i), false);
            s[1].method_12256(i & 15, i >> 8, i >> 4 & 15, i % 100 > 0 ? many(i % 100) : AIR, false);
        }
        // Expected size per section: -1 for the 512-state section, 100 and 1 for the others;
        // plainAir holds only for the empty section.
        int[] sizes = {-1, 100, 1};
        for (int k = 0; k < 3; k++) {
            c.read(s[k]);
            assertEquals(sizes[k], c.size());
            assertEquals(k == 2, c.plainAir());
            // Whatever the size, state(ids()[i]) must give back the block at each position.
            same(s[k], i -> c.state(c.ids()[i]));
        }
        var states = List.of(AIR, TICK.method_9564(), many(5));
        int[] ids = new int[4096];
        // ids cycle 0, 1, 2 over the three palette states, so position i holds states.get(i % 3).
        for (int i = 0; i < 4096; i++) ids[i] = i % 3;
        var biomes = s[0].method_38294();
        same(SectionCodec.build(F, states, ids, biomes), i -> states.get(i % 3));
        // Id 3 points past the three-entry palette, so build must throw.
        ids[9] = 3;
        assertThrows(RuntimeException.class, () -> SectionCodec.build(F, states, ids, biomes));
    }
}
