// Stand-in for Minecraft's text style.
package net.minecraft;

/** How text looks: its font (null: the default). */
public record class_2583(class_11719 font) {
    public class_2583 method_27704(class_11719 font) { return new class_2583(font); }
}
