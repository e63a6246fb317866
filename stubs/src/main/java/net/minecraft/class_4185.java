// Stand-in for Minecraft's button.
package net.minecraft;

/** A widget that acts when pressed. */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_4241 onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    /**
     * The message is dropped in this stub, so built buttons carry no label, unlike Minecraft's
     * builder, which keeps it as the button's text.
     */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(onPress); }

    public void method_25306() { onPress.onPress(this); }

    @Override protected void method_25348(double mouseX, double mouseY) { method_25306(); }

    /** A button's action. */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builds a button, 150 by 20 at the origin unless told otherwise. */
    public static final class class_7840 {
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_4241 onPress) { this.onPress = onPress; }

        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, onPress); }
    }
}
