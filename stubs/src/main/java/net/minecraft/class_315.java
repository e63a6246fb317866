// Stand-in for Minecraft's options.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import org.lwjgl.glfw.GLFW;

/** Settings: the screenshot ({@code field_1835}), full-screen ({@code field_1836}) and debug modifier ({@code field_63471}) keys,
 * field of view and sound volumes. */
public final class class_315 {
    public final class_304 field_1835 = new class_304(GLFW.GLFW_KEY_F2);
    public final class_304 field_1836 = new class_304(GLFW.GLFW_KEY_F11);
    public final class_304 field_63471 = new class_304(GLFW.GLFW_KEY_F3);
    /** Host-only: field of view in degrees. */
    public int fov = 70;
    private final Map<class_3419, class_7172<Double>> volumes = new EnumMap<>(class_3419.class);

    class_315() {
        for (class_3419 c : class_3419.values())
            volumes.put(c, new class_7172<>("soundCategory." + c.name, 1.0, v -> class_310.method_1551().method_1483().method_76569(c)));
    }

    /** Host-only: a category's volume slider (0 to 1). */
    public class_7172<Double> volume(class_3419 category) { return volumes.get(category); }
}
