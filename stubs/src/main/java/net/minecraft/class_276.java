// Stand-in for Minecraft's render target.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.TextureFormat;

/** A colour texture, and a depth one when asked, {@code field_1482} by {@code field_1481}. */
public abstract class class_276 {
    public int field_1482;
    public int field_1481;
    private final String label;
    private final boolean useDepth;
    private GpuTexture color;
    private GpuTexture depth;

    protected class_276(String label, boolean useDepth) {
        this.label = label;
        this.useDepth = useDepth;
    }

    public GpuTexture method_30277() { return color; }

    public GpuTexture method_30278() { return depth; }

    public void method_1234(int width, int height) {
        if (color != null) color.close();
        if (depth != null) depth.close();
        color = RenderSystem.getDevice().createTexture(() -> label, 15, TextureFormat.RGBA8, width, height, 1, 1);
        depth = useDepth ? RenderSystem.getDevice().createTexture(() -> label, 15, TextureFormat.DEPTH32, width, height, 1, 1) : null;
        field_1482 = width;
        field_1481 = height;
    }
}
