// Stand-in for Minecraft's server: levels on a world folder, players, a tick, save and stop.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.LockSupport;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.*;

/** The server; its thread is the one that started it. */
public class MinecraftServer implements Executor {
    private final Map<class_5321<class_1937>, class_3218> field_4589 = new LinkedHashMap<>();
    private final Executor field_17200 = class_156.method_18349().method_64116("Worker-Main");
    private final class_32.class_5143 field_23784;
    private class_4565 field_20850;
    private class_12110 field_63649;
    private final class_5219 data;
    private final class_5455 registries = new class_5455();
    private final class_3324 players = new class_3324();
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    private MinecraftServer(Path world) {
        field_23784 = new class_32.class_5143(world);
        data = new class_5219(world.toAbsolutePath().toString().hashCode());
    }

    /** Host-only: starts on a world folder: overworld, Nether, End, {@code extra} ids like the overworld; LOAD each, SERVER_STARTED. */
    public static MinecraftServer start(Path world, String... extra) {
        MinecraftServer s = new MinecraftServer(world);
        class_2378<class_5363> stems = s.registries.method_30530(class_7924.field_41224);
        class_2378<class_1959> biomes = s.registries.method_30530(class_7924.field_41236);
        class_5363 overworld = stem(-64, 384, false, -64, 384, biomes, "plains", "minecraft:pig",
                class_2246.field_9987, class_2246.field_10566, class_2246.field_10566, class_2246.field_10219);
        stems.add(stemKey("minecraft:overworld"), overworld);
        stems.add(stemKey("minecraft:the_nether"), stem(0, 256, true, 0, 128, biomes, "nether_wastes", null,
                class_2246.field_9987, class_2246.field_10515, class_2246.field_10515, class_2246.field_10515));
        stems.add(stemKey("minecraft:the_end"), stem(0, 256, false, 0, 256, biomes, "the_end", null,
                class_2246.field_10471, class_2246.field_10471, class_2246.field_10471));
        for (String id : extra) stems.add(stemKey(id), overworld);
        class_5268 over = s.data.method_27859();
        long seed = class_4543.method_27984(s.data.method_28057().method_28028());
        for (var e : stems.method_29722()) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, e.getKey().method_29177());
            boolean first = key == class_1937.field_25179;
            class_3218 level = new class_3218(s, s.field_17200, s.field_23784, first ? over : new class_27(s.data, over), key, e.getValue(),
                    s.data.method_45556(), seed, first ? List.of(new class_2910(), new class_3769(), new class_4274(), new class_1419(),
                    new class_3990(over)) : List.of(), first, first ? null : s.method_30002().method_52168());
            s.field_4589.put(key, level);
            s.players.method_14591(level);
            if (first) {
                s.field_20850 = new class_4565(level.method_17983());
                s.field_63649 = level.method_17983().method_17924(class_12110.field_63284);
            }
            ServerWorldEvents.LOAD.invoker().onWorldLoad(s, level);
        }
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(s);
        return s;
    }

    private static class_5321<class_5363> stemKey(String id) {
        return class_5321.method_29179(class_7924.field_41224, class_2960.method_60654(id));
    }

    private static class_5363 stem(int minY, int height, boolean ceiling, int genMinY, int genHeight, class_2378<class_1959> biomes,
                                   String biome, String creature, class_2248... layers) {
        var holder = biomes.add(class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(biome)), new class_1959());
        return new class_5363(new class_6880<>(new class_2874(minY, height, ceiling)), new class_2794(genMinY, genHeight, holder, creature,
                Arrays.stream(layers).map(class_2248::method_9564).toArray(class_2680[]::new)));
    }

    /** Host-only: a player joins the overworld at its spawn (0, 0); fires JOIN. */
    public class_3222 join() {
        class_3218 level = method_30002();
        class_2338 at = class_5322.method_29194(level, 0, 0);
        class_3222 player = new class_3222(level, class_5322.method_72260(level, at != null ? at : new class_2338(0, level.method_8615(), 0)));
        players.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), p -> ServerPlayNetworking.send(player, p), this);
        return player;
    }

    /** Host-only: runs {@code n} ticks: queued tasks, then each level's tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            runTasks();
            for (class_3218 level : List.copyOf(field_4589.values())) level.tick();
        }
        runTasks();
    }

    /** Host-only: ticks until {@code f} completes, as the game ticks on while chunks generate. */
    public <T> T runUntil(CompletableFuture<T> f) {
        while (!f.isDone()) {
            tick(1);
            LockSupport.parkNanos(100_000);
        }
        return f.join();
    }

    /** Host-only: waits for {@code f}, running queued tasks if on the server thread. */
    public <T> T join(CompletableFuture<T> f) {
        while (method_18854() && !f.isDone()) if (!runTasks()) LockSupport.parkNanos(100_000);
        return f.join();
    }

    private boolean runTasks() {
        boolean ran = false;
        for (Runnable r; (r = tasks.poll()) != null; ran = true) r.run();
        return ran;
    }

    /** Runs the task now on the server thread, else queues it for that thread. */
    @Override
    public void execute(Runnable task) {
        if (method_18854()) task.run();
        else tasks.add(task);
    }

    /** Host-only: saves every level. */
    public void save() throws IOException {
        for (class_3218 level : field_4589.values()) level.save();
    }

    /** Host-only: SERVER_STOPPING, each level closed after UNLOAD, SERVER_STOPPED. */
    public void stop() throws IOException {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        runTasks();
        for (class_3218 level : List.copyOf(field_4589.values())) {
            ServerWorldEvents.UNLOAD.invoker().onWorldUnload(this, level);
            level.close();
        }
        field_4589.clear();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** The level of a dimension, or null. */
    public class_3218 method_3847(class_5321<class_1937> key) { return field_4589.get(key); }
    /** Whether the caller is on the server thread. */
    public boolean method_18854() { return Thread.currentThread() == thread; }
    /** The overworld. */
    public class_3218 method_30002() { return field_4589.get(class_1937.field_25179); }
    /** The world data. */
    public class_5219 method_27728() { return data; }
    /** The registries. */
    public class_5455 method_30611() { return registries; }
    /** The saved world border settings. */
    public class_2784.class_5200 method_3749() { return data.method_27859().border; }
    /** The player list. */
    public class_3324 method_3760() { return players; }
    /** Host-only: the command storage. */
    public class_4565 commandStorage() { return field_20850; }
    /** Host-only: the stopwatches. */
    public class_12110 stopwatches() { return field_63649; }
}
