/*
 * Changes how class_11243 glyphs are drawn, based on flags WhiteSpaceFonts keeps per texture. Both
 * hooks read the same texture through comp_4637().comp_4629().texture(). The smooth check changes
 * the FilterMode passed to class_12136.method_75294 inside comp_4056, and the title check makes
 * comp_4055 return SaoUi.TITLE_PIPELINE. A null view or an unmarked texture leaves vanilla's
 * choice untouched.
 */
package cyou.rimuru.rimulib.client.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTextureView;

import cyou.rimuru.rimulib.client.text.WhiteSpaceFonts;
import cyou.rimuru.rimulib.client.ui.SaoUi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * White Space's font pinning (see {@link WhiteSpaceFonts}). Both hooks check the glyph's atlas
 * texture before changing anything.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_11243.class)
abstract class GlyphFilterMixin {

    /** Glyphs on atlases marked smooth sample linearly. */
    @ModifyArg(method = "comp_4056",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_12136;method_75294(Lcom/mojang/blaze3d/textures/FilterMode;)Lnet/minecraft/class_12137;"))
    private FilterMode rimulib$smoothWhiteSpace(final FilterMode mode) {
        // The cast through Object lets the mixin call class_11243's own accessors on itself.
        final GpuTextureView view = ((class_11243) (Object) this).comp_4637().comp_4629();
        // Only ever swaps in LINEAR; for unmarked textures the mode vanilla passed is returned as
        // it was.
        return view != null && WhiteSpaceFonts.smooth(view.texture()) ? FilterMode.LINEAR : mode;
    }

    /** Glyphs on title atlases draw with the title pipeline. */
    @Inject(method = "comp_4055", at = @At("HEAD"), cancellable = true)
    private void rimulib$whiteTitle(final CallbackInfoReturnable<RenderPipeline> cir) {
        final GpuTextureView view = ((class_11243) (Object) this).comp_4637().comp_4629();
        // Setting a return value at the cancellable head returns at once; otherwise the original
        // body chooses the pipeline.
        if (view != null && WhiteSpaceFonts.title(view.texture())) cir.setReturnValue(SaoUi.TITLE_PIPELINE);
    }
}
