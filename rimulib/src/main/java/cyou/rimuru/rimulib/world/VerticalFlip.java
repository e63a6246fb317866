/*
 * Computes the upside-down form of a block state in two layers. mirror reverses orientation
 * properties, either through a per-block override or per property through flipValue, orientation
 * and rail. settled then swaps certain blocks for another block's default state. turn returns the
 * mirror alone and flip returns the mirror plus settling; both read a table indexed by state id
 * and compute live for ids the table does not cover. The nested Table class builds both tables the
 * first time either is read, so override and settle calls must come before the first flip or turn
 * to be baked in.
 */
package cyou.rimuru.rimulib.world;

import cyou.rimuru.rimulib.Rimulib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2738;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2756;
import net.minecraft.class_2760;
import net.minecraft.class_2768;
import net.minecraft.class_2769;
import net.minecraft.class_2771;
import net.minecraft.class_3867;
import net.minecraft.class_5000;

/**
 * Turns block states upside down, with a table of every registered state built on first use.
 */
public final class VerticalFlip {

    /**
     * Per-block flips that bypass the property rules in mirror; read while the table is built and
     * on every fallback.
     */
    private static final Map<class_2248, UnaryOperator<class_2680>> OVERRIDES = new ConcurrentHashMap<>();
    /**
     * Block replacements applied by settled after mirroring; only flip consults it, never turn.
     */
    private static final Map<class_2248, class_2248> SETTLE = new ConcurrentHashMap<>();
    /**
     * Set as the first step of building Table; after that, registrations still enter the maps but
     * reach only states that take the fallback path.
     */
    private static volatile boolean built;

    // blocks that are replaced by a fixed block once flipped
    static {
        // OVERRIDES and SETTLE are declared above this block, so they already exist when settle
        // runs here; built is still false, so nothing is logged.
        settle(class_2246.field_10102, class_2246.field_9979);
        settle(class_2246.field_42728, class_2246.field_9979);
        settle(class_2246.field_10534, class_2246.field_10344);
        settle(class_2246.field_10255, class_2246.field_10115);
        settle(class_2246.field_43227, class_2246.field_10115);
    }

    private VerticalFlip() {
    }

    /**
     * Registers a flip for a block that replaces the property based rule for it entirely.
     */
    public static void override(class_2248 block, UnaryOperator<class_2680> flip) {
        // The warning does not stop the put below; the new flip is stored and used only where flip
        // or turn fall back to mirror.
        if (built) {
            Rimulib.log().warn("A flip for {} came after the table was built and is ignored", block);
        }
        OVERRIDES.put(block, flip);
    }

    /**
     * Registers a block whose flipped form becomes the default state of another block.
     */
    public static void settle(class_2248 from, class_2248 to) {
        // As in override, the entry is still stored after the warning.
        if (built) {
            Rimulib.log().warn("A settle for {} came after the table was built and is ignored", from);
        }
        SETTLE.put(from, to);
    }

    /**
     * The mirrored state, with settled blocks replaced.
     */
    public static class_2680 flip(class_2680 state) {
        // Reading Table.FLIPPED builds the table on first use; an id outside the table or a null
        // slot is computed live with the same mirror-then-settle steps.
        int id = class_2248.field_10651.method_10206(state);
        class_2680[] table = Table.FLIPPED;
        return id >= 0 && id < table.length && table[id] != null ? table[id] : settled(mirror(state));
    }

    /**
     * The mirrored state alone.
     */
    public static class_2680 turn(class_2680 state) {
        int id = class_2248.field_10651.method_10206(state);
        class_2680[] table = Table.MIRRORED;
        // Same lookup as flip but against MIRRORED, so settled blocks keep their own block.
        return id >= 0 && id < table.length && table[id] != null ? table[id] : mirror(state);
    }

    /**
     * Replaces a settled block by its target's default state, others pass untouched.
     */
    private static class_2680 settled(class_2680 state) {
        // Only the block matters: any state of a settled block, whatever its properties, becomes
        // the target's default state.
        class_2248 to = SETTLE.get(state.method_26204());
        return to == null ? state : to.method_9564();
    }

