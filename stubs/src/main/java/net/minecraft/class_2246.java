// Stand-in for Minecraft's block list.
package net.minecraft;

/** The blocks the project names, air first (so air's state has id 0). */
public final class class_2246 {
    /** Air, cave air, void air. */
    public static final class_2248 field_10124 = new class_2248("air").air(), field_10543 = new class_2248("cave_air").air(),
            field_10243 = new class_2248("void_air").air();
    /** Stone, andesite, sand, suspicious sand (with a block entity), red sand, gravel, suspicious gravel, sandstone, red sandstone. */
    public static final class_2248 field_10340 = new class_2248("stone"), field_10115 = new class_2248("andesite"),
            field_10102 = new class_2248("sand"), field_42728 = new class_2248("suspicious_sand").blockEntity(),
            field_10534 = new class_2248("red_sand"), field_10255 = new class_2248("gravel"),
            field_43227 = new class_2248("suspicious_gravel").blockEntity(), field_9979 = new class_2248("sandstone"),
            field_10344 = new class_2248("red_sandstone");
    /** Bedrock, dirt, grass block, netherrack, end stone: the host's flat layers. */
    public static final class_2248 field_9987 = new class_2248("bedrock"), field_10566 = new class_2248("dirt"),
            field_10219 = new class_2248("grass_block"), field_10515 = new class_2248("netherrack"), field_10471 = new class_2248("end_stone");
    /** Water, holding a water fluid state. */
    public static final class_2248 field_10382 = new class_2248("water").noCollision().fluid(class_3612.field_15910.method_15785());
}
