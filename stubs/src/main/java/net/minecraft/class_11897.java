// Stand-in for Minecraft's paletted container factory.
package net.minecraft;

/** Makes fresh block-state containers (air) and biome containers (the default biome). */
public record class_11897(class_2841.class_6563<class_2680> comp_4785, class_2841.class_6563<class_6880<class_1959>> biomes, class_6880<class_1959> biome) {
    /** The factory numbering biomes by {@code registry} and filling with {@code biome}. */
    public static class_11897 of(class_2378<class_1959> registry, class_6880<class_1959> biome) {
        return new class_11897(new class_2841.class_6563<>(class_2248.field_10651, 16, 4, 8), new class_2841.class_6563<>(registry.ids, 4, 1, 3), biome);
    }

    /** A block-state container full of air. */
    public class_2841<class_2680> method_74158() { return new class_2841<>(comp_4785, class_2246.field_10124.method_9564()); }
    /** A biome container full of the default biome. */
    public class_2841<class_6880<class_1959>> method_74160() { return new class_2841<>(biomes, biome); }
}
