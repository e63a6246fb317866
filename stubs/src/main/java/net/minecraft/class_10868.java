// Stand-in for Minecraft's GL texture.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;

/** A device texture with a texture name (no GL object stands behind it). */
public class class_10868 extends GpuTexture {
    private final int name;

    public class_10868(int name, int width, int height) {
        super(width, height);
        this.name = name;
    }

    public int method_68427() { return name; }
}
