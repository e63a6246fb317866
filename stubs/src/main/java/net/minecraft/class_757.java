// Stand-in for Minecraft's game renderer.
package net.minecraft;

import org.joml.Matrix4f;

/** Renders a frame: the level and hand, the HUD, the open screen, then the GUI into the main target. */
public final class class_757 {
    private final class_310 field_4015;
    private final class_11246 field_59966 = new class_11246();
    private final class_11228 field_59965 = new class_11228(field_59966);
    private final class_758 field_60793 = new class_758();
    private final class_4184 camera = new class_4184();
    /** Host-only: the last level frame's FOV, view transform, and hand FOV (NaN: no hand drawn). */
    public float fov, hand;
    public final Matrix4f view = new Matrix4f();

    class_757(class_310 client) { field_4015 = client; }

    /** Renders a frame; the level, hand and HUD only when asked and in a world. */
    public void method_3192(class_9779 deltaTracker, boolean renderLevel) {
        float partial = deltaTracker.method_60637(true);
        boolean level = renderLevel && field_4015.inWorld;
        if (level) {
            class_4587 pose = new class_4587();
            method_3198(pose, partial);
            fov = method_3196(camera, partial, true);
            view.set(pose.method_23760().method_23761());
            class_1041 w = field_4015.method_22683();
            float aspect = (float) w.method_4489() / w.method_4506();
            Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(fov), aspect, 0.05F, 1024);
            field_4015.levelRenderer.method_22710(pose, partial, System.nanoTime(), true, camera, this, new class_765(), projection);
            hand = Float.NaN;
            method_3172(partial, false, new Matrix4f(view));
        }
        int mouseX = (int) field_4015.field_1729.guiX(), mouseY = (int) field_4015.field_1729.guiY();
        class_332 g = new class_332(field_4015, field_59966, mouseX, mouseY);
        if (level) field_4015.gui.method_1753(g, deltaTracker);
        if (field_4015.method_18506() == null && field_4015.field_1755 != null)
            field_4015.field_1755.method_47413(g, mouseX, mouseY, partial);
        field_59965.method_70890(field_60793.method_71109(class_758.class_4596.field_60101));
        field_59966.method_70926();
    }

    /** Tilts the view while the player is hurt; there is no player entity here. */
    private void method_3198(class_4587 pose, float partial) {}

    private float method_3196(class_4184 camera, float partial, boolean useFovSetting) {
        return useFovSetting ? field_4015.field_1690.fov : 70;
    }

    private void method_3172(float partial, boolean sleeping, Matrix4f view) { hand = method_3196(camera, partial, false); }
}
