// Stand-in for Minecraft's block list.
package net.minecraft;

/** The blocks the project names, air first. */
public final class class_2246 {
    private class_2246() {
    }

    /** Air. */
    public static final class_2248 field_10124 = new class_2248("air").air();
    /** Cave air. */
    public static final class_2248 field_10543 = new class_2248("cave_air").air();
    /** Void air. */
    public static final class_2248 field_10243 = new class_2248("void_air").air();
    /** Stone. */
    public static final class_2248 field_10340 = new class_2248("stone");
    /** Andesite. */
    public static final class_2248 field_10115 = new class_2248("andesite");
    /** Sand. */
    public static final class_2248 field_10102 = new class_2248("sand");
    /** Suspicious sand. */
    public static final class_2248 field_42728 = new class_2248("suspicious_sand").blockEntity();
    /** Red sand. */
    public static final class_2248 field_10534 = new class_2248("red_sand");
    /** Gravel. */
    public static final class_2248 field_10255 = new class_2248("gravel");
    /** Suspicious gravel. */
    public static final class_2248 field_43227 = new class_2248("suspicious_gravel").blockEntity();
    /** Sandstone. */
    public static final class_2248 field_9979 = new class_2248("sandstone");
    /** Red sandstone. */
    public static final class_2248 field_10344 = new class_2248("red_sandstone");
    /** Water, holding a water fluid state. */
    public static final class_2248 field_10382 = new class_2248("water").noCollision().fluid(class_3612.field_15910.method_15785());
}
