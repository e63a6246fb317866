/*
 * What another mod implements to lay a CUSTOM world itself. WorldShapers holds it under a name,
 * and the dimension's entry names it. Generation then asks it for each new chunk and for the
 * biome, and the player spawn finder asks it where players stand and land.
 */
package cyou.rimuru.rimulib.world;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2839;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/**
 * Lays the blocks of a custom world and answers for its spawn positions. Generation calls it from
 * worker threads, several chunks at once, so an implementation must be safe to call concurrently.
 */
public interface ChunkShaper {

    /**
     * The biome every section of the world is filled with, or null to keep the generated biomes.
     * With a biome the generator's own biome step is skipped.
     */
    class_5321<class_1959> biome(class_3218 level);

    /**
     * Lays one new chunk between the heights lo and hi (both inclusive). The chunk arrives empty:
     * air sections, no block entities, stored creatures, ticks or structures. Heightmaps and light
     * are rebuilt after it returns. A shaper that throws is logged and the chunk is handed on as it is.
     */
    void shape(class_3218 level, class_2839 chunk, int lo, int hi);

    /**
     * A position a player may spawn at in column x, z, or null when the column has none.
     */
    class_2338 standable(class_3218 level, int x, int z);

    /**
     * Where a player spawning near the given position lands.
     */
    class_243 landing(class_3218 level, class_2338 near);
}
