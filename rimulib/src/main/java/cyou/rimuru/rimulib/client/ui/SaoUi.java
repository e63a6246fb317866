/*
 * Holds the White Space palette, the style codes and the font choice, and draws every shape
 * through one pipeline by packing mode, style and parameters into a single vertex color for the
 * shader to decode. The text helpers restyle components with one of seven baked faces per kind,
 * picked by a shared level that resolution sets. The shape helpers reduce their inputs to an
 * RGB565 color, an 8-bit value and a few flag bits, and shape turns these into one textured quad
 * whose uv carries the size. The only mutable state is level; both pipelines are built when the
 * class loads, which is all init has to cause.
 */
package cyou.rimuru.rimulib.client.ui;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5250;

/**
 * The white space, as code. Everything here is a color or a size; the shapes themselves are drawn
 * by the {@code core/white_space} shader from packed vertex colors.
 */
@Environment(EnvType.CLIENT)
public final class SaoUi
{
    // region Palette

    public static final int BACKDROP = 0xFFFFFF;

    public static final int PLATE = 0xFBFBFC;
    public static final int HEADER = 0xEEF0F3;
    public static final int BORDER = 0xC9CED6;

    public static final int INK = 0x3B4048;
    public static final int INK_DIM = 0x8A9099;
    public static final int INK_OFF = 0xB5BAC2;

    public static final int GOLD = 0xF4B63F;
    public static final int GOLD_PALE = 0xFFF4DC;

    public static final int SHADOW = 0x1A2230;

    /** The ready state. */
    public static final int READY = 0x2E9E5B;

    /** The danger state. */
    public static final int CLASH = 0xD94848;

    public static final int GLASS = 0xF2F8FF;

    public static final int FLOAT = 0xFFFFFF;
    public static final int FLOAT_DIM = 0xDDE2EA;

    // endregion
    // region Styles

    public static final int C2 = 0;
    /**
     * Corner styles C2 through PILL run from 0 to 3, the two low bits that plate and shadow keep
     * from radius.
     */
    public static final int C4 = 1;
    public static final int C8 = 2;
    public static final int PILL = 3;

    /**
     * Disc styles run from 0 to 4; shape keeps three style bits, so they fit.
     */
    public static final int FILL = 0;
    public static final int RING = 1;
    public static final int GLOW = 2;
    public static final int RING_THICK = 3;
    public static final int FACE = 4;

    /**
     * Flag bits: mirrorShard ORs CRACKING into the MIRROR style.
     */
    public static final int CRACKING = 1;
    public static final int FLAT = 2;

    public static final int TRI = 64;

    // endregion
    // region Text

    /** Baked font sizes, in tenths of a pixel per design unit. */
    private static final int[] LEVELS = {10, 15, 20, 25, 30, 40, 50};
    /**
     * Each array is built at class load from names of the form white_space_<face>_<level>, so the
     * text face at index 2 is white_space_text_20.
     */
    private static final class_11719[] TEXT = fonts("text");
    private static final class_11719[] CAPTION = fonts("caption");
    private static final class_11719[] TITLE = fonts("title");

    /**
     * Index 2 is LEVELS[2] = 20, that is 2.0 pixels per design unit, until resolution is called.
     */
    private static int level = 2;

    private static class_11719[] fonts(String face)
    {
        class_11719[] out = new class_11719[LEVELS.length];

        for (int i = 0; i < LEVELS.length; i++)
        {
            out[i] = new class_11719.class_11721(
                class_2960.method_60655("rimulib", "white_space_" + face + "_" + LEVELS[i]));
        }

        return out;
    }

    /** Picks the face level used by text, captions and titles for the given scale. */
    public static void resolution(float pixelsPerDesign)
    {
        level = levelFor(pixelsPerDesign);
    }

    /** Index of the level nearest to the given scale. */
    private static int levelFor(float pixelsPerDesign)
    {
        // A tie keeps the lower index because the comparison is strict: 2.25 lies 0.25 from both
        // 2.0 and 2.5, so it stays at index 2. Scales below 1.0 give 0 and scales above 5.0 give
        // 6.
        int best = 0;

        for (int i = 1; i < LEVELS.length; i++)
        {
            if (Math.abs(LEVELS[i] / 10.0F - pixelsPerDesign) < Math.abs(LEVELS[best] / 10.0F - pixelsPerDesign))
            {
                best = i;
            }
        }

        return best;
    }

    /**
     * A caption in the face nearest to the given gui scale rather than the current level.
     */
    public static class_5250 screenCaption(class_2561 component, float guiScale)
    {
        // The gui scale is treated as pixels per design unit, and the shared level is left alone.
        int index = levelFor(guiScale);

        return component.method_27661().method_27694(style -> style.method_27704(CAPTION[index]));
    }

