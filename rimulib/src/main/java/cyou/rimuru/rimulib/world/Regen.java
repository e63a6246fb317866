/*
 * Deletes a dimension on a running server and opens a new one under the same key, either generated
 * from scratch (remake) or built from the region files of another staged dimension (swap). Each
 * path records the new shape, closes the old level, moves its folders into a unique trash folder,
 * creates and registers a new level, and hands the trash to a background executor for deletion.
 * Random sequences from the closed level carry over to its replacement, and the End's dragon fight
 * data is reset according to Dragon.
 */
package cyou.rimuru.rimulib.world;

import com.google.common.collect.ImmutableList;

import cyou.rimuru.rimulib.Rimulib;
import cyou.rimuru.rimulib.mixin.MinecraftServerAccessor;
import cyou.rimuru.rimulib.terrain.Carving;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_12110;
import net.minecraft.class_1419;
import net.minecraft.class_156;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_27;
import net.minecraft.class_2881;
import net.minecraft.class_2910;
import net.minecraft.class_3218;
import net.minecraft.class_3769;
import net.minecraft.class_3990;
import net.minecraft.class_4274;
import net.minecraft.class_4543;
import net.minecraft.class_4565;
import net.minecraft.class_5218;
import net.minecraft.class_5219;
import net.minecraft.class_5268;
import net.minecraft.class_5304;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_7924;
import net.minecraft.class_8565;
import net.minecraft.server.MinecraftServer;

public final class Regen {

	/**
	 * Chooses which dragon fight data create writes when the End is opened again.
	 */
	public enum Dragon {
		FRESH,
		GONE,
	}

	/**
	 * Holds a level only while its close call runs, compared by identity; synchronized so other
	 * threads can query it during that time.
	 */
	private static final Set<class_3218> DISCARDING = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

	/**
	 * For the overworld only these folders are moved or deleted, leaving everything else in its
	 * storage folder.
	 */
	private static final String[] OVERWORLD_PARTS = {"region", "entities", "poi"};

	private Regen() {
	}

	/**
	 * True only while discard is closing this level.
	 */
	public static boolean discarding(class_3218 level) {
		return DISCARDING.contains(level);
	}

	public static class_3218 remake(MinecraftServer server, class_5321<class_1937> key, WorldShape shape, Dragon dragon, boolean spawning) {
		return remake(server, key, shape, "", dragon, spawning);
	}

	/**
	 * Returns null and changes nothing unless the level is loaded, the call is on the server
	 * thread and the level has no players. Order matters: the shape is recorded before the new
	 * level is made, the old level is closed before its files are moved, and the new level opens
	 * before the trash is deleted.
	 */
	public static class_3218 remake(MinecraftServer server, class_5321<class_1937> key, WorldShape shape, String shaper, Dragon dragon, boolean spawning) {
		class_3218 old = server.method_3847(key);
		if (old == null || !server.method_18854() || !old.method_18456().isEmpty()) {
			Rimulib.log().error("Could not make {} again: {}", key.method_29177(),
					old == null ? "it is not loaded"
							: !server.method_18854() ? "not on the server thread" : "players are still in it");
			return null;
		}
		// Recorded first so the new level and its chunk generation see the new shape.
		WorldShapes.set(server, key, shape, shaper, spawning);
		MinecraftServerAccessor access = (MinecraftServerAccessor) server;
		Path trash = trash(access, key);
		// Sequences are read from the old level before it closes and passed on, so the new level
		// continues them.
		class_8565 sequences = discard(server, old);
		clear(access, key, trash);
		class_3218 fresh = open(server, access, key, sequences, dragon);
		// Deletion runs off the server thread, so a large folder does not stall the tick.
		deleteLater(trash);
		WorldShapes.broadcast(server);
		Rimulib.log().info("{} was deleted and made again {}", key.method_29177(), shape);
		return fresh;
	}

