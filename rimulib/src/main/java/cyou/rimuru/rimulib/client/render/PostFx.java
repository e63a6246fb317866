/*
 * Effects other mods draw over the level. At the head of the level render, capture keeps copies of
 * the view and projection matrices; beforePostChain notes that the post chain ran in this render
 * (it does not every frame); after the level is drawn, render hands each active effect those
 * matrices, each inside its own saved GL state. hideTerrain tells the level renderer to skip
 * terrain while an active effect asks for that.
 */
package cyou.rimuru.rimulib.client.render;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;

import org.joml.Matrix4f;

/**
 * Draws the effects added by other mods after the level renders.
 */
@Environment(EnvType.CLIENT)
public final class PostFx
{
    /** An effect drawn after the level. */
    public interface Effect
    {
        /** Whether it draws this frame. */
        boolean active();

        /** Whether terrain is left undrawn while it is active. */
        boolean hidesTerrain();

        /** Draws it with the frame's view and projection. */
        void render(Matrix4f view, Matrix4f projection, class_4184 camera, float partial);
    }

    /** Added from any thread, read on the render thread. */
    private static final List<Effect> EFFECTS = new CopyOnWriteArrayList<>();
    private static final Matrix4f VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static boolean postChain;

    private PostFx()
    {
    }

    /** Adds an effect, drawn every frame it is active. */
    public static void add(Effect effect)
    {
        EFFECTS.add(effect);
    }

    /** Keeps copies of this frame's matrices; a new level render starts without the post chain. */
    public static void capture(Matrix4f view, Matrix4f projection)
    {
        VIEW.set(view);
        PROJECTION.set(projection);
        postChain = false;
    }

    /** Notes that the post chain runs in this level render. */
    public static void beforePostChain()
    {
        postChain = true;
    }

    /** Whether the post chain ran in this level render, for effects that read what it leaves. */
    public static boolean postChainRan()
    {
        return postChain;
    }

    /** Draws every active effect with the captured matrices, putting the GL state back after each. */
    public static void render(class_4184 camera, float partial)
    {
        for (Effect effect : EFFECTS)
        {
            if (!effect.active()) continue;

            PostFxRenderer.GlState saved = PostFxRenderer.GlState.capture();

            try
            {
                // Copies, so one effect cannot move the next one's matrices.
                effect.render(new Matrix4f(VIEW), new Matrix4f(PROJECTION), camera, partial);
            }
            finally
            {
                saved.restore();
            }
        }
    }

    /** Whether an active effect hides terrain. */
    public static boolean hideTerrain()
    {
        for (Effect effect : EFFECTS)
        {
            if (effect.active() && effect.hidesTerrain()) return true;
        }

        return false;
    }
}
