// Stand-in for Minecraft's sound manager.
package net.minecraft;

/** The client's way to its sound engine. */
public final class class_1144 {
    /** Host-only: the engine. */
    public final class_1140 engine;

    class_1144(class_315 options) { engine = new class_1140(options); }

    public void method_76569(class_3419 category) { engine.refresh(category); }

    /** Host-only: plays a sound. */
    public void play(class_1113 sound) { engine.method_4854(sound); }
}
