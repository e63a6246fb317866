/* Tests VerticalFlip: the rules per property kind, settling, and overrides and settles before and after the table. */
package cyou.rimuru.rimulib.world;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class VerticalFlipTest {
    static final class_2746 UP = class_2746.method_11825("up"), DOWN = class_2746.method_11825("down");
    static final class_2754<class_2350> FACING = class_2754.method_11850("facing", class_2350.class),
            UPRIGHT = class_2754.method_11850("facing", class_2350.class, class_2350.field_11036, class_2350.field_11043);
    static final class_2754<class_2760> HALF = class_2754.method_11850("half", class_2760.class);
    static final class_2754<class_2756> PAIR = class_2754.method_11850("half", class_2756.class);
    static final class_2754<class_2771> SLAB = class_2754.method_11850("type", class_2771.class);
    static final class_2754<class_2738> FACE = class_2754.method_11850("face", class_2738.class);
    static final class_2754<class_3867> BELL = class_2754.method_11850("attachment", class_3867.class);
    static final class_2754<class_2768> RAIL = class_2754.method_11850("shape", class_2768.class);
    static final class_2754<class_5000> ORIENT = class_2754.method_11850("orientation", class_5000.class);
    static final class_2680 A = new class_2248("t2:a", FACING, HALF, class_2741.field_16561, UP, DOWN).method_9564(),
            B = new class_2248("t2:b", PAIR, SLAB, FACE, BELL).method_9564(), C = new class_2248("t2:c", RAIL, ORIENT).method_9564(),
            D = new class_2248("t2:d", UPRIGHT, UP).method_9564(), T = new class_2248("t2:t").method_9564();
    static final class_2248 O = new class_2248("t2:o"), Q = new class_2248("t2:q");

    static {
        VerticalFlip.override(O, s -> T);
        VerticalFlip.settle(Q, T.method_26204());
    }

    static String err(Runnable r) {
        var was = System.err;
        var out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            r.run();
        } finally {
            System.setErr(was);
        }
        return out.toString();
    }

    static <V extends Comparable<V>> V f(class_2680 s, class_2769<V> p) {
        return VerticalFlip.flip(s).method_11654(p);
    }

    @Test
    void turnsStatesByTheirProperties() {
        var a = A.method_11657(UP, true);
        assertEquals(List.of(class_2350.field_11036, class_2760.field_12617, true, false, true),
                List.of(f(a, FACING), f(a, HALF), f(a, class_2741.field_16561), f(a, UP), f(a, DOWN)));
        assertEquals(class_2350.field_11043, f(A.method_11657(FACING, class_2350.field_11043), FACING));
        assertEquals(List.of(class_2756.field_12607, class_2771.field_12681, class_2738.field_12473, class_3867.field_17099),
                List.of(f(B, PAIR), f(B, SLAB), f(B, FACE), f(B, BELL)));
        var b = B.method_11657(SLAB, class_2771.field_12682).method_11657(FACE, class_2738.field_12471).method_11657(BELL, class_3867.field_17100);
        assertEquals(List.of(class_2771.field_12682, class_2738.field_12471, class_3867.field_17100), List.of(f(b, SLAB), f(b, FACE), f(b, BELL)));
        assertEquals(List.of(class_2768.field_12665, class_5000.field_23385), List.of(f(C, RAIL), f(C, ORIENT)));
        var c = C.method_11657(RAIL, class_2768.field_12667).method_11657(ORIENT, class_5000.field_23389);
        assertEquals(List.of(class_2768.field_12666, class_5000.field_23389), List.of(f(c, RAIL), f(c, ORIENT)));
        assertEquals(class_2768.field_12668, f(C.method_11657(RAIL, class_2768.field_12670), RAIL));
        var d = D.method_11657(UP, true);
        assertSame(d, VerticalFlip.flip(d));
        var sand = class_2246.field_10102.method_9564();
        assertSame(class_2246.field_9979.method_9564(), VerticalFlip.flip(sand));
        assertSame(sand, VerticalFlip.turn(sand));
        assertSame(class_2246.field_10115.method_9564(), VerticalFlip.flip(class_2246.field_10255.method_9564()));
    }

    @Test
    void overridesAndSettlesCountBeforeTheTableOnly() {
        assertSame(T, VerticalFlip.flip(O.method_9564()));
        assertSame(T, VerticalFlip.turn(O.method_9564()));
        assertSame(T, VerticalFlip.flip(Q.method_9564()));
        assertSame(Q.method_9564(), VerticalFlip.turn(Q.method_9564()));
        var dirt = class_2246.field_10566.method_9564();
        var log = err(() -> {
            VerticalFlip.override(dirt.method_26204(), s -> T);
            VerticalFlip.settle(dirt.method_26204(), T.method_26204());
        });
        assertTrue(log.contains("A flip for Block{minecraft:dirt} came after the table was built and is ignored"), log);
        assertTrue(log.contains("A settle for Block{minecraft:dirt} came after the table was built and is ignored"), log);
        assertSame(dirt, VerticalFlip.flip(dirt));
        assertSame(dirt, VerticalFlip.turn(dirt));
    }
}
