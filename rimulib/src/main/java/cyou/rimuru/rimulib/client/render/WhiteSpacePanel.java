/*
 * Captures a world pass in a private buffer and draws that capture again into the panel's own
 * texture, through four clip-space corners that need not form a rectangle. start creates and
 * registers the single instance on its first call, sizes both the buffer and the texture to main,
 * and clears the texture. begin clears the buffer and turns on the divert, so target hands back
 * flat until end turns it off. warp builds the GL program on first use, draws a four-vertex strip
 * and restores the saved GL state; any runtime failure sets a static flag that stops every later
 * warp.
 */
package cyou.rimuru.rimulib.client.render;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.TextureFormat;

import cyou.rimuru.rimulib.Rimulib;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1044;
import net.minecraft.class_10868;
import net.minecraft.class_276;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_6367;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;

/**
 * Catches what the world pass drew in a buffer of its own, and draws it again into this texture
 * through four freely placed corners, so White Space can show the world as a warped panel.
 */
@Environment(EnvType.CLIENT)
public final class WhiteSpacePanel extends class_1044
{
    public static final class_2960 ID = class_2960.method_60655("rimulib", "white_space/panel");

    /**
     * No vertex attributes are read: gl_VertexID 0..3 picks the corner and its uv, giving (0,0),
     * (1,0), (0,1), (1,1), so quad must list the corners in that order for the strip to cover the
     * capture once.
     */
    private static final String VERTEX = """
        #version 330
        uniform vec4 Corners[4];
        out vec2 uv;
        void main() {
            uv = vec2(gl_VertexID & 1, gl_VertexID >> 1);
            gl_Position = Corners[gl_VertexID];
        }
        """;

    /**
     * Source is pointed at texture unit 0 in build, which is where run binds the capture.
     */
    private static final String FRAGMENT = """
        #version 330
        uniform sampler2D Source;
        in vec2 uv;
        out vec4 outColor;
        void main() {
            outColor = texture(Source, uv);
        }
        """;

    /**
     * Created by start and never replaced; begin and target read it with no null check, so start
     * must run first.
     */
    private static WhiteSpacePanel instance;
    /**
     * Latches on the first failure in warp and is never cleared.
     */
    private static boolean broken;
    /**
     * True only between begin and end; this is what target checks.
     */
    private static boolean drawing;

    /** The buffer the world is drawn into while the panel is capturing. */
    private class_276 flat;

    /**
     * Four corners, one strip of two triangles, drawn by a program built on first use.
     */
    private int program;
    /**
     * Uniform location of Corners; together with vao, fbo and linear it is only valid once build
     * has set program to a non-zero value.
     */
    private int corners;
    private int vao;
    private int fbo;
    private int linear;

    /**
     * Only start creates an instance.
     */
    private WhiteSpacePanel() {}

    public static void start()
    {
        class_310 minecraft = class_310.method_1551();

        if (instance == null)
        {
            instance = new WhiteSpacePanel();
            // Registered once under ID, so the panel can be drawn like any other texture.
            minecraft.method_1531().method_4616(ID, instance);
        }

        class_276 main = minecraft.method_1522();

        // Runs on every start, so a change in main's size reaches both the buffer and the texture
        // on the next call.
        instance.fit(main.field_1482, main.field_1481);
        // The texture is cleared to zero because run blends into it rather than replacing it;
        // without this clear, earlier draws would build up.
        RenderSystem.getDevice()
            .createCommandEncoder()
            .clearColorTexture(instance.field_56974, 0);
    }

    /** Take the divert before the world is drawn. */
    public static void begin()
    {
        // Color goes to zero and depth to 1.0, so the world pass starts from an empty buffer at
        // the far plane.
        RenderSystem.getDevice()
            .createCommandEncoder()
            .clearColorAndDepthTextures(instance.flat.method_30277(), 0, instance.flat.method_30278(), 1.0);

        drawing = true;
    }

    public static void end()
    {
        drawing = false;
    }

    /**
     * What the world is drawn into: the panel's own buffer while capturing, otherwise the given
     * main target.
     */
    public static class_276 target(class_276 main)
    {
        return drawing ? instance.flat : main;
    }

    /**
     * Draws the captured world into this texture, its corners at the four clip-space positions in
     * {@code quad}. The first failure turns the panel off for good.
     */
    public static void warp(float[] quad)
    {
        // Nothing happens before start has run, and nothing at all once a failure has latched.
        if (instance == null || broken)
        {
            return;
        }

        // Taken before any GL call, so the finally block can put the state back even when build or
        // run throws.
        PostFxRenderer.GlState saved = PostFxRenderer.GlState.capture();

        try
        {
            // A zero program means nothing is built yet; build assigns it last, so a half-finished
            // build leaves it at zero.
            if (instance.program == 0) instance.build();
            instance.run(quad);
        }
        catch (RuntimeException e)
        {
            // Losing the panel is better than losing the interface.
            broken = true;
            // Only the message is logged, not the stack trace.
            Rimulib.log().warn("White Space could not draw its panel: {}", e.getMessage());
        }
        finally
        {
            saved.restore();
        }
    }

