/* Post effects around the stand-in level render; the test effect steps down once the post chain ran, short of GL. */
package cyou.rimuru.rimulib.client.render;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_279;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/**
 * Registers one effect for the class and runs single frames with a post chain installed or absent,
 * checking whether terrain is shown and when the effect is asked.
 */
class PostFxTest
{
    private static final class_310 C = Game.client();
    private static final class_279 CHAIN = new class_279();
    /**
     * The chain's run count at each ask while on, showing whether the ask came before or after the
     * chain ran.
     */
    private static final List<Integer> ASKED = new ArrayList<>();
    private static boolean on;

    static
    {
        PostFx.add(new PostFx.Effect()
        {
            public boolean active()
            {
                if (on) ASKED.add(CHAIN.runs);
                // Active only until the chain has run once, so the ask after the chain sees runs 1
                // and returns false.
                return on && CHAIN.runs == 0;
            }

            public boolean hidesTerrain()
            {
                return true;
            }

            public void render(Matrix4f view, Matrix4f projection, class_4184 camera, float partial)
            {
                // The effect must never be drawn in these frames, so any call fails the test.
                fail("drawn");
            }
        });
    }

    private static void frame()
    {
        // Saves and restores the in-world flag so the frame does not change the client for other
        // tests.
        boolean inWorld = C.inWorld;
        C.inWorld = true;
        try
        {
            C.frame(0.5F);
        }
        finally
        {
            C.inWorld = inWorld;
        }
    }

    @Test
    void activeEffectHidesTerrainAndIsAskedAgainAfterThePostChain()
    {
        on = true;
        // Installs the chain only for this frame; the finally clears it and switches the effect
        // off whatever the frame does.
        C.levelRenderer.postChain = CHAIN;
        try
        {
            frame();
        }
        finally
        {
            on = false;
            C.levelRenderer.postChain = null;
        }
        assertFalse(C.levelRenderer.terrain);
        assertTrue(PostFx.postChainRan());
        // Asked once with the chain at 0 runs and once after it ran.
        assertEquals(List.of(0, 1), ASKED);
    }

    @Test
    void noActiveEffectDrawsNothingAndShowsTerrain()
    {
        frame();
        assertTrue(C.levelRenderer.terrain);
        assertFalse(PostFx.postChainRan());
    }
}
