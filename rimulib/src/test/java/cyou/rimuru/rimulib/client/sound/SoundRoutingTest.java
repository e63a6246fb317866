/* Sound channels: routing and volumes through the stand-in sound engine, the sliders, Sound settings. */
package cyou.rimuru.rimulib.client.sound;

import static cyou.rimuru.rimulib.client.sound.SoundChannel.*;
import static net.minecraft.class_3419.*;
import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import java.util.List;
import java.util.Map;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SoundRoutingTest
{
    private final class_310 c = Game.client();
    /**
     * The engine's map from each playing sound to the volume it plays at, read by the assertions
     * and cleared after each test.
     */
    private final Map<class_1113, Float> playing = c.method_1483().engine.playing;

    @AfterEach
    void reset()
    {
        // Puts every channel slider and the category option back to 1 so volumes in the next test
        // start from a known base.
        for (SoundChannel ch : SoundChannel.values()) SoundSliders.get(ch).method_41748(1.0);
        c.field_1690.volume(field_15245).method_41748(1.0);
        playing.clear();
    }

    private class_1113 play(String id, class_3419 category, SoundChannel tag)
    {
        // Tags a sound of volume 0.5 with a channel, or with none when tag is null, and starts it.
        class_1113 s = SoundRouting.tag(new class_1113(class_2960.method_60654(id), category, 0.5F), tag);
        c.method_1483().play(s);
        return s;
    }

    private float started(String id, class_3419 category, SoundChannel tag)
    {
        return playing.get(play(id, category, tag));
    }

    @Test
    void soundsStartAtTheirChannelsVolume()
    {
        SoundSliders.get(MASTER).method_41748(0.5);
        SoundSliders.get(MUSIC).method_41748(0.8);
        SoundSliders.get(EFFECTS).method_41748(0.6);
        SoundSliders.get(UI).method_41748(0.4);
        // Tagged music plays at master × music × base: 0.5 × 0.8 × 0.5 = 0.2.
        assertEquals(0.2F, started("minecraft:a", field_15245, MUSIC), 1e-6);
        // Untagged sounds outside the minecraft namespace are routed too; the products give the
        // channel: 0.1 = 0.5 × 0.4 × 0.5 (UI), 0.15 with effects at 0.6, 0.2 with music at 0.8.
        assertEquals(0.1F, started("rimulib:a", field_15253, null), 1e-6);
        assertEquals(0.15F, started("rimulib:b", field_15245, EFFECTS), 1e-6);
        assertEquals(0.2F, started("testmod:a", field_15253, null), 1e-6);
        assertEquals(0.2F, started("testmod:b", field_15247, null), 1e-6);
        assertEquals(0.1F, started("testmod:c", field_61058, null), 1e-6);
        assertEquals(0.15F, started("testmod:d", field_15251, null), 1e-6);
        // An untagged minecraft sound keeps its 0.5, and so does one tagged MASTER.
        assertEquals(0.5F, started("minecraft:b", field_15245, null));
        assertEquals(0.5F, started("minecraft:c", field_15245, MASTER));
        assertNull(SoundRouting.tag(null, UI));
    }

    @Test
    void movingASliderChangesAPlayingRoutedSound()
    {
        class_1113 routed = play("testmod:a", field_15245, null), plain = play("minecraft:a", field_15245, null);
        SoundSliders.get(EFFECTS).method_41748(0.5);
        // The effects slider at 0.5 reaches the routed sound already playing, 1 × 0.5 × 0.5 =
        // 0.25. The plain one stays at 0.5.
        assertEquals(0.25F, playing.get(routed));
        assertEquals(0.5F, playing.get(plain));
        // The category option also applies to routed sounds: 0.5 more halves 0.25 to 0.125.
        c.field_1690.volume(field_15245).method_41748(0.5);
        assertEquals(0.125F, playing.get(routed));
    }

    @Test
    void soundSettingsShowTheHeadingAndFourSliders()
    {
        class_437 prev = c.field_1755;
        try
        {
            c.method_1507(new class_443(prev, c.field_1690));
            List<List<Object>> rows = ((class_353) c.field_1755.children().stream().filter(class_353.class::isInstance)
                .findFirst().orElseThrow()).rows;
            // The last four rows are the heading, master alone, music beside effects, then UI.
            rows = rows.subList(rows.size() - 4, rows.size());
            class_2477 lang = class_2477.method_10517();
            assertTrue(lang.method_4678("options.rimulib.sound"));
            assertEquals(lang.get("options.rimulib.sound"), ((class_2561) rows.get(0).get(0)).getString());
            assertEquals(List.of(List.of(SoundSliders.get(MASTER)), List.of(SoundSliders.get(MUSIC), SoundSliders.get(EFFECTS)),
                List.of(SoundSliders.get(UI))), rows.subList(1, 4));
            for (SoundChannel ch : SoundChannel.values()) assertTrue(lang.method_4678(SoundSliders.get(ch).key()));
        }
        finally
        {
            c.method_1507(prev);
        }
    }

    @Test
    void volumeClampsOnlyTheBase()
    {
        // The base is clamped to 0..1 and the last factor is not: 1.4 becomes 1 (× 0.5 = 0.5), −1
        // becomes 0, and 0.5 × 3 stays 1.5.
        assertEquals(0.5F, SoundRouting.volume(1.4F, MASTER, 0.5F));
        assertEquals(0F, SoundRouting.volume(-1F, MASTER, 1F));
        assertEquals(1.5F, SoundRouting.volume(0.5F, MASTER, 3F));
    }
}
