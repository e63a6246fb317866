// Stand-in for Minecraft's sound engine.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Plays sounds at their base volume times their category's volume ({@code field_64473}, master included). */
public final class class_1140 {
    private final class_315 options;
    private final Object2FloatMap<class_3419> field_64473 = new Object2FloatOpenHashMap<>();
    /** Host-only: the playing sounds and their current volumes, in the order started. */
    public final Map<class_1113, Float> playing = new LinkedHashMap<>();

    class_1140(class_315 options) {
        this.options = options;
        refresh(class_3419.field_15250);
    }

    public void method_4854(class_1113 sound) {
        playing.put(sound, method_43222(sound.method_4781(), sound.method_4774()));
    }

    private float method_43222(float base, class_3419 category) {
        return class_3532.method_15363(base * field_64473.getFloat(category), 0.0F, 1.0F);
    }

    private float method_4853(class_1113 sound) { return method_43222(sound.method_4781(), sound.method_4774()); }

    /** Reads a category's volume (master: all of them) again and updates its playing sounds. */
    void refresh(class_3419 category) {
        boolean all = category == class_3419.field_15250;
        float master = options.volume(class_3419.field_15250).method_41753().floatValue();
        for (class_3419 c : class_3419.values())
            if (all || c == category)
                field_64473.put(c, options.volume(c).method_41753().floatValue() * (c == class_3419.field_15250 ? 1 : master));
        playing.replaceAll((s, v) -> all || s.method_4774() == category ? method_4853(s) : v);
    }
}
