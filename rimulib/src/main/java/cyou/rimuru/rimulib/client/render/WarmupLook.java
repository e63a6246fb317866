/*
 * The look of shader warmup, drawn through Canvas: on a white backdrop the title, a progress bar,
 * the share done and the pipeline in hand fade in. Once warmup is done (not before the fade-in
 * ends) it holds a moment, then fades out with the backdrop over the menu underneath, and is gone.
 * skip starts the fade-out at once. Sizes are design units, scale window pixels each.
 */
package cyou.rimuru.rimulib.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import cyou.rimuru.rimulib.client.ui.SaoUi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_3532;

/** Fades the warmup progress in and out, driven by ShaderWarmup. */
@Environment(EnvType.CLIENT)
public final class WarmupLook
{
    private static final long FADE_IN = 400_000_000L;
    private static final long HOLD = 300_000_000L;
    private static final long FADE_OUT = 600_000_000L;
    private static final long NONE = Long.MAX_VALUE;
    /** Bar length in design units. */
    private static final int BAR = 300;

    private final long born = System.nanoTime();
    private final String title = class_2561.method_43469("gui.rimulib.warmup.compiling", "rimulib").getString();
    /** When the fade-out starts, or NONE. */
    private long fadeFrom = NONE;
    private boolean skipped;

    /** What the look is drawn on. */
    public interface Canvas
    {
        void fill(int x0, int y0, int x1, int y1, int argb);

        /** Text with its top at y and xPivot of its width at x. */
        void type(Type kind, String text, float x, float y, float xPivot, float scale, int argb);

        float typeWidth(Type kind, String text, float scale);

        void veil(float cx, float cy, float hw, float hh, float maxAlpha);

        /** Scales what follows until pop. */
        void push(float scale);

        void pop();
    }

    public enum Type
    {
        TITLE, LABEL, FIGURE
    }

    /** Jumps to the fade-out; warmup is no longer waited for. */
    public void skip()
    {
        skipped = true;
        fadeFrom = Math.min(fadeFrom(), System.nanoTime());
    }

    /** skip was called. */
    public boolean skipped()
    {
        return skipped;
    }

    /** The fade-out has begun, so the menu shows underneath. */
    public boolean menuUnder()
    {
        long from = fadeFrom();
        return from != NONE && System.nanoTime() >= from;
    }

    /** The fade-out is over. */
    public boolean gone()
    {
        long from = fadeFrom();
        return from != NONE && System.nanoTime() - from >= FADE_OUT;
    }

    /** Draws the look on a window of the given size in pixels, scale pixels to a design unit. */
    public void draw(Canvas canvas, int width, int height, float scale)
    {
        long now = System.nanoTime();
        long from = fadeFrom();
        float out = from == NONE ? 0.0F : share(now - from, FADE_OUT);
        float alpha = Math.min(share(now - born, FADE_IN), 1.0F - out);
        float progress = ShaderWarmup.progress();
        RenderPipeline current = ShaderWarmup.current();
        String label = current == null ? "" : current.getLocation().toString();
        float cx = width / 2.0F;
        float cy = height / 2.0F;

        canvas.fill(0, 0, width, height, SaoUi.argb(1.0F - out, SaoUi.BACKDROP));
        float half = Math.max(canvas.typeWidth(Type.TITLE, title, 2.5F * scale) / 2.0F, BAR / 2.0F * scale);
        // Keeps the text legible over the menu while the backdrop fades.
        canvas.veil(cx, cy, half + 30.0F * scale, 60.0F * scale, 0.9F * alpha);
        canvas.type(Type.TITLE, title, cx, cy - 40.0F * scale, 0.5F, 2.5F * scale, SaoUi.argb(alpha, SaoUi.INK));

        // The bar, in design units.
        canvas.push(scale);
        int x0 = Math.round(cx / scale) - BAR / 2;
        int y0 = Math.round(cy / scale);
        canvas.fill(x0, y0, x0 + BAR, y0 + 2, SaoUi.argb(alpha, SaoUi.BORDER));
        canvas.fill(x0, y0, x0 + Math.round(BAR * progress), y0 + 2, SaoUi.argb(alpha, SaoUi.GOLD));
        canvas.pop();

        canvas.type(Type.FIGURE, (int) (progress * 100.0F) + "%", cx, cy + 8.0F * scale, 0.5F, 1.2F * scale, SaoUi.argb(alpha, SaoUi.INK));
        canvas.type(Type.LABEL, label, cx, cy + 24.0F * scale, 0.5F, scale, SaoUi.argb(alpha, SaoUi.INK_DIM));
    }

    /** When the fade-out starts, set once warmup is done. */
    private long fadeFrom()
    {
        if (fadeFrom == NONE && ShaderWarmup.done())
        {
            fadeFrom = Math.max(System.nanoTime(), born + FADE_IN) + HOLD;
        }

        return fadeFrom;
    }

    /** How far elapsed is through length, 0 to 1. */
    private static float share(long elapsed, long length)
    {
        return class_3532.method_15363((float) elapsed / length, 0.0F, 1.0F);
    }
}
