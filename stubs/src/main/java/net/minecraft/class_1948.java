// Stand-in for Minecraft's natural spawner: a chunk without entities gets its dimension's creature.
package net.minecraft;

import java.util.List;

/** Spawns creatures in chunks. */
public final class class_1948 {
    /** Natural spawning for one loaded chunk. */
    public static void method_27821(class_3218 level, class_2818 chunk, class_5262 state, List<class_1311> categories) {
        if (categories.contains(class_1311.CREATURE)) spawnOne(level, chunk);
    }

    /** Host-only: stores the generator's creature, if any, atop the middle column of a chunk without entities. */
    public static void spawnOne(class_3218 level, class_2791 chunk) {
        String id = level.method_14178().generator.creature;
        if (id == null || !chunk.entities.isEmpty()) return;
        int x = chunk.pos.field_9181 * 16 + 8, z = chunk.pos.field_9180 * 16 + 8, y = chunk.minY + chunk.sections.length * 16;
        while (y > chunk.minY && chunk.method_8320(new class_2338(x, y - 1, z)).method_26215()) y--;
        class_2487 tag = new class_2487();
        tag.method_10582("id", id);
        tag.method_10566("Pos", list(class_2489.method_23241(x + 0.5), class_2489.method_23241(y), class_2489.method_23241(z + 0.5)));
        tag.method_10566("Motion", list(class_2489.method_23241(0), class_2489.method_23241(0), class_2489.method_23241(0)));
        tag.method_10566("Rotation", list(class_2494.method_23244(0), class_2494.method_23244(0)));
        chunk.entities.add(tag);
        chunk.unsaved = true;
    }

    private static class_2499 list(class_2520... tags) {
        class_2499 list = new class_2499();
        for (class_2520 t : tags) list.add(t);
        return list;
    }

    /** One tick's spawning state (nothing is counted here). */
    public static final class class_5262 {}
}
