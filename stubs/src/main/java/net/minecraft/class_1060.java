// Stand-in for Minecraft's texture manager.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Textures by id. */
public final class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) { textures.put(id, texture); }

    /** Host-only: the texture under an id, or null. */
    public class_1044 get(class_2960 id) { return textures.get(id); }
}
