// Stand-in for Minecraft's sound instance.
package net.minecraft;

/** A sound to play: id ({@code method_4775}), category ({@code method_4774}) and base volume ({@code method_4781}). */
public class class_1113 {
    private final class_2960 id;
    private final class_3419 category;
    private final float volume;

    public class_1113(class_2960 id, class_3419 category, float volume) {
        this.id = id;
        this.category = category;
        this.volume = volume;
    }

    public class_2960 method_4775() { return id; }

    public class_3419 method_4774() { return category; }

    public float method_4781() { return volume; }
}
