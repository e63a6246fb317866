// Stand-in for Minecraft's GUI render state.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

/** What the GUI drew since the last reset ({@code method_70926}), in order. */
public final class class_11246 {
    /** Host-only: the draws. */
    public final List<Object> items = new ArrayList<>();

    public void method_70926() { items.clear(); }

    public record Blit(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                       int textureWidth, int textureHeight, int color, Matrix4f pose) {}

    public record Fill(int x0, int y0, int x1, int y1, int argb, Matrix4f pose) {}

    public record Text(class_327 font, class_2561 text, int x, int y, int argb, boolean shadow, Matrix4f pose) {}
}
