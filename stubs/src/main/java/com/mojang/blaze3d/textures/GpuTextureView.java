// Stand-in for blaze3d's texture view.
package com.mojang.blaze3d.textures;

/** A view over a whole texture; closing it frees nothing here. */
public class GpuTextureView {
    private final GpuTexture texture;

    public GpuTextureView(GpuTexture texture) { this.texture = texture; }

    public GpuTexture texture() { return texture; }

    public void close() {}
}
