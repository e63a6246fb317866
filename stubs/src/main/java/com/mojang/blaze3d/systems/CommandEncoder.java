// Stand-in for blaze3d's command encoder.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

/** Runs commands on the device; a clear leaves a texture holding only the clear value. */
public class CommandEncoder {
    public void clearColorTexture(GpuTexture color, int argb) {
        color.content.clear();
        color.content.add(argb);
    }

    public void clearColorAndDepthTextures(GpuTexture color, int argb, GpuTexture depth, double value) {
        clearColorTexture(color, argb);
        depth.content.clear();
        depth.content.add(value);
    }
}
