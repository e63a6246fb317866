/* Tests the world shapes registry: saved, loaded early, cleared, sent to clients and dropped when they leave; its payload and mirror. */
package cyou.rimuru.rimulib.world;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.Game;
import io.netty.buffer.Unpooled;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldShapesTest {
    static final class_5321<class_1937> OW = class_1937.field_25179, NETHER = class_1937.field_25180;
    /**
     * Raised only around the second server start, because the load listener below stays registered
     * for every test in this class.
     */
    static volatile boolean armed;
    /**
     * NETHER's entry as it stood while OW was loading; it stays null unless armed was set.
     */
    static WorldShapes.Entry early;

    static {
        ServerWorldEvents.LOAD.register((s, l) -> {
            // Reading NETHER during OW's load event checks that saved shapes are in place before
            // level load events fire, not only once the server has started.
            if (armed && l.method_27983() == OW) early = WorldShapes.get(NETHER);
        });
    }

    @Test
    void savedLoadedFirstClearedAndSent(@TempDir Path dir) throws Exception {
        class_310 client = Game.client();
        // Restored in finally so later tests see the client's original integrated flag.
        boolean was = client.integrated;
        MinecraftServer s = Game.server(dir);
        try {
            WorldShapes.set(s, NETHER, WorldShape.INVERTED, false);
            client.integrated = true;
            s.join();
            // As an integrated client, leaving keeps NETHER's entry, but its spawning flag is
            // still false.
            client.leave();
            assertFalse(WorldShapes.get(NETHER).spawning());
            client.integrated = false;
            // Joining as a separate client fills in the band 0 to 127 and sets the last flag to
            // true.
            s.join();
            assertEquals(new WorldShapes.Entry(WorldShape.INVERTED, 0, 127, true), WorldShapes.get(NETHER));
            WorldShapes.set(s, class_1937.field_25181, WorldShape.NORMAL, false);
            // Broadcasting sends the newly set key as well, so its spawning flag turns true
            // without a rejoin.
            WorldShapes.broadcast(s);
            assertTrue(WorldShapes.get(class_1937.field_25181).spawning());
            client.leave();
            assertTrue(WorldShapes.all().isEmpty());
        } finally {
            client.integrated = was;
            s.stop();
        }
        // Stopping leaves the registry empty, so anything the next server sees must come from the
        // saved file.
        assertTrue(WorldShapes.all().isEmpty());
        armed = true;
        s = Game.server(dir);
        try {
            // Read from the file before anything is sent, so the last flag is still false.
            assertEquals(new WorldShapes.Entry(WorldShape.INVERTED, 0, 127, false), early);
            WorldShapes.set(s, NETHER, WorldShape.NORMAL, true);
            // Setting NORMAL with true removes the entry instead of storing it, and the next save
            // leaves it out of the file.
            assertNull(WorldShapes.get(NETHER));
            s.save();
            assertFalse(Files.readString(dir.resolve("data/rimulib_world_shapes.json")).contains("nether"));
        } finally {
            armed = false;
            s.stop();
        }
    }

    @Test
    void payloadCapsAt256() {
        Map<String, int[]> worlds = new LinkedHashMap<>();
        // Each key gets distinct numbers, for example d5 gives {2, -69, 324}, so the array
        // comparison below would catch entries paired with the wrong key.
        for (int i = 0; i < 300; i++) worlds.put("t1:d" + i, new int[]{i % 3, -64 - i, 319 + i});
        class_9129 buf = new class_9129(Unpooled.buffer());
        WorldShapesPayload.CODEC.encode(buf, new WorldShapesPayload(worlds));
        Map<String, int[]> read = WorldShapesPayload.CODEC.decode(buf).worlds();
        assertEquals(256, read.size());
        // The 44 entries past the cap are still read out of the buffer, not left behind.
        assertFalse(buf.isReadable());
        read.forEach((k, v) -> assertArrayEquals(worlds.get(k), v));
        // The first 256 in insertion order are the ones kept, ending at d255.
        assertTrue(read.containsKey("t1:d255"));
        buf = new class_9129(Unpooled.buffer());
        // A hand-built stream that declares 300 entries checks the cap against the declared count,
        // not only against maps this codec wrote.
        buf.method_10804(300);
        for (int i = 0; i < 300; i++) {
            buf.method_10788("t1:e" + i, 256);
            buf.method_52997(1);
            buf.method_10804(0);
            buf.method_10804(1);
        }
        assertEquals(256, WorldShapesPayload.CODEC.decode(buf).worlds().size());
    }

    @Test
    void mirrorsInsideInvertedBand(@TempDir Path dir) throws Exception {
        MinecraftServer s = Game.server(dir);
        try {
            class_3218 ow = s.method_30002(), nether = s.method_3847(NETHER), end = s.method_3847(class_1937.field_25181);
            WorldShapes.set(s, OW, WorldShape.INVERTED, true);
            WorldShapes.set(s, NETHER, WorldShape.INVERTED, true);
            // Inside the band -64 to 319, y maps to -64 + 319 - y = 255 - y, so 0 becomes 255; 320
            // and -65 lie outside the band and come back unchanged.
            assertArrayEquals(new int[]{255, 319, -64, 320, -65}, new int[]{WorldShapes.mirror(ow, 0),
                    WorldShapes.mirror(ow, -64), WorldShapes.mirror(ow, 319), WorldShapes.mirror(ow, 320), WorldShapes.mirror(ow, -65)});
            // The double form fits a height of 1.8 standing at 0: -64 + 319 + 1 - 0 - 1.8 = 254.2.
            assertEquals(254.2, WorldShapes.mirror(ow, 0, 1.8), 1e-9);
            // NETHER's band 0 to 127 sends 0 to 127, and 128, just above the band, is unchanged.
            assertEquals(127, WorldShapes.mirror(nether, 0));
            assertEquals(128, WorldShapes.mirror(nether, 128));
            // The key held in end was never set, so both forms return y unchanged and the 2 is
            // ignored.
            assertEquals(5, WorldShapes.mirror(end, 5));
            assertEquals(5.0, WorldShapes.mirror(end, 5, 2));
        } finally {
            s.stop();
        }
    }
}
