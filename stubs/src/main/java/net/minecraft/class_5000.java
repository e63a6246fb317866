// Stand-in for Minecraft's front-and-top orientation.
package net.minecraft;

import static net.minecraft.class_2350.*;

/** A front direction paired with a top direction. */
public enum class_5000 {
    field_23381(field_11033, field_11034), field_23382(field_11033, field_11043), field_23383(field_11033, field_11035),
    field_23384(field_11033, field_11039), field_23385(field_11036, field_11034), field_23386(field_11036, field_11043),
    field_23387(field_11036, field_11035), field_23388(field_11036, field_11039), field_23389(field_11039, field_11036),
    field_23390(field_11034, field_11036), field_23391(field_11043, field_11036), field_23392(field_11035, field_11036);

    private final class_2350 front, top;

    class_5000(class_2350 front, class_2350 top) { this.front = front; this.top = top; }

    /** The front. */
    public class_2350 method_26426() { return front; }
    /** The top. */
    public class_2350 method_26428() { return top; }

    /** The orientation with this front and top, or null when there is none. */
    public static class_5000 method_26425(class_2350 front, class_2350 top) {
        for (class_5000 o : values()) if (o.front == front && o.top == top) return o;
        return null;
    }
}
