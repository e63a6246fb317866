// Stand-in for Minecraft's registry with a default entry.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

/** Ids of entries ({@code method_10221}); an entry never registered has the default id. */
public final class class_7922<T> {
    private final class_2960 fallback;
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    class_7922(class_2960 fallback) { this.fallback = fallback; }

    /** Host-only: registers an entry, as a mod registering it does. */
    public <V extends T> V register(class_2960 id, V entry) {
        ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) { return ids.getOrDefault(entry, fallback); }
}
