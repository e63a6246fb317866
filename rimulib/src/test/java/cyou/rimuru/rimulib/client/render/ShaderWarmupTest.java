/* Shader warmup in front of the first screen: its look and hand-over, skipping, broken shaders, closing unfinished. */
package cyou.rimuru.rimulib.client.render;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;
import cyou.rimuru.rimulib.Game;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/**
 * Each test registers a pipeline, re-offers the warmup, and checks what the warmup screen draws
 * and which screen it hands over to.
 */
class ShaderWarmupTest {
    static final class_310 C = Game.client();

    /**
     * Registers a pipeline with the given vertex shader and the same path as a minecraft fragment
     * shader. Setting a title screen afterwards must be intercepted by the warmup screen.
     */
    static class_442 open(String name, String shader) {
        class_10799.method_67887(RenderPipeline.builder().withLocation(class_2960.method_60655("warmup_test", name))
                .withVertexShader(shader).withFragmentShader(class_2960.method_60655("minecraft", shader))
                .withVertexFormat(class_290.field_1575, VertexFormat.class_5596.field_27382).build());
        // The warmup already ran when the client started (Game.warmup), so it has to be offered
        // again to intercept the next screen.
        ShaderWarmup.offerAgain();
        class_442 s = new class_442();
        C.method_1507(s);
        assertInstanceOf(ShaderWarmupScreen.class, C.field_1755);
        return s;
    }

    /**
     * Draws one frame at partial 0 and joins every drawn text into one string.
     */
    static String frame() {
        C.frame(0);
        StringBuilder b = new StringBuilder();
        for (Object o : C.drawn()) if (o instanceof class_11246.Text t) b.append(t.text().getString());
        return b.toString();
    }

    /**
     * Ticks and draws until the given screen is current, for at most 3 s, and returns the time
     * this took in nanoseconds.
     */
    static long run(class_437 next) {
        long t = System.nanoTime();
        while (C.field_1755 != next && System.nanoTime() - t < 3_000_000_000L) {
            C.tick();
            frame();
        }
        assertSame(next, C.field_1755);
        return System.nanoTime() - t;
    }

    @Test
    void warmupLooksThenHandsOverToFirstScreen() {
        assertInstanceOf(ShaderWarmupScreen.class, Game.warmup);
        long t = System.nanoTime();
        class_442 title = open("ok", "core/position_tex_color");
        assertFalse(ShaderWarmup.done());
        boolean look = false;
        while (C.field_1755 != title && System.nanoTime() - t < 3_000_000_000L) {
            C.tick();
            look |= frame().contains("shaders100%warmup_test:ok");
            // done stays false until the first tick and true from then on.
            assertTrue(ShaderWarmup.done());
        }
        assertSame(title, C.field_1755);
        assertTrue(look);
        // The hand-over comes no sooner than 1.3 s after the warmup opened.
        assertTrue(System.nanoTime() - t >= 1_300_000_000L);
        C.method_1507(null);
    }

    @Test
    void spaceSkipsLookAndWarmup() {
        class_442 title = open("skipped", "core/position_tex_color");
        C.keyboard.key(GLFW_KEY_SPACE, GLFW_PRESS);
        // Space skips both the look and the warmup: the hand-over takes under 1 s and done stays
        // false.
        assertTrue(run(title) < 1_000_000_000L);
        assertFalse(ShaderWarmup.done());
        C.method_1507(null);
        assertInstanceOf(class_442.class, C.field_1755);
    }

    @Test
    void brokenShadersStopAtIncompatibilityUntilIgnored() {
        open("broken", "core/none");
        frame();
        C.tick();
        // A missing shader turns the warmup into the incompatibility screen after one frame and
        // tick, and that screen names the broken pipeline.
        var gpu = assertInstanceOf(GpuIncompatibleScreen.class, C.field_1755);
        assertTrue(frame().contains("warmup_test:broken"));
        // Escape does not dismiss it.
        C.keyboard.key(GLFW_KEY_ESCAPE, GLFW_PRESS);
        assertSame(gpu, C.field_1755);
        ((class_4185) gpu.children().get(1)).method_25306();
        assertFalse(C.running);
        // The second button stopped the client; running is set back so the remaining steps and
        // tests can go on.
        C.running = true;
        ((class_4185) gpu.children().get(0)).method_25306();
        assertInstanceOf(class_442.class, C.field_1755);
        // Once the first button has ignored the check, a later broken pipeline no longer stops the
        // hand-over.
        assertTrue(GpuCheck.ignored());
        run(open("broken_again", "core/none"));
        C.method_1507(null);
    }

    @Test
    void closingUnfinishedOffersWarmupAgain() {
        open("closed", "core/position_tex_color");
        // Replacing the warmup before it finishes leaves it unfinished, so it intercepts the next
        // screen set again.
        C.method_1507(new class_442());
        C.method_1507(new class_442());
        assertInstanceOf(ShaderWarmupScreen.class, C.field_1755);
        frame();
        C.method_1507(null);
        assertInstanceOf(class_442.class, C.field_1755);
    }
}
