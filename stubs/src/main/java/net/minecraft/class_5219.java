// Stand-in for Minecraft's world data, kept in the world folder's level.dat as JSON.
package net.minecraft;

import com.google.gson.Gson;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;

/** The world's seed, the overworld's level data and the End's dragon fight. */
public final class class_5219 {
    private final class_5285 options;
    private final class_5268 overworld = new class_5268();
    private class_2881.class_8576 dragon = class_2881.class_8576.field_44946;

    private class_5219(long seed) { options = new class_5285(seed); }

    /** The world options. */
    public class_5285 method_28057() { return options; }
    /** Replaces the End's dragon fight data. */
    public void method_29037(class_2881.class_8576 data) { dragon = data; }
    /** Host-only: the End's dragon fight data. */
    public class_2881.class_8576 dragon() { return dragon; }
    /** The overworld's level data. */
    public class_5268 method_27859() { return overworld; }
    /** Whether this is a debug world (never, here). */
    public boolean method_45556() { return false; }

    private record Dat(long seed, long time, class_2784.class_5200 border, boolean[] fight, String dragon, int[] portal, List<Integer> gateways) {}

    /** Host-only: reads level.dat from a world folder, or makes new data with {@code seed}. */
    public static class_5219 read(Path world, long seed) throws IOException {
        Path file = world.resolve("level.dat");
        if (!Files.exists(file)) return new class_5219(seed);
        Dat d = new Gson().fromJson(Files.readString(file), Dat.class);
        class_5219 data = new class_5219(d.seed);
        data.overworld.time = d.time;
        data.overworld.border = d.border;
        boolean[] f = d.fight;
        data.dragon = new class_2881.class_8576(f[0], f[1], f[2], f[3], Optional.ofNullable(d.dragon).map(UUID::fromString),
                Optional.ofNullable(d.portal).map(p -> new class_2338(p[0], p[1], p[2])), Optional.ofNullable(d.gateways));
        return data;
    }

    /** Host-only: writes level.dat into a world folder. */
    public void write(Path world) throws IOException {
        var f = dragon;
        Files.createDirectories(world);
        Files.writeString(world.resolve("level.dat"), new Gson().toJson(new Dat(options.method_28028(), overworld.time, overworld.border,
                new boolean[]{f.needsScan(), f.killed(), f.previouslyKilled(), f.respawning()}, f.dragon().map(UUID::toString).orElse(null),
                f.portal().map(p -> new int[]{p.method_10263(), p.method_10264(), p.method_10260()}).orElse(null), f.gateways().orElse(null))));
    }
}
