/*
 * The GL side of Rimulib's own drawing. GlState is a snapshot of the GL state that drawing
 * changes: program, vertex array, draw and read framebuffers, viewport, the blend, depth test,
 * cull and scissor switches, blend factors, depth and colour masks, the active texture unit, and
 * the texture and sampler bound on unit 0. PostFx and WhiteSpacePanel.warp take one before they
 * draw and restore it afterwards, so the game's renderer finds GL as it left it.
 */
package cyou.rimuru.rimulib.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL33;

/**
 * Saves and restores GL state around drawing done outside the game's renderer.
 */
@Environment(EnvType.CLIENT)
public final class PostFxRenderer
{
    private PostFxRenderer()
    {
    }

    /** The GL state as it was when captured. */
    public static final class GlState
    {
        private final int program;
        private final int vertexArray;
        private final int drawFramebuffer;
        private final int readFramebuffer;
        private final int[] viewport = new int[4];
        private final boolean blend;
        private final boolean depthTest;
        private final boolean cull;
        private final boolean scissor;
        private final int srcRgb;
        private final int dstRgb;
        private final int srcAlpha;
        private final int dstAlpha;
        private final boolean depthMask;
        /** Red, green, blue, alpha write flags, 0 or 1. */
        private final int[] colorMask = new int[4];
        private final int activeTexture;
        private final int texture;
        private final int sampler;

        private GlState()
        {
            program = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
            vertexArray = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);
            drawFramebuffer = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
            readFramebuffer = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
            GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
            blend = GL11.glIsEnabled(GL11.GL_BLEND);
            depthTest = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
            cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
            scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
            srcRgb = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB);
            dstRgb = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
            srcAlpha = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA);
            dstAlpha = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
            depthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
            GL11.glGetIntegerv(GL11.GL_COLOR_WRITEMASK, colorMask);
            activeTexture = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
            // Unit 0's bindings can only be read with unit 0 active; the active unit is put back
            // straight after.
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            texture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            sampler = GL11.glGetInteger(GL33.GL_SAMPLER_BINDING);
            GL13.glActiveTexture(activeTexture);
        }

        /** Reads the current GL state. */
        public static GlState capture()
        {
            return new GlState();
        }

        /** Puts the captured GL state back. */
        public void restore()
        {
            GL20.glUseProgram(program);
            GL30.glBindVertexArray(vertexArray);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, drawFramebuffer);
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, readFramebuffer);
            GL11.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            toggle(GL11.GL_BLEND, blend);
            toggle(GL11.GL_DEPTH_TEST, depthTest);
            toggle(GL11.GL_CULL_FACE, cull);
            toggle(GL11.GL_SCISSOR_TEST, scissor);
            GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
            GL11.glDepthMask(depthMask);
            GL11.glColorMask(colorMask[0] != 0, colorMask[1] != 0, colorMask[2] != 0, colorMask[3] != 0);
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
            GL33.glBindSampler(0, sampler);
            GL13.glActiveTexture(activeTexture);
        }

        private static void toggle(int capability, boolean on)
        {
            if (on)
            {
                GL11.glEnable(capability);
            }
            else
            {
                GL11.glDisable(capability);
            }
        }
    }
}
