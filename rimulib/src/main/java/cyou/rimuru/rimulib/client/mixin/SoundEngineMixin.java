/*
 * Replaces volume for sounds that SoundRouting assigns to a channel, at two points: the volume
 * query method_4853 and the start path method_4854. Both read the field_64473 entry for the
 * sound's class_3419 and pass it with the channel to SoundRouting.volume. Sounds with no channel
 * take vanilla's path unchanged.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.sound.SoundChannel;
import cyou.rimuru.rimulib.client.sound.SoundRouting;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the mod's sound channel volumes to sounds routed to a channel.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1140.class)
public abstract class SoundEngineMixin {

    /**
     * getFloat returns the map's default return value when the category has no entry.
     */
    @Shadow @Final private Object2FloatMap<class_3419> field_64473;

    /**
     * Lets the redirect call vanilla's method_43222 for unrouted sounds; Mixin binds this to the
     * target method, so the body never runs.
     */
    @Shadow
    private float method_43222(final float base, final class_3419 source) {
        throw new AssertionError();
    }

    /** Volume of a routed sound, scaled by its channel. */
    @Inject(method = "method_4853", at = @At("HEAD"), cancellable = true)
    private void rimulib$channelVolume(final class_1113 instance, final CallbackInfoReturnable<Float> cir) {
        final SoundChannel channel = SoundRouting.channel(instance);
        if (channel == null) return;
        // Uses the instance's method_4781 value as the base. Returning at the head skips vanilla's
        // calculation entirely for routed sounds.
        cir.setReturnValue(SoundRouting.volume(instance.method_4781(), channel,
                field_64473.getFloat(instance.method_4774())));
    }

    /** Applies the channel volume when a routed sound starts. */
    @Redirect(method = "method_4854", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1140;method_43222(FLnet/minecraft/class_3419;)F"))
    private float rimulib$startVolume(final class_1140 engine, final float base, final class_3419 source,
                                       final class_1113 instance) {
        final SoundChannel channel = SoundRouting.channel(instance);
        // Unrouted sounds get exactly vanilla's call with the same arguments.
        if (channel == null) return method_43222(base, source);
        // For routed sounds method_43222 is not called, so SoundRouting.volume alone scales the
        // base passed in.
        return SoundRouting.volume(base, channel, field_64473.getFloat(source));
    }
}
