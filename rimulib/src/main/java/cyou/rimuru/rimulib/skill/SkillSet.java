/*
 * The type of another mod's skill set. rimulib only keeps sets as keys (WhiteSpaceSource maps a set,
 * by reference, to its own screen, and WhiteSpace.open takes one), so it asks nothing of them.
 */
package cyou.rimuru.rimulib.skill;

/** Another mod's skill set, used only as a key. */
public interface SkillSet {
}
