// Stand-in for Minecraft's texture base class.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

/** A texture for the texture manager: device texture, view, sampler. */
public abstract class class_1044 {
    protected GpuTexture field_56974;
    protected GpuTextureView field_60597;
    protected class_12137 field_63613;

    public GpuTexture method_68004() { return field_56974; }
}
