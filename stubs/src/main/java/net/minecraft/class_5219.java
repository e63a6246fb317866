// Stand-in for Minecraft's world data (kept in memory for the server's run).
package net.minecraft;

/** The world's options, the overworld's level data and the End's dragon fight. */
public final class class_5219 {
    private final class_5285 options;
    private final class_5268 overworld = new class_5268();
    private class_2881.class_8576 dragon = class_2881.class_8576.field_44946;

    /** Host-only: world data for a seed. */
    public class_5219(long seed) { options = new class_5285(seed); }

    /** The world options. */
    public class_5285 method_28057() { return options; }
    /** Replaces the End's dragon fight data. */
    public void method_29037(class_2881.class_8576 data) { dragon = data; }
    /** Host-only: the End's dragon fight data. */
    public class_2881.class_8576 dragon() { return dragon; }
    /** The overworld's level data. */
    public class_5268 method_27859() { return overworld; }
    /** Whether this is a debug world (never, here). */
    public boolean method_45556() { return false; }
}
