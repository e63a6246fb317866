// Stand-in for Minecraft's chunk status tasks: the generation steps, run in order by the chunk cache.
package net.minecraft;

import java.util.*;
import java.util.concurrent.CompletableFuture;

/** The generation steps of the flat generator; each completes at once. */
public final class class_9310 {
    /** Host-only: the steps in order, each with the status it reaches. */
    public static final List<class_9770> STEPS = List.of(new class_9770(class_2806.STRUCTURE_STARTS, class_9310::method_57601),
            new class_9770(class_2806.STRUCTURE_REFERENCES, class_9310::method_57603), new class_9770(class_2806.BIOMES, class_9310::method_57605),
            new class_9770(class_2806.NOISE, class_9310::method_57607), new class_9770(class_2806.SURFACE, class_9310::method_57608),
            new class_9770(class_2806.CARVERS, class_9310::method_57609), new class_9770(class_2806.field_12805, class_9310::method_57610),
            new class_9770(class_2806.LIGHT, class_9310::method_60555), new class_9770(class_2806.SPAWN, class_9310::method_57613));

    private static CompletableFuture<class_2791> done(class_2791 chunk) { return CompletableFuture.completedFuture(chunk); }

    /** Structure starts: none; the chunk goes to the level. */
    public static CompletableFuture<class_2791> method_57601(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        chunk.method_12183(new HashMap<>());
        c.comp_2434().method_39778(chunk);
        return done(chunk);
    }

    /** Structure references: none. */
    public static CompletableFuture<class_2791> method_57603(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        chunk.method_12034(new HashMap<>());
        return done(chunk);
    }

    /** Biomes: every cell gets the generator's biome. */
    public static CompletableFuture<class_2791> method_57605(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        c.comp_2434().method_14178().generator.biomes(chunk, c.comp_2434().method_74142());
        return done(chunk);
    }

    /** Noise: the generator's layers. */
    public static CompletableFuture<class_2791> method_57607(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        c.comp_2434().method_14178().generator.fill(chunk);
        return done(chunk);
    }

    /** Surface: the layers are it. */
    public static CompletableFuture<class_2791> method_57608(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        return done(chunk);
    }

    /** Carvers: none. */
    public static CompletableFuture<class_2791> method_57609(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        return done(chunk);
    }

    /** Features: none to place; the four heightmaps are computed. */
    public static CompletableFuture<class_2791> method_57610(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        class_2902.method_16684(chunk, EnumSet.allOf(class_2902.class_2903.class));
        return done(chunk);
    }

    /** Light: sources reset, sections holding blocks lit. */
    public static CompletableFuture<class_2791> method_60555(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        chunk.method_51522();
        c.comp_2437().light(chunk);
        return done(chunk);
    }

    /** Spawn: the first creature, through the natural spawner. */
    public static CompletableFuture<class_2791> method_57613(class_9312 c, class_9770 step, class_9762<class_9761> cache, class_2791 chunk) {
        class_1948.spawnOne(c.comp_2434(), chunk);
        return done(chunk);
    }
}
