// Stand-in for Minecraft's render pipeline registry.
package net.minecraft;

import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderPipeline.Snippet;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The registered pipelines, the shared snippets (only the text one, {@code field_56848}, holds a setting here: its vertex layout)
 * and the GUI pipeline {@code field_56883}. */
public final class class_10799 {
    private static final List<RenderPipeline> PIPELINES = new ArrayList<>();
    public static final Snippet field_56864 = new Snippet(Map.of());
    public static final Snippet field_60126 = new Snippet(Map.of());
    public static final Snippet field_61743 = new Snippet(Map.of());
    public static final Snippet field_56848 = new Snippet(Map.of("format", new VertexFormat(List.of("Position", "Color", "UV0", "UV2")),
            "mode", VertexFormat.class_5596.field_27382));
    public static final RenderPipeline field_56883 = method_67887(RenderPipeline.builder(field_56864, field_60126)
            .withLocation(class_2960.method_60655("minecraft", "pipeline/gui_textured"))
            .withVertexShader("core/position_tex_color").withFragmentShader(class_2960.method_60655("minecraft", "core/position_tex_color"))
            .withSampler("Sampler0").withBlend(BlendFunction.TRANSLUCENT)
            .withVertexFormat(class_290.field_1575, VertexFormat.class_5596.field_27382).build());

    private class_10799() {}

    public static synchronized RenderPipeline method_67887(RenderPipeline pipeline) {
        PIPELINES.add(pipeline);
        return pipeline;
    }

    /** Host-only: every registered pipeline, in order. */
    public static synchronized List<RenderPipeline> all() { return List.copyOf(PIPELINES); }
}
