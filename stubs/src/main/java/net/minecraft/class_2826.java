// Stand-in for Minecraft's chunk section.
package net.minecraft;

/** A 16³ section: block states, biomes and counts of non-air, randomly ticking and fluid blocks. */
public class class_2826 {
    private short field_12884, field_12882, field_12881;
    private final class_2841<class_2680> states;
    private class_7522<class_6880<class_1959>> biomes;

    /** A section over these containers, counted. */
    public class_2826(class_2841<class_2680> states, class_7522<class_6880<class_1959>> biomes) {
        this.states = states;
        this.biomes = biomes;
        method_12253();
    }

    /** An empty section with the factory's fresh containers. */
    public class_2826(class_11897 factory) { this(factory.method_74158(), factory.method_74160()); }

    /** Whether it holds only air. */
    public boolean method_38292() { return field_12884 == 0; }
    /** The block states. */
    public class_2841<class_2680> method_12265() { return states; }
    /** The biomes. */
    public class_7522<class_6880<class_1959>> method_38294() { return biomes; }
    /** The state at a position. */
    public class_2680 method_12254(int x, int y, int z) { return states.method_12321(x, y, z); }
    /** A copy. */
    public class_2826 method_61771() { return new class_2826(states.copy(), biomes.copy()); }
    /** The size {@link #method_12257} writes. */
    public int method_12260() { return 2 + states.method_12260() + biomes.method_12260(); }

    /** Sets a state, keeping the counts; returns the old one. */
    public class_2680 method_12256(int x, int y, int z, class_2680 state, boolean lock) {
        class_2680 old = method_12254(x, y, z);
        states.method_16678(x, y, z, state);
        count(old, -1);
        count(state, 1);
        return old;
    }

    private void count(class_2680 state, int n) {
        if (state.method_26215()) return;
        field_12884 += n;
        if (state.method_26229()) field_12882 += n;
        if (!state.method_26227().method_15769()) field_12881 += n;
    }

    /** Writes the non-air count as a short, then the block and biome containers. */
    public void method_12257(class_2540 buf) {
        buf.method_52998(field_12884);
        states.method_12325(buf);
        biomes.method_12325(buf);
    }

    /** Reads what {@link #method_12257} writes; the ticking counts stay as they were. */
    public void method_12258(class_2540 buf) {
        field_12884 = buf.readShort();
        states.read(buf);
        class_2841<class_6880<class_1959>> read = biomes.copy();
        read.read(buf);
        biomes = read;
    }

    /** Counts the non-air, randomly ticking and fluid blocks again. */
    public void method_12253() {
        field_12884 = field_12882 = field_12881 = 0;
        for (int i = 0; i < 4096; i++) count(method_12254(i & 15, i >> 8, i >> 4 & 15), 1);
    }
}
