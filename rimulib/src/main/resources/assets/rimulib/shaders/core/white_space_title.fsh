#version 150

#moj_import <minecraft:dynamictransforms.glsl>

uniform sampler2D Sampler0;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

// Title glyphs are sampled linearly; the step gives the softened edge back its line.
void main() {
    vec4 texel = texture(Sampler0, texCoord0);
    vec4 color = vec4(vertexColor.rgb, vertexColor.a * smoothstep(0.25, 0.75, texel.r * texel.a)) * ColorModulator;
    if (color.a < 0.01) discard;
    fragColor = color;
}
