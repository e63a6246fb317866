// Stand-in for Minecraft's default vertex formats.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.List;

/** Vertex formats: {@code field_1575} position, texture, colour. */
public final class class_290 {
    public static final VertexFormat field_1575 = new VertexFormat(List.of("Position", "UV0", "Color"));

    private class_290() {}
}
