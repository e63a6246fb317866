// Stand-in for Minecraft's level resource: a folder under the world folder.
package net.minecraft;

/** A path relative to the world folder. */
public record class_5218(String id) {
    /** The world folder itself. */
    public static final class_5218 field_24188 = new class_5218(".");
}
