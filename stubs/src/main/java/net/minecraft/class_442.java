// Stand-in for Minecraft's title screen.
package net.minecraft;

/** The main menu; the stand-in offers nothing on it. */
public class class_442 extends class_437 {
    public class_442() { super(class_2561.method_43471("narrator.screen.title")); }
}
