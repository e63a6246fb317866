/*
 * Turns a vertical band of freshly generated chunks upside down, and finds or makes a place to
 * stand in worlds shaped that way. due decides whether a chunk should be flipped and apply runs
 * flip, which mirrors block sections (whole, or row by row), then moves block entity data, stored
 * creature tags, ticks, heightmaps and light to match. standable, landing and ledge search the
 * flipped terrain for a spot with solid ground and two open blocks above, and build a small stone
 * ledge if none turns up. The static counters add up flipped chunks, moved creatures and time
 * spent, read back through chunks, creatures and meanMillis.
 */
package cyou.rimuru.rimulib.world;

import cyou.rimuru.rimulib.Rimulib;
import cyou.rimuru.rimulib.mixin.ProtoChunkTicksAccessor;

import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.class_11897;
import net.minecraft.class_1299;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2821;
import net.minecraft.class_2826;
import net.minecraft.class_2839;
import net.minecraft.class_2841;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3227;
import net.minecraft.class_4076;
import net.minecraft.class_4296;
import net.minecraft.class_6880;
import net.minecraft.class_7522;

public final class Inversion {

	/**
	 * Chunks flipped without an exception; meanMillis divides total time by this.
	 */
	private static final AtomicLong CHUNKS = new AtomicLong();

	/**
	 * Nanoseconds spent in apply on the chunks it flipped, leaving out calls that skipped or failed.
	 */
	private static final AtomicLong NANOS = new AtomicLong();

	private static final AtomicLong CREATURES = new AtomicLong();

	/**
	 * Farthest ring radius, in blocks, that landing searches before falling back to ledge.
	 */
	private static final int SEARCH = 48;

	private Inversion() {
	}

	/**
	 * True only when the world is marked inverted and live, the chunk is a class_2839 but not a
	 * class_2821, and its status has reached field_12805.
	 */
	public static boolean due(class_3218 level, class_2791 chunk) {
		return WorldShapes.inverted(level)
				&& chunk instanceof class_2839
				&& !(chunk instanceof class_2821)
				&& chunk.method_12009().method_60549(class_2806.field_12805)
				&& WorldShapes.live(level);
	}

	/**
	 * Reads the band from the entry for this dimension, so it can differ between worlds. Any
	 * RuntimeException is logged and the chunk is still returned, so generation carries on with
	 * whatever state flip left behind.
	 */
	public static class_2791 apply(class_3218 level, class_2839 chunk, class_3227 light) {
		long start = System.nanoTime();
		try {
			WorldShapes.Entry entry = WorldShapes.get(level.method_27983());
			if (entry != null && entry.inverted()) {
				flip(level, chunk, light, entry.lo(), entry.hi());
				CHUNKS.incrementAndGet();
				NANOS.addAndGet(System.nanoTime() - start);
			}
		} catch (RuntimeException e) {
			Rimulib.log().error("Could not turn chunk {} in {} upside down", chunk.method_12004(), level.method_27983().method_29177(), e);
		}
		return chunk;
	}

