// Stand-in for Minecraft's block.
package net.minecraft;

import java.util.List;

/** A block: an id, flags, and a state for every mix of its properties' values, each put in the state id map. */
public class class_2248 {
    /** Every state of every block made so far, by global id. */
    public static final class_2361<class_2680> field_10651 = new class_2361<>();
    final class_2960 id;
    final List<class_2769<?>> properties;
    final int[] strides;
    final class_2680[] states;
    boolean air, open, entity, ticking;
    class_3610 fluid = class_3612.field_15906.method_15785();

    /** A block named {@code id} (in {@code minecraft} when bare); its first state is the default. */
    public class_2248(String id, class_2769<?>... properties) {
        this.id = class_2960.method_60654(id);
        this.properties = List.of(properties);
        strides = new int[properties.length];
        int n = 1;
        for (int k = 0; k < properties.length; n *= properties[k++].values.size()) strides[k] = n;
        states = new class_2680[n];
        for (int i = 0; i < n; i++) field_10651.add(states[i] = new class_2680(this, i));
    }

    /** Makes this block air: empty, without shape. */
    public class_2248 air() { air = true; return noCollision(); }
    /** Leaves this block without a shape, so it is open and takes fluids. */
    public class_2248 noCollision() { open = true; return this; }
    /** Gives this block's states a block entity. */
    public class_2248 blockEntity() { entity = true; return this; }
    /** Makes this block's states tick randomly. */
    public class_2248 randomTicks() { ticking = true; return this; }
    /** Gives this block's states the fluid state {@code fluid}. */
    public class_2248 fluid(class_3610 fluid) { this.fluid = fluid; return this; }
    /** The global id of {@code state}. */
    public static int method_9507(class_2680 state) { return field_10651.method_10206(state); }

    /** The state with global id {@code id}; air for an unknown id. */
    public static class_2680 method_9531(int id) {
        class_2680 state = field_10651.method_10200(id);
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    /** Whether {@code shape} covers its whole {@code face}. */
    public static boolean method_9501(class_265 shape, class_2350 face) { return !shape.method_1110(); }
    /** The default state. */
    public class_2680 method_9564() { return states[0]; }
    @Override
    public String toString() { return "Block{" + id + "}"; }
}
