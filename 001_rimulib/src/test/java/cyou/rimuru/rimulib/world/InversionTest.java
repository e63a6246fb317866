/* Tests upside-down worlds: new chunks turned on both paths, a flip that fails, the spawn search and held fluids. */
package cyou.rimuru.rimulib.world;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import cyou.rimuru.rimulib.mixin.ProtoChunkTicksAccessor;
import cyou.rimuru.rimulib.terrain.Fresh;
import it.unimi.dsi.fastutil.shorts.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InversionTest {
    static final class_2754<class_2350> FACING = class_2754.method_11850("facing", class_2350.class);
    static final class_2248 TURN = new class_2248("t2:turn", FACING), BOX = new class_2248("t2:box").blockEntity();
    @TempDir
    Path dir;

    static Fresh.Hold hold(class_3218 l) {
        var h = Fresh.hold(l, new class_1923(0, 0).method_8324());
        var f = l.method_14178().chunk(0, 0);
        while (!h.held()) assertFalse(f.isCompletedExceptionally());
        return h;
    }

    static void light(class_3218 l, class_2839 p) {
        var st = class_9310.STEPS.get(7);
        assertSame(p, st.task().run(new class_9312(l, l.method_14178().method_17293()), st, null, p).join());
    }

    static class_2680 at(class_2791 c, int x, int y, int z) {
        return c.method_8320(new class_2338(x, y, z));
    }

    static boolean lit(class_3218 l, class_2839 p, int y) {
        return l.method_14178().method_17293().lit(class_4076.method_18681(p.method_12004(), y));
    }

    static class_2487 tag(int x, int y, int z) {
        var t = new class_2487();
        t.method_10569("x", x);
        t.method_10569("y", y);
        t.method_10569("z", z);
        return t;
    }

    static class_2499 list(class_2520... t) {
        var l = new class_2499();
        l.addAll(List.of(t));
        return l;
    }

    static class_2499 pos(double y) {
        return list(class_2489.method_23241(8.5), class_2489.method_23241(y), class_2489.method_23241(8.5));
    }

    static void ticks(class_2839 p, boolean empty) {
        for (var t : List.of((ProtoChunkTicksAccessor) p.method_12013(), (ProtoChunkTicksAccessor) p.method_12014())) {
            assertEquals(empty, t.rimulib$ticks().isEmpty());
            assertEquals(empty, t.rimulib$ticksPerPosition().isEmpty());
        }
    }

    @Test
    void turnsNewChunksOnBothPaths() throws Exception {
        Files.createDirectories(dir.resolve("data"));
        Files.writeString(dir.resolve("data/rimulib_world_shapes.json"),
                "{'worlds':{'t2:cut':{'shape':'INVERTED','lo':-62,'hi':-50,'spawning':true}}}".replace('\'', '"'));
        MinecraftServer s = Game.server(dir, "t2:cut");
        try {
            var l = s.method_30002();
            WorldShapes.set(s, class_1937.field_25179, WorldShape.INVERTED, false);
            long n = Inversion.chunks(), m = Inversion.creatures();
            var h = hold(l);
            var p = h.chunk();
            assertSame(class_2246.field_9987, at(p, 0, 319, 0).method_26204());
            assertSame(class_2246.field_10219, at(p, 0, 316, 0).method_26204());
            assertTrue(at(p, 0, -61, 0).method_26215());
            assertEquals(384, p.heightmap(class_2902.class_2903.field_13202).method_12598()[0]);
            assertTrue(lit(l, p, 19));
            assertFalse(lit(l, p, -4) || p.lit());
            h.release(l, false);
            s.runUntil(l.method_14178().chunk(0, 0));
            var nether = s.method_3847(class_1937.field_25180).method_74142().biome();
            ((class_2841<class_6880<class_1959>>) p.method_12006()[0].method_38294()).method_16678(0, 0, 0, nether);
            p.set(new class_2338(3, 200, 3), TURN.method_9564());
            p.set(new class_2338(4, 200, 4), class_2246.field_10102.method_9564());
            p.set(new class_2338(1, 300, 1), BOX.method_9564());
            p.set(new class_2338(2, 300, 2), class_2246.field_42728.method_9564());
            p.method_12042(tag(1, 300, 1));
            p.method_12042(tag(2, 300, 2));
            var c = new class_2487();
            c.method_10582("id", "minecraft:pig");
            c.method_10566("Pos", pos(300));
            c.method_10566("Motion", list(class_2489.method_23241(0), class_2489.method_23241(-0.5), class_2489.method_23241(0)));
            c.method_10566("Rotation", list(class_2494.method_23244(10), class_2494.method_23244(30)));
            c.method_10539("block_pos", new int[] {8, 300, 8});
            c.method_10567("Facing", (byte) 0);
            var r = new class_2487();
            r.method_10582("id", "minecraft:zombie");
            r.method_10566("Pos", pos(301));
            c.method_10566("Passengers", list(r));
            p.method_12295().add(c);
            p.method_12013().schedule(TURN, new class_2338(3, 200, 3));
            p.method_12014().schedule(class_3612.field_15910, new class_2338(3, 200, 3));
            ticks(p, false);
            p.method_12012()[1] = new ShortArrayList(new short[] {5});
            light(l, p);
            assertSame(class_2246.field_9987, at(p, 0, -64, 0).method_26204());
            assertTrue(at(p, 0, 319, 0).method_26215());
            assertSame(TURN.method_9564().method_11657(FACING, class_2350.field_11036), at(p, 3, 55, 3));
            assertSame(class_2246.field_9979.method_9564(), at(p, 4, 55, 4));
            assertEquals(java.util.Set.of(new class_2338(1, -45, 1)), p.method_12021());
            assertEquals(-45, p.method_20598(new class_2338(1, -45, 1), null).method_10550("y").orElseThrow());
            c = p.method_12295().getFirst();
            assertEquals(-44.9, c.method_68569("Pos").method_68574(1, 0), 1e-5);
            assertEquals(0.5, c.method_68569("Motion").method_68574(1, 0));
            assertEquals(-30, c.method_68569("Rotation").method_68575(1, 0));
            assertArrayEquals(new int[] {8, -45, 8}, c.method_10561("block_pos").orElseThrow());
            assertEquals((byte) 1, c.method_10571("Facing").orElseThrow());
            assertEquals(-46.95, c.method_10554("Passengers").orElseThrow().method_68589().findFirst().orElseThrow()
                    .method_68569("Pos").method_68574(1, 0), 1e-5);
            ticks(p, true);
            assertTrue(p.method_12012()[1].isEmpty());
            assertEquals(4, p.heightmap(class_2902.class_2903.field_13202).method_12598()[0]);
            assertSame(nether, p.method_12006()[23].method_38294().method_12321(0, 3, 0));
            assertEquals(List.of(n + 2, m + 1), List.of(Inversion.chunks(), Inversion.creatures()));
            assertTrue(Inversion.meanMillis() > 0);
            p.method_12012()[1] = ShortList.of((short) 1);
            assertTrue(VerticalFlipTest.err(() -> light(l, p)).contains("Could not turn chunk [0, 0] in minecraft:overworld"));
            assertEquals(n + 2, Inversion.chunks());
            var cut = s.runUntil(s.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("t2:cut")))
                    .method_14178().chunk(0, 0));
            assertEquals(List.of(class_2246.field_9987, class_2246.field_10566, class_2246.field_10124, class_2246.field_10124,
                            class_2246.field_10219, class_2246.field_10566, class_2246.field_10124),
                    java.util.stream.IntStream.of(-64, -63, -62, -52, -51, -50, -49).mapToObj(y -> at(cut, 0, y, 0).method_26204()).toList());
        } finally {
            s.stop();
        }
    }

    @Test
    void playersStandOnGroundOrALedge() throws Exception {
        MinecraftServer s = Game.server(dir);
        try {
            var l = s.method_30002();
            Regen.adopt(s, class_1937.field_25179, WorldShape.INVERTED, true);
            var a = s.join().position();
            for (int i = 0; i < 9; i++) {
                assertSame(class_2246.field_10340, l.method_8320(new class_2338(i % 3 - 1, 312, i / 3 - 1)).method_26204());
            }
            var b = s.join().position();
            assertEquals(List.of(0.5, 313.0, 0.5, 0.5, 313.0, 0.5), List.of(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350));
            assertTrue(l.method_8320(new class_2338(0, 308, 0)).method_26215());
        } finally {
            s.stop();
        }
    }

    @Test
    void fluidsDoNotFallInInvertedWorlds() throws Exception {
        MinecraftServer s = Game.server(dir);
        try {
            WorldShapes.set(s, class_1937.field_25179, WorldShape.INVERTED, true);
            var o = s.method_30002();
            var n = s.method_3847(class_1937.field_25180);
            var w = class_2246.field_10382.method_9564();
            o.method_8501(new class_2338(0, 315, 0), w);
            n.method_8501(new class_2338(0, 10, 0), w);
            s.tick(1);
            assertTrue(o.method_8320(new class_2338(0, 314, 0)).method_26215());
            assertSame(w, n.method_8320(new class_2338(0, 9, 0)));
        } finally {
            s.stop();
        }
    }
}
