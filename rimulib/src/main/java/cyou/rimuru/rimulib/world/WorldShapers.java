/*
 * Shapers by name. Other mods register theirs, and WorldShapes looks up the one a custom
 * dimension's entry names. The map is concurrent, so generation threads read it without a lock.
 */
package cyou.rimuru.rimulib.world;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of chunk shapers.
 */
public final class WorldShapers {

    private static final Map<String, ChunkShaper> SHAPERS = new ConcurrentHashMap<>();

    private WorldShapers() {
    }

    /**
     * Registers a shaper under a name; a later registration under the same name replaces it.
     */
    public static void register(String name, ChunkShaper shaper) {
        SHAPERS.put(name, shaper);
    }

    /**
     * The shaper registered under a name, or null when there is none.
     */
    public static ChunkShaper get(String name) {
        return SHAPERS.get(name);
    }
}