	/**
	 * Like remake, but key's new land comes from stage's region folder instead of fresh
	 * generation. Both levels must be loaded and empty of players.
	 */
	public static class_3218 swap(MinecraftServer server, class_5321<class_1937> key, class_5321<class_1937> stage, WorldShape shape, String shaper, Dragon dragon, boolean spawning) {
		class_3218 old = server.method_3847(key);
		class_3218 from = server.method_3847(stage);
		if (old == null || from == null || !server.method_18854() || !old.method_18456().isEmpty() || !from.method_18456().isEmpty()) {
			Rimulib.log().error("Could not make {} again from {}", key.method_29177(), stage.method_29177());
			return null;
		}
		WorldShapes.set(server, key, shape, shaper, spawning);
		MinecraftServerAccessor access = (MinecraftServerAccessor) server;
		Path trash = trash(access, key);
		class_8565 sequences = discard(server, old);
		discard(server, from);
		clear(access, key, trash);
		Path stageDir = access.rimulib$storage().method_27424(stage);
		Path dir = access.rimulib$storage().method_27424(key);
		try {
			Files.createDirectories(dir);
			// Only the region folder moves over; anything else in the stage folder goes to trash
			// and stage is opened empty.
			if (Files.isDirectory(stageDir.resolve("region"))) {
				Files.move(stageDir.resolve("region"), dir.resolve("region"));
			}
			if (Files.exists(stageDir)) {
				Files.move(stageDir, trash.resolve("stage"));
			}
		} catch (IOException e) {
			Rimulib.log().error("Could not move the land of {} into {}", stage.method_29177(), key.method_29177(), e);
		}
		class_3218 fresh = open(server, access, key, sequences, dragon);
		// Stage reopens with the sequences of method_30002 and Dragon.GONE.
		open(server, access, stage, server.method_30002().method_52168(), Dragon.GONE);
		deleteLater(trash);
		WorldShapes.broadcast(server);
		Rimulib.log().info("{} was deleted and made again {} from {}", key.method_29177(), shape, stage.method_29177());
		return fresh;
	}

	/**
	 * The returned future completes on the server's executor only after the save future from
	 * field_17254 finishes, so callers can swap right after it.
	 */
	public static CompletableFuture<Void> stageSaved(MinecraftServer server, class_3218 stage) {
		stage.method_14178().method_17298(false);
		return stage.method_14178().field_17254.method_75897(true).thenRunAsync(() -> {
		}, server);
	}

	private static class_8565 discard(MinecraftServer server, class_3218 level) {
		// Carving work and the unload event run while the level is still open.
		Carving.abandonIn(level);
		ServerWorldEvents.UNLOAD.invoker().onWorldUnload(server, level);
		class_8565 sequences = level.method_52168();
		// Added just before close and removed in finally, so the mark never outlives the close
		// even when it throws.
		DISCARDING.add(level);
		try {
			level.close();
		} catch (IOException e) {
			Rimulib.log().error("Could not close {} cleanly", level.method_27983().method_29177(), e);
		} finally {
			DISCARDING.remove(level);
		}
		return sequences;
	}

	/**
	 * A unique folder per call, such as minecraft_the_end_ followed by System.nanoTime(), under
	 * rimulib_trash, so repeated remakes never share a folder.
	 */
	private static Path trash(MinecraftServerAccessor access, class_5321<class_1937> key) {
		return access.rimulib$storage().method_27010(class_5218.field_24188)
				.resolve("rimulib_trash")
				.resolve(key.method_29177().toString().replace(':', '_') + "_" + System.nanoTime());
	}

	/**
	 * Moving is tried first so the slow delete can run later. If a move fails, every target is
	 * deleted in place now, including parts already moved.
	 */
	private static void clear(MinecraftServerAccessor access, class_5321<class_1937> key, Path trash) {
		Path dir = access.rimulib$storage().method_27424(key);
		try {
			Files.createDirectories(trash);
			if (key == class_1937.field_25179) {
				for (String part : OVERWORLD_PARTS) {
					if (Files.exists(dir.resolve(part))) {
						Files.move(dir.resolve(part), trash.resolve(part));
					}
				}
			} else if (Files.exists(dir)) {
				Files.move(dir, trash.resolve("dimension"));
			}
		} catch (IOException e) {
			Rimulib.log().warn("Could not move {} aside so it is deleted in place", key.method_29177(), e);
			if (key == class_1937.field_25179) {
				for (String part : OVERWORLD_PARTS) {
					delete(dir.resolve(part));
				}
			} else {
				delete(dir);
			}
		}
	}