	/**
	 * Rows y in [lo, hi] map to lo + hi - y, so with lo = -64 and hi = 319, row -64 goes to 319
	 * and 0 goes to 255. New sections are built into next while sections is still read, and are
	 * swapped into the chunk's own array only once block entities and creatures have been worked
	 * out.
	 */
	private static void flip(class_3218 level, class_2839 chunk, class_3227 light, int lo, int hi) {
		class_2826[] sections = chunk.method_12006();
		class_2826[] next = sections.clone();
		// Recorded before anything changes, so sections that gain blocks can be reported to the
		// light engine at the end.
		boolean[] wasEmpty = new boolean[sections.length];
		for (int i = 0; i < sections.length; i++) {
			wasEmpty[i] = sections[i].method_38292();
		}
		class_11897 factory = level.method_74142();
		int minY = chunk.method_31607();
		// Whole sections can be swapped only if the band starts and ends on section borders. With
		// minY = -64, lo = -64 and hi = 319, both sums are multiples of 16, so sections 0 to 23
		// are used and section 0 lands in slot 23.
		if ((lo - minY & 15) == 0 && (hi + 1 - minY & 15) == 0) {
			int first = chunk.method_31602(lo);
			int last = chunk.method_31602(hi);
			for (int i = first; i <= last; i++) {
				// first + last - i reverses the order of the section slots, and mirrorSection
				// reverses the rows inside each section.
				next[first + last - i] = mirrorSection(sections[i], factory);
			}
		} else {
			// A band that cuts through a section needs block-by-block copying, which keeps the
			// rows outside the band.
			mirrorBlocks(chunk, sections, next, lo, hi);
		}
		List<class_2338> moved = new ArrayList<>();
		List<class_2487> tags = new ArrayList<>();
		// Copied because positions are removed from the chunk later and the live set must not
		// change while it is read.
		for (class_2338 pos : Set.copyOf(chunk.method_12021())) {
			if (pos.method_10264() < lo || pos.method_10264() > hi) {
				continue;
			}
			moved.add(pos);
			class_2487 tag = chunk.method_20598(pos, level.method_30349());
			if (tag == null) {
				continue;
			}
			// The copy is edited, so the stored tag stays as it was until it is removed.
			tag = tag.method_10553();
			int y = lo + hi - pos.method_10264();
			tag.method_10569("y", y);
			// Read from next, the flipped layout, so the tag is only kept if the state now at the
			// mirrored spot still reports a block entity; otherwise the block entity is dropped.
			class_2680 at = next[chunk.method_31602(y)].method_12254(pos.method_10263() & 15, y & 15, pos.method_10260() & 15);
			if (at.method_31709()) {
				tags.add(tag);
			}
		}
		List<class_2487> creatures = new ArrayList<>();
		int turned = 0;
		for (class_2487 tag : chunk.method_12295()) {
			class_2487 copy = tag.method_10553();
			// Like block entities, a creature whose feet stand outside the band stays where it is.
			double y = copy.method_68569("Pos").method_68574(1, lo);
			if (y >= lo && y < hi + 1) {
				flipCreature(copy, lo, hi);
				turned++;
			}
			creatures.add(copy);
		}
		// Writes into the chunk's own section array, so the chunk holds the flipped sections from
		// here on.
		System.arraycopy(next, 0, sections, 0, sections.length);
		// Every position in the band is removed, including those whose tag was dropped, before the
		// surviving tags are added at their new heights.
		for (class_2338 pos : moved) {
			chunk.method_12041(pos);
		}
		for (class_2487 tag : tags) {
			chunk.method_12042(tag);
		}
		chunk.method_12295().clear();
		chunk.method_12295().addAll(creatures);
		CREATURES.addAndGet(turned);
		// Scheduled ticks point at the old positions, so both tick lists are emptied rather than
		// moved.
		clearTicks(chunk.method_12013());
		clearTicks(chunk.method_12014());
		for (ShortList marks : chunk.method_12012()) {
			if (marks != null) {
				marks.clear();
			}
		}
		// Only heightmap types the chunk already holds are rebuilt, each from a fresh empty
		// class_2902, then filled in by method_16684 over the new blocks.
		EnumSet<class_2902.class_2903> types = EnumSet.noneOf(class_2902.class_2903.class);
		for (Map.Entry<class_2902.class_2903, class_2902> e : chunk.method_12011()) {
			types.add(e.getKey());
		}
		for (class_2902.class_2903 type : types) {
			chunk.method_12037(type, new class_2902(chunk, type).method_12598());
		}
		class_2902.method_16684(chunk, types);
		chunk.method_51522();
		// A section that was empty before and now has blocks gets method_15551 called with false
		// on the light engine; sections that became empty are not reported.
		for (int i = 0; i < sections.length; i++) {
			if (wasEmpty[i] && !sections[i].method_38292()) {
				light.method_15551(class_4076.method_18681(chunk.method_12004(), chunk.method_31604(i)), false);
			}
		}
		chunk.method_65063();
	}

	/**
	 * Builds a new section rather than editing the old one. An empty source yields an all-default
	 * block container, while biomes are always copied.
	 */
	private static class_2826 mirrorSection(class_2826 from, class_11897 factory) {
		class_2841<class_2680> states = factory.method_74158();
		if (!from.method_38292()) {
			class_2841<class_2680> source = from.method_12265();
			class_2680 last = null;
			class_2680 turned = null;
			for (int y = 0; y < 16; y++) {
				for (int z = 0; z < 16; z++) {
					for (int x = 0; x < 16; x++) {
						class_2680 state = source.method_12321(x, y, z);
						// Runs of identical states are common, so VerticalFlip.flip is called only
						// when the state differs from the previous one by reference.
						if (state != last) {
							last = state;
							turned = VerticalFlip.flip(state);
						}
						// Air is skipped, leaving the fresh container's default state at those
						// cells.
						if (!turned.method_26215()) {
							states.method_16678(x, 15 - y, z, turned);
						}
					}
				}
			}
		}
		// Biomes are stored on a 4x4x4 grid, so the mirror is 3 - y rather than 15 - y.
		class_7522<class_6880<class_1959>> biomes = from.method_38294();
		class_2841<class_6880<class_1959>> turnedBiomes = factory.method_74160();
		for (int y = 0; y < 4; y++) {
			for (int z = 0; z < 4; z++) {
				for (int x = 0; x < 4; x++) {
					turnedBiomes.method_16678(x, 3 - y, z, biomes.method_12321(x, y, z));
				}
			}
		}
		return new class_2826(states, turnedBiomes);
	}

