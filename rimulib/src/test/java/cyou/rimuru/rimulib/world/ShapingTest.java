/* Tests shaped, bare and quiet worlds: shapers lay chunks and answer spawns, bare worlds skip steps, quiet ones hold spawns. */
package cyou.rimuru.rimulib.world;

import static cyou.rimuru.rimulib.world.InversionTest.*;
import static net.minecraft.class_2246.*;
import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ShapingTest {
    @TempDir Path dir;
    MinecraftServer s;

    @AfterEach
    void stop() throws Exception {
        s.stop();
    }

    /**
     * Records what the shaper is asked: biome is returned as given (null when built with null),
     * boom makes shape throw, and got keeps lo, hi and whether method_12011 was empty; shape puts
     * stone at (1, lo, 1), standable answers (x + 3, 70, z + 4), landing keeps x and z with y 99.
     */
    static final class Shaper implements ChunkShaper {
        class_5321<class_1959> biome;
        boolean boom;
        List<?> got;

        Shaper(String biome) {
            this.biome = biome == null ? null : class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(biome));
        }

        public class_5321<class_1959> biome(class_3218 level) {
            return biome;
        }

        public void shape(class_3218 level, class_2839 chunk, int lo, int hi) {
            if (boom) throw new IllegalStateException();
            got = List.of(lo, hi, chunk.method_12011().isEmpty());
            chunk.set(p(1, lo, 1), field_10340.method_9564());
        }

        public class_2338 standable(class_3218 level, int x, int z) {
            return p(x + 3, 70, z + 4);
        }

        public class_243 landing(class_3218 level, class_2338 near) {
            return new class_243(near.method_10263(), 99, near.method_10260());
        }
    }

    @Test
    void shaperLaysChunksAndAnswersSpawns() {
        var a = new Shaper("nether_wastes");
        WorldShapers.register("t2:lay", a);
        s = Game.server(dir);
        var l = s.method_30002();
        WorldShapes.set(s, class_1937.field_25179, WorldShape.CUSTOM, "t2:lay", false);
        long n = Shaping.chunks();
        var h = hold(l);
        var c = h.chunk();
        var nether = s.method_3847(class_1937.field_25180).method_74142().biome();
        // The shaper sees the full range -64 to 319 and an empty method_12011.
        assertEquals(List.of(-64, 319, true), a.got);
        // Stone at (1, -64, 1) from shape, with air beside it.
        assertEquals(List.of(field_10340, field_10124), List.of(at(c, 1, -64, 1), at(c, 0, -64, 0)));
        // Section 5 (y 16 to 31) carries the shaper's biome.
        assertSame(nether, c.method_12006()[5].method_38294().method_12321(1, 2, 3));
        // Column (1, 1): 1 = -64 + 1 - (-64), the shaper's single stone.
        assertEquals(1, c.heightmap(class_2902.class_2903.field_13202).method_12598()[17]);
        // While held only the bottom section -4 is lit.
        assertTrue(lit(l, c, -4));
        assertFalse(lit(l, c, 0) || c.lit());
        h.release(l, false);
        s.runUntil(l.method_14178().chunk(0, 0));
        // With biome null and the plains cell written at (1, 2, 3), shaping again leaves that cell
        // plains while (0, 2, 3) keeps nether.
        a.biome = null;
        var plains = l.method_74142().biome();
        ((class_2841<class_6880<class_1959>>) c.method_12006()[5].method_38294()).method_16678(1, 2, 3, plains);
        // After shaping again, fill's block at y 200, block entity and entity are gone and its
        // ticks and slot 1 are emptied, while the shaper's stone stays.
        fill(c);
        light(l, c);
        assertEquals(List.of(field_10124, field_10340), List.of(at(c, 0, 200, 0), at(c, 1, -64, 1)));
        assertTrue(c.method_12021().isEmpty() && c.method_12295().isEmpty());
        emptied(c);
        var b = c.method_12006()[5].method_38294();
        assertEquals(List.of(plains, nether), List.of(b.method_12321(1, 2, 3), b.method_12321(0, 2, 3)));
        // Two shaped chunks are counted; the failing shape below logs the chunk and level and adds
        // none.
        assertEquals(n + 2, Shaping.chunks());
        assertTrue(Shaping.meanMillis() > 0);
        a.boom = true;
        assertTrue(VerticalFlipTest.err(() -> light(l, c)).contains("Could not shape chunk [0, 0] in minecraft:overworld"));
        assertEquals(n + 2, Shaping.chunks());
        // The spawn goes through standable then landing: (0 + 3, 70, 0 + 4) becomes (3, 99, 4).
        var at = s.join().position();
        assertEquals(List.of(3.0, 99.0, 4.0), List.of(at.field_1352, at.field_1351, at.field_1350));
    }

    @Test
    void bareWorldsSkipSteps() {
        // t2:a gets a shaper with a biome, t2:b one without, and t2:c names shaper t2:sc, which is
        // never registered.
        WorldShapers.register("t2:sa", new Shaper("nether_wastes"));
        WorldShapers.register("t2:sb", new Shaper(null));
        s = Game.server(dir, "t2:a", "t2:b", "t2:c");
        for (String d : List.of("a", "b", "c")) {
            var l = s.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("t2:" + d)));
            WorldShapes.set(s, l.method_27983(), WorldShape.CUSTOM, "t2:s" + d, true);
            var c = new class_2839(new class_1923(0, 0), l);
            var sec = c.method_12006()[0];
            // Runs steps 0 to 6 on a new chunk; field_9987 at -64 and a non-empty method_12011
            // appear only for t2:c, and section 0 stays the same object only for t2:a.
            for (var st : class_9310.STEPS.subList(0, 7)) st.task().run(new class_9312(l, null), st, null, c).join();
            assertEquals(List.of(d.equals("c"), d.equals("c"), d.equals("a")),
                    List.of(at(c, 0, -64, 0) == field_9987, !c.method_12011().isEmpty(), sec == c.method_12006()[0]), d);
        }
    }

    @Test
    void quietWorldsSpawnNothing() {
        s = Game.server(dir);
        var l = s.method_30002();
        // NORMAL with false holds spawns: one tick adds one to held while the chunk gets no
        // entities and the first spawner no ticks.
        WorldShapes.set(s, class_1937.field_25179, WorldShape.NORMAL, false);
        var c = s.runUntil(l.method_14178().chunk(0, 0));
        long held = WorldShapes.held();
        s.tick(1);
        assertEquals(List.of(held + 1, 0, 0), List.of(WorldShapes.held(), c.method_12295().size(), l.spawners().get(0).ticks()));
        // With true, the next tick brings one entity and one spawner tick, held does not grow, and
        // newly loaded chunk (1, 0) also gets one entity.
        WorldShapes.set(s, class_1937.field_25179, WorldShape.NORMAL, true);
        s.tick(1);
        assertEquals(List.of(held + 1, 1, 1), List.of(WorldShapes.held(), c.method_12295().size(), l.spawners().get(0).ticks()));
        assertEquals(1, s.runUntil(l.method_14178().chunk(1, 0)).method_12295().size());
    }
}
