/* White Space font atlases, noted as the texture manager registers them, drawn smooth and titles with the title pipeline. */
package cyou.rimuru.rimulib.client.text;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.*;
import cyou.rimuru.rimulib.Game;
import cyou.rimuru.rimulib.client.ui.SaoUi;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class WhiteSpaceFontsTest {
    @Test
    void notedAtlasesSampleLinearAndTitlesTakeTitlePipeline() {
        RenderPipeline text = class_10799.field_56883;
        // The code's first letter is the expected filter (L linear, N nearest) and its second the
        // pipeline (T title, S text). Only the rimulib white_space atlases are noted, so the
        // minecraft one and a wst atlas of the same path keep the defaults.
        String[][] atlases = {{"rimulib", "white_space_text_20/0", "LS"}, {"rimulib", "white_space_title_20/0", "LT"},
                {"minecraft", "default/0", "NS"}, {"wst", "white_space_title_20/0", "NS"}};
        for (String[] a : atlases) {
            GpuTexture t = RenderSystem.getDevice().createTexture(() -> a[1], 4, TextureFormat.RGBA8, 8, 8, 1, 1);
            // Registering through the texture manager is how an atlas gets noted; the glyph built
            // next must already see it.
            Game.client().method_1531().method_4616(class_2960.method_60655(a[0], a[1]), new class_1044() {{ field_56974 = t; }});
            class_11243 glyph = new class_11243(new class_11243.Atlas(new GpuTextureView(t)), text);
            assertEquals(a[2].charAt(0) == 'L' ? FilterMode.LINEAR : FilterMode.NEAREST, glyph.comp_4056().filter(), a[1]);
            assertSame(a[2].charAt(1) == 'T' ? SaoUi.TITLE_PIPELINE : text, glyph.comp_4055(), a[1]);
        }
        // An atlas with a null view falls back to the text pipeline and nearest filtering.
        class_11243 bare = new class_11243(new class_11243.Atlas(null), text);
        assertSame(text, bare.comp_4055());
        assertEquals(FilterMode.NEAREST, bare.comp_4056().filter());
    }
}
