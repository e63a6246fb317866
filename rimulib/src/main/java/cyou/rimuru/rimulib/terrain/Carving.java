/*
 * Claims fresh chunk positions for other mods and clears their blocks above per-column floors
 * before the chunks are lit. carve takes a Fresh hold and files it with its floors under the
 * level; a listener installed on the first carve looks at that level's claims at the end of each
 * of its ticks, cuts every claim whose chunk has arrived with one SectionCut, and releases the
 * hold, as edited when any block went. abandonIn releases a closing level's claims unedited, and
 * claims are forgotten when the server stops, where Fresh frees their holds. primeHeightmaps gives
 * a settled chunk the standard heightmaps it lacks.
 */
package cyou.rimuru.rimulib.terrain;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2826;
import net.minecraft.class_2839;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

/**
 * Clears claimed fresh chunks above per-column floors.
 */
public final class Carving {
    // Claims waiting for their chunk, per level.
    private static final Map<class_3218, Queue<Claim>> PENDING = new ConcurrentHashMap<>();
    // Volatile so the unlocked check in carve sees the flag hook sets under its lock.
    private static volatile boolean hooked;

    private Carving() {}

    private record Claim(Fresh.Hold hold, int[] floor) {}

    /**
     * Claims a chunk position (packed) so that, once generated, it comes out cleared above its
     * floors: {@code floor} holds per column {@code x * 16 + z} the height above which blocks
     * go, or {@code Integer.MIN_VALUE} for a column left alone. Returns false, and claims
     * nothing, when the position is already held.
     */
    public static boolean carve(class_3218 level, long chunk, int[] floor) {
        if (!hooked) {
            hook();
        }
        var hold = Fresh.hold(level, chunk);
        if (hold == null) {
            return false;
        }
        PENDING.computeIfAbsent(level, l -> new ConcurrentLinkedQueue<>()).add(new Claim(hold, floor));
        return true;
    }

    /** Releases the level's pending claims unedited and forgets them. */
    public static void abandonIn(class_3218 level) {
        var claims = PENDING.remove(level);
        if (claims != null) {
            for (var claim : claims) {
                claim.hold().release(level, false);
            }
        }
    }

    /**
     * Gives the chunk each of the four standard heightmaps it does not carry yet and computes
     * them from its blocks.
     */
    public static void primeHeightmaps(class_3218 level, class_2839 chunk) {
        var lacking = EnumSet.of(class_2902.class_2903.field_13197, class_2902.class_2903.field_13203,
                class_2902.class_2903.field_13200, class_2902.class_2903.field_13202);
        for (var e : chunk.method_12011()) {
            lacking.remove(e.getKey());
        }
        if (lacking.isEmpty()) {
            return;
        }
        for (var type : lacking) {
            chunk.method_12037(type, new class_2902(chunk, type).method_12598());
        }
        class_2902.method_16684(chunk, lacking);
    }

    private static synchronized void hook() {
        if (hooked) {
            return;
        }
        hooked = true;
        ServerTickEvents.END_WORLD_TICK.register(Carving::tick);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> PENDING.clear());
    }

    // Cuts and releases each claim of the level whose chunk has arrived.
    private static void tick(class_3218 level) {
        var claims = PENDING.get(level);
        if (claims == null) {
            return;
        }
        for (Iterator<Claim> it = claims.iterator(); it.hasNext(); ) {
            var claim = it.next();
            if (claim.hold().held()) {
                it.remove();
                claim.hold().release(level, cut(level, claim.hold().chunk(), claim.floor()));
            }
        }
    }

    /**
     * Whether any block went. A section whose lowest row lies above every floor is cut whole,
     * with the mask SectionCut caches per width.
     */
    private static boolean cut(class_3218 level, class_2839 chunk, int[] floor) {
        var cut = new SectionCut(floor);
        int top = Integer.MIN_VALUE;
        for (int f : floor) {
            top = Math.max(top, f);
        }
        class_2826[] sections = chunk.method_12006();
        boolean edited = false;
        for (int i = 0; i < sections.length; i++) {
            int base = chunk.method_31604(i) << 4;
            edited |= cut.cut(sections, i, base, base > top, level.method_74142()) > 0;
        }
        return edited;
    }
}
