/*
 * Records which GPU textures belong to rimulib's White Space font faces, so draw code can ask, by
 * texture, whether to smooth it or treat it as a title. note has to see each texture when it is
 * registered, or the lookups miss it. The sets are weak, so entries drop once their textures are
 * collected.
 */
package cyou.rimuru.rimulib.client.text;

import com.mojang.blaze3d.textures.GpuTexture;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1044;
import net.minecraft.class_2960;

/**
 * The font textures that ask for the smoothing treatment, noted by name as they are met.
 */
@Environment(EnvType.CLIENT)
public final class WhiteSpaceFonts
{
    private static final Set<GpuTexture> SMOOTH =
        Collections.newSetFromMap(new WeakHashMap<>());

    private static final Set<GpuTexture> TITLES =
        Collections.newSetFromMap(new WeakHashMap<>());

    private WhiteSpaceFonts()
    {
    }

    /**
     * Called with each texture as it is registered.
     */
    public static void note(class_2960 location, class_1044 texture)
    {
        // Only rimulib's own White Space faces are smoothed; title faces are marked as well.
        if (location.method_12836().equals("rimulib")
            && location.method_12832().startsWith("white_space_"))
        {
            // Every face that matches is smoothed, titles included.
            SMOOTH.add(texture.method_68004());

            // The title prefix falls inside the broader one, so a path such as
            // white_space_title_20 lands in both sets, while white_space_text_20 lands only in
            // SMOOTH.
            if (location.method_12832().startsWith("white_space_title"))
            {
                TITLES.add(texture.method_68004());
            }
        }
    }

    public static boolean smooth(GpuTexture texture)
    {
        return SMOOTH.contains(texture);
    }

    public static boolean title(GpuTexture texture)
    {
        return TITLES.contains(texture);
    }
}
