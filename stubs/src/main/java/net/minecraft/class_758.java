// Stand-in for Minecraft's fog renderer.
package net.minecraft;

/** Fog per mode of drawing; the only mode here, the GUI's ({@code field_60101}), has none. */
public final class class_758 {
    public float[] method_71109(class_4596 mode) { return new float[] {Float.MAX_VALUE, Float.MAX_VALUE}; }

    public enum class_4596 { field_60101 }
}
