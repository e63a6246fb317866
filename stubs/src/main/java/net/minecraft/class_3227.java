// Stand-in for Minecraft's light engine: which sections have light enabled.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Tracks the sections that hold blocks and so take part in lighting. */
public final class class_3227 {
    private final Set<class_4076> lit = ConcurrentHashMap.newKeySet();

    /** Enables light for a section, or disables it when {@code empty}. */
    public void method_15551(class_4076 section, boolean empty) { if (empty) lit.remove(section); else lit.add(section); }
    /** Host-only: whether light is enabled for a section. */
    public boolean lit(class_4076 section) { return lit.contains(section); }

    void light(class_2791 chunk) {
        for (int i = 0; i < chunk.sections.length; i++) {
            if (!chunk.sections[i].method_38292()) method_15551(class_4076.method_18681(chunk.pos, chunk.method_31604(i)), false);
        }
        chunk.lit = true;
    }
}
