// Stand-in for Minecraft's registry keys.
package net.minecraft;

/** The keys of the registries the project reads; levels and level stems share one name, as in the game. */
public final class class_7924 {
    /** Level stems. */
    public static final class_5321<class_2378<class_5363>> field_41224 = class_5321.method_29180(class_2960.method_60654("dimension"));
    /** Dimensions (levels). */
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60654("dimension"));
    /** Biomes. */
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.method_29180(class_2960.method_60654("worldgen/biome"));
}
