// Stand-in for blaze3d's compiled pipeline.
package com.mojang.blaze3d.pipeline;

/** The outcome of compiling a pipeline: whether its shaders could be built. */
public record CompiledRenderPipeline(boolean isValid) {
}
