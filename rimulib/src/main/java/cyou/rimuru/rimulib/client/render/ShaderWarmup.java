/*
 * Compiles every registered render pipeline ahead of use, a time budget at a go. The client start
 * offers warmup; the first screen shown while it is offered and unfinished claims the offer (see
 * WarmupScreenMixin). Pipelines that fail are kept for the GPU check. Offering again carries on
 * where warmup stopped.
 */
package cyou.rimuru.rimulib.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;

/** Precompiles the pipelines of class_10799 in order and remembers the broken ones. */
@Environment(EnvType.CLIENT)
public final class ShaderWarmup
{
    private static final List<RenderPipeline> BROKEN = new ArrayList<>();

    /** Index of the next pipeline to compile. */
    private static int next;
    private static RenderPipeline current;
    private static boolean offered;

    /** Offers warmup to the next screen the client shows. */
    public static void offerAgain()
    {
        offered = true;
    }

    /** Whether warmup is offered and not done; withdraws the offer either way. */
    public static boolean claim()
    {
        boolean take = offered && !done();
        offered = false;
        return take;
    }

    /** Compiles pipelines one after another until the budget is spent or none is left. */
    public static void step(long budgetNanos)
    {
        List<RenderPipeline> all = class_10799.all();
        long start = System.nanoTime();

        while (next < all.size() && System.nanoTime() - start < budgetNanos)
        {
            current = all.get(next++);

            if (!RenderSystem.getDevice().precompilePipeline(current).isValid())
            {
                BROKEN.add(current);
            }
        }
    }

    /** Every registered pipeline was tried. */
    public static boolean done()
    {
        return next >= class_10799.all().size();
    }

    /** The pipelines that did not compile, in the order they were tried. */
    public static List<RenderPipeline> broken()
    {
        return List.copyOf(BROKEN);
    }

    /** The share of pipelines tried, 0 to 1. */
    public static float progress()
    {
        int count = class_10799.all().size();
        return count == 0 ? 1.0F : (float) next / count;
    }

    /** The pipeline tried last, or null before the first step. */
    public static RenderPipeline current()
    {
        return current;
    }
}
