// Stand-in for Minecraft's item stack.
package net.minecraft;

/** An item held or stored ({@code method_7909}: its item). */
public final class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) { this.item = item; }

    public class_1792 method_7909() { return item; }
}
