/* Tests shaped, bare and quiet worlds: a shaper lays new chunks and answers spawns, bare worlds skip steps, quiet ones spawn nothing. */
package cyou.rimuru.rimulib.world;

import static cyou.rimuru.rimulib.world.InversionTest.*;
import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import it.unimi.dsi.fastutil.shorts.ShortArrayList;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShapingTest {
    @TempDir
    Path dir;

    static final class Shaper implements ChunkShaper {
        class_5321<class_1959> biome;
        boolean boom, bare;
        int lo, hi;

        Shaper(String biome) {
            this.biome = biome == null ? null : class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(biome));
        }

        public class_5321<class_1959> biome(class_3218 level) {
            return biome;
        }

        public void shape(class_3218 level, class_2839 chunk, int lo, int hi) {
            if (boom) {
                throw new IllegalStateException();
            }
            this.lo = lo;
            this.hi = hi;
            bare = chunk.method_12011().isEmpty();
            chunk.set(new class_2338(1, lo, 1), class_2246.field_10340.method_9564());
        }

        public class_2338 standable(class_3218 level, int x, int z) {
            return new class_2338(x + 3, 70, z + 4);
        }

        public class_243 landing(class_3218 level, class_2338 near) {
            return class_243.method_24955(near);
        }
    }

    @Test
    void shaperLaysNewChunks() throws Exception {
        var a = new Shaper("minecraft:nether_wastes");
        WorldShapers.register("t2:lay", a);
        MinecraftServer s = Game.server(dir);
        try {
            var l = s.method_30002();
            WorldShapes.set(s, class_1937.field_25179, WorldShape.CUSTOM, "t2:lay", false);
            long n = Shaping.chunks();
            var h = hold(l);
            var p = h.chunk();
            var nether = s.method_3847(class_1937.field_25180).method_74142().biome();
            assertEquals(List.of(-64, 319, true), List.of(a.lo, a.hi, a.bare));
            assertSame(class_2246.field_10340, at(p, 1, -64, 1).method_26204());
            assertSame(nether, p.method_12006()[5].method_38294().method_12321(1, 2, 3));
            assertEquals(1, p.heightmap(class_2902.class_2903.field_13202).method_12598()[17]);
            assertTrue(lit(l, p, -4));
            assertFalse(lit(l, p, 0) || p.lit());
            h.release(l, false);
            s.runUntil(l.method_14178().chunk(0, 0));
            a.biome = null;
            var plains = l.method_74142().biome();
            ((class_2841<class_6880<class_1959>>) p.method_12006()[5].method_38294()).method_16678(1, 2, 3, plains);
            p.set(new class_2338(5, 100, 5), class_2246.field_10340.method_9564());
            p.method_12042(tag(5, 100, 5));
            p.method_12295().add(tag(5, 101, 5));
            p.method_12013().schedule(class_2246.field_10340, new class_2338(5, 100, 5));
            p.method_12014().schedule(class_3612.field_15910, new class_2338(5, 100, 5));
            p.method_12012()[1] = new ShortArrayList(new short[] {5});
            light(l, p);
            assertTrue(at(p, 5, 100, 5).method_26215());
            assertSame(class_2246.field_10340, at(p, 1, -64, 1).method_26204());
            assertTrue(p.method_12021().isEmpty() && p.method_12295().isEmpty() && p.method_12012()[1].isEmpty());
            ticks(p, true);
            assertSame(plains, p.method_12006()[5].method_38294().method_12321(1, 2, 3));
            assertSame(nether, p.method_12006()[5].method_38294().method_12321(0, 2, 3));
            assertEquals(n + 2, Shaping.chunks());
            assertTrue(Shaping.meanMillis() > 0);
            a.boom = true;
            assertTrue(VerticalFlipTest.err(() -> light(l, p)).contains("Could not shape chunk [0, 0] in minecraft:overworld"));
            assertEquals(n + 2, Shaping.chunks());
        } finally {
            s.stop();
        }
    }

    @Test
    void bareWorldsSkipSteps() throws Exception {
        WorldShapers.register("t2:sa", new Shaper("minecraft:nether_wastes"));
        WorldShapers.register("t2:sb", new Shaper(null));
        MinecraftServer s = Game.server(dir, "t2:a", "t2:b", "t2:c");
        try {
            for (String d : List.of("a", "b", "c")) {
                var l = s.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("t2:" + d)));
                WorldShapes.set(s, l.method_27983(), WorldShape.CUSTOM, "t2:s" + d, true);
                var c = new class_2839(new class_1923(0, 0), l);
                var sec = c.method_12006()[0];
                for (var st : class_9310.STEPS.subList(0, 7)) {
                    st.task().run(new class_9312(l, null), st, null, c).join();
                }
                assertEquals(List.of(d.equals("c"), d.equals("c"), d.equals("a")),
                        List.of(!at(c, 0, -64, 0).method_26215(), !c.method_12011().isEmpty(), sec == c.method_12006()[0]), d);
            }
        } finally {
            s.stop();
        }
    }

    @Test
    void shaperAnswersSpawns() throws Exception {
        WorldShapers.register("t2:spawn", new Shaper(null));
        MinecraftServer s = Game.server(dir);
        try {
            WorldShapes.set(s, class_1937.field_25179, WorldShape.CUSTOM, "t2:spawn", true);
            var at = s.join().position();
            assertEquals(List.of(3.5, 70.0, 4.5), List.of(at.field_1352, at.field_1351, at.field_1350));
        } finally {
            s.stop();
        }
    }

    @Test
    void quietWorldsSpawnNothing() throws Exception {
        MinecraftServer s = Game.server(dir);
        try {
            var l = s.method_30002();
            WorldShapes.set(s, class_1937.field_25179, WorldShape.NORMAL, false);
            var c = s.runUntil(l.method_14178().chunk(0, 0));
            long held = WorldShapes.held();
            s.tick(1);
            assertEquals(List.of(held + 1, 0, 0), List.of(WorldShapes.held(), c.method_12295().size(), l.spawners().get(0).ticks()));
            WorldShapes.set(s, class_1937.field_25179, WorldShape.NORMAL, true);
            s.tick(1);
            assertEquals(List.of(held + 1, 1, 1), List.of(WorldShapes.held(), c.method_12295().size(), l.spawners().get(0).ticks()));
            assertEquals(1, s.runUntil(l.method_14178().chunk(1, 0)).method_12295().size());
        } finally {
            s.stop();
        }
    }
}
