/*
 * Defers the light step of generated chunks whose positions a caller has claimed, so the claimer
 * can change them first. A caller takes a Hold with hold(). When generation reaches atLight for
 * that position, arrive records the chunk and a per-section baseline, and the light function is
 * chained onto the hold's released future. release, or releaseAll on server stop, completes that
 * future. release first removes the hold from the shared map and settles an edited chunk, so light
 * always runs after settling. Holds are keyed by level and packed chunk position.
 */
package cyou.rimuru.rimulib.terrain;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_156;
import net.minecraft.class_1937;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2821;
import net.minecraft.class_2839;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_4076;
import net.minecraft.class_5321;
import net.minecraft.class_9312;

/**
 * Holds freshly generated proto chunks back from their light step until the
 * caller releases them. A chunk released as edited is settled first: stale
 * block entities are dropped, heightmaps are rebuilt and sections that gained
 * blocks get their light enabled.
 */
public final class Fresh {
    /**
     * putIfAbsent in hold() lets only the first claim per key win, and release removes an entry
     * only while it still maps to that same hold.
     */
    private static final ConcurrentHashMap<Key, Hold> HOLDS = new ConcurrentHashMap<>();
    // Total time spent settling and the number of chunks settled.
    private static final AtomicLong SETTLE_NS = new AtomicLong();
    private static final AtomicLong SETTLED = new AtomicLong();

    /**
     * Returns a new two-element snapshot: total settle nanoseconds, then the chunk count. The two
     * reads are separate, so under concurrent releases they may not match exactly.
     */
    public static long[] settling() {
        return new long[]{SETTLE_NS.get(), SETTLED.get()};
    }
    /**
     * Volatile so the unlocked check in hold() sees the flag set by hook(). hook() re-checks under
     * its lock, so the stopping listener is registered once.
     */
    private static volatile boolean hooked;

    private Fresh() {}

    /**
     * Record equality covers both components, so the separate Key instances built in hold() and
     * atLight() find the same map entry.
     */
    private record Key(class_5321<class_1937> level, long chunk) {}

    /**
     * A claim on one chunk position, from being taken until it is released.
     */
    public static final class Hold {
        private final Key key;
        /**
         * Completed with the edited flag by release, or with false by releaseAll. Only the first
         * completion takes effect, and atLight chains the deferred light step onto it.
         */
        private final CompletableFuture<Boolean> released = new CompletableFuture<>();
        // The held chunk, once it has reached the light step.
        private class_2839 chunk;
        // Which sections were empty when the chunk arrived.
        private boolean[] wasEmpty;
        // Set once the hold has been released; nothing may arrive afterwards.
        private boolean done;

        private Hold(Key key) {
            this.key = key;
        }

        /** Whether a chunk has arrived and the hold is still active. */
        public synchronized boolean held() {
            return chunk != null && !done;
        }

        /** The held chunk, or null once released or before it has arrived. */
        public synchronized class_2839 chunk() {
            return done ? null : chunk;
        }

        // Synchronised with release so a chunk cannot arrive after the hold
        // has ended.
        private synchronized boolean arrive(class_2839 at) {
            // Returning false makes atLight run light at once instead of attaching to a hold that
            // has already ended.
            if (done) {
                return false;
            }
            chunk = at;
            // Records the method_38292 result of each section at arrival, which settle later
            // compares against to find sections that gained blocks.
            var sections = at.method_12006();
            wasEmpty = new boolean[sections.length];
            for (int i = 0; i < sections.length; i++) {
                wasEmpty[i] = sections[i].method_38292();
            }
            return true;
        }

