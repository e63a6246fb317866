// Stand-in for Minecraft's server level: chunks, entities, saved data, spawners and a tick.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/** One dimension's level on the server. */
public class class_3218 extends class_1937 {
    private static final List<class_1311> CATEGORIES = List.of(class_1311.MONSTER, class_1311.CREATURE);
    final class_2874 type;
    private final MinecraftServer server;
    private final class_26 storage;
    private final class_8565 sequences;
    private final class_11897 factory;
    private final class_3215 chunks;
    private final class_5579<class_2487> entities;
    private final class_2784 border = new class_2784();
    private final List<class_5304> spawners;
    final List<class_3222> players = new ArrayList<>();
    private final Set<class_2338> flowing = new LinkedHashSet<>();
    private final Map<class_1923, Map<?, ?>> starts = new ConcurrentHashMap<>();

    /** A level of {@code key}; null sequences are read from its saved data. */
    public class_3218(MinecraftServer server, Executor executor, class_32.class_5143 session, class_5268 data, class_5321<class_1937> key,
                      class_5363 stem, boolean debug, long seed, List<class_5304> spawners, boolean tickTime, class_8565 sequences) {
        super(key);
        Path dir = session.method_27424(key);
        this.server = server;
        this.spawners = spawners;
        type = stem.comp_1012().comp_349();
        storage = new class_26(dir.resolve("data"));
        this.sequences = sequences != null ? sequences : storage.method_17924(class_8565.field_56420);
        factory = class_11897.of(server.method_30611().method_30530(class_7924.field_41236), stem.comp_1013().biome);
        chunks = new class_3215(this, stem.comp_1013(), dir.resolve("region"));
        entities = new class_5579<>(new class_5571<>(dir.resolve("entities")));
    }

    /** The players in this level. */
    public List<class_3222> method_18456() { return players; }
    /** The chunk cache. */
    public class_3215 method_14178() { return chunks; }
    /** The random sequences. */
    public class_8565 method_52168() { return sequences; }
    /** The world border. */
    public class_2784 method_8621() { return border; }
    /** The saved data. */
    public class_26 method_17983() { return storage; }
    /** The server. */
    public MinecraftServer method_8503() { return server; }
    /** The registries. */
    public class_5455 method_30349() { return server.method_30611(); }
    /** The container factory of this level's sections. */
    public class_11897 method_74142() { return factory; }
    /** The sea level: the top of the generator's layers. */
    public int method_8615() { return chunks.generator.method_33730() + chunks.generator.layers.size(); }
    /** Records the structure starts of a chunk. */
    public void method_39778(class_2791 chunk) { starts.put(chunk.pos, chunk.starts); }
    /** Host-only: the custom spawners. */
    public List<class_5304> spawners() { return spawners; }

    /** The state at {@code pos}, loading its chunk. */
    @Override
    public class_2680 method_8320(class_2338 pos) { return chunk(pos).method_8320(pos); }

    /** Sets the state at {@code pos}; a fluid placed there flows on the next tick. */
    public void method_8501(class_2338 pos, class_2680 state) {
        if (chunk(pos).set(pos, state) && !state.method_26227().method_15769()) flowing.add(pos);
    }

    private class_2818 chunk(class_2338 pos) { return server.join(chunks.chunk(pos.method_10263() >> 4, pos.method_10260() >> 4)); }

    /** Ticks the custom spawners. */
    public void method_29202(boolean spawnEnemies) { for (class_5304 s : spawners) s.method_6445(this, spawnEnemies); }

    /** Host-only: spawners, natural spawning per chunk, fluids, END_WORLD_TICK. */
    public void tick() {
        method_29202(true);
        class_1948.class_5262 state = new class_1948.class_5262();
        for (class_2818 c : chunks.loaded()) class_1948.method_27821(this, c, state, CATEGORIES);
        List<class_2338> due = new ArrayList<>(flowing);
        flowing.clear();
        for (class_2338 p : due) {
            class_2680 s = method_8320(p);
            if (s.method_26227().method_15772() instanceof class_3609 f) f.method_15725(this, p, s, s.method_26227());
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    class_2818 add(class_2818 chunk, boolean stored) {
        entities.track(chunk.pos, chunk.entities, stored);
        flowing.addAll(chunk.fluidTicks.field_20653);
        return chunk;
    }

    /** Host-only: writes changed chunks, the entities and the saved data. */
    public void save() throws IOException {
        chunks.method_17298(true);
        entities.save();
        storage.save();
    }

    /** Saves chunks, entities and saved data, and closes. */
    public void close() throws IOException {
        chunks.close();
        entities.close();
        storage.save();
    }
}
