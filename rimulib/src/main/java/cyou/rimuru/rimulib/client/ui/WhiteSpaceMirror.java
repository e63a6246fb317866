/*
 * Names the mirror texture that SaoUi.mirrorShard binds in place of the noise texture. The shipped
 * file is a blank placeholder.
 */
package cyou.rimuru.rimulib.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/** The texture the mirror shards show. */
@Environment(EnvType.CLIENT)
public final class WhiteSpaceMirror
{
    /** The mirror texture, a resource of rimulib's own. */
    public static final class_2960 ID = class_2960.method_60655("rimulib", "textures/gui/white_space_mirror.png");

    private WhiteSpaceMirror()
    {
    }
}
