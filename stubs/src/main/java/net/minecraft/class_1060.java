// Stand-in for Minecraft's texture manager.
package net.minecraft;

/** Takes textures by id (nothing here reads them back). */
public final class class_1060 {
    public void method_4616(class_2960 id, class_1044 texture) {}
}
