/*
 * The four channels a routed sound plays on. Each takes its level from its slider in
 * SoundSliders; MASTER's slider also scales the other three, so gain is the product of the two.
 */
package cyou.rimuru.rimulib.client.sound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A sound channel of the mods built on Rimulib, each with its own slider in Sound settings.
 */
@Environment(EnvType.CLIENT)
public enum SoundChannel
{
    MASTER, MUSIC, EFFECTS, UI;

    /**
     * This channel's slider value, times MASTER's for the other three.
     */
    public float gain()
    {
        float own = SoundSliders.get(this).method_41753().floatValue();

        return this == MASTER ? own : own * MASTER.gain();
    }
}
