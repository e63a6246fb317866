// Stand-in for Minecraft's flowing fluid: spreads into open space below it.
package net.minecraft;

/** A fluid that flows. */
public class class_3609 extends class_3611 {
    /** Spreads down into a block that holds no fluid and takes this one. */
    public void method_15725(class_3218 level, class_2338 pos, class_2680 state, class_3610 fluid) {
        class_2680 under = level.method_8320(pos.method_10074());
        if (under.method_26227().method_15769() && under.method_26188(fluid.method_15772())) level.method_8501(pos.method_10074(), state);
    }
}
