/*
 * Adds a heading and four channel sliders, taken from SoundSliders, to class_443's list after
 * method_60325 has filled it. The list is field_51824, inherited from class_4667.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.sound.SoundChannel;
import cyou.rimuru.rimulib.client.sound.SoundSliders;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_437;
import net.minecraft.class_443;
import net.minecraft.class_4667;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Appends the mod sliders under vanilla's sound options. */
@Environment(EnvType.CLIENT)
@Mixin(class_443.class)
public abstract class SoundOptionsScreenMixin extends class_4667 {

    /**
     * Exists only to satisfy class_4667's constructor so the mixin compiles; it is not called to
     * build the screen.
     */
    private SoundOptionsScreenMixin(final class_437 parent, final class_315 options, final class_2561 title) {
        super(parent, options, title);
    }

    @Inject(method = "method_60325", at = @At("TAIL"))
    private void rimulib$sliders(final CallbackInfo ci) {
        // If the inherited list is null, nothing is added.
        if (this.field_51824 == null) return;
        this.field_51824.method_75365(class_2561.method_43471("options.rimulib.sound"));
        // MASTER is added alone through method_20406; the other three are passed together through
        // method_20408.
        this.field_51824.method_20406(SoundSliders.get(SoundChannel.MASTER));
        // The order MUSIC, EFFECTS, UI sets their order on the screen.
        this.field_51824.method_20408(SoundSliders.get(SoundChannel.MUSIC),
                SoundSliders.get(SoundChannel.EFFECTS), SoundSliders.get(SoundChannel.UI));
    }
}
