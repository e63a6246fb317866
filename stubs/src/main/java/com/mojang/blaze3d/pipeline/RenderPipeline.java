// Stand-in for blaze3d's render pipeline and its builder.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;

/** A kind of draw, as its settings by name: location, shaders, samplers, uniforms, blend, depth test, vertex layout. */
public final class RenderPipeline {
    /** Host-only: the settings. */
    public final Map<String, Object> settings;

    private RenderPipeline(Map<String, Object> settings) { this.settings = Map.copyOf(settings); }

    public static Builder builder(Snippet... snippets) {
        Builder b = new Builder();
        for (Snippet s : snippets) b.settings.putAll(s.settings());
        return b;
    }

    public class_2960 getLocation() { return (class_2960) settings.get("location"); }

    public class_2960 getVertexShader() { return (class_2960) settings.get("vertexShader"); }

    public class_2960 getFragmentShader() { return (class_2960) settings.get("fragmentShader"); }

    @Override public String toString() { return getLocation().toString(); }

    /** Settings shared by pipelines. */
    public record Snippet(Map<String, Object> settings) {}

    /** Collects a pipeline's settings; each {@code with} method sets the one it names. */
    public static final class Builder {
        private final Map<String, Object> settings = new HashMap<>(Map.of("depthTest", DepthTestFunction.LEQUAL_DEPTH_TEST));

        private Builder set(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder withLocation(class_2960 id) { return set("location", id); }

        public Builder withVertexShader(class_2960 id) { return set("vertexShader", id); }

        public Builder withVertexShader(String path) { return withVertexShader(class_2960.method_60655("minecraft", path)); }

        public Builder withFragmentShader(class_2960 id) { return set("fragmentShader", id); }

        public Builder withSampler(String name) { return set("sampler." + name, name); }

        public Builder withBlend(BlendFunction blend) { return set("blend", blend); }

        public Builder withDepthTestFunction(DepthTestFunction test) { return set("depthTest", test); }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
            return set("format", format).set("mode", mode);
        }

        public RenderPipeline build() {
            // Only these four keys are required here; the real builder also refuses a pipeline
            // that has no vertex mode.
            for (String k : new String[] {"location", "vertexShader", "fragmentShader", "format"})
                if (!settings.containsKey(k)) throw new IllegalStateException("pipeline without " + k);
            return new RenderPipeline(settings);
        }
    }
}
