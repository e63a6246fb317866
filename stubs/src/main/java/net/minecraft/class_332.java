// Stand-in for Minecraft's GUI graphics.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import org.joml.Matrix4f;

/** Records GUI draws, each with the pose in force ({@code method_51448}), into a GUI render state. */
public final class class_332 {
    private final class_310 client;
    private final class_11246 state;
    private final class_4587 pose = new class_4587();

    /**
     * The mouse position is ignored in this stub, whereas Minecraft's GUI graphics keeps it for
     * hover handling.
     */
    public class_332(class_310 client, class_11246 state, int mouseX, int mouseY) {
        this.client = client;
        this.state = state;
    }

    public int method_51421() { return client.method_22683().method_4486(); }

    public int method_51443() { return client.method_22683().method_4502(); }

    public class_4587 method_51448() { return pose; }

    public void method_51452() {}

    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight, int color) {
        state.items.add(new class_11246.Blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, color, top()));
    }

    public void method_25294(int x0, int y0, int x1, int y1, int argb) {
        state.items.add(new class_11246.Fill(x0, y0, x1, y1, argb, top()));
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int argb) { method_51439(font, text, x, y, argb, true); }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int argb, boolean shadow) {
        state.items.add(new class_11246.Text(font, text, x, y, argb, shadow, top()));
    }

    private Matrix4f top() { return new Matrix4f(pose.method_23760().method_23761()); }
}
