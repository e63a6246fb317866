// Stand-in for Minecraft's derived level data: another dimension reading the overworld's values.
package net.minecraft;

/** Level data that reads through to the overworld's and changes nothing. */
public final class class_27 extends class_5268 {
    private final class_5268 wrapped;

    /** Level data read from {@code wrapped}. */
    public class_27(class_5219 world, class_5268 wrapped) {
        this.wrapped = wrapped;
        border = wrapped.border;
    }

    @Override
    public long time() { return wrapped.time(); }
    @Override
    void tick() {}
}
