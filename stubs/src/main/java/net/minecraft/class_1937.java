// Stand-in for Minecraft's level.
package net.minecraft;

/** A dimension's level, named by its key. */
public abstract class class_1937 implements class_1941 {
    /** The overworld, the Nether and the End. */
    public static final class_5321<class_1937> field_25179 = key("overworld"), field_25180 = key("the_nether"), field_25181 = key("the_end");
    private final class_5321<class_1937> key;

    class_1937(class_5321<class_1937> key) { this.key = key; }
    private static class_5321<class_1937> key(String path) { return class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(path)); }
    /** The dimension key. */
    public class_5321<class_1937> method_27983() { return key; }
}
