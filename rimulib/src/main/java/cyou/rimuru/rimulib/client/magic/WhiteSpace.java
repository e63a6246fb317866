/*
 * The White Space panel, static like its neighbours: a title, a search field, a row per toggle and
 * per settings page of WhiteSpaceSource.all() whose name holds the search text, and the credited
 * source's notice at the foot. The input hooks feed it while it is open; each frame it lays out,
 * draws its layers through SaoUi and warps them into the panel texture, as a plane that fills the
 * screen at 70 degrees FOV, each layer a little nearer than the one under it.
 */
package cyou.rimuru.rimulib.client.magic;

import cyou.rimuru.rimulib.client.render.WhiteSpacePanel;
import cyou.rimuru.rimulib.client.ui.SaoUi;
import cyou.rimuru.rimulib.skill.SkillSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** The White Space panel. */
@Environment(EnvType.CLIENT)
public final class WhiteSpace {

    /** The FOV at which the panel fills the screen. */
    private static final float BASE_FOV = 70.0f;
    /** How much nearer, as a share of the distance, each layer sits than the one under it. */
    private static final float LIFT = 0.01f;
    /** Heights in GUI pixels: title strip, search field, a row, the credit strip. */
    private static final int HEAD = 28, FIELD = 16, ROW = 22, FOOT = 18;

    /** A source's toggle, or its settings page when config is set; the search field has no source. */
    record Row(WhiteSpaceSource source, boolean config) {}

    private static final Row SEARCH = new Row(null, false);

    private static boolean open, typing;
    private static class_2561 title;
    private static String query = "";
    /** Rows scrolled past; layout keeps it in range. */
    private static int scroll;
    /** The row under a held left button, drawn darker until release. */
    private static Row pressed;
    private static float fov = BASE_FOV;
    /** The panel's size on screen against the GUI's, from the last FOV. */
    private static float zoom = 1.0f;
    /** Four clip-space corners (x, y, z, w) per layer, in the order WhiteSpacePanel.warp takes. */
    private static final float[][] CORNERS = new float[4][];

    /** Set by layout: the panel's box in GUI pixels, the rows found, how many show, the credit. */
    private static int x, y, w, h, shown;
    private static List<Row> rows = List.of();
    private static WhiteSpaceSource credit;

    private WhiteSpace() {}

    /**
     * Opens White Space for {@code stack}: the set's own screen when it registered one, nothing
     * while any source is blocked, else the panel titled for the stack's item.
     */
    public static void open(SkillSet set, class_1799 stack) {
        if (WhiteSpaceSource.anyBlocked()) return;
        var own = WhiteSpaceSource.ownScreen(set);
        if (own != null) {
            own.accept(stack);
            return;
        }
        String ns = WhiteSpaceSource.titleNamespace(stack == null ? null : stack.method_7909());
        title = class_2561.method_43471("gui." + (ns == null ? "rimulib" : ns) + ".void.title");
        close();
        open = true;
    }

    /** Closes the panel and forgets the search. */
    public static void close() {
        open = typing = false;
        query = "";
        scroll = 0;
        pressed = null;
    }

    /** Whether the panel is open, so the frame draws it. */
    public static boolean active() {
        return open;
    }

    /** Whether keys and the mouse go to the panel: while it is open. */
    public static boolean capturesInput() {
        return open;
    }

    /** Whether the search field has focus. */
    public static boolean typing() {
        return typing;
    }

