/*
 * Holds one slider option per SoundChannel, made once and handed out again on every call, so the
 * Sound settings screen always shows the values the channels read. Each holds a level from 0
 * (silent) to 1 (full), starts at 1, is captioned by options.rimulib.sound.<channel>, and moving it
 * has SoundRouting refresh the engine so playing sounds pick up the new gain.
 */
package cyou.rimuru.rimulib.client.sound;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_7172;

/**
 * The sliders behind the sound channels.
 */
@Environment(EnvType.CLIENT)
public final class SoundSliders
{
    /** One slider per channel, made when the class loads. */
    private static final Map<SoundChannel, class_7172<Double>> SLIDERS = new EnumMap<>(SoundChannel.class);

    static
    {
        for (SoundChannel channel : SoundChannel.values())
        {
            SLIDERS.put(channel, new class_7172<>("options.rimulib.sound." + channel.name().toLowerCase(Locale.ROOT),
                1.0, value -> SoundRouting.refresh()));
        }
    }

    private SoundSliders()
    {
    }

    /**
     * The slider of {@code channel}, the same instance on every call.
     */
    public static class_7172<Double> get(SoundChannel channel)
    {
        return SLIDERS.get(channel);
    }
}
