#version 150

#moj_import <minecraft:dynamictransforms.glsl>

uniform sampler2D Sampler0;

in vec2 texCoord0;
flat in vec4 vertexColor;

out vec4 fragColor;

// Signed distance to a box of half size b with corners of radius r.
float box(vec2 p, vec2 b, float r) {
    vec2 q = abs(p) - b + r;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

// Coverage of a band w wide just inside the edge at distance d.
float ring(float d, float w) {
    return clamp(w * 0.5 + 0.5 - abs(d + w * 0.5), 0.0, 1.0);
}

// SaoUi packs each shape into its vertex colour as ARGB bytes: 0x80 | style << 4 | mode, then an
// RGB565 colour (or 16 bits of data) and one data byte. The uv holds the size in its whole part and
// the place across the quad in 0.25..0.75.
void main() {
    ivec4 c = ivec4(round(vertexColor * 255.0));
    int mode = c.a & 15;
    int style = (c.a >> 4) & 7;
    int bits = c.r << 8 | c.g;
    vec3 ink = vec3(float(bits >> 11) / 31.0, float((bits >> 5) & 63) / 63.0, float(bits & 31) / 31.0);
    float data = float(c.b) / 255.0;
    float eighths = float(style + 1) / 8.0;
    vec2 size = mode == 5 ? vec2(64.0) : floor(texCoord0);
    vec2 t = (fract(texCoord0) - 0.25) * 2.0;
    vec2 p = (t - 0.5) * size;
    float radius = (style & 3) == 3 ? min(size.x, size.y) * 0.5 : float(2 << (style & 3));
    float d = length(p) - size.x * 0.5;
    float alpha;
    if (mode == 0) {
        float e = box(p, size * 0.5, radius);
        if ((style & 4) != 0) ink = mix(ink, vec3(0.79, 0.81, 0.84), ring(e, 1.0));
        alpha = data * clamp(0.5 - e, 0.0, 1.0);
    } else if (mode == 1) {
        float spread = (style & 4) != 0 ? 16.0 : 8.0;
        float fade = 1.0 - clamp(box(p, size * 0.5 - spread, radius) / spread, 0.0, 1.0);
        alpha = data * fade * fade;
    } else if (mode == 2) {
        float fill = clamp(0.5 - d, 0.0, 1.0);
        alpha = data * (style == 1 ? ring(d, 1.5) : style == 2 ? pow(clamp(-d / size.x * 2.0, 0.0, 1.0), 2.0)
            : style == 3 ? ring(d, 3.0) : style == 4 ? max(fill * 0.35, ring(d, 1.5)) : fill);
    } else if (mode == 3) {
        float turn = mod(atan(p.x, -p.y), 6.2831855) / 6.2831855;
        alpha = eighths * ring(d, 2.0) * step(turn, data);
    } else if (mode == 4) {
        ink = vec3(1.0);
        alpha = data * step((t.x + t.y) * 0.5, float(bits) / 65535.0);
    } else if (mode == 5) {
        alpha = data * clamp((0.5 - abs(t.x - 0.5) - abs(t.y - 0.5)) * 64.0, 0.0, 1.0);
        if ((style & 4) != 0) {
            // Mirror: centre in the uv's whole part (11 bits), turn and zoom in the colour bytes.
            float a = (float(c.r) / 255.0 - 0.5) * 6.2831855;
            vec2 q = mat2(cos(a), sin(a), -sin(a), cos(a)) * (t - 0.5) / (0.8 + float(c.g) / 255.0 * 0.5);
            ink = texture(Sampler0, floor(texCoord0) / 2047.0 + q * 0.25).rgb;
        }
    } else if (mode == 6) {
        alpha = eighths * ring(length(p) - 8.0 - 3.0 * data, 1.5);
    } else {
        float band = clamp(1.0 - abs(p.y), 0.0, 1.0);
        float ends = ((style & 1) != 0 ? smoothstep(0.0, 0.15, t.x) : 1.0)
            * ((style & 2) != 0 ? smoothstep(0.0, 0.15, 1.0 - t.x) : 1.0);
        alpha = band * ends * (mode == 7 ? step(t.x, data) : data);
    }
    if (alpha <= 0.0) discard;
    fragColor = vec4(ink, alpha) * ColorModulator;
}
