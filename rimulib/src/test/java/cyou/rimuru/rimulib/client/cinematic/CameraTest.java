/* Camera: cutscenes, shake, staged FOV and the hidden hand, through the stand-in client's frames and keys. */
package cyou.rimuru.rimulib.client.cinematic;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import cyou.rimuru.rimulib.Game;
import cyou.rimuru.rimulib.client.ClientHooks;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_757;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Every test shares the one client and the cutscene, shake, stage and hand hooks, which keep their
 * state across frames; enter and leave save and restore that state so one test cannot leak into
 * the next.
 */
class CameraTest {
    private final class_310 c = Game.client();
    private final class_757 r = c.gameRenderer;
    /**
     * The screen and in-world flag found before the test, put back by leave.
     */
    private class_437 prev;
    private boolean inWorld;

    @BeforeEach
    void enter() {
        prev = c.field_1755;
        inWorld = c.inWorld;
        c.inWorld = true;
        // With no screen in front and the client marked in a world, each frame applies the camera
        // hooks the assertions read from the renderer's view, fov and hand.
        c.method_1507(null);
    }

    @AfterEach
    void leave() {
        // Resets every hook the tests touch: cutscene skipped, shake zero, stage 0 and hand shown.
        // They are static, so without this they would carry into the next test.
        CutsceneDirector.skip();
        ClientHooks.shake(0, 0);
        ClientHooks.stage(0);
        ClientHooks.hideHand(false);
        c.inWorld = inWorld;
        c.method_1507(prev);
    }

    private void frame() {
        c.frame(0.5F);
    }

    @Test
    void cutsceneRollsZoomsHidesTheHandAndEnds() throws InterruptedException {
        ClientHooks.stage(50);
        // The assertions below expect fov to rise from the staged 50 toward at most 100, with the
        // roll following it as 30 × (fov / 50 − 1); fov 75, for example, gives a 15 degree roll.
        CutsceneDirector.play(10, 30, 2);
        // 100 ms lets the cutscene move off its start, so the first frame already has fov above
        // 51.
        Thread.sleep(100);
        frame();
        assertTrue(r.fov > 51 && r.fov <= 100);
        assertEquals(30 * (r.fov / 50 - 1), Math.toDegrees(Math.atan2(r.view.m01(), r.view.m00())), 1e-3);
        assertTrue(Float.isNaN(r.hand));
        // None of these keys, nor releasing A, ends the cutscene; pressing A does, and the next
        // frame shows identity view, staged fov and hand 70 again.
        for (int key : new int[] {GLFW_KEY_ESCAPE, GLFW_KEY_F1, GLFW_KEY_F25, GLFW_KEY_UNKNOWN}) c.keyboard.key(key, GLFW_PRESS);
        c.keyboard.key(GLFW_KEY_A, GLFW_RELEASE);
        assertTrue(CutsceneDirector.active());
        c.keyboard.key(GLFW_KEY_A, GLFW_PRESS);
        frame();
        assertEquals(new Matrix4f(), r.view);
        assertEquals(50, r.fov);
        assertEquals(70, r.hand);
        // A cutscene of 0.05 is over within the 80 ms slept, so one frame finds it ended on its
        // own and fov back at the staged 50.
        CutsceneDirector.play(0.05F, 30, 2);
        Thread.sleep(80);
        frame();
        assertFalse(CutsceneDirector.active());
        assertEquals(50, r.fov);
    }

    @Test
    void rollUnderAThousandthOfADegreeIsNotApplied() {
        // A roll of 0.0009 degrees is under the thousandth-of-a-degree cut, so the view stays
        // identity.
        CutsceneDirector.play(10, 0.0009F, 1);
        frame();
        assertEquals(new Matrix4f(), r.view);
    }

    @Test
    void shakeTurnsTheViewThenFades() throws InterruptedException {
        ClientHooks.shake(5, 0.3F);
        frame();
        assertNotEquals(new Matrix4f(), r.view);
        // A 5 degree shake bounds the tilt: m22 must stay at or above cos²(5°), about 0.9924.
        assertTrue(r.view.m22() >= Math.pow(Math.cos(Math.toRadians(5)), 2) - 1e-6);
        // 350 ms outlasts the 0.3 shake, so the next frame is back to identity.
        Thread.sleep(350);
        frame();
        assertEquals(new Matrix4f(), r.view);
    }

    @Test
    void stagedFovReplacesThePlayersButNotTheHands() {
        ClientHooks.stage(50);
        frame();
        assertEquals(50, r.fov);
        // The staged fov replaces only the world fov, while the hand keeps 70; at stage 0 the
        // world fov is the player's option again.
        assertEquals(70, r.hand);
        ClientHooks.stage(0);
        frame();
        assertEquals(c.field_1690.fov, r.fov);
    }

    @Test
    void hideHandHidesTheHand() {
        ClientHooks.hideHand(true);
        frame();
        assertTrue(Float.isNaN(r.hand));
        ClientHooks.hideHand(false);
        frame();
        assertEquals(70, r.hand);
    }
}
