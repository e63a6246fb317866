// Stand-in for Minecraft's random sequences (saved data): how far each named sequence has run.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.*;

/** Named sequences and their positions. */
public final class class_8565 extends class_18 {
    /** Its saved data type. */
    public static final class_10741<class_8565> field_56420 = new class_10741<>("random_sequences", class_8565::new,
            Codec.unboundedMap(Codec.STRING, Codec.INT).xmap(class_8565::new, s -> s.drawn), null);
    private final Map<String, Integer> drawn;

    class_8565() { this(Map.of()); }
    private class_8565(Map<String, Integer> drawn) { this.drawn = new HashMap<>(drawn); }
}
