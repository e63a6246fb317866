/*
 * The shapes a dimension can take. Entries save a shape by its name and send it to clients by its
 * ordinal, so the constants keep this order.
 */
package cyou.rimuru.rimulib.world;

/**
 * How a dimension's chunks are laid.
 */
public enum WorldShape {
    /** Generated as the dimension's generator makes it. */
    NORMAL,
    /** Generated, then turned upside down between the entry's lo and hi. */
    INVERTED,
    /** Laid by the ChunkShaper the entry names. */
    CUSTOM
}
