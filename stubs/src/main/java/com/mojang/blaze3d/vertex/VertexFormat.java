// Stand-in for blaze3d's vertex format.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** The named elements each vertex carries, in order. */
public record VertexFormat(List<String> elements) {
    /** How vertices make primitives; {@code field_27382}: quads. */
    public enum class_5596 { field_27382 }
}
