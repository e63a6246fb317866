/*
 * Resets a proto chunk and lets its world's ChunkShaper fill it. due and bare decide whether a
 * chunk or world is handled, and apply wraps lay with timing and error logging. lay works in a
 * fixed order: it wipes the sections and chunk data, calls the shaper, then rebuilds heightmaps
 * and light. Two shared atomic counters, CHUNKS and NANOS, are bumped from apply and read by
 * chunks and meanMillis. All lookups go through WorldShapes, which supplies the shaper and the
 * entry's lo and hi band that is handed to the shaper.
 */
package cyou.rimuru.rimulib.world;

import cyou.rimuru.rimulib.Rimulib;
import cyou.rimuru.rimulib.mixin.ProtoChunkTicksAccessor;

import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.class_11897;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2821;
import net.minecraft.class_2826;
import net.minecraft.class_2839;
import net.minecraft.class_2841;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3227;
import net.minecraft.class_4076;
import net.minecraft.class_4296;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * Replaces the generated content of proto chunks in worlds that have a custom shaper with what the shaper lays down.
 */
public final class Shaping {

    /**
     * Counts chunks the shaper finished without throwing; only apply increments it.
     */
    private static final AtomicLong CHUNKS = new AtomicLong();
    /**
     * Nanoseconds accumulated by apply across the calls that shaped a chunk.
     */
    private static final AtomicLong NANOS = new AtomicLong();

    private Shaping() {
    }

    /**
     * Whether the chunk is a proto chunk of a live world with a shaper and has reached the status this layer acts on.
     */
    public static boolean due(class_3218 level, class_2791 chunk) {
        // The cheap type checks come first, so the map lookup in shaper and the server lookup in
        // live only run for proto chunks; a class_2821 instance is excluded even though it is also
        // a class_2839.
        return chunk instanceof class_2839 && !(chunk instanceof class_2821)
                && WorldShapes.shaper(level) != null
                && chunk.method_12009().method_60549(class_2806.field_12805)
                && WorldShapes.live(level);
    }

    /**
     * Whether a shaper owns this live world.
     */
    public static boolean bare(class_3218 level) {
        // The same world test as due without the chunk checks; a level the server no longer holds
        // under its key is never shaped.
        return WorldShapes.shaper(level) != null && WorldShapes.live(level);
    }

    /**
     * Shapes one chunk if its world has a shaper; failures are logged and the chunk is handed back as it is.
     */
    public static class_2791 apply(class_3218 level, class_2839 chunk, class_3227 light) {
        long start = System.nanoTime();
        try {
            // The entry is fetched alongside the shaper because only the entry carries the lo and
            // hi band handed to lay; shaper returns null unless the entry exists and is custom.
            WorldShapes.Entry entry = WorldShapes.get(level.method_27983());
            ChunkShaper shaper = WorldShapes.shaper(level);
            if (entry != null && shaper != null) {
                lay(level, chunk, light, shaper, entry.lo(), entry.hi());
                // Reached only when lay returned normally, so a chunk that fails or is skipped adds
                // nothing to CHUNKS or NANOS.
                CHUNKS.incrementAndGet();
                NANOS.addAndGet(System.nanoTime() - start);
            }
        } catch (RuntimeException e) {
            // If the shaper throws, lay may already have swapped the sections and cleared the
            // chunk's data, so the returned chunk can be emptied but not filled.
            Rimulib.log().error("Could not shape chunk {} in {}", chunk.method_12004(), level.method_27983().method_29177(), e);
        }
        // The same chunk object is always returned, whether it was shaped, skipped or failed.
        return chunk;
    }

