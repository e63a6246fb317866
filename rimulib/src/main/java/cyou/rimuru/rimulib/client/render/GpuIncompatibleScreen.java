/*
 * Shown when shader warmup ends with broken pipelines: lists their locations, as many as fit above
 * two buttons. Going on ignores the GPU check from then on and opens the title screen; quitting
 * stops the client. Escape does nothing.
 */
package cyou.rimuru.rimulib.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

/** Lists the broken shaders and lets the player go on anyway or quit. */
@Environment(EnvType.CLIENT)
public final class GpuIncompatibleScreen extends class_437
{
    private static final class_2561 TITLE = class_2561.method_43471("gui.rimulib.gpu.title");

    private final List<class_2960> broken;

    /** For the report GpuCheck.withBrokenShaders makes. */
    public GpuIncompatibleScreen(List<class_2960> broken)
    {
        super(TITLE);
        this.broken = broken;
    }

    @Override
    protected void method_25426()
    {
        int y = field_22790 - 30;

        method_37063(class_4185.method_46430(class_2561.method_43471("gui.rimulib.gpu.continue"), button ->
        {
            GpuCheck.ignore();
            field_22787.method_1507(new class_442());
        }).method_46433(field_22789 / 2 - 155, y).method_46437(150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.rimulib.gpu.quit"),
            button -> field_22787.method_1592()).method_46433(field_22789 / 2 + 5, y).method_46437(150, 20).method_46431());
    }

    @Override
    public boolean method_25421()
    {
        return false;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick)
    {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        class_327 font = field_22787.field_1772;
        centred(graphics, font, TITLE, 20, 0xFFFFFFFF);
        int y = 44;

        // Locations that would reach the buttons are left out.
        for (class_2960 location : broken)
        {
            if (y + font.field_2000 > field_22790 - 36) break;
            centred(graphics, font, class_2561.method_43470(location.toString()), y, 0xFFA0A0A0);
            y += font.field_2000 + 2;
        }
    }

    private void centred(class_332 graphics, class_327 font, class_2561 text, int y, int argb)
    {
        graphics.method_51439(font, text, (field_22789 - font.method_27525(text)) / 2, y, argb, false);
    }
}