    private void run(float[] quad)
    {
        // Depth test and depth writes are off, so the panel draw neither rejects nor marks
        // fragments; the viewport covers flat's size, which fit keeps equal to the texture's.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glColorMask(true, true, true, true);
        GL11.glViewport(0, 0, flat.field_1482, flat.field_1481);
        // An empty vertex array still has to be bound to issue the draw, since the shader reads
        // only gl_VertexID.
        GL30.glBindVertexArray(vao);
        GL20.glUseProgram(program);
        // Sends the four vec4 corners straight from quad, so it has to hold sixteen floats, x, y,
        // z, w per corner.
        GL20.glUniform4fv(corners, quad);

        // The attachment is set again on every run because fit may have replaced the texture since
        // the last one.
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, fbo);
        GL30.glFramebufferTexture2D(GL30.GL_DRAW_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0,
            GL11.GL_TEXTURE_2D, ((class_10868) field_56974).method_68427(), 0);

        // The capture's color texture goes on unit 0 with the linear, edge-clamped sampler, which
        // is what Source reads.
        GL13.glActiveTexture(GL13.GL_TEXTURE0);
        GL33.glBindSampler(0, linear);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, ((class_10868) flat.method_30277()).method_68427());

        // Premultiplied blending for the draw; the blend factors in use are put back afterwards.
        int srcRgb = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB);
        int dstRgb = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
        int srcAlpha = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA);
        int dstAlpha = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);

        // ONE for the source assumes premultiplied color: a source of 0.5 with alpha 0.5 over a
        // destination of 1.0 gives 0.5 + 1.0 × 0.5 = 1.0.
        GL14.glBlendFuncSeparate(
            GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA
        );
        GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
        // Puts back the factors read just before the draw.
        GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    private void build()
    {
        // compile throws with the info log if either shader fails, and warp turns that into the
        // latched flag.
        int vertex = compile(GL20.GL_VERTEX_SHADER, VERTEX);
        int fragment = compile(GL20.GL_FRAGMENT_SHADER, FRAGMENT);
        int id = GL20.glCreateProgram();

        GL20.glAttachShader(id, vertex);
        GL20.glAttachShader(id, fragment);
        GL20.glLinkProgram(id);
        // The shaders are deleted once linked; the program keeps what it needs.
        GL20.glDeleteShader(vertex);
        GL20.glDeleteShader(fragment);

        if (GL20.glGetProgrami(id, GL20.GL_LINK_STATUS) == 0)
        {
            throw new IllegalStateException(GL20.glGetProgramInfoLog(id));
        }

        corners = GL20.glGetUniformLocation(id, "Corners");
        GL20.glUseProgram(id);
        // Source is set once, while the program is in use; the value stays in the program for
        // later draws.
        GL20.glUniform1i(GL20.glGetUniformLocation(id, "Source"), 0);

        vao = GL30.glGenVertexArrays();
        fbo = GL30.glGenFramebuffers();

        linear = GL33.glGenSamplers();
        GL33.glSamplerParameteri(linear, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL33.glSamplerParameteri(linear, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL33.glSamplerParameteri(linear, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL33.glSamplerParameteri(linear, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);

        // Assigned last, so the non-zero check in warp only passes after every object above
        // exists.
        program = id;
    }

    /**
     * Returns the shader id, or throws IllegalStateException carrying the compile log.
     */
    private static int compile(int kind, String source)
    {
        int id = GL20.glCreateShader(kind);

        GL20.glShaderSource(id, source);
        GL20.glCompileShader(id);

        if (GL20.glGetShaderi(id, GL20.GL_COMPILE_STATUS) == 0)
        {
            throw new IllegalStateException(GL20.glGetShaderInfoLog(id));
        }

        return id;
    }

    /**
     * flat is made on the first call and resized only when its stored size differs from w by h.
     */
    private void fit(int w, int h)
    {
        if (flat == null)
        {
            flat = new class_6367("Rimulib: White Space panel", w, h, true);
        }
        else if (flat.field_1482 != w || flat.field_1481 != h)
        {
            flat.method_1234(w, h);
        }

        // The texture is kept if it is still open and already w by h, so repeated calls to start
        // allocate nothing.
        if (field_56974 != null && !field_56974.isClosed()
            && field_56974.getWidth(0) == w && field_56974.getHeight(0) == h)
        {
            return;
        }

        // The view is closed before the texture it was made from.
        if (field_60597 != null) field_60597.close();
        if (field_56974 != null) field_56974.close();

        GpuDevice device = RenderSystem.getDevice();

        // A new RGBA8 texture of w by h replaces the old one.
        field_56974 = device.createTexture(
            () -> "Rimulib: White Space panel in the world",
            GpuTexture.USAGE_TEXTURE_BINDING | GpuTexture.USAGE_RENDER_ATTACHMENT,
            TextureFormat.RGBA8,
            w, h, 1, 1
        );

        // A fresh view over the new texture, plus a LINEAR sampler from the shared cache.
        field_60597 = device.createTextureView(field_56974);
        field_63613 = RenderSystem.getSamplerCache()
            .method_75294(FilterMode.LINEAR);
    }
}
