// Stand-in for Minecraft's chunk generator: the flat one, block layers upward from its lowest y.
package net.minecraft;

import java.util.List;

/** Lays the same layers in every column, with one biome and an optional creature. */
public final class class_2794 {
    final List<class_2680> layers;
    final class_6880<class_1959> biome;
    final String creature;
    private final int minY, height;

    /** Host-only: {@code layers} from {@code minY} up in a range of {@code height}; {@code creature} may be null. */
    public class_2794(int minY, int height, class_6880<class_1959> biome, String creature, class_2680... layers) {
        this.minY = minY;
        this.height = height;
        this.biome = biome;
        this.creature = creature;
        this.layers = List.of(layers);
    }

    /** The lowest y it generates. */
    public int method_33730() { return minY; }
    /** The height of the range it generates. */
    public int method_12104() { return height; }

    void fill(class_2791 chunk) {
        for (int i = 0; i < layers.size(); i++) {
            class_2826 section = chunk.sections[chunk.method_31602(minY + i)];
            for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) section.method_12256(x, minY + i & 15, z, layers.get(i), false);
        }
    }

    void biomes(class_2791 chunk, class_11897 factory) {
        for (int i = 0; i < chunk.sections.length; i++) {
            class_2841<class_6880<class_1959>> biomes = factory.method_74160();
            for (int y = 0; y < 4; y++) for (int z = 0; z < 4; z++) for (int x = 0; x < 4; x++) biomes.method_16678(x, y, z, biome);
            chunk.sections[i] = new class_2826(chunk.sections[i].method_12265(), biomes);
        }
    }
}