    /** Escape leaves the search field, else closes; Backspace and Enter act while typing. */
    public static boolean key(class_11908 event) {
        switch (event.comp_4795()) {
            case GLFW.GLFW_KEY_ESCAPE -> {
                if (typing) typing = false;
                else close();
            }
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (!typing) return false;
                if (!query.isEmpty()) query = query.substring(0, query.offsetByCodePoints(query.length(), -1));
            }
            case GLFW.GLFW_KEY_ENTER -> {
                if (!typing) return false;
                typing = false;
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** Types the character into the search field while it has focus. */
    public static void character(class_11905 event) {
        if (typing) query += Character.toString(event.comp_4793());
    }

    /**
     * A left click acts on the hovered row: the search field takes focus, a toggle flips, a
     * settings row opens its page in the panel's place. Focus leaves the field on any other left
     * click. Returns whether a row took the click.
     */
    public static boolean click(class_11910 event) {
        if (event.comp_4801() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false;
        Row row = hovered();
        typing = row == SEARCH;
        if (row == null) return false;
        pressed = row;
        if (row.config) {
            class_437 screen = row.source.config.screen();
            close();
            class_310.method_1551().method_1507(screen);
        } else if (row != SEARCH) {
            row.source.toggleSet.accept(!row.source.toggleGet.getAsBoolean());
        }
        return true;
    }

    /** Letting go of the left button lifts the pressed row. */
    public static void release(int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) pressed = null;
    }

    /** The row (or the search field) under the cursor, or null. */
    public static Row hovered() {
        if (!open) return null;
        layout();
        class_310 minecraft = class_310.method_1551();
        class_1041 window = minecraft.method_22683();
        double scale = window.method_4495(), cx = window.method_4486() / 2.0, cy = window.method_4502() / 2.0;
        // The cursor in GUI pixels, taken back through the rows layer's zoom about the centre.
        double z = zoom * (1.0f + LIFT);
        double mx = cx + (minecraft.field_1729.method_1603() / scale - cx) / z;
        double my = cy + (minecraft.field_1729.method_1604() / scale - cy) / z;
        if (mx < x + 8 || mx >= x + w - 8) return null;
        if (my >= y + HEAD && my < y + HEAD + FIELD) return SEARCH;
        int row = (int) Math.floor((my - y - HEAD - FIELD - 8) / ROW);
        return row >= 0 && row < shown ? rows.get(scroll + row) : null;
    }

    /** One row per notch, up for a positive amount. */
    public static void scroll(double amount) {
        scroll -= (int) Math.signum(amount);
    }

    /** The FOV the world is seen with this frame. */
    public static void fov(float f) {
        fov = f;
    }

    /** Lays the panel out and works out each layer's corners from the last FOV. */
    public static void preparePanel(float partial) {
        SaoUi.resolution((float) class_310.method_1551().method_22683().method_4495());
        layout();
        zoom = (float) (Math.tan(Math.toRadians(BASE_FOV / 2)) / Math.tan(Math.toRadians(fov / 2)));
        for (int layer = 0; layer < CORNERS.length; layer++) {
            float s = zoom * (1.0f + LIFT * layer);
            // uv (0, 0) is the capture's bottom row; it goes to the top so the texture reads top
            // down when the HUD lays it over the screen.
            CORNERS[layer] = new float[] {-s, s, 0, 1, s, s, 0, 1, -s, -s, 0, 1, s, -s, 0, 1};
        }
    }

    /** Draws one layer; false when the layer has nothing in it. */
    public static boolean drawLayer(class_332 g, int layer, float partial) {
        class_327 font = class_310.method_1551().field_1772;
        switch (layer) {
            case 0 -> {
                SaoUi.shadow(g, x, y, w, h, SaoUi.SHADOW, 0.35f, SaoUi.C8, true);
                SaoUi.plate(g, x, y, w, h, SaoUi.PLATE, 0.96f, SaoUi.C8, true);
                class_2561 head = SaoUi.title(SaoUi.spaced(title.getString()));
                g.method_51439(font, head, x + (w - font.method_27525(head)) / 2, y + (HEAD - font.field_2000) / 2,
                        SaoUi.argb(1, SaoUi.INK), false);
            }
            case 1 -> rows(g, font);
            case 2 -> {
                if (credit == null) return false;
                int fy = y + h - FOOT;
                SaoUi.rule(g, x + 8, fy, w - 16, SaoUi.BORDER, 1, 1);
                g.method_51439(font, SaoUi.caption(class_2561.method_43471(credit.notice)), x + 10, fy + 5,
                        SaoUi.argb(1, SaoUi.INK_DIM), false);
                if (credit.handle != null) {
                    class_2561 handle = SaoUi.caption(credit.handle);
                    g.method_51439(font, handle, x + w - 10 - font.method_27525(handle), fy + 5,
                            SaoUi.argb(1, SaoUi.GOLD), false);
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** Warps what the layer drew into the panel texture through that layer's corners. */
    public static void warpLayer(int layer, float partial) {
        WhiteSpacePanel.warp(CORNERS[layer]);
    }

    private static void rows(class_332 g, class_327 font) {
        int fx = x + 8, fw = w - 16, fy = y + HEAD;
        Row over = hovered();
        SaoUi.plate(g, fx, fy, fw, FIELD, typing ? SaoUi.GLASS : SaoUi.HEADER, 1, SaoUi.PILL, true);
        class_2561 field = query.isEmpty() && !typing
                ? SaoUi.caption(class_2561.method_43471("gui.rimulib.void.search"))
                : SaoUi.text(query + (typing ? "_" : ""));
        g.method_51439(font, field, fx + 8, fy + (FIELD - font.field_2000) / 2 + 1,
                SaoUi.argb(1, query.isEmpty() ? SaoUi.INK_OFF : SaoUi.INK), false);
        for (int i = 0; i < shown; i++) {
            Row row = rows.get(scroll + i);
            int ry = fy + FIELD + 8 + i * ROW;
            if (row.equals(over))
                SaoUi.plate(g, fx, ry, fw, ROW - 2, row.equals(pressed) ? SaoUi.GOLD : SaoUi.GOLD_PALE, 1, SaoUi.C4, false);
            g.method_51439(font, SaoUi.text(name(row)), fx + 6, ry + 2, SaoUi.argb(1, SaoUi.INK), false);
            if (row.config) continue;
            if (row.source.toggleHint != null)
                g.method_51439(font, SaoUi.caption(class_2561.method_43471(row.source.toggleHint)), fx + 6,
                        ry + 3 + font.field_2000, SaoUi.argb(1, SaoUi.INK_DIM), false);
            boolean on = row.source.toggleGet.getAsBoolean();
            SaoUi.disc(g, fx + fw - 16, ry + (ROW - 12) / 2, 10, on ? SaoUi.READY : SaoUi.INK_OFF, 1,
                    on ? SaoUi.FILL : SaoUi.RING);
        }
    }

    /** Fits the panel to the GUI's scaled size and refilters the rows by the search text. */
    private static void layout() {
        class_1041 window = class_310.method_1551().method_22683();
        int gw = window.method_4486(), gh = window.method_4502();
        String q = query.toLowerCase(Locale.ROOT);
        List<Row> found = new ArrayList<>();
        for (WhiteSpaceSource source : WhiteSpaceSource.all()) {
            for (Row row : new Row[] {new Row(source, false), new Row(source, true)})
                if ((row.config ? source.config != null : source.toggleName != null)
                        && name(row).getString().toLowerCase(Locale.ROOT).contains(q)) found.add(row);
        }
        rows = found;
        credit = WhiteSpaceSource.credited();
        int foot = credit == null ? 0 : FOOT;
        shown = Math.min(rows.size(), Math.max(1, (gh - 48 - HEAD - FIELD - 8 - foot) / ROW));
        scroll = Math.clamp(scroll, 0, rows.size() - shown);
        w = Math.min(gw - 32, 280);
        h = HEAD + FIELD + 8 + shown * ROW + foot;
        x = (gw - w) / 2;
        y = (gh - h) / 2;
    }

    /** A toggle row shows its toggle's name; a settings row names its source. */
    private static class_2561 name(Row row) {
        WhiteSpaceSource source = row.source;
        if (!row.config) return class_2561.method_43471(source.toggleName);
        String owner = source.toggleName != null
                ? class_2561.method_43471(source.toggleName).getString() : source.namespace;
        return class_2561.method_43469("gui.rimulib.void.settings", owner);
    }
}
