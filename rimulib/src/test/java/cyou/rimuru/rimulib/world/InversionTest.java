/* Tests upside-down worlds: new chunks turned on both paths, a flip that fails, the spawn search and held fluids. */
package cyou.rimuru.rimulib.world;

import static net.minecraft.class_2246.*;
import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import cyou.rimuru.rimulib.mixin.ProtoChunkTicksAccessor;
import cyou.rimuru.rimulib.terrain.Fresh;
import it.unimi.dsi.fastutil.shorts.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class InversionTest {
    /**
     * Direction property named facing; TURN carries it so the turn of its value can be checked,
     * and BOX has a block entity so a block entity tag at it is kept through the turn.
     */
    static final class_2754<class_2350> FACING = class_2754.method_11850("facing", class_2350.class);
    static final class_2248 TURN = new class_2248("t2:turn", FACING), BOX = new class_2248("t2:box").blockEntity();
    @TempDir Path dir;
    MinecraftServer s;

    @AfterEach
    void stop() throws Exception {
        s.stop();
    }

    static class_2338 p(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    static class_2248 at(class_2791 c, int x, int y, int z) {
        return c.method_8320(p(x, y, z)).method_26204();
    }

    static List<class_2248> col(class_2791 c, int... ys) {
        return Arrays.stream(ys).mapToObj(y -> at(c, 0, y, 0)).toList();
    }

    /**
     * Holds chunk (0, 0), requests it, and spins until the hold takes it, failing at once if
     * loading the chunk ends exceptionally.
     */
    static Fresh.Hold hold(class_3218 l) {
        var h = Fresh.hold(l, new class_1923(0, 0).method_8324());
        var f = l.method_14178().chunk(0, 0);
        while (!h.held()) assertFalse(f.isCompletedExceptionally());
        return h;
    }

    /**
     * Runs step 7 of class_9310.STEPS straight on c and expects the same chunk back; the turn and
     * shape failures checked later are logged from this call.
     */
    static void light(class_3218 l, class_2839 c) {
        var st = class_9310.STEPS.get(7);
        assertSame(c, st.task().run(new class_9312(l, l.method_14178().method_17293()), st, null, c).join());
    }

    /**
     * Whether section y of chunk c counts as lit in what method_17293 returns.
     */
    static boolean lit(class_3218 l, class_2839 c, int y) {
        return l.method_14178().method_17293().lit(class_4076.method_18681(c.method_12004(), y));
    }

    static class_2487 tag(String k, class_2520 v) {
        var t = new class_2487();
        t.method_10566(k, v);
        return t;
    }

    static class_2499 list(Object... v) {
        var l = new class_2499();
        // Double and Float arguments become their numeric tags; anything else must already be a
        // tag.
        for (var o : v) l.add(o instanceof Double d ? class_2489.method_23241(d) : o instanceof Float f ? class_2494.method_23244(f) : (class_2520) o);
        return l;
    }

    /**
     * Seeds several kinds of chunk data at y 200 or 300: a TURN block, a block entity tag, an
     * entity tag, block and fluid ticks, and a short in slot 1 of method_12012; emptied later
     * checks the ticks and that slot.
     */
    static void fill(class_2839 c) {
        c.set(p(0, 200, 0), TURN.method_9564());
        c.method_12042(tag("y", new class_2497(200)));
        c.method_12295().add(tag("Pos", list(8.5, 300.0, 8.5)));
        c.method_12013().schedule(TURN, p(0, 200, 0));
        c.method_12014().schedule(class_3612.field_15910, p(0, 200, 0));
        c.method_12012()[1] = new ShortArrayList(new short[] {5});
    }

    static void emptied(class_2839 c) {
        for (var t : List.of((ProtoChunkTicksAccessor) c.method_12013(), (ProtoChunkTicksAccessor) c.method_12014())) {
            assertTrue(t.rimulib$ticks().isEmpty() && t.rimulib$ticksPerPosition().isEmpty());
        }
        assertTrue(c.method_12012()[1].isEmpty());
    }

    @Test
    void turnsNewChunksOnBothPaths() throws Exception {
        Files.createDirectories(dir.resolve("data"));
        // Single quotes are swapped for double ones to make valid JSON; t2:cut is given INVERTED
        // with lo -62 and hi -50 and spawning on.
        Files.writeString(dir.resolve("data/rimulib_world_shapes.json"),
                "{'worlds':{'t2:cut':{'shape':'INVERTED','lo':-62,'hi':-50,'spawning':true}}}".replace('\'', '"'));
        s = Game.server(dir, "t2:cut");
        var l = s.method_30002();
        WorldShapes.set(s, class_1937.field_25179, WorldShape.INVERTED, false);
        long n = Inversion.chunks(), m = Inversion.creatures();
        var h = hold(l);
        var c = h.chunk();
        // Even while held, column (0, 0) reads field_9987 at the top, y 319, field_10219 at 316
        // and air at -61.
        assertEquals(List.of(field_9987, field_10219, field_10124), col(c, 319, 316, -61));
        // 384 = 319 + 1 - (-64): the column's top block is at y 319.
        assertEquals(384, c.heightmap(class_2902.class_2903.field_13202).method_12598()[0]);
        // Only the top section, 19 (y 304 to 319), is lit while held; the bottom section -4 and
        // the chunk as a whole are not.
        assertTrue(lit(l, c, 19));
        assertFalse(lit(l, c, -4) || c.lit());
        h.release(l, false);
        s.runUntil(l.method_14178().chunk(0, 0));
        // Puts the nether biome in section 0 at biome cell (0, 0, 0); after the turn it must sit
        // in section 23 at cell (0, 3, 0), the mirror over 24 sections of 4 cells each.
        var nether = s.method_3847(class_1937.field_25180).method_74142().biome();
        ((class_2841<class_6880<class_1959>>) c.method_12006()[0].method_38294()).method_16678(0, 0, 0, nether);
        fill(c);
        // Blocks mirror as y to -64 + 319 - y = 255 - y: the block at 200 lands at 55 and BOX at
        // 300 lands at -45.
        c.set(p(4, 200, 4), field_10102.method_9564());
        c.set(p(0, 300, 0), BOX.method_9564());
        c.method_12042(tag("y", new class_2497(300)));
        // Extra fields on the entity tag check each vertical value: Motion y and the second
        // Rotation value are negated, block_pos goes from 300 to -45 and Facing 0 becomes 1.
        var t = c.method_12295().getFirst();
        t.method_10582("id", "minecraft:pig");
        t.method_10566("Motion", list(0.0, -0.5, 0.0));
        t.method_10566("Rotation", list(10F, 30F));
        t.method_10539("block_pos", new int[] {8, 300, 8});
        t.method_10567("Facing", (byte) 0);
        t.method_10566("Passengers", list(tag("Pos", list(8.5, 301.0, 8.5))));
        light(l, c);
        assertEquals(List.of(field_9987, field_10124, field_10124), col(c, -64, 319, 300));
        assertSame(field_9979, at(c, 4, 55, 4));
        assertSame(TURN.method_9564().method_11657(FACING, class_2350.field_11036), c.method_8320(p(0, 55, 0)));
        // Only the tag at BOX, now at y -45, remains; the one at the TURN block is gone.
        assertEquals(Set.of(p(0, -45, 0)), c.method_12021());
        t = c.method_12295().getFirst();
        // The entity's y 300 ends at -44.9, while the passenger, whose tag has no id, goes from
        // 301 to 256 - 301 = -45.0.
        assertEquals(List.of(-44.9F, 0.5, -30F, -45.0F), List.of((float) t.method_68569("Pos").method_68574(1, 0), t.method_68569("Motion").method_68574(1, 0),
                t.method_68569("Rotation").method_68575(1, 0), (float) t.method_68569("Passengers").method_68589().findFirst().orElseThrow()
                        .method_68569("Pos").method_68574(1, 0)));
        assertArrayEquals(new int[] {8, -45, 8}, t.method_10561("block_pos").orElseThrow());
        assertEquals((byte) 1, t.method_10571("Facing").orElseThrow());
        emptied(c);
        // Column (1, 1): 4 = -61 + 1 - (-64), so its top block is at -61.
        assertEquals(4, c.heightmap(class_2902.class_2903.field_13202).method_12598()[17]);
        assertSame(nether, c.method_12006()[23].method_38294().method_12321(0, 3, 0));
        // Two turns are counted, one while held and one from the direct light call, and one
        // creature for the pig tag.
        assertEquals(List.of(n + 2, m + 1), List.of(Inversion.chunks(), Inversion.creatures()));
        assertTrue(Inversion.meanMillis() > 0);
        // ShortList.of gives a list that cannot be changed; with it in slot 1 the turn fails, logs
        // the chunk and level, and the counter stays at n + 2.
        c.method_12012()[1] = ShortList.of((short) 1);
        assertTrue(VerticalFlipTest.err(() -> light(l, c)).contains("Could not turn chunk [0, 0] in minecraft:overworld"));
        assertEquals(n + 2, Inversion.chunks());
        var cut = s.runUntil(s.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("t2:cut"))).method_14178().chunk(0, 0));
        // Column (0, 0) of t2:cut around its -62 to -50 range: field_9987 at -64, field_10566 at
        // -63, air at -52, field_10219 at -51 over field_10566 at -50, and air at -49.
        assertEquals(List.of(field_9987, field_10566, field_10124, field_10219, field_10566, field_10124), col(cut, -64, -63, -52, -51, -50, -49));
    }

    @Test
    void playersStandOnGroundOrALedge() {
        s = Game.server(dir);
        var l = s.method_30002();
        // Adopting INVERTED with true; each join must then place the player at (0.5, 313, 0.5).
        Regen.adopt(s, class_1937.field_25179, WorldShape.INVERTED, true);
        var a = s.join().position();
        // i % 3 - 1 and i / 3 - 1 cover x and z from -1 to 1, so this checks a 3 by 3 stone floor
        // at y 312 under that spot, with air at 308.
        for (int i = 0; i < 9; i++) assertSame(field_10340, l.method_8320(p(i % 3 - 1, 312, i / 3 - 1)).method_26204());
        var b = s.join().position();
        assertEquals(List.of(0.5, 313.0, 0.5, 0.5, 313.0, 0.5), List.of(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350));
        assertTrue(l.method_8320(p(0, 308, 0)).method_26215());
        // method_29194 answers y 313 at column (0, 0) and null at (5, 5), outside that 3 by 3
        // floor.
        assertEquals(Arrays.asList(p(0, 313, 0), null), Arrays.asList(class_5322.method_29194(l, 0, 0), class_5322.method_29194(l, 5, 5)));
        assertEquals(0.5, class_5322.method_72260(l, p(4, 0, 0)).field_1352);
    }

    @Test
    void fluidsDoNotFallInInvertedWorlds() {
        s = Game.server(dir);
        WorldShapes.set(s, class_1937.field_25179, WorldShape.INVERTED, true);
        var o = s.method_30002();
        var n = s.method_3847(class_1937.field_25180);
        var w = field_10382.method_9564();
        // The same state w is placed in the inverted overworld and in the nether; after one tick
        // it has not moved down in the overworld but has reached y 9 in the nether.
        o.method_8501(p(0, 315, 0), w);
        n.method_8501(p(0, 10, 0), w);
        s.tick(1);
        assertTrue(o.method_8320(p(0, 314, 0)).method_26215());
        assertSame(w, n.method_8320(p(0, 9, 0)));
    }
}
