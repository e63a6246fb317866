/*
 * Keeps a per-dimension Entry map, SHAPES, that the rest of the package consults through get and
 * the helpers built on it: shaper, inverted, spawning and the two mirror functions. Entries are
 * loaded from a saved State when the level keyed by class_1937.field_25179 loads. set writes
 * entries back to the State it reads through method_30002, and all entries are cleared when the
 * server stops. The volatile any flag tracks whether SHAPES is non-empty and is refreshed after
 * every change. Clients receive a reduced snapshot from payload, sent on join or through
 * broadcast; set itself sends nothing.
 */
package cyou.rimuru.rimulib.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cyou.rimuru.rimulib.Rimulib;
import cyou.rimuru.rimulib.net.RimuNet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2794;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * The registry of dimension shapes, saved with the overworld and sent to clients.
 */
public final class WorldShapes {

    /**
     * The shape, height band, spawning flag and shaper name of one dimension; the shaper is only used by the custom shape.
     */
    public record Entry(WorldShape shape, int lo, int hi, boolean spawning, String shaper) {
        /**
         * The shape is stored by its enum name, so a saved name that is no longer a WorldShape
         * constant makes WorldShape.valueOf throw. The shaper field is optional and reads as an
         * empty string when absent, matching entries built with the four-argument constructor.
         */
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.xmap(WorldShape::valueOf, Enum::name).fieldOf("shape").forGetter(Entry::shape),
                Codec.INT.fieldOf("lo").forGetter(Entry::lo),
                Codec.INT.fieldOf("hi").forGetter(Entry::hi),
                Codec.BOOL.fieldOf("spawning").forGetter(Entry::spawning),
                Codec.STRING.optionalFieldOf("shaper", "").forGetter(Entry::shaper)
        ).apply(i, Entry::new));

        /**
         * An entry without a shaper.
         */
        public Entry(WorldShape shape, int lo, int hi, boolean spawning) {
            // set also stores an empty shaper for every non-custom shape, so such entries match
            // ones built here.
            this(shape, lo, hi, spawning, "");
        }

        /**
         * Whether the shape is inverted.
         */
        public boolean inverted() {
            return shape == WorldShape.INVERTED;
        }

        /**
         * Whether a shaper fills this world.
         */
        public boolean custom() {
            return shape == WorldShape.CUSTOM;
        }
    }

    /**
     * The saved map of dimension ids to entries.
     */
    static final class State extends class_18 {
        /**
         * Keys are the dimension id in string form, which init parses back with
         * class_2960.method_60654.
         */
        static final Codec<State> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.unboundedMap(Codec.STRING, Entry.CODEC).fieldOf("worlds").forGetter(s -> s.worlds)
        ).apply(i, State::new));
        static final class_10741<State> TYPE = new class_10741<>("rimulib_world_shapes", State::new, CODEC, null);

        final Map<String, Entry> worlds;

        State() {
            this(Map.of());
        }

        State(Map<String, Entry> worlds) {
            // Copied into a LinkedHashMap so set can change it even when built from Map.of(), and
            // so saved order follows insertion.
            this.worlds = new LinkedHashMap<>(worlds);
        }
    }

    /**
     * A ConcurrentHashMap, so readers need no lock while set and the event handlers write to it.
     */
    private static final Map<class_5321<class_1937>, Entry> SHAPES = new ConcurrentHashMap<>();
    /**
     * Whether the table holds anything, so lookups can skip the map when it is empty.
     */
    private static volatile boolean any;
    /**
     * Count of held-back spawns; only heldSpawn increments it, and nothing resets it.
     */
    private static final AtomicLong HELD = new AtomicLong();

    private WorldShapes() {
    }

    public static void init() {
        // load the saved shapes in a phase that runs before the default one
        class_2960 early = class_2960.method_60655("rimulib", "world_shapes");
        // Ordering the custom phase before Event.DEFAULT_PHASE means handlers registered without a
        // phase see the loaded shapes when LOAD fires.
        ServerWorldEvents.LOAD.addPhaseOrdering(early, Event.DEFAULT_PHASE);
        ServerWorldEvents.LOAD.register(early, (server, level) -> {
            // Only this level's State is read, and its entries are put on top of whatever SHAPES
            // already holds rather than replacing it.
            if (level.method_27983() == class_1937.field_25179) {
                level.method_17983().method_17924(State.TYPE).worlds.forEach((name, entry) ->
                        SHAPES.put(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(name)), entry));
                // any is refreshed after the puts so get stops returning null for everything.
                any = !SHAPES.isEmpty();
            }
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> send(handler.method_32311()));
        // Clearing on stop keeps the shapes of one server from carrying into the next one started
        // in the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            SHAPES.clear();
            any = false;
        });
    }

    /**
     * The entry of a dimension, or null if it has none.
     */
    public static Entry get(class_5321<class_1937> key) {
        // When any is false the map is not touched, and every dimension reads as having no entry.
        return any ? SHAPES.get(key) : null;
    }

    /**
     * Whether a dimension is inverted.
     */
    public static boolean inverted(class_1937 level) {
        Entry entry = get(level.method_27983());
        return entry != null && entry.inverted();
    }

    /**
     * The shaper of a custom dimension, null for every other shape.
     */
    public static ChunkShaper shaper(class_1937 level) {
        Entry entry = get(level.method_27983());
        // Returning null for non-custom shapes is what makes Shaping.due and Shaping.bare skip
        // those worlds.
        return entry != null && entry.custom() ? WorldShapers.get(entry.shaper()) : null;
    }

    /**
     * Whether the dimension lets anything spawn; a dimension without an entry does.
     */
    public static boolean spawning(class_1937 level) {
        Entry entry = get(level.method_27983());
        // A missing entry means spawning, which matches set: it only removes entries that are
        // normal and spawning.
        return entry == null || entry.spawning();
    }

    /**
     * Reflects a height about the middle of an inverted dimension's band; heights outside the band or in other dimensions pass untouched.
     */
    public static int mirror(class_1937 level, int y) {
        Entry entry = get(level.method_27983());
        // Example with lo -64 and hi 319: y 0 maps to -64 + 319 - 0 = 255, and applying it again
        // gives back 0; y 320 is outside the band and stays 320.
        return entry != null && entry.inverted() && y >= entry.lo() && y <= entry.hi()
                ? entry.lo() + entry.hi() - y : y;
    }

    /**
     * Reflects the bottom of something of the given height in an inverted dimension.
     */
    public static double mirror(class_1937 level, double y, double height) {
        Entry entry = get(level.method_27983());
        // Unlike the int form, this has no band check. Example with lo -64, hi 319, y 0 and height
        // 1.8: -64 + 319 + 1 - 0 - 1.8 = 254.2, so the object spans 254.2 to 256.
        return entry != null && entry.inverted()
                ? entry.lo() + entry.hi() + 1 - y - height : y;
    }

    /**
     * The lowest and highest block height of a dimension, narrowed to the generator's range when the dimension type asks for it.
     */
    public static int[] band(MinecraftServer server, class_5321<class_1937> key) {
        // The level stem is looked up under the same id as the dimension key.
        class_5363 stem = server.method_30611().method_30530(class_7924.field_41224)
                .method_31140(class_5321.method_29179(class_7924.field_41224, key.method_29177()));
        class_2874 type = stem.comp_1012().comp_349();
        int lo = type.comp_651();
        // hi is inclusive: comp_651 of -64 and comp_652 of 384 give -64 + 384 - 1 = 319.
        int hi = type.comp_651() + type.comp_652() - 1;
        if (type.comp_643()) {
            class_2794 generator = stem.comp_1013();
            // Narrowing keeps the band inside both ranges; a generator with method_33730 0 and
            // method_12104 256 turns -64..319 into 0..255.
            lo = Math.max(lo, generator.method_33730());
            hi = Math.min(hi, generator.method_33730() + generator.method_12104() - 1);
        }
        return new int[]{lo, hi};
    }

    /**
     * Sets a dimension's shape and spawning flag.
     */
    public static void set(MinecraftServer server, class_5321<class_1937> key, WorldShape shape, boolean spawning) {
        set(server, key, shape, "", spawning);
    }

    /**
     * Sets a dimension's shape, shaper and spawning flag; a normal, spawning dimension drops its entry.
     */
    public static void set(MinecraftServer server, class_5321<class_1937> key, WorldShape shape, String shaper, boolean spawning) {
        // The band is computed now and fixed into the entry, so a later change to the dimension
        // type only shows after set runs again.
        int[] band = band(server, key);
        State state = server.method_30002().method_17983().method_17924(State.TYPE);
        String id = key.method_29177().toString();
        // A normal, spawning dimension is what get assumes when there is no entry, so it is stored
        // as an absence.
        if (shape == WorldShape.NORMAL && spawning) {
            SHAPES.remove(key);
            state.worlds.remove(id);
        } else {
            // A shaper name passed with a non-custom shape is dropped here, and the log line below
            // also omits it.
            Entry entry = new Entry(shape, band[0], band[1], spawning, shape == WorldShape.CUSTOM ? shaper : "");
            SHAPES.put(key, entry);
            state.worlds.put(id, entry);
        }
        state.method_80();
        // Recomputed because the remove branch can leave the map empty.
        any = !SHAPES.isEmpty();
        Rimulib.log().info("{} is now {}{} between {} and {}{}", id, shape,
                shape == WorldShape.CUSTOM ? " (" + shaper + ")" : "",
                band[0], band[1], spawning ? "" : " with nothing spawning");
    }

    /**
     * The wire snapshot of the registry.
     */
    public static WorldShapesPayload payload() {
        // Only the shape ordinal, lo and hi go on the wire; spawning and shaper stay on the
        // server, and the ordinal ties the client's reading to the order of WorldShape's
        // constants.
        Map<String, int[]> worlds = new LinkedHashMap<>();
        SHAPES.forEach((key, entry) -> worlds.put(key.method_29177().toString(),
                new int[]{entry.shape().ordinal(), entry.lo(), entry.hi()}));
        return new WorldShapesPayload(worlds);
    }

    /**
     * Replaces the entries with a snapshot from the server, each rebuilt as spawning and without a shaper.
     */
    public static void accept(WorldShapesPayload payload) {
        SHAPES.clear();
        payload.worlds().forEach((name, w) -> SHAPES.put(class_5321.method_29179(class_7924.field_41223,
                class_2960.method_60654(name)), new Entry(WorldShape.values()[w[0]], w[1], w[2], true)));
        any = !SHAPES.isEmpty();
    }

    /**
     * Sends the registry to every connected player that can receive it.
     */
    public static void broadcast(MinecraftServer server) {
        WorldShapesPayload payload = payload();
        // One payload is built and shared by every recipient.
        for (class_3222 player : server.method_3760().method_14571()) {
            // Players whose connection cannot take WorldShapesPayload.TYPE are skipped without
            // notice.
            if (RimuNet.canSend(player, WorldShapesPayload.TYPE)) {
                RimuNet.send(player, payload);
            }
        }
    }

    private static void send(class_3222 player) {
        if (RimuNet.canSend(player, WorldShapesPayload.TYPE)) {
            // Builds a fresh payload for the joining player from SHAPES as it is at that moment.
            RimuNet.send(player, payload());
        }
    }

    /**
     * Counts a spawn that was held back.
     */
    public static void heldSpawn() {
        HELD.incrementAndGet();
    }

    /**
     * Total from heldSpawn since class load; stopping the server does not reset it.
     */
    public static long held() {
        return HELD.get();
    }

    /**
     * A copy of the whole registry.
     */
    public static Map<class_5321<class_1937>, Entry> all() {
        // Map.copyOf gives an unmodifiable snapshot, so callers cannot change SHAPES through it.
        return Map.copyOf(SHAPES);
    }

    /**
     * Whether the level is the one the server currently holds under its key.
     */
    static boolean live(class_3218 level) {
        // Compares by identity, so a level object is not live if the server now maps its key to
        // another level or to nothing.
        return level.method_8503().method_3847(level.method_27983()) == level;
    }
}
