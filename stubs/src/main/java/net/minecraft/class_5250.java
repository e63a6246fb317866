// Stand-in for Minecraft's mutable text component.
package net.minecraft;

import java.util.IllegalFormatException;
import java.util.function.UnaryOperator;

/** Text whose style can change. */
public final class class_5250 implements class_2561 {
    private final String text;
    private final boolean translated;
    private final Object[] args;
    private class_2583 style = new class_2583(null);

    class_5250(String text, boolean translated, Object... args) {
        this.text = text;
        this.translated = translated;
        this.args = args;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> change) {
        style = change.apply(style);
        return this;
    }

    @Override public String getString() {
        if (!translated) return text;
        String format = class_2477.method_10517().get(text);
        Object[] shown = args.clone();
        for (int i = 0; i < shown.length; i++) if (shown[i] instanceof class_2561 c) shown[i] = c.getString();
        try {
            // Formats with Java's String.format, unlike the game, which parses only %s and %n$s
            // placeholders itself.
            return String.format(format, shown);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @Override public class_2583 method_10866() { return style; }

    @Override public class_5250 method_27661() { return new class_5250(text, translated, args).method_27694(s -> style); }
}
