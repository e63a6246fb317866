// Stand-in for blaze3d's GPU device.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.CompiledRenderPipeline;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.*;
import java.util.function.Supplier;
import net.minecraft.class_10868;
import net.minecraft.class_2960;

/** Makes textures (each with the next texture name), views and encoders, and compiles pipelines; no GPU stands behind it. */
public class GpuDevice {
    private int names;

    public GpuTexture createTexture(Supplier<String> label, int usage, TextureFormat format, int width, int height, int layers, int mips) {
        return new class_10868(++names, width, height);
    }

    public GpuTextureView createTextureView(GpuTexture texture) { return new GpuTextureView(texture); }

    public CommandEncoder createCommandEncoder() { return new CommandEncoder(); }

    public CompiledRenderPipeline precompilePipeline(RenderPipeline p) {
        // Valid here means only that both shader source files exist under assets on the classpath;
        // unlike a real device, nothing is compiled.
        return new CompiledRenderPipeline(source(p.getVertexShader(), "vsh") && source(p.getFragmentShader(), "fsh"));
    }

    private static boolean source(class_2960 id, String kind) {
        String path = "assets/" + id.method_12836() + "/shaders/" + id.method_12832() + "." + kind;
        return GpuDevice.class.getClassLoader().getResource(path) != null;
    }
}