    private static class_2680 mirror(class_2680 state) {
        // An override replaces every rule below, including the up and down swap.
        UnaryOperator<class_2680> own = OVERRIDES.get(state.method_26204());
        if (own != null) {
            return own.apply(state);
        }
        class_2680 out = state;
        class_2746 up = null;
        class_2746 down = null;
        for (class_2769<?> property : state.method_28501()) {
            // A class_2746 property named neither up nor down falls through to the field_16561
            // test and then to flipValue, whose default case returns its Boolean value unchanged.
            if (property instanceof class_2746 upProp && upProp.method_11899().equals("up")) {
                up = upProp;
            } else if (property instanceof class_2746 downProp && downProp.method_11899().equals("down")) {
                down = downProp;
            } else if (property == class_2741.field_16561) {
                // field_16561 is toggled on the running state out, so earlier property changes are
                // kept.
                out = out.method_11657(class_2741.field_16561, !out.method_11654(class_2741.field_16561));
            } else {
                out = flipValue(out, property);
            }
        }
        // boolean "up" and "down" properties swap their values when both exist
        if (up != null && down != null) {
            // Example: up true and down false become up false and down true; a state with only one
            // of the two keeps it as it was.
            boolean wasUp = out.method_11654(up);
            out = out.method_11657(up, out.method_11654(down)).method_11657(down, wasUp);
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends Comparable<T>> class_2680 flipValue(class_2680 state, class_2769<T> property) {
        T value = state.method_11654(property);
        // The rule is chosen by the value's runtime type, not the property's. class_2760 and
        // class_2756 always return the other of their two named constants, while class_2350,
        // class_2771, class_2738 and class_3867 swap one pair and keep any other constant.
        Object to = switch (value) {
            case class_2350 facing -> facing == class_2350.field_11036 ? class_2350.field_11033
                    : facing == class_2350.field_11033 ? class_2350.field_11036 : facing;
            case class_2760 hinge -> hinge == class_2760.field_12619 ? class_2760.field_12617 : class_2760.field_12619;
            case class_2756 half -> half == class_2756.field_12609 ? class_2756.field_12607 : class_2756.field_12609;
            case class_2771 slab -> slab == class_2771.field_12679 ? class_2771.field_12681
                    : slab == class_2771.field_12681 ? class_2771.field_12679 : slab;
            case class_2738 side -> side == class_2738.field_12475 ? class_2738.field_12473
                    : side == class_2738.field_12473 ? class_2738.field_12475 : side;
            case class_3867 bit -> bit == class_3867.field_17098 ? class_3867.field_17099
                    : bit == class_3867.field_17099 ? class_3867.field_17098 : bit;
            case class_5000 frontTop -> orientation(frontTop);
            case class_2768 track -> rail(track);
            default -> value;
        };
        // only values the property actually allows are applied
        if (to != value && property.method_11898().contains(to)) {
            // A property whose allowed set lacks the swapped constant is left at its old value;
            // for example, a class_2350 property that does not allow the swapped direction.
            return state.method_11657(property, (T) to);
        }
        return state;
    }

    // vertical front and top directions are reversed; a pairing that does not exist keeps the original
    private static class_5000 orientation(class_5000 frontTop) {
        // method_10153 is applied only to a direction on the field_11052 axis, so every other
        // direction keeps its value.
        class_2350 front = frontTop.method_26426().method_10166() == class_2350.class_2351.field_11052
                ? frontTop.method_26426().method_10153() : frontTop.method_26426();
        class_2350 top = frontTop.method_26428().method_10166() == class_2350.class_2351.field_11052
                ? frontTop.method_26428().method_10153() : frontTop.method_26428();
        try {
            // A front and top pairing that method_26425 rejects, by returning null or by throwing,
            // keeps the original orientation.
            class_5000 flipped = class_5000.method_26425(front, top);
            return flipped == null ? frontTop : flipped;
        } catch (RuntimeException e) {
            return frontTop;
        }
    }

    private static class_2768 rail(class_2768 track) {
        // Two pairs are swapped, field_12667 with field_12666 and field_12670 with field_12668;
        // every other shape is kept.
        return switch (track) {
            case field_12667 -> class_2768.field_12666;
            case field_12666 -> class_2768.field_12667;
            case field_12670 -> class_2768.field_12668;
            case field_12668 -> class_2768.field_12670;
            default -> track;
        };
    }

    // lookup tables indexed by block state id
    private static final class Table {
        /**
         * Both arrays are sized by method_10204, so any id below that size indexes them directly.
         */
        static final class_2680[] MIRRORED;
        static final class_2680[] FLIPPED;

        static {
            // later overrides and settles are reported as ignored
            built = true;
            int size = class_2248.field_10651.method_10204();
            MIRRORED = new class_2680[size];
            FLIPPED = new class_2680[size];
            // odd only feeds the log line below and never changes a table entry.
            int odd = 0;
            for (int id = 0; id < size; id++) {
                class_2680 state = class_2248.field_10651.method_10200(id);
                // Ids without a state leave a null slot, which flip and turn treat as a miss and
                // compute live.
                if (state == null) {
                    continue;
                }
                class_2680 mirrored = mirror(state);
                MIRRORED[id] = mirrored;
                // FLIPPED is derived from the mirrored state just stored, so the two tables differ
                // only by settling.
                FLIPPED[id] = settled(mirrored);
                // counts states that do not come back to themselves when mirrored twice
                if (mirror(mirrored) != state) {
                    odd++;
                }
            }
            Rimulib.log().info("Upside down table built for {} block states ({} do not turn back the same)", size, odd);
        }
    }
}
