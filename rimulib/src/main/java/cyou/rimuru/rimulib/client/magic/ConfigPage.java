/*
 * What a source hands WhiteSpaceSource.config for its settings: the screen to show. The panel
 * closes and opens this screen in its place when the source's settings row is clicked.
 */
package cyou.rimuru.rimulib.client.magic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_437;

/** A source's settings page. */
@Environment(EnvType.CLIENT)
@FunctionalInterface
public interface ConfigPage {

    /** The screen that shows the settings, made when the page is opened. */
    class_437 screen();
}
