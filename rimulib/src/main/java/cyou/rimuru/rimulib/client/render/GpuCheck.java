/*
 * Whether broken shaders stop the client at the incompatibility screen: once the player goes on
 * anyway, the check is ignored for the rest of the session (nothing saves it).
 */
package cyou.rimuru.rimulib.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/** The session's GPU check. */
@Environment(EnvType.CLIENT)
public final class GpuCheck
{
    private static boolean ignored;

    /** True once the player chose to go on despite broken shaders. */
    public static boolean ignored()
    {
        return ignored;
    }

    /** Ignores the check for the rest of the session. */
    static void ignore()
    {
        ignored = true;
    }

    /** The report the incompatibility screen shows: the broken pipelines' locations. */
    public static List<class_2960> withBrokenShaders(List<RenderPipeline> broken)
    {
        return broken.stream().map(RenderPipeline::getLocation).toList();
    }
}
