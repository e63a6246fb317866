/*
 * Chooses a SoundChannel for each sound instance. An explicit tag wins; after that, the "rimulib"
 * namespace goes to UI, a namespace unknown to Rimulib.mod gives null, and known ones map by the
 * sound's category to MUSIC, UI or EFFECTS. volume scales a clamped base volume by the channel's
 * gain and a duck factor. refresh passes the master category through the sound manager again. TAGS
 * is synchronized and weakly keyed, so tags can be added from any thread and drop away once their
 * sound is collected.
 */
package cyou.rimuru.rimulib.client.sound;

import cyou.rimuru.rimulib.Rimulib;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

/**
 * Works out which {@link SoundChannel} a sound belongs to: hand-built sounds tagged by the caller,
 * Rimulib's own sounds, and sounds of the mods Rimulib knows about.
 */
@Environment(EnvType.CLIENT)
public final class SoundRouting
{
    /** Channels of hand built sounds, held weakly by the sound instance. */
    private static final Map<class_1113, SoundChannel> TAGS = Collections.synchronizedMap(new WeakHashMap<>());

    private SoundRouting()
    {
    }

    /**
     * Names the channel a hand built sound plays on, and hands the sound back. Master is not a
     * channel to tag with.
     */
    public static <T extends class_1113> T tag(T sound, SoundChannel channel)
    {
        // A null sound or channel, or MASTER, is ignored, but the sound is still returned so calls
        // can chain; tagging again overwrites the earlier channel.
        if (sound != null && channel != null && channel != SoundChannel.MASTER)
        {
            TAGS.put(sound, channel);
        }

        return sound;
    }

    // region Resolution

    public static SoundChannel channel(class_1113 sound)
    {
        // The tag is checked first, so it can move even a rimulib sound off UI.
        SoundChannel tagged = TAGS.get(sound);
        if (tagged != null) return tagged;

        String space = sound.method_4775().method_12836();
        if (space.equals("rimulib")) return SoundChannel.UI;

        // Namespaces Rimulib does not know are left unrouted.
        if (Rimulib.mod(space).isEmpty()) return null;

        // Two categories go to MUSIC and one to UI; every other category goes to EFFECTS.
        return switch (sound.method_4774())
        {
            case field_15253, field_15247 -> SoundChannel.MUSIC;
            case field_61058 -> SoundChannel.UI;
            default -> SoundChannel.EFFECTS;
        };
    }

    /**
     * Only the base volume is clamped: volume 1.4, gain 0.8 and duck 0.5 give 1.0 × 0.8 × 0.5 =
     * 0.4, while a gain or duck above 1 passes through.
     */
    public static float volume(float volume, SoundChannel channel, float duck)
    {
        return class_3532.method_15363(volume, 0.0F, 1.0F) * channel.gain() * duck;
    }

    // endregion
    // region Syncing the sliders into the engine

    /**
     * Passes the master category through the sound manager again, so changed gains are picked up.
     */
    public static void refresh()
    {
        // Does nothing when the client or its sound manager is not there yet.
        class_310 game = class_310.method_1551();

        if (game != null && game.method_1483() != null)
        {
            game.method_1483().method_76569(class_3419.field_15250);
        }
    }

    // endregion
}