    /**
     * Swaps every section for a fresh empty one (carrying the shaper's biome if it names one), drops block entities,
     * ticks, post-processing marks and structure data, lets the shaper fill the chunk, then rebuilds the heightmaps
     * and enables light for sections that went from empty to filled.
     */
    private static void lay(class_3218 level, class_2839 chunk, class_3227 light, ChunkShaper shaper, int lo, int hi) {
        class_2826[] sections = chunk.method_12006();
        // Emptiness is recorded before each section is replaced, so the light step at the end can
        // compare old against new.
        boolean[] wasEmpty = new boolean[sections.length];
        class_11897 factory = level.method_74142();
        class_5321<class_1959> key = shaper.biome(level);
        // A null key, or a key missing from the biome registry, leaves biome null, and each
        // section then keeps its existing biome container.
        class_6880<class_1959> biome = key == null ? null
                : level.method_30349().method_30530(class_7924.field_41236).method_46746(key).orElse(null);
        for (int i = 0; i < sections.length; i++) {
            wasEmpty[i] = sections[i].method_38292();
            // fresh block states; biomes are kept unless the shaper names one, which then fills all 4x4x4 cells
            class_2841<class_2680> states = factory.method_74158();
            if (biome == null) {
                sections[i] = new class_2826(states, sections[i].method_38294());
            } else {
                class_2841<class_6880<class_1959>> biomes = factory.method_74160();
                // Every cell is written, 4 per axis, so each section gets 4 x 4 x 4 = 64 writes of
                // the same biome holder.
                for (int y = 0; y < 4; y++) {
                    for (int z = 0; z < 4; z++) {
                        for (int x = 0; x < 4; x++) {
                            biomes.method_16678(x, y, z, biome);
                        }
                    }
                }
                sections[i] = new class_2826(states, biomes);
            }
        }
        // iterate a copy, since removing changes the live set
        for (class_2338 pos : Set.copyOf(chunk.method_12021())) {
            chunk.method_12041(pos);
        }
        // Cleared before the shaper runs, so nothing from the earlier generation survives into the
        // shaped chunk.
        chunk.method_12295().clear();
        // Both tick containers go through clearTicks, which only acts on class_4296 instances.
        clearTicks(chunk.method_12013());
        clearTicks(chunk.method_12014());
        for (ShortList marks : chunk.method_12012()) {
            // Slots of method_12012 can be null and are skipped rather than filled.
            if (marks != null) {
                marks.clear();
            }
        }
        // Both structure maps are replaced by empty immutable maps.
        chunk.method_12034(Map.of());
        chunk.method_12183(Map.of());
        // The shaper runs only after everything above is cleared and before the heightmaps, which
        // are built from what it placed.
        shaper.shape(level, chunk, lo, hi);
        // the four standard heightmaps plus any the chunk already carries are rebuilt from the shaped blocks
        EnumSet<class_2902.class_2903> types = EnumSet.of(class_2902.class_2903.field_13197, class_2902.class_2903.field_13203,
                class_2902.class_2903.field_13200, class_2902.class_2903.field_13202);
        // Types the chunk already carries are added so none of them keeps values from before the
        // reset; the EnumSet drops duplicates of the four standard types.
        for (Map.Entry<class_2902.class_2903, class_2902> e : chunk.method_12011()) {
            types.add(e.getKey());
        }
        for (class_2902.class_2903 type : types) {
            // Each type gets a new heightmap, and method_16684 then computes all of them from the
            // shaped blocks in one call.
            chunk.method_12037(type, new class_2902(chunk, type).method_12598());
        }
        class_2902.method_16684(chunk, types);
        chunk.method_51522();
        for (int i = 0; i < sections.length; i++) {
            // sections[i] is read here after shaping, so only a section that went from empty to
            // filled gets method_15551 with false; sections that stay filled or become empty are
            // left alone.
            if (wasEmpty[i] && !sections[i].method_38292()) {
                light.method_15551(class_4076.method_18681(chunk.method_12004(), chunk.method_31604(i)), false);
            }
        }
        chunk.method_65063();
    }

    /**
     * Takes Object so both tick containers can be passed as returned; anything that is not a
     * class_4296 is ignored, and for one that is, the tick list and the per-position index are
     * cleared together through ProtoChunkTicksAccessor.
     */
    private static void clearTicks(Object ticks) {
        if (ticks instanceof class_4296<?> proto) {
            ProtoChunkTicksAccessor access = (ProtoChunkTicksAccessor) proto;
            access.rimulib$ticks().clear();
            access.rimulib$ticksPerPosition().clear();
        }
    }

    /**
     * How many chunks have been shaped.
     */
    public static long chunks() {
        return CHUNKS.get();
    }

    /**
     * Mean milliseconds spent per shaped chunk.
     */
    public static double meanMillis() {
        long n = CHUNKS.get();
        // With n of zero it returns 0 rather than dividing; for example, 50,000,000 ns over 10
        // chunks gives 50,000,000 / 1,000,000 / 10 = 5.0 ms.
        return n == 0 ? 0 : NANOS.get() / 1_000_000.0 / n;
    }
}