	/**
	 * Creates the level, puts it in the server's level map, wires up its border and the player
	 * list, and fires the load event last so listeners see a registered level.
	 */
	private static class_3218 open(MinecraftServer server, MinecraftServerAccessor access, class_5321<class_1937> key, class_8565 sequences, Dragon dragon) {
		class_3218 fresh = create(server, access, key, sequences, dragon);
		access.rimulib$levels().put(key, fresh);
		fresh.method_8621().method_11973(server.method_3749());
		server.method_3760().method_14591(fresh);
		// Command storage and stopwatches are rebuilt from the new overworld's stored data, since
		// the old ones belong to the closed level.
		if (key == class_1937.field_25179) {
			access.rimulib$setCommandStorage(new class_4565(fresh.method_17983()));
			access.rimulib$setStopwatches(fresh.method_17983().method_17924(class_12110.field_63284));
		}
		ServerWorldEvents.LOAD.invoker().onWorldLoad(server, fresh);
		return fresh;
	}

	/**
	 * Runs delete on the executor from class_156.method_27958, not on the caller's thread.
	 */
	private static void deleteLater(Path trash) {
		class_156.method_27958().execute(() -> delete(trash));
	}

	public static void adopt(MinecraftServer server, class_5321<class_1937> key, WorldShape shape, boolean spawning) {
		adopt(server, key, shape, "", spawning);
	}

	/**
	 * Records a shape only for a dimension that has none; an existing entry is kept, so repeated
	 * calls are harmless.
	 */
	public static void adopt(MinecraftServer server, class_5321<class_1937> key, WorldShape shape, String shaper, boolean spawning) {
		if (WorldShapes.get(key) == null) {
			WorldShapes.set(server, key, shape, shaper, spawning);
		}
	}

	/**
	 * Builds the level from the server's saved data and the dimension registry entry that shares
	 * key's id; the seed passes through class_4543.method_27984.
	 */
	private static class_3218 create(MinecraftServer server, MinecraftServerAccessor access, class_5321<class_1937> key, class_8565 sequences, Dragon dragon) {
		class_5219 data = server.method_27728();
		class_2378<class_5363> stems = server.method_30611().method_30530(class_7924.field_41224);
		class_5363 stem = stems.method_31140(class_5321.method_29179(class_7924.field_41224, key.method_29177()));
		long seed = class_4543.method_27984(data.method_28057().method_28028());
		// The End gets its dragon data replaced before it opens: FRESH uses the stock constant,
		// GONE a record with the given flags and no stored values.
		if (key == class_1937.field_25181) {
			data.method_29037(dragon == Dragon.FRESH
					? class_2881.class_8576.field_44946
					: new class_2881.class_8576(false, true, true, false, Optional.empty(), Optional.empty(), Optional.empty()));
		}
		// Only the overworld gets the spawner list and its own level data, and it writes the
		// carried sequences into its stored data so they are saved with it.
		if (key == class_1937.field_25179) {
			class_5268 overworld = data.method_27859();
			List<class_5304> spawners = ImmutableList.of(
					new class_2910(), new class_3769(), new class_4274(),
					new class_1419(), new class_3990(overworld));
			class_3218 fresh = new class_3218(server, access.rimulib$executor(), access.rimulib$storage(), overworld, key, stem,
					data.method_45556(), seed, spawners, true, sequences);
			fresh.method_17983().method_123(class_8565.field_56420, sequences);
			return fresh;
		}
		// Other dimensions get no spawners and share the sequences of method_30002.
		return new class_3218(server, access.rimulib$executor(), access.rimulib$storage(), new class_27(data, data.method_27859()),
				key, stem, data.method_45556(), seed, ImmutableList.of(), false, server.method_30002().method_52168());
	}

	/**
	 * Missing paths are skipped. Reverse order deletes children before their folders; the first
	 * IOException stops the walk and is logged, leaving the rest in place.
	 */
	private static void delete(Path path) {
		if (!Files.exists(path)) {
			return;
		}
		try (Stream<Path> walk = Files.walk(path)) {
			for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
				Files.deleteIfExists(p);
			}
		} catch (IOException e) {
			Rimulib.log().error("Could not delete {}", path, e);
		}
	}
}
