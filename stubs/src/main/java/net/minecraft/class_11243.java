// Stand-in for Minecraft's glyph as drawn from a font atlas.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;

/** A glyph: its atlas and its pipeline. */
public record class_11243(Atlas comp_4637, RenderPipeline comp_4055) {
    public class_12137 comp_4056() { return RenderSystem.getSamplerCache().method_75294(FilterMode.NEAREST); }

    /** A font atlas: a view of its texture. */
    public record Atlas(GpuTextureView comp_4629) {}
}