	/**
	 * Slots in the band start as method_61771 results of the old sections, so block rows outside
	 * the band keep their contents. Reads come from sections and writes go to next, so a row
	 * written early is never read back already flipped.
	 */
	private static void mirrorBlocks(class_2839 chunk, class_2826[] sections, class_2826[] next, int lo, int hi) {
		int first = chunk.method_31602(lo);
		int last = chunk.method_31602(hi);
		for (int i = first; i <= last; i++) {
			next[i] = sections[i].method_61771();
		}
		// Every row from lo to hi moves, for example with lo = 10 and hi = 20 row 12 goes to 18.
		// Biomes are not touched on this path.
		for (int y = lo; y <= hi; y++) {
			class_2826 from = sections[chunk.method_31602(y)];
			int to = lo + hi - y;
			class_2826 into = next[chunk.method_31602(to)];
			for (int z = 0; z < 16; z++) {
				for (int x = 0; x < 16; x++) {
					into.method_12256(x, to & 15, z, VerticalFlip.flip(from.method_12254(x, y & 15, z)), false);
				}
			}
		}
	}

	/**
	 * Mirrors one stored creature tag within [lo, hi] and recurses into its passengers.
	 */
	private static void flipCreature(class_2487 tag, int lo, int hi) {
		class_2499 pos = tag.method_68569("Pos");
		if (pos.size() == 3) {
			float height = class_1299.method_5898(tag.method_68564("id", ""))
					.map(type -> type.method_18386().comp_2186()).orElse(0.0F);
			// Mirrors the whole body, not just the feet: a creature of height 1.8 standing at y =
			// 64 with lo = 0 and hi = 255 gets 256 - 64 - 1.8 = 190.2, so its top sits at 192,
			// just as block row 64 becomes 191. An unknown id uses height 0.
			pos.method_68585(1, class_2489.method_23241(lo + hi + 1 - pos.method_68574(1, 0.0) - height));
		}
		class_2499 motion = tag.method_68569("Motion");
		if (motion.size() == 3) {
			// Vertical motion and pitch change sign, so anything falling now rises and a creature
			// looking down now looks up.
			motion.method_68585(1, class_2489.method_23241(-motion.method_68574(1, 0.0)));
		}
		class_2499 rotation = tag.method_68569("Rotation");
		if (rotation.size() == 2) {
			rotation.method_68585(1, class_2494.method_23244(-rotation.method_68575(1, 0.0F)));
		}
		// Fall distance is removed under both key spellings so none carries over into the new
		// layout.
		tag.method_10551("fall_distance");
		tag.method_10551("FallDistance");
		// A stored block position is a whole block, so it uses lo + hi - y without the height
		// term.
		tag.method_10561("block_pos").ifPresent(block -> {
			if (block.length == 3) {
				tag.method_10539("block_pos", new int[] {block[0], lo + hi - block[1], block[2]});
			}
		});
		// Only up or down values are swapped; horizontal facings stay as they are.
		for (String key : new String[] {"Facing", "AttachFace"}) {
			tag.method_10571(key).ifPresent(face -> {
				if (face.byteValue() == class_2350.field_11033.method_10146() || face.byteValue() == class_2350.field_11036.method_10146()) {
					tag.method_10567(key, (byte) (face.byteValue() == class_2350.field_11033.method_10146()
							? class_2350.field_11036.method_10146() : class_2350.field_11033.method_10146()));
				}
			});
		}
		tag.method_10554("Passengers").ifPresent(riders -> riders.method_68589().forEach(rider -> flipCreature(rider, lo, hi)));
	}

