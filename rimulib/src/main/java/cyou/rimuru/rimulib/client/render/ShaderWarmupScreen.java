/*
 * Advances shader warmup a few milliseconds per frame while WarmupLook draws its progress, then
 * hands over to the next screen. If warmup finished with broken shaders and the GPU check is not
 * ignored, it goes to an incompatibility screen instead. Space skips the animation, which also
 * stops render from stepping warmup. leave() is the single exit and runs once. When the look asks
 * for the menu underneath, the next screen is initialised once and drawn beneath the overlay. If
 * the screen is removed unfinished without leaving, warmup is offered again.
 */
package cyou.rimuru.rimulib.client.render;

import cyou.rimuru.rimulib.client.text.Overlay;
import cyou.rimuru.rimulib.client.text.TessType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** Shows shader warmup progress before handing over to the next screen. */
@Environment(EnvType.CLIENT)
public final class ShaderWarmupScreen extends class_437 {
    /**
     * 4,000,000 ns is 4 ms of warmup work per rendered frame, roughly a quarter of a 16.7 ms frame
     * at 60 fps.
     */
    private static final long BUDGET_NANOS = 4_000_000L;

    private final class_437 next;
    private final WarmupLook look = new WarmupLook();
    /**
     * Set once by leave(); it makes leave() idempotent and tells the removal hook that the
     * handover already happened.
     */
    private boolean left;
    /**
     * Records whether next has been initialised for drawing underneath; each init clears it, so
     * next is initialised again on the following draw.
     */
    private boolean under;

    public ShaderWarmupScreen(class_437 next) {
        super(class_2561.method_43469("gui.rimulib.warmup.compiling", "rimulib"));
        this.next = next;
    }

    @Override
    protected void method_25426() {
        under = false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_SPACE) {
            look.skip();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override public boolean method_25421() {
        return false;
    }
    @Override public void method_25419() {
        // Closing leaves for the next screen.
        leave();
    }

    @Override
    public void method_25432() {
        // Removed before warmup finished and without leaving: offer warmup again.
        if (!left && !ShaderWarmup.done()) ShaderWarmup.offerAgain();
    }

    @Override
    public void method_25393() {
        // && binds tighter than ||, so this leaves when the look is gone, or when warmup is done
        // with broken shaders and the check is not ignored, even mid-animation.
        if (look.gone() || ShaderWarmup.done() && !ShaderWarmup.broken().isEmpty()
                && !GpuCheck.ignored()) {
            leave();
        }
    }

    private void leave() {
        if (left) return;
        left = true;
        // Recomputed here rather than cached from tick, because closing can call leave() before
        // tick has seen the final warmup state.
        boolean broken = ShaderWarmup.done() && !ShaderWarmup.broken().isEmpty() && !GpuCheck.ignored();
        field_22787.method_1507(broken
                ? new GpuIncompatibleScreen(GpuCheck.withBrokenShaders(ShaderWarmup.broken()))
                : next);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Budgeted per frame so the window stays responsive.
        if (!ShaderWarmup.done() && !look.skipped()) {
            ShaderWarmup.step(BUDGET_NANOS);
        }
        if (look.menuUnder() && next != null) {
            if (!under) {
                under = true;
                // next is given the client and this screen's width and height, so it lays out at
                // the same size before its first draw.
                next.method_25423(field_22787, field_22789, field_22790);
            }
            // Off-screen mouse position so the menu underneath shows no hover state.
            next.method_47413(graphics, -1, -1, partialTick);
            graphics.method_51452();
        }
        Overlay.begin(graphics);
        look.draw(new WarmupLook.Canvas() {
            @Override public void fill(int x0, int y0, int x1, int y1, int argb) {
                graphics.method_25294(x0, y0, x1, y1, argb);
            }
            @Override public void type(WarmupLook.Type kind, String text, float x, float y,
                                       float xPivot, float scale, int argb) {
                // The colour is forced opaque and its alpha byte becomes a separate 0–1 opacity,
                // e.g. 0x80FFFFFF gives paint 0xFFFFFFFF drawn at 128/255 ≈ 0.5.
                TessType.draw(graphics, face(kind), text, x, y, xPivot, scale, 0f,
                        TessType.Paint.flat(0xFF000000 | argb), (argb >>> 24) / 255f, 1f);
            }
            @Override public float typeWidth(WarmupLook.Type kind, String text, float scale) {
                return TessType.width(graphics, face(kind), text, scale, 0f);
            }
            @Override public void veil(float cx, float cy, float hw, float hh, float maxAlpha) {
                TessType.veil(graphics, cx, cy, hw, hh, maxAlpha);
            }
            @Override public void push(float scale) {
                graphics.method_51448().method_22903();
                graphics.method_51448().method_22905(scale, scale, 1f);
            }
            @Override public void pop() { graphics.method_51448().method_22909(); }
        }, Overlay.width(graphics), Overlay.height(graphics),
                field_22787.method_22683().method_4506() / 710f);
        Overlay.end(graphics);
    }

    /**
     * The switch covers every Type with no default, so adding a kind without a case fails to
     * compile instead of falling through.
     */
    private static TessType.Face face(WarmupLook.Type kind) {
        return switch (kind) {
            case TITLE -> TessType.Face.DISPLAY;
            case LABEL -> TessType.Face.LABEL;
            case FIGURE -> TessType.Face.MONO;
        };
    }
}
