// Stand-in for Minecraft's sampler cache.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;
import java.util.EnumMap;
import java.util.Map;

/** One shared sampler per filter mode. */
public final class class_12136 {
    private final Map<FilterMode, class_12137> samplers = new EnumMap<>(FilterMode.class);

    public synchronized class_12137 method_75294(FilterMode mode) { return samplers.computeIfAbsent(mode, class_12137::new); }
}
