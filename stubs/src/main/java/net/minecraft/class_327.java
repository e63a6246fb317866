// Stand-in for Minecraft's font renderer.
package net.minecraft;

/** Measures text in GUI pixels: monospaced, six a character, lines {@code field_2000} high. */
public final class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) { return text.getString().length() * 6; }
}
