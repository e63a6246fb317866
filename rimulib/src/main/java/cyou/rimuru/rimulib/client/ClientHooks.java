/*
 * Camera requests other mods make on the client, read back by GameRendererMixin each frame: a
 * shake that turns the view by a small random angle about the X and Y axes, fading to nothing over
 * its length on the wall clock (System.nanoTime); a staged FOV shown in place of the player's; and
 * whether the hand is hidden.
 */
package cyou.rimuru.rimulib.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

/**
 * Screen shake, staged FOV and hand hiding.
 */
@Environment(EnvType.CLIENT)
public final class ClientHooks {

    /** System.nanoTime when the shake started. */
    private static long shakeStart;
    /** Largest angle of the shake in degrees; 0 when none runs. */
    private static float shakeStrength;
    private static float shakeSeconds;
    /** FOV shown in place of the player's; 0 for none. */
    private static float staged;
    private static boolean handHidden;

    private ClientHooks() {
    }

    /** Shakes the view by up to {@code strength} degrees, fading out over {@code seconds}. */
    public static void shake(final float strength, final float seconds) {
        shakeStrength = strength;
        shakeSeconds = seconds;
        shakeStart = System.nanoTime();
    }

    /** Shows {@code fov} in place of the player's FOV; 0 clears it. */
    public static void stage(final float fov) {
        staged = fov;
    }

    /** Hides the hand, or shows it again. */
    public static void hideHand(final boolean hidden) {
        handHidden = hidden;
    }

    /**
     * Turns the view by this frame's shake. The shake runs on the wall clock, so {@code partial}
     * is not needed.
     */
    public static void applyShake(final class_4587 poseStack, final float partial) {
        if (shakeStrength == 0f) return;
        final float t = (System.nanoTime() - shakeStart) / 1e9f;
        if (t >= shakeSeconds) {
            shakeStrength = 0f;
            return;
        }
        final float angle = shakeStrength * (1f - t / shakeSeconds);
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(angle * (float) (Math.random() * 2 - 1)));
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(angle * (float) (Math.random() * 2 - 1)));
    }

    /** The staged FOV, or {@code fov} when none is staged. */
    public static float stageFov(final float fov) {
        return staged > 0f ? staged : fov;
    }

    /** Whether the hand is hidden. */
    public static boolean handHidden() {
        return handHidden;
    }
}
