/* Tests remaking, swapping and adopting dimensions on a running server, and the refusals and move-failure fallback. */
package cyou.rimuru.rimulib.world;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.serialization.Codec;
import cyou.rimuru.rimulib.Game;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegenTest {
    static final class_5321<class_1937> OW = class_1937.field_25179, NETHER = class_1937.field_25180, END = class_1937.field_25181;
    static final class_2680 STONE = class_2246.field_10340.method_9564(), AIR = class_2246.field_10124.method_9564();

    static class_5321<class_1937> key(String id) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(id));
    }

    /**
     * Loads the chunk holding x and z (x >> 4, z >> 4) before reading, so the read sees generated
     * blocks.
     */
    static class_2680 at(MinecraftServer s, class_3218 level, int x, int y, int z) {
        s.runUntil(level.method_14178().chunk(x >> 4, z >> 4));
        return level.method_8320(new class_2338(x, y, z));
    }

    @Test
    void remakeOpensTheKeyAfresh(@TempDir Path dir) throws Exception {
        class_310 client = Game.client();
        boolean was = client.integrated;
        MinecraftServer s = Game.server(dir);
        try {
            class_3218 old = s.method_30002();
            // Chunk (0, 0) is saved; chunk (1, 0) is loaded only after the save.
            at(s, old, 0, 0, 0);
            s.save();
            at(s, old, 16, 0, 0);
            Files.createDirectories(dir.resolve("poi"));
            Files.writeString(dir.resolve("keep"), "");
            List<Boolean> closing = new ArrayList<>();
            // Saved data whose encoder records, while old is being saved, Regen.discarding(old)
            // and whether region/1.0.bin and entities/1.0.bin exist; remake must be discarding and
            // must not write those files.
            old.method_17983().method_17924(new class_10741<>("t1_probe", class_18::new, Codec.of(d -> {
                closing.addAll(List.of(Regen.discarding(old), Files.exists(dir.resolve("region/1.0.bin")), Files.exists(dir.resolve("entities/1.0.bin"))));
                return Map.of();
            }, t -> new class_18()), null)).method_80();
            class_4565 commands = s.commandStorage();
            // The player moves to the nether so the overworld is empty; the refusal test shows
            // remake returns null for an occupied level.
            s.join().teleport(s.method_3847(NETHER), new class_243(0, 64, 0));
            // integrated is cleared for the remake and put back in the finally block.
            client.integrated = false;
            class_3218 fresh = Regen.remake(s, OW, WorldShape.INVERTED, Regen.Dragon.FRESH, false);
            assertEquals(List.of(true, false, false), closing);
            assertFalse(Regen.discarding(old));
            assertSame(fresh, s.method_30002());
            assertEquals(new WorldShapes.Entry(WorldShape.INVERTED, -64, 319, true), WorldShapes.get(OW));
            // The region, entities and poi folders are removed while the unrelated file keep
            // stays; the trash folder must empty within 100 sleeps of 50 ms.
            for (String p : new String[]{"region", "entities", "poi"}) assertFalse(Files.exists(dir.resolve(p)), p);
            assertTrue(Files.exists(dir.resolve("keep")));
            for (int i = 0; dir.resolve("rimulib_trash").toFile().list().length > 0; i++) {
                assertTrue(i < 100);
                Thread.sleep(50);
            }
            // method_52168 is carried over as the same object and is what the fresh level's
            // storage returns for class_8565.field_56420; command storage is replaced, and the
            // stopwatches come from the fresh storage.
            assertSame(old.method_52168(), fresh.method_52168());
            assertSame(old.method_52168(), fresh.method_17983().method_17924(class_8565.field_56420));
            assertNotSame(commands, s.commandStorage());
            assertSame(fresh.method_17983().method_17924(class_12110.field_63284), s.stopwatches());
            // The fresh overworld is INVERTED over -64 to 319: field_9987 at the top and air at
            // the bottom.
            assertEquals(class_2246.field_9987.method_9564(), at(s, fresh, 0, 319, 0));
            assertEquals(AIR, at(s, fresh, 0, -64, 0));
            Files.createDirectories(dir.resolve("DIM1"));
            // Remaking the End with GONE stores dragon data with the given flags and removes DIM1;
            // a second remake with FRESH sets it to class_2881.class_8576.field_44946.
            Regen.remake(s, END, WorldShape.NORMAL, Regen.Dragon.GONE, true);
            assertEquals(new class_2881.class_8576(false, true, true, false, Optional.empty(), Optional.empty(), Optional.empty()), s.method_27728().dragon());
            assertFalse(Files.exists(dir.resolve("DIM1")));
            Regen.remake(s, END, WorldShape.NORMAL, Regen.Dragon.FRESH, true);
            assertSame(class_2881.class_8576.field_44946, s.method_27728().dragon());
        } finally {
            client.integrated = was;
            s.stop();
        }
    }

    @Test
    void swapTakesTheStagesSavedLand(@TempDir Path dir) throws Exception {
        MinecraftServer s = Game.server(dir, "t1:key", "t1:stage");
        try {
            class_3218 stage = s.method_3847(key("t1:stage"));
            at(s, stage, 0, 0, 0);
            stage.method_8501(new class_2338(1, -60, 1), STONE);
            // Waits for the stage's save; the stone at (2, -60, 2), placed after it, must not
            // reach the swapped level.
            s.runUntil(Regen.stageSaved(s, stage));
            stage.method_8501(new class_2338(2, -60, 2), STONE);
            // t1:key takes the stage's saved land, while t1:stage is reopened as a new, empty
            // level.
            class_3218 fresh = Regen.swap(s, key("t1:key"), key("t1:stage"), WorldShape.NORMAL, "", Regen.Dragon.FRESH, false);
            assertEquals(STONE, at(s, fresh, 1, -60, 1));
            assertEquals(AIR, at(s, fresh, 2, -60, 2));
            class_3218 empty = s.method_3847(key("t1:stage"));
            assertNotSame(stage, empty);
            assertEquals(AIR, at(s, empty, 1, -60, 1));
        } finally {
            s.stop();
        }
    }

    @Test
    void adoptKeepsAnExistingShape(@TempDir Path dir) throws Exception {
        MinecraftServer s = Game.server(dir);
        try {
            // The first adopt sets INVERTED over the nether's 0 to 127; the second, CUSTOM, leaves
            // that entry as it was.
            Regen.adopt(s, NETHER, WorldShape.INVERTED, false);
            Regen.adopt(s, NETHER, WorldShape.CUSTOM, "t1", true);
            assertEquals(new WorldShapes.Entry(WorldShape.INVERTED, 0, 127, false), WorldShapes.get(NETHER));
        } finally {
            s.stop();
        }
    }

    @Test
    void refusesUnloadedOffThreadOrOccupied(@TempDir Path dir) throws Exception {
        MinecraftServer s = Game.server(dir, "t1:stage");
        try {
            class_3218 ow = s.method_30002(), nether = s.method_3847(NETHER);
            // The joined player keeps the overworld occupied.
            s.join();
            // Each refusal returns null: an unknown key, a call off the server thread, the
            // occupied overworld, a swap from an unknown stage, and a swap whose stage is the
            // occupied overworld; no shape is recorded and no level is replaced.
            assertNull(Regen.remake(s, key("t1:none"), WorldShape.INVERTED, Regen.Dragon.FRESH, false));
            assertNull(CompletableFuture.supplyAsync(() -> Regen.remake(s, NETHER, WorldShape.INVERTED, Regen.Dragon.FRESH, false)).join());
            assertNull(Regen.remake(s, OW, WorldShape.INVERTED, Regen.Dragon.FRESH, false));
            assertNull(Regen.swap(s, NETHER, key("t1:none"), WorldShape.INVERTED, "", Regen.Dragon.FRESH, false));
            assertNull(Regen.swap(s, key("t1:stage"), OW, WorldShape.INVERTED, "", Regen.Dragon.FRESH, false));
            assertTrue(WorldShapes.all().isEmpty());
            assertSame(ow, s.method_30002());
            assertSame(nether, s.method_3847(NETHER));
        } finally {
            s.stop();
        }
    }

    @Test
    void deletesInPlaceWhenTheMoveFails(@TempDir Path dir) throws Exception {
        MinecraftServer s = Game.server(dir);
        try {
            at(s, s.method_30002(), 0, 0, 0);
            s.save();
            Files.createDirectories(dir.resolve("poi"));
            // A plain file named rimulib_trash stands where the trash folder goes; remake still
            // succeeds, deleting region, entities and poi in place and leaving data.
            Files.writeString(dir.resolve("rimulib_trash"), "");
            assertNotNull(Regen.remake(s, OW, WorldShape.INVERTED, Regen.Dragon.FRESH, false));
            for (String p : new String[]{"region", "entities", "poi"}) assertFalse(Files.exists(dir.resolve(p)), p);
            assertTrue(Files.exists(dir.resolve("data")));
        } finally {
            s.stop();
        }
    }
}
