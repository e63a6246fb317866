// Stand-in for Minecraft's built-in registries (client use).
package net.minecraft;

/** Built-in registries: {@code field_41178} items (default {@code minecraft:air}). */
public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60655("minecraft", "air"));

    private class_7923() {}
}
