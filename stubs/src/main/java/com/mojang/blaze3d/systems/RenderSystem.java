// Stand-in for blaze3d's render system.
package com.mojang.blaze3d.systems;

import net.minecraft.class_12136;

/** The process's device and sampler cache. */
public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final class_12136 SAMPLERS = new class_12136();

    private RenderSystem() {}

    public static GpuDevice getDevice() { return DEVICE; }

    public static class_12136 getSamplerCache() { return SAMPLERS; }
}
