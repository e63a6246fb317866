// Stand-in for Minecraft's stopwatches (saved data): ticks run per named stopwatch.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.*;

/** Named stopwatches. */
public final class class_12110 extends class_18 {
    /** Its saved data type. */
    public static final class_10741<class_12110> field_63284 = new class_10741<>("stopwatches", class_12110::new,
            Codec.unboundedMap(Codec.STRING, Codec.INT).xmap(class_12110::new, s -> s.ticks), null);
    private final Map<String, Integer> ticks;

    class_12110() { this(Map.of()); }
    private class_12110(Map<String, Integer> ticks) { this.ticks = new HashMap<>(ticks); }
}
