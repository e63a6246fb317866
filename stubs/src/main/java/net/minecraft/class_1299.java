// Stand-in for Minecraft's entity type: a few vanilla types with their sizes.
package net.minecraft;

import java.util.*;

/** A kind of entity. */
public record class_1299(class_4048 method_18386) {
    private static final Map<String, class_1299> TYPES = Map.of("minecraft:pig", of(0.9F, 0.9F), "minecraft:cow", of(0.9F, 1.4F),
            "minecraft:zombie", of(0.6F, 1.95F), "minecraft:creeper", of(0.6F, 1.7F));

    private static class_1299 of(float width, float height) { return new class_1299(new class_4048(width, height)); }
    /** The type with this id, if known. */
    public static Optional<class_1299> method_5898(String id) { return Optional.ofNullable(TYPES.get(id)); }
}
