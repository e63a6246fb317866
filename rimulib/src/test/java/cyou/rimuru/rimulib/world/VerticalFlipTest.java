/* Tests VerticalFlip: the rules per property kind, settling, and overrides and settles before and after the table. */
package cyou.rimuru.rimulib.world;

import static net.minecraft.class_2246.*;
import static net.minecraft.class_2350.*;
import static net.minecraft.class_2738.*;
import static net.minecraft.class_2756.*;
import static net.minecraft.class_2760.*;
import static net.minecraft.class_2768.*;
import static net.minecraft.class_2771.*;
import static net.minecraft.class_3867.*;
import static net.minecraft.class_5000.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class VerticalFlipTest {
    /**
     * UP and DOWN are a boolean pair the flip swaps; HANG is class_2741.field_16561, which comes
     * out true for A.
     */
    static final class_2746 UP = class_2746.method_11825("up"), DOWN = class_2746.method_11825("down"), HANG = class_2741.field_16561;
    /**
     * UPRIGHT allows only field_11036 and field_11043; D combines it with UP and no DOWN, and flip
     * must return d itself.
     */
    static final class_2754<class_2350> FACING = e("facing", class_2350.class), UPRIGHT = e("facing", class_2350.class, field_11036, field_11043);
    static final class_2754<class_2760> HALF = e("half", class_2760.class);
    static final class_2754<class_2756> PAIR = e("half", class_2756.class);
    static final class_2754<class_2771> SLAB = e("type", class_2771.class);
    static final class_2754<class_2738> FACE = e("face", class_2738.class);
    static final class_2754<class_3867> BELL = e("attachment", class_3867.class);
    static final class_2754<class_2768> RAIL = e("shape", class_2768.class);
    static final class_2754<class_5000> ORIENT = e("orientation", class_5000.class);
    /**
     * A, B and C carry the property kinds the flip rules cover; T has no properties and is the
     * target of the overrides.
     */
    static final class_2680 A = new class_2248("t2:a", FACING, HALF, HANG, UP, DOWN).method_9564(),
            B = new class_2248("t2:b", PAIR, SLAB, FACE, BELL).method_9564(), C = new class_2248("t2:c", RAIL, ORIENT).method_9564(),
            D = new class_2248("t2:d", UPRIGHT, UP).method_9564(), T = new class_2248("t2:t").method_9564();
    /**
     * O is overridden to T and Q settles to T's block, both in the static block, before the table
     * is built.
     */
    static final class_2248 O = new class_2248("t2:o"), Q = new class_2248("t2:q");

    static {
        VerticalFlip.override(O, s -> T);
        VerticalFlip.settle(Q, T.method_26204());
    }

    @SafeVarargs
    static <E extends Enum<E>> class_2754<E> e(String name, Class<E> type, E... values) {
        return class_2754.method_11850(name, type, values);
    }

    /**
     * Captures what r prints to System.err and restores the old stream even if r throws.
     */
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

    /**
     * Flips s and reads each property p from the result, in order.
     */
    static List<?> f(class_2680 s, class_2769<?>... p) {
        var t = VerticalFlip.flip(s);
        return List.of(p).stream().map(t::method_11654).toList();
    }

    @Test
    void turnsStatesByTheirProperties() {
        // UP true becomes UP false with DOWN true; FACING set to field_11043 is kept.
        assertEquals(List.of(field_11036, field_12617, true, false, true), f(A.method_11657(UP, true), FACING, HALF, HANG, UP, DOWN));
        assertEquals(List.of(field_11043), f(A.method_11657(FACING, field_11043), FACING));
        // Defaults of B give field_12607, field_12681, field_12473 and field_17099; set to
        // field_12682, field_12471 and field_17100 they stay as they are.
        assertEquals(List.of(field_12607, field_12681, field_12473, field_17099), f(B, PAIR, SLAB, FACE, BELL));
        assertEquals(List.of(field_12682, field_12471, field_17100),
                f(B.method_11657(SLAB, field_12682).method_11657(FACE, field_12471).method_11657(BELL, field_17100), SLAB, FACE, BELL));
        // Rail shapes and orientations: defaults give field_12665 and field_23385; field_12667
        // becomes field_12666 while field_23389 stays, and field_12670 becomes field_12668.
        assertEquals(List.of(field_12665, field_23385), f(C, RAIL, ORIENT));
        assertEquals(List.of(field_12666, field_23389), f(C.method_11657(RAIL, field_12667).method_11657(ORIENT, field_23389), RAIL, ORIENT));
        assertEquals(List.of(field_12668), f(C.method_11657(RAIL, field_12670), RAIL));
        var d = D.method_11657(UP, true);
        assertSame(d, VerticalFlip.flip(d));
        // flip maps field_10102 to field_9979 while turn leaves it; field_10255 flips to
        // field_10115.
        assertSame(field_9979.method_9564(), VerticalFlip.flip(field_10102.method_9564()));
        assertSame(field_10102.method_9564(), VerticalFlip.turn(field_10102.method_9564()));
        assertSame(field_10115.method_9564(), VerticalFlip.flip(field_10255.method_9564()));
    }

    @Test
    void overridesAndSettlesCountBeforeTheTableOnly() {
        // Overrides count for both flip and turn, settles only for flip: Q flips to T but turns to
        // itself.
        assertEquals(List.of(T, T, T, Q.method_9564()), List.of(VerticalFlip.flip(O.method_9564()), VerticalFlip.turn(O.method_9564()),
                VerticalFlip.flip(Q.method_9564()), VerticalFlip.turn(Q.method_9564())));
        var dirt = field_10566.method_9564();
        // Registering either for field_10566 after the table only logs, and dirt then flips and
        // turns to itself.
        var log = err(() -> {
            VerticalFlip.override(field_10566, s -> T);
            VerticalFlip.settle(field_10566, O);
        });
        assertTrue(log.contains("A flip for Block{minecraft:dirt} came after the table") && log.contains("A settle for Block{minecraft:dirt} came after"), log);
        assertEquals(List.of(dirt, dirt), List.of(VerticalFlip.flip(dirt), VerticalFlip.turn(dirt)));
    }
}