	/**
	 * Only tick containers of type class_4296 are emptied, both the ordered ticks and the
	 * per-position lookup; anything else is left as it is.
	 */
	private static void clearTicks(Object ticks) {
		if (ticks instanceof class_4296<?> proto) {
			ProtoChunkTicksAccessor access = (ProtoChunkTicksAccessor) proto;
			access.rimulib$ticks().clear();
			access.rimulib$ticksPerPosition().clear();
		}
	}

	/**
	 * Returns the block above the first ground found scanning up from lo, or null when the world
	 * is not inverted or no column spot fits. Ground must not be air, hold no fluid and pass the
	 * face check against field_11036, and the two blocks above must pass open.
	 */
	public static class_2338 standable(class_3218 level, int x, int z) {
		WorldShapes.Entry entry = WorldShapes.get(level.method_27983());
		if (entry == null || !entry.inverted()) {
			return null;
		}
		class_2338.class_2339 pos = new class_2338.class_2339();
		// Stops at hi - 2 so both blocks above the ground are still inside the band.
		for (int y = entry.lo(); y <= entry.hi() - 2; y++) {
			pos.method_10103(x, y, z);
			class_2680 ground = level.method_8320(pos);
			if (!ground.method_26215()
					&& ground.method_26227().method_15769()
					&& class_2248.method_9501(ground.method_26220(level, pos), class_2350.field_11036)
					&& open(level, pos.method_10103(x, y + 1, z))
					&& open(level, pos.method_10103(x, y + 2, z))) {
				return new class_2338(x, y + 1, z);
			}
		}
		return null;
	}

	private static boolean open(class_3218 level, class_2338 pos) {
		class_2680 state = level.method_8320(pos);
		return state.method_26220(level, pos).method_1110() && state.method_26227().method_15769();
	}

	/**
	 * Tries the column itself, then square rings of radius 4, 8 and so on up to SEARCH, sampling
	 * every 4 blocks on all four sides. At r = 4 that is i = -4, 0 and 4, for 12 columns per ring.
	 */
	public static class_243 landing(class_3218 level, class_2338 near) {
		class_2338 feet = standable(level, near.method_10263(), near.method_10260());
		for (int r = 4; feet == null && r <= SEARCH; r += 4) {
			for (int i = -r; feet == null && i <= r; i += 4) {
				feet = first(level,
						near.method_10263() + i, near.method_10260() - r,
						near.method_10263() + i, near.method_10260() + r,
						near.method_10263() - r, near.method_10260() + i,
						near.method_10263() + r, near.method_10260() + i);
			}
		}
		// Reached only after every ring failed, so a ledge is built rather than returning null.
		if (feet == null) {
			feet = ledge(level, near.method_10263(), near.method_10260());
		}
		return class_243.method_24955(feet);
	}

	/**
	 * Columns come as x, z pairs, and the first pair with a place to stand wins.
	 */
	private static class_2338 first(class_3218 level, int... columns) {
		for (int i = 0; i < columns.length; i += 2) {
			class_2338 feet = standable(level, columns[i], columns[i + 1]);
			if (feet != null) {
				return feet;
			}
		}
		return null;
	}

	/**
	 * Builds a 3x3 stone platform and returns the block above its centre.
	 */
	private static class_2338 ledge(class_3218 level, int x, int z) {
		WorldShapes.Entry entry = WorldShapes.get(level.method_27983());
		// If the whole column is air, under defaults to lo + hi - method_8615(), the mirrored
		// height of that level value.
		int under = entry.lo() + entry.hi() - level.method_8615();
		for (int y = entry.lo(); y <= entry.hi(); y++) {
			if (!level.method_8320(new class_2338(x, y, z)).method_26215()) {
				under = y;
				break;
			}
		}
		// Four blocks below the first solid block found from lo, but never below lo; with lo = 0
		// and first solid at y = 40 the ledge is at 36.
		int floor = Math.max(entry.lo(), under - 4);
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				level.method_8501(new class_2338(x + dx, floor, z + dz), class_2246.field_10340.method_9564());
			}
		}
		Rimulib.log().info("No place to stand near {} {} in {} so a ledge was made at {}", x, z, level.method_27983().method_29177(), floor);
		return new class_2338(x, floor + 1, z);
	}

	public static long chunks() {
		return CHUNKS.get();
	}

	public static long creatures() {
		return CREATURES.get();
	}

	/**
	 * Mean over successful flips, for example 50000000 ns over 10 chunks gives 5.0 ms; 0 before
	 * any chunk is flipped.
	 */
	public static double meanMillis() {
		long n = CHUNKS.get();
		return n == 0 ? 0 : NANOS.get() / 1e6 / n;
	}
}
