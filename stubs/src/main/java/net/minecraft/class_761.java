// Stand-in for Minecraft's level renderer.
package net.minecraft;

import org.joml.Matrix4f;

/** Draws the level: terrain ({@code method_3251}), then the post chain when one is set. */
public final class class_761 {
    /** Host-only: the post chain, or null; whether the last level render drew terrain. */
    public class_279 postChain;
    public boolean terrain;

    public void method_22710(class_4587 pose, float partialTick, long nanos, boolean outline, class_4184 camera, class_757 gameRenderer,
                             class_765 light, Matrix4f projection) {
        terrain = false;
        method_3251();
        if (postChain != null) postChain.method_1258(partialTick);
    }

    public void method_3251() { terrain = true; }
}
