/*
 * Extends the sound settings screen with a labelled group of the mod's channel sliders. On init,
 * after vanilla has filled its list widget, it appends a hidden spacer row and keeps that row's
 * widget as the anchor for the heading. It then adds the master slider on its own, music and
 * effects as a pair, and UI alone. Each render afterwards draws the translated heading text at the
 * spacer's current position, skipping it when the row is too close to the list's top or bottom
 * edge.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.sound.SoundChannel;
import cyou.rimuru.rimulib.client.sound.SoundSliders;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_353;
import net.minecraft.class_437;
import net.minecraft.class_443;
import net.minecraft.class_4667;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds the mod's sound channel sliders under a heading in Sound Settings. */
@Environment(EnvType.CLIENT)
@Mixin(class_443.class)
public abstract class SoundOptionsScreenMixin extends class_4667 {

    @Shadow
    private class_353 field_40416;

    @Unique
    private class_339 rimulib$heading;

    private SoundOptionsScreenMixin(class_437 parent, class_315 options, class_2561 title) {
        super(parent, options, title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void rimulib$sliders(CallbackInfo ci) {
        // Without the list nothing is added and rimulib$heading stays null, which is also what
        // makes render draw nothing.
        if (field_40416 == null) return;

        // An invisible, inactive row reserves space for the heading drawn in render.
        class_7172<Boolean> spacer = class_7172.method_42402("options.rimulib.sound", false);
        field_40416.method_20406(spacer);
        // The widget built for the spacer option is kept so render can follow the row as the list
        // scrolls; a null result leaves the heading undrawn.
        rimulib$heading = field_40416.method_31046(spacer);
        if (rimulib$heading != null) {
            rimulib$heading.field_22764 = false;
            rimulib$heading.field_22763 = false;
        }
        field_40416.method_20406(SoundSliders.get(SoundChannel.MASTER));
        field_40416.method_20407(SoundSliders.get(SoundChannel.MUSIC), SoundSliders.get(SoundChannel.EFFECTS));
        // null leaves the second cell of the UI row empty.
        field_40416.method_20407(SoundSliders.get(SoundChannel.UI), null);
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void rimulib$heading(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        class_339 heading = rimulib$heading;
        if (heading == null) return;
        // The 20-pixel row must start at least 32 pixels from the top and end at least 32 above
        // the bottom; with a screen height of 240, a row at y 180 (ending at 200) is drawn, one at
        // y 190 (ending at 210, past 208) is not.
        if (heading.method_46427() < 32
                || heading.method_46427() + 20 > this.field_22790 - 32) return;
        // Text is placed 11 pixels down into the row, in white.
        graphics.method_27535(this.field_22793, class_2561.method_43471("options.rimulib.sound"),
                heading.method_46426(), heading.method_46427() + 11, 0xFFFFFF);
    }

}
