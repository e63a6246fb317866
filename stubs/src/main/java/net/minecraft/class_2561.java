// Stand-in for Minecraft's text component.
package net.minecraft;

/** Text, literal or translated, with a style. */
public interface class_2561 {
    static class_5250 method_43471(String key) { return new class_5250(key, true); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, true, args); }

    static class_5250 method_43470(String text) { return new class_5250(text, false); }

    /** The text shown, translated through the language. */
    String getString();

    class_2583 method_10866();

    class_5250 method_27661();
}
