/*
 * Draws short strings in the White Space faces through the GUI graphics: pivoted on their width,
 * scaled, spaced by a tracking in font units, faded by an opacity and cut to the leading share of
 * glyphs a reveal gives. The scale is also the pixels per font unit SaoUi picks its level for, as
 * when drawing in window pixels (Overlay). veil lays a white haze behind text.
 */
package cyou.rimuru.rimulib.client.text;

import cyou.rimuru.rimulib.client.ui.SaoUi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5250;

/** Type set in the White Space faces. */
@Environment(EnvType.CLIENT)
public final class TessType
{
    private static final int VEIL_STEPS = 8;

    /** The faces: SaoUi's title, caption and body faces. */
    public enum Face
    {
        DISPLAY, LABEL, MONO
    }

    /** The colour text is drawn in. */
    public record Paint(int argb)
    {
        /** One colour for every glyph. */
        public static Paint flat(int argb)
        {
            return new Paint(argb);
        }
    }

    /** Draws text with its top at y and xPivot of its width (0 left, 1 right) at x. */
    public static void draw(class_332 g, Face face, String text, float x, float y, float xPivot, float scale,
        float tracking, Paint paint, float opacity, float reveal)
    {
        int alpha = Math.round((paint.argb() >>> 24) * class_3532.method_15363(opacity, 0.0F, 1.0F));

        // The font draws a colour whose alpha is under 4 as opaque, so such faint text is skipped.
        if (alpha < 4) return;

        int argb = alpha << 24 | paint.argb() & 0xFFFFFF;
        int glyphs = Math.round(class_3532.method_15363(reveal, 0.0F, 1.0F) * text.codePointCount(0, text.length()));
        class_327 font = font();
        class_4587 pose = g.method_51448();
        pose.method_22903();
        pose.method_46416(x - xPivot * width(g, face, text, scale, tracking), y, 0.0F);
        pose.method_22905(scale, scale, 1.0F);

        // One glyph at a time, each moved on by its advance plus the tracking.
        for (int i = 0; glyphs-- > 0; )
        {
            int end = text.offsetByCodePoints(i, 1);
            class_5250 glyph = styled(face, text.substring(i, end), scale);
            g.method_51439(font, glyph, 0, 0, argb, false);
            pose.method_46416(font.method_27525(glyph) + tracking, 0.0F, 0.0F);
            i = end;
        }

        pose.method_22909();
    }

    /** The width text takes when drawn at this scale and tracking. */
    public static float width(class_332 g, Face face, String text, float scale, float tracking)
    {
        int glyphs = text.codePointCount(0, text.length());
        return (font().method_27525(styled(face, text, scale)) + tracking * Math.max(glyphs - 1, 0)) * scale;
    }

    /** A white haze of half size hw by hh around (cx, cy), maxAlpha (0 to 1) at the centre. */
    public static void veil(class_332 g, float cx, float cy, float hw, float hh, float maxAlpha)
    {
        // Nested fills of one alpha, chosen so that all of them stacked give maxAlpha.
        int argb = SaoUi.argb(1.0F - (float) Math.pow(1.0F - maxAlpha, 1.0 / VEIL_STEPS), SaoUi.BACKDROP);

        for (int i = 0; i < VEIL_STEPS; i++)
        {
            float k = 1.0F - (float) i / VEIL_STEPS;
            g.method_25294(Math.round(cx - hw * k), Math.round(cy - hh * k), Math.round(cx + hw * k),
                Math.round(cy + hh * k), argb);
        }
    }

    /** The text in the face's White Space component, at the level nearest to the scale. */
    private static class_5250 styled(Face face, String text, float scale)
    {
        SaoUi.resolution(scale);

        return switch (face)
        {
            case DISPLAY -> SaoUi.title(text);
            case LABEL -> SaoUi.caption(text);
            case MONO -> SaoUi.text(text);
        };
    }

    private static class_327 font()
    {
        return class_310.method_1551().field_1772;
    }
}
