/*
 * Carries the WorldShapes snapshot to clients as a map from dimension id to {shape ordinal, lo,
 * hi}. read and write are the two halves of CODEC, so their field order must stay the same.
 */
package cyou.rimuru.rimulib.world;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The registry snapshot sent to clients; each entry lists the shape ordinal and the band.
 */
public record WorldShapesPayload(Map<String, int[]> worlds) implements class_8710 {

    public static final class_8710.class_9154<WorldShapesPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("rimulib", "world_shapes"));

    public static final class_9139<class_9129, WorldShapesPayload> CODEC =
            class_8710.method_56484(WorldShapesPayload::write, WorldShapesPayload::read);

    /**
     * Caps both the number of entries and the length of each id string, in read as in write.
     */
    private static final int MAX = 256;

    private static WorldShapesPayload read(class_9129 buf) {
        // A count above 256 is cut to 256 before reading, so the incoming number never drives an
        // unbounded loop.
        int count = Math.min(buf.method_10816(), MAX);
        Map<String, int[]> worlds = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            // Each entry is read as the id string, then the shape as one byte, then lo and hi,
            // matching write.
            worlds.put(buf.method_10800(MAX), new int[]{buf.readByte(), buf.method_10816(), buf.method_10816()});
        }
        return new WorldShapesPayload(worlds);
    }

    private void write(class_9129 buf) {
        int count = Math.min(worlds.size(), MAX);
        buf.method_10804(count);
        int i = 0;
        for (Map.Entry<String, int[]> e : worlds.entrySet()) {
            // Stops after count entries so the number written up front matches the entries that
            // follow; with 300 dimensions, only the first 256 in iteration order are sent.
            if (i++ >= count) {
                break;
            }
            buf.method_10788(e.getKey(), MAX);
            buf.method_52997(e.getValue()[0]);
            buf.method_10804(e.getValue()[1]);
            buf.method_10804(e.getValue()[2]);
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