        /**
         * Ends the hold once. An edited chunk is settled before its deferred
         * light step may continue.
         */
        public void release(class_3218 level, boolean edited) {
            class_2839 at;
            boolean[] empty;
            // Copies chunk and baseline under the lock, then settles outside it, so held() and
            // chunk() callers never wait on settling.
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
                at = chunk;
                empty = wasEmpty;
            }
            // The two-argument remove deletes only this hold, never another claim mapped to the
            // same key.
            HOLDS.remove(key, this);
            // The finally block completes the future even if settle throws, so the deferred light
            // step is never left waiting.
            try {
                // A hold released before its chunk arrived, or released as unedited, only
                // completes the future.
                if (at != null && edited) {
                    long t0 = System.nanoTime();
                    settle(level, at, empty);
                    SETTLE_NS.addAndGet(System.nanoTime() - t0);
                    SETTLED.incrementAndGet();
                }
            } finally {
                released.complete(edited);
            }
        }
    }

    /**
     * Takes the hold for a chunk position. Only the first claim succeeds; a
     * second one returns {@code null}.
     */
    public static Hold hold(class_3218 level, long key) {
        if (!hooked) {
            hook();
        }
        var k = new Key(level.method_27983(), key);
        var hold = new Hold(k);
        // A losing claim returns null and its new Hold is discarded. The existing hold stays until
        // it is released.
        return HOLDS.putIfAbsent(k, hold) == null ? hold : null;
    }

    /**
     * Runs the light step for a chunk, deferring it until release when the
     * chunk is held.
     */
    public static CompletableFuture<class_2791> atLight(
            class_9312 context, class_2791 chunk,
            Function<class_2791, CompletableFuture<class_2791>> light) {
        // The empty-map check is a fast path that skips the key lookup when nothing is claimed.
        // Chunks that are not class_2839, are class_2821, or fail the status test go straight to
        // light.
        if (HOLDS.isEmpty() || !(chunk instanceof class_2839 proto)
                || (chunk instanceof class_2821) || !chunk.method_12009().method_60549(class_2806.field_12805)) {
            return light.apply(chunk);
        }
        var hold = HOLDS.get(new Key(context.comp_2434().method_27983(), chunk.method_12004().method_8324()));
        // Runs light now when the position has no claim or the hold has already ended.
        if (hold == null || !hold.arrive(proto)) {
            return light.apply(chunk);
        }
        // The edited flag is ignored. Light always runs after release on the executor named
        // rimulib_fresh, and the returned future completes with light's own result.
        return hold.released.thenComposeAsync(edited -> light.apply(chunk), class_156.method_18349().method_64116("rimulib_fresh"));
    }

    private static synchronized void hook() {
        if (hooked) {
            return;
        }
        hooked = true;
        // Free every waiting chunk when the server stops.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> releaseAll());
    }

    /** Ends every hold without settling. */
    public static void releaseAll() {
        // Each hold is marked done under its lock so a late arrive is refused. Its future then
        // completes with false, so waiting light steps run without settling. The map is cleared
        // once after the loop.
        for (var hold : HOLDS.values()) {
            synchronized (hold) {
                hold.done = true;
            }
            hold.released.complete(false);
        }
        HOLDS.clear();
    }

    private static void settle(class_3218 level, class_2839 chunk, boolean[] empty) {
        // Drop block entities whose block no longer has one.
        for (var pos : Set.copyOf(chunk.method_12021())) {
            if (!chunk.method_8320(pos).method_31709()) {
                chunk.method_12041(pos);
            }
        }
        // Rebuild every heightmap the chunk carries.
        var touch = EnumSet.noneOf(class_2902.class_2903.class);
        // Types are gathered into an EnumSet first, so heightmaps are replaced only after the walk
        // over the chunk's heightmap entries has finished.
        for (var e : chunk.method_12011()) {
            touch.add(e.getKey());
        }
        for (var type : touch) {
            chunk.method_12037(type, new class_2902(chunk, type).method_12598());
        }
        class_2902.method_16684(chunk, touch);
        Carving.primeHeightmaps(level, chunk);
        chunk.method_51522();
        // Enable light for sections that were empty and now hold blocks.
        var light = level.method_14178().method_17293();
        var sections = chunk.method_12006();
        for (int i = 0; i < sections.length; i++) {
            // Only sections that were empty at arrival and are now non-empty are switched. With a
            // baseline {true, true} and now {false, true}, only section 0 gets method_15551.
            if (empty != null && empty[i] && !sections[i].method_38292()) {
                light.method_15551(class_4076.method_18681(chunk.method_12004(), chunk.method_31604(i)), false);
            }
        }
        chunk.method_65063();
    }
}
