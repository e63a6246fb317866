/* Tests holding fresh chunks back from their light step, settling on an edited release, and freeing on stop. */
package cyou.rimuru.rimulib.terrain;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import java.nio.file.Path;
import java.util.Set;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FreshTest {
    /**
     * Tag holding only the x, y and z of p, handed to the chunk through method_12042; after the
     * release only keep's position remains in method_12021.
     */
    static class_2487 entity(class_2338 p) {
        var t = new class_2487();
        t.method_10569("x", p.method_10263());
        t.method_10569("y", p.method_10264());
        t.method_10569("z", p.method_10260());
        return t;
    }

    @Test
    void heldUntilReleasedThenSettled(@TempDir Path dir) throws Exception {
        var server = Game.server(dir);
        try {
            var level = server.method_30002();
            // One hold per chunk: holding chunk 4 a second time returns null.
            var hold = Fresh.hold(level, 4);
            assertNull(Fresh.hold(level, 4));
            var f = level.method_14178().chunk(4, 0);
            // After three ticks the chunk is held: its future has not finished and it is not lit,
            // so edits made through c before the release land in the chunk that later completes.
            server.tick(3);
            var c = hold.chunk();
            assertTrue(hold.held());
            assertFalse(f.isDone() || c.lit());
            var keep = new class_2338(65, 90, 2);
            c.set(keep, class_2246.field_42728.method_9564());
            c.set(new class_2338(66, 100, 3), class_2246.field_10340.method_9564());
            c.method_12042(entity(keep));
            c.method_12042(entity(new class_2338(64, -64, 0)));
            // Snapshot of both settling counters taken before the release.
            long[] was = Fresh.settling();
            // Released with true; the future then completes with a lit chunk.
            hold.release(level, true);
            var done = CarvingTest.await(server, f);
            assertTrue(done.lit());
            assertEquals(Set.of(keep), done.method_12021());
            // Heightmap index z * 16 + x for x 2, z 3 (world 66, 3). The stone at y 100 gives 100
            // + 1 - (-64) = 165, so the heightmap reflects the edits made while held.
            assertEquals(165, done.heightmap(class_2902.class_2903.field_13202).method_12598()[3 * 16 + 2]);
            long[] now = Fresh.settling();
            // Exactly one settle is recorded, and the first counter grows.
            assertEquals(was[1] + 1, now[1]);
            assertTrue(now[0] > was[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    void stopFreesEveryHeldChunk(@TempDir Path dir) throws Exception {
        var server = Game.server(dir);
        var level = server.method_30002();
        // Chunks 5 and 6 are held before they are requested, and the server is stopped while both
        // are still held.
        var holds = new Fresh.Hold[]{Fresh.hold(level, 5), Fresh.hold(level, 6)};
        var chunks = new class_2839[2];
        try {
            for (int i = 0; i < 2; i++) {
                level.method_14178().chunk(5 + i, 0);
                chunks[i] = holds[i].chunk();
            }
        } finally {
            server.stop();
        }
        // Stopping must end every hold, and each held chunk must then become lit on its own,
        // waited for here by spinning up to 5 seconds.
        for (int i = 0; i < 2; i++) {
            assertFalse(holds[i].held());
            for (long end = System.nanoTime() + 5_000_000_000L; !chunks[i].lit() && System.nanoTime() < end; ) Thread.onSpinWait();
            assertTrue(chunks[i].lit());
        }
    }
}
