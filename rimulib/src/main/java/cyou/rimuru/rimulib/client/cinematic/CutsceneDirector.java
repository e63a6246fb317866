/*
 * Runs one cutscene at a time on the client. play starts it; frame, called at the head of every
 * rendered frame, reads the wall clock (System.nanoTime) and works out how far in the cutscene is,
 * ending it once its time is up. The roll and the FOV factor ease in and out along a half sine:
 * nothing at the start and end, all of it halfway through. skip ends it at once.
 */
package cyou.rimuru.rimulib.client.cinematic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Camera roll and FOV for short cutscenes other mods play; the hand is hidden while one runs.
 */
@Environment(EnvType.CLIENT)
public final class CutsceneDirector {

    private static boolean running;
    /** System.nanoTime when the running cutscene started. */
    private static long start;
    private static float seconds;
    private static float peakRoll;
    private static float peakFov;
    /** How much of the peak roll and FOV applies this frame, 0 to 1. */
    private static float weight;

    private CutsceneDirector() {
    }

    /**
     * Plays a cutscene of {@code seconds}, replacing any that runs: the camera rolls by up to
     * {@code roll} degrees and the FOV is scaled by up to {@code fov} (1 leaves it as it is).
     */
    public static void play(final float seconds, final float roll, final float fov) {
        CutsceneDirector.seconds = seconds;
        peakRoll = roll;
        peakFov = fov;
        weight = 0f;
        start = System.nanoTime();
        running = true;
    }

    /** Advances the clock; called once per frame. Ends the cutscene when its time is up. */
    public static void frame() {
        if (!running) return;
        final float t = (System.nanoTime() - start) / 1e9f;
        if (t >= seconds) {
            running = false;
            return;
        }
        weight = (float) Math.sin(Math.PI * t / seconds);
    }

    /** Whether a cutscene is running. */
    public static boolean active() {
        return running;
    }

    /** The camera roll this frame, in degrees; 0 when none runs. */
    public static float roll() {
        return running ? peakRoll * weight : 0f;
    }

    /** {@code base} scaled by the cutscene's FOV factor this frame. */
    public static float fov(final float base) {
        return running ? base * (1f + (peakFov - 1f) * weight) : base;
    }

    /** Ends the running cutscene, if any. */
    public static void skip() {
        running = false;
    }
}
