// Stand-in for Minecraft's options sub-screen base class.
package net.minecraft;

/** A settings screen with an option list ({@code field_51824}); closing returns to the parent. */
public abstract class class_4667 extends class_437 {
    protected final class_437 parent;
    protected final class_315 options;
    protected class_353 field_51824;

    protected class_4667(class_437 parent, class_315 options, class_2561 title) {
        super(title);
        this.parent = parent;
        this.options = options;
    }

    @Override protected void method_25426() {
        field_51824 = method_37063(new class_353());
        method_60325();
    }

    protected abstract void method_60325();

    @Override public void method_25419() { field_22787.method_1507(parent); }
}
