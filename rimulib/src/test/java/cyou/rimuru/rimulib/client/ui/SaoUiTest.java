/* SaoUi: each shape packed into one quad on the GUI graphics, and the faces text takes for a resolution. */
package cyou.rimuru.rimulib.client.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import cyou.rimuru.rimulib.Game;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class SaoUiTest {
    /**
     * Whether the path is a resource under assets/rimulib on the test classpath.
     */
    static boolean shipped(String path) {
        return SaoUiTest.class.getClassLoader().getResource("assets/rimulib/" + path) != null;
    }

    /** Checks the packed fields as the shader reads them and returns the 16 colour bits. */
    static int check(Object o, int mode, int style, float data, int x, int y, int w, int h) {
        class_11246.Blit b = (class_11246.Blit) o;
        // The sign bit is always set; bits 24–27 hold the mode, 28–30 the style, the low byte the
        // data over 255 (0.5 packs as 128, read back as about 0.502), and bits 8–23 the returned
        // colour.
        int c = b.color();
        assertTrue(c < 0);
        assertEquals(mode, c >>> 24 & 15);
        assertEquals(style, c >>> 28 & 7);
        assertEquals(data, (c & 255) / 255f, 0.002f);
        assertArrayEquals(new int[] {x, y, w, h}, new int[] {b.x(), b.y(), b.width(), b.height()});
        double u = b.u() / b.textureWidth(), v = b.v() / b.textureHeight();
        // The fractional part of u and v is 0.25 and the quad spans half the texture, so the shape
        // samples the texture's centre. The integer parts carry width and height, except in mode
        // 5.
        assertArrayEquals(new double[] {0.25, 0.25, 0.5, 0.5}, new double[] {u % 1, v % 1, (double) w / b.textureWidth(), (double) h / b.textureHeight()});
        if (mode != 5) assertArrayEquals(new int[] {w, h}, new int[] {(int) u, (int) v});
        assertTrue(RenderSystem.getDevice().precompilePipeline(b.pipeline()).isValid());
        assertTrue(shipped(b.texture().method_12832()));
        return c >>> 8 & 0xFFFF;
    }

    static int rgb(int bits) {
        // Unpacks 5-6-5 colour bits into RGB, so the expected colours are masked with 0xF8FCF8:
        // white 0xFFFFFF packs to 0xFFFF and unpacks to 0xF8FCF8.
        return (bits >> 11) << 19 | (bits >> 5 & 63) << 10 | (bits & 31) << 3;
    }

    @Test
    void shapesPackIntoOneQuadEach() {
        class_11246 s = new class_11246();
        class_332 g = new class_332(Game.client(), s, 0, 0);
        SaoUi.plate(g, 10, 20, 100, 40, SaoUi.GOLD, 0.5f, SaoUi.C8, true);
        // A plate with data 0 and an arc with last argument 0 add no quad, so these eleven calls
        // leave nine items.
        SaoUi.plate(g, 10, 20, 100, 40, SaoUi.GOLD, 0, SaoUi.C8, true);
        SaoUi.shadow(g, 10, 20, 100, 40, SaoUi.SHADOW, 1, SaoUi.C4, true);
        SaoUi.disc(g, 5, 5, 12, SaoUi.READY, 1, SaoUi.RING);
        SaoUi.arc(g, 0, 0, 16, SaoUi.INK, 0.25f, 1);
        SaoUi.arc(g, 0, 0, 16, SaoUi.INK, 0.25f, 0);
        SaoUi.wipe(g, 400, 200, 0.5f, 1);
        SaoUi.mirrorShard(g, 0.5f, 0.25f, 0, 1.05f, 1, true);
        SaoUi.reticle(g, 100, 50, SaoUi.CLASH, 0.5f, 0.5f);
        SaoUi.rule(g, 0, 10, 50, SaoUi.BORDER, 0.5f, 1);
        SaoUi.line(g, 0, 10, 50, SaoUi.INK, 0.5f, SaoUi.RULE_IN | SaoUi.RULE_OUT);
        var d = s.items;
        assertEquals(9, d.size());
        assertEquals(SaoUi.GOLD & 0xF8FCF8, rgb(check(d.get(0), 0, SaoUi.C8 | 4, 0.5f, 10, 20, 100, 40)));
        // The shadow grows 16 on each side: x 10 − 16 and width 100 + 32.
        assertEquals(SaoUi.SHADOW & 0xF8FCF8, rgb(check(d.get(1), 1, SaoUi.C4 | 4, 1, 10 - 16, 20 - 16, 100 + 32, 40 + 32)));
        assertEquals(SaoUi.READY & 0xF8FCF8, rgb(check(d.get(2), 2, SaoUi.RING, 1, 5, 5, 12, 12)));
        assertEquals(SaoUi.INK & 0xF8FCF8, rgb(check(d.get(3), 3, 8 - 1, 0.25f, 0, 0, 16, 16)));
        // The wipe keeps 0.5 in its 16 colour bits, read back over 65535.
        assertEquals(0.5f, check(d.get(4), 4, 0, 1, 0, 0, 400, 200) / 65535f, 1e-4f);
        int m = check(d.get(5), 5, SaoUi.MIRROR | SaoUi.CRACKING, 1, 0, 0, 64, 64);
        class_11246.Blit shard = (class_11246.Blit) d.get(5);
        assertEquals(WhiteSpaceMirror.ID, shard.texture());
        // The integer parts of the shard's u and v carry its two positions over 2047.
        assertEquals(0.5f, (int) (shard.u() / shard.textureWidth()) / 2047f, 1e-3f);
        assertEquals(0.25f, (int) (shard.v() / shard.textureHeight()) / 2047f, 1e-3f);
        // The high byte stores offset + 0.5, so 0 packs to about 128. The low byte maps to 0.8 +
        // b/255 × 0.5, so 1.05 packs to about 128.
        assertEquals(0, (m >> 8) / 255f - 0.5f, 0.01f);
        assertEquals(1.05f, 0.8f + (m & 255) / 255f * 0.5f, 0.01f);
        // The reticle is a fixed 24 box centred on the point: 100 − 12, 50 − 12.
        assertEquals(SaoUi.CLASH & 0xF8FCF8, rgb(check(d.get(6), 6, 4 - 1, 0.5f, 100 - 12, 50 - 12, 24, 24)));
        // Rules and lines are 6 high and centred on y: 10 − 3.
        assertEquals(SaoUi.BORDER & 0xF8FCF8, rgb(check(d.get(7), 7, 0, 0.5f, 0, 10 - 3, 50, 6)));
        assertEquals(SaoUi.INK & 0xF8FCF8, rgb(check(d.get(8), 8, SaoUi.RULE_IN | SaoUi.RULE_OUT, 0.5f, 0, 10 - 3, 50, 6)));
        assertTrue(RenderSystem.getDevice().precompilePipeline(SaoUi.TITLE_PIPELINE).isValid());
    }

    static String face(class_2561 text) {
        class_2960 id = ((class_11719.class_11721) text.method_10866().font()).id();
        assertTrue(shipped("font/" + id.method_12832() + ".json"));
        return id.method_12832();
    }

    @Test
    void facesFollowResolution() {
        int[] levels = {10, 15, 20, 25, 30, 40, 50};
        for (int level : levels) {
            // Each level is reached from a scale 0.2 above it, e.g. 2.2 picks the 20 faces. A
            // screen caption at 4 takes caption_40 whatever the resolution.
            SaoUi.resolution(level / 10f + 0.2f);
            assertEquals("white_space_text_" + level, face(SaoUi.text("a")));
            assertEquals("white_space_caption_" + level, face(SaoUi.caption("a")));
            assertEquals("white_space_title_" + level, face(SaoUi.title("a")));
            assertEquals("white_space_caption_40", face(SaoUi.screenCaption(class_2561.method_43470("a"), 4)));
        }
        // 2.25 still picks 20, and 0.1, below the lowest level, picks 10.
        SaoUi.resolution(2.25f);
        assertEquals("white_space_text_20", face(SaoUi.text("a")));
        SaoUi.resolution(0.1f);
        assertEquals("white_space_text_10", face(SaoUi.text("a")));
        // Puts back the window's real scale factor so later tests see the resolution the client
        // runs at.
        SaoUi.resolution((float) Game.client().method_22683().method_4495());
    }
}