    /** Body copy. */
    public static class_5250 text(class_2561 component)
    {
        // Reads level when called, so text built before a later resolution keeps the older face.
        return component.method_27661().method_27694(style -> style.method_27704(TEXT[level]));
    }

    public static class_5250 text(String message)
    {
        return text(class_2561.method_43470(message));
    }

    public static class_5250 caption(class_2561 component)
    {
        return component.method_27661().method_27694(style -> style.method_27704(CAPTION[level]));
    }

    public static class_5250 caption(String message)
    {
        return caption(class_2561.method_43470(message));
    }

    public static class_5250 title(String message)
    {
        // Unlike text and caption, this builds a new literal rather than restyling a given
        // component.
        return class_2561.method_43470(message)
            .method_27694(style -> style.method_27704(TITLE[level]));
    }

    /**
     * Upper-cases the text and puts a space between the letters; a space becomes two.
     */
    public static String spaced(String input)
    {
        // Locale.ROOT keeps the upper-casing the same in every locale.
        String upper = input.toUpperCase(Locale.ROOT);
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < upper.length(); i++)
        {
            char ch = upper.charAt(i);
            // A space becomes two spaces and then gets the usual separator as well, so "ab c"
            // comes out as "A B", four spaces, "C"; an empty input gives an empty string.
            builder.append(ch == ' ' ? "  " : String.valueOf(ch));

            if (i < upper.length() - 1)
            {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    // endregion
    // region Colour helpers

    /** Packs an alpha and an rgb value into one argb color. */
    public static int argb(float alpha, int rgb)
    {
        // Alpha 0.5 rounds 127.5 up to 128, giving a top byte of 0x80; the clamp stops values
        // outside 0..1 from spilling into the rgb bits.
        return class_3532.method_15340(Math.round(alpha * 255.0F), 0, 255) << 24 | (rgb & 0xFFFFFF);
    }

    /** Mixes two rgb values; any alpha is dropped. */
    public static int mix(int from, int to, float amount)
    {
        // Each channel moves from its from value toward its to value: white to black at 0.25 gives
        // 255 − 63.75 = 191.25, which rounds to 191 per channel.
        amount = class_3532.method_15363(amount, 0.0F, 1.0F);

        int r = Math.round(class_3532.method_16439(amount, (from >> 16) & 0xFF, (to >> 16) & 0xFF));
        int g = Math.round(class_3532.method_16439(amount, (from >> 8) & 0xFF, (to >> 8) & 0xFF));
        int b = Math.round(class_3532.method_16439(amount, from & 0xFF, to & 0xFF));

        return r << 16 | g << 8 | b;
    }

    // endregion
    // region Shapes

    private static final RenderPipeline PIPELINE = class_10799.method_67887(
        RenderPipeline.builder(
            class_10799.field_56864,
            class_10799.field_60126
        )
            .withLocation(class_2960.method_60655("rimulib", "pipeline/white_space"))
            .withVertexShader(class_2960.method_60655("rimulib", "core/white_space"))
            .withFragmentShader(class_2960.method_60655("rimulib", "core/white_space"))
            .withBlend(BlendFunction.TRANSLUCENT)
            .withVertexFormat(class_290.field_1575,
                VertexFormat.class_5596.field_27382)
            .build());

    /**
     * Public, unlike PIPELINE; it samples Sampler0 and Sampler2 and never tests depth.
     */
    public static final RenderPipeline TITLE_PIPELINE = class_10799.method_67887(
        RenderPipeline.builder(
            class_10799.field_61743,
            class_10799.field_56848
        )
            .withLocation(class_2960.method_60655("rimulib", "pipeline/white_space_title"))
            .withVertexShader("core/rendertype_text_intensity")
            .withFragmentShader(class_2960.method_60655("rimulib", "core/white_space_title"))
            .withSampler("Sampler0")
            .withSampler("Sampler2")
            .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
            .build());

    /**
     * Bound for every shape that goes through shape; mirrorShard binds WhiteSpaceMirror.ID
     * instead.
     */
    private static final class_2960 NOISE = class_2960.method_60655("rimulib", "textures/gui/white_space_noise.png");

    /**
     * Modes 0 to 8 take the low nibble of the top byte.
     */
    private static final int PLATE_MODE = 0;
    private static final int SHADOW_MODE = 1;
    private static final int DISC_MODE = 2;
    private static final int ARC_MODE = 3;
    private static final int WIPE_MODE = 4;
    /**
     * MIRROR is a style, not a mode, though it has the same value as WIPE_MODE.
     */
    public static final int MIRROR = 4;
    private static final int SHARD_MODE = 5;

    /** Loads the class, and with it the pipelines. */
    public static void init()
    {
    }

    /** A rounded rect, with a border when asked. */
    public static void plate(class_332 g, int x, int y, int w, int h, int fillRgb, float fillAlpha, int radius, boolean border)
    {
        // The style bits are radius & 3, plus 4 for a border; the RGB565 color is split into a
        // high and a low byte.
        int rgb = rgb565(fillRgb);
        shape(g, PLATE_MODE, radius & 3 | (border ? 4 : 0), x, y, w, h, rgb >> 8, rgb, alpha8(fillAlpha));
    }

    /**
     * A soft shadow around a rect, spreading 8 pixels out, or 16 when wide.
     */
    public static void shadow(class_332 g, int x, int y, int w, int h, int rgb, float strength, int radius, boolean wide)
    {
        // The quad grows by spread on every side: a 100 by 40 rect with wide set is drawn as 132
        // by 72, starting 16 pixels up and to the left.
        int spread = wide ? 16 : 8;
        int packed = rgb565(rgb);
        shape(g, SHADOW_MODE, (radius & 3) | (wide ? 4 : 0), x - spread, y - spread, w + 2 * spread, h + 2 * spread, packed >> 8, packed, alpha8(strength));
    }

    /** A disc in one of the styles above, in one quad. */
    public static void disc(class_332 g, int x, int y, int size, int ink, float alpha, int style)
    {
        int rgb = rgb565(ink);
        shape(g, DISC_MODE, style, x, y, size, size, rgb >> 8, rgb, alpha8(alpha));
    }

    /**
     * A progress arc. The alpha is packed in eighths, the fraction in the last byte.
     */
    public static void arc(class_332 g, int x, int y, int size, int ink, float fraction, float alpha)
    {
        // The early return is needed because shape does not skip ARC_MODE at zero, since its last
        // byte holds the fraction.
        if (alpha <= 0.0F) return;

        int rgb = rgb565(ink);
        shape(g, ARC_MODE, eighths(alpha), x, y, size, size, rgb >> 8, rgb, alpha8(fraction));
    }

    /**
     * A full-area wipe, with its progress packed as 16 bits in place of a color.
     */
    public static void wipe(class_332 g, int w, int h, float progress, float opacity)
    {
        // Progress 0.5 becomes round(32767.5) = 32768, which packs as a high byte of 0x80 and a
        // low byte of 0x00.
        int p = Math.round(class_3532.method_15363(progress, 0.0F, 1.0F) * 65535.0F);
        shape(g, WIPE_MODE, 0, 0, 0, w, h, p >> 8, p, alpha8(opacity));
    }

    /**
     * The shard over the mirror texture: its centre, turn and zoom are packed into the uv and the
     * vertex color.
     */
    public static void mirrorShard(class_332 g, float cx, float cy, float tilt, float zoom, float alpha, boolean cracking)
    {
        // The centre, taken as 0..1, is stored in 11 bits: 0.5 becomes 1024.
        int px = class_3532.method_15340(Math.round(cx * 2047.0F), 0, 2047);
        int py = class_3532.method_15340(Math.round(cy * 2047.0F), 0, 2047);
        // Tilt in radians is divided by a full turn and shifted by half, so a tilt of 0 becomes
        // 0.5 before it is turned into a byte.
        float turn = class_3532.method_15341(tilt / (float) Math.TAU + 0.5F, 1.0F);
        int r = class_3532.method_15340(Math.round(turn * 255.0F), 0, 255);
        // Zoom from 0.8 to 1.3 maps onto 0..255: 1.05 gives 127.5, which rounds to 128.
        int furl = class_3532.method_15340(Math.round((zoom - 0.8F) / 0.5F * 255.0F), 0, 255);
        int tint = alpha8(alpha);

        // Needed because this path goes straight to the draw and never reaches shape's zero check.
        if (tint <= 0) return;

        // With cracking set, the style is 4 | 1 = 5 and the top byte is 0x80 | 0x50 | 5 = 0xD5.
        int high = 0x80 | ((MIRROR | (cracking ? CRACKING : 0)) << 4 | SHARD_MODE);
        int color = high << 24 | r << 16 | furl << 8 | tint;

        // The centre rides in the two float arguments as 128 × (p + 0.25), so px 1024 gives
        // 131104.
        g.method_25291(PIPELINE, WhiteSpaceMirror.ID, 0, 0,
            128.0F * (px + 0.25F),
            128.0F * (py + 0.25F),
            64, 64,
            128, 128,
            color);
    }

    public static void shard(class_332 g, int coreRgb, float alpha, int flags)
    {
        int rgb = rgb565(coreRgb);

        // Always a 64 by 64 quad at the origin; shape keeps only the low three bits of flags.
        shape(g, SHARD_MODE, flags, 0, 0, 64, 64, rgb >> 8, rgb, alpha8(alpha));
    }

    private static final int RETICLE_MODE = 6;

    /**
     * A 24 pixel reticle around the given centre. The alpha is packed in eighths, the hover in the
     * last byte.
     */
    public static void reticle(class_332 g, int centerX, int centerY, int rgb, float hover, float alpha)
    {
        // Skipped here at zero alpha for the same reason as arc: the last byte carries hover.
        if (alpha <= 0.0F) return;

        int packed = rgb565(rgb);
        // A centre of (100, 50) gives a 24 by 24 quad starting at (88, 38).
        shape(g, RETICLE_MODE, eighths(alpha), centerX - 12, centerY - 12, 24, 24, packed >> 8, packed, alpha8(hover));
    }

    private static final int RULE_MODE = 7;
    private static final int LINE_MODE = 8;
    /**
     * Flag bits for ruleSegment and line, passed through as style.
     */
    public static final int RULE_IN = 1;
    public static final int RULE_OUT = 2;
    public static final int RULE_FLAT = 4;

    /**
     * A rule with no fade at its ends.
     */
    public static void rule(class_332 g, int x, int y, int width, int rgb, float drawn, float alpha)
    {
        ruleSegment(g, x, y, width, rgb, drawn, alpha, 0);
    }

    /** A rule drawn in part, its color mixed from white by the alpha. */
    public static void ruleSegment(class_332 g, int x, int y, int width, int rgb, float drawn, float alpha, int flags)
    {
        // Alpha fades the color toward white rather than making it transparent; the last byte
        // carries how much of the rule is drawn.
        if (alpha <= 0.0F || drawn <= 0.0F) return;

        int ink = rgb565(mix(FLOAT, rgb, alpha));
        // A band 6 pixels tall, centred on y.
        shape(g, RULE_MODE, flags, x, y - 3, width, 6, ink >> 8, ink, alpha8(drawn));
    }

    public static void line(class_332 g, int x, int y, int width, int rgb, float alpha, int flags)
    {
        int ink = rgb565(rgb);
        // Unlike a rule, a line is culled by shape when its alpha is zero.
        shape(g, LINE_MODE, flags, x, y - 3, width, 6, ink >> 8, ink, alpha8(alpha));
    }

    private static int rgb565(int rgb)
    {
        // Keeps the top 5, 6 and 5 bits: GOLD 0xF4B63F gives 30 << 11 | 45 << 5 | 7 = 0xF5A7,
        // which splits into bytes 0xF5 and 0xA7.
        return ((rgb >> 19) & 31) << 11 | ((rgb >> 10) & 63) << 5 | ((rgb >> 3) & 31);
    }

    private static int alpha8(float a)
    {
        // Clamped, so alphas outside 0..1 pin to 0 or 255.
        return class_3532.method_15340(Math.round(a * 255.0F), 0, 255);
    }

    /** Packs 0..1 in eighths, as 0..7. */
    private static int eighths(float a)
    {
        // 1.0 packs as 7 and 0.5 as 3; anything below 0.1875 rounds to 1 or less and ends up at 0.
        return class_3532.method_15340(Math.round(a * 8.0F) - 1, 0, 7);
    }

    /** Packed color: 0x80 | style << 4 | mode, then three data bytes. The size rides in the uv. */
    private static void shape(class_332 g, int mode, int style, int x, int y, int w, int h, int high, int low, int alpha)
    {
        // Modes that keep their data outside the last byte still draw at zero alpha.
        if (w <= 0 || h <= 0 || (mode != WIPE_MODE && mode != ARC_MODE && mode != RETICLE_MODE && mode != RULE_MODE && alpha <= 0)) return;

        // The top bit is always set; style is cut to three bits and mode fills the low nibble. A
        // plate with C8 corners and a border packs as 0x80 | 6 << 4 | 0 = 0xE0.
        int guard = 0x80 | (style & 7) << 4 | mode;
        int color = guard << 24 | (high & 0xFF) << 16 | (low & 0xFF) << 8 | (alpha & 0xFF);

        // The size rides in the two float arguments as 2w(w + 0.25): a width of 10 gives 205.
        g.method_25291(PIPELINE, NOISE, x, y, 2.0F * w * (w + 0.25F), 2.0F * h * (h + 0.25F), w, h, 2 * w, 2 * h, color);
    }

    // endregion
}
