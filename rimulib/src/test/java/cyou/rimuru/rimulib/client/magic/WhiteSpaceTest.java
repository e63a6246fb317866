/* The White Space panel in the stand-in client: opening, keys and mouse through the input hooks, a frame's layers. */
package cyou.rimuru.rimulib.client.magic;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import cyou.rimuru.rimulib.Game;
import cyou.rimuru.rimulib.client.render.WhiteSpacePanel;
import cyou.rimuru.rimulib.skill.SkillSet;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.*;
import org.junit.jupiter.api.*;

/**
 * Three sources are registered once for the class. Each test opens the panel on SET and TOME,
 * drives it through the client's keyboard and mouse, and reads back what each layer draws.
 */
class WhiteSpaceTest {
    static final class_310 C = Game.client();
    /**
     * An empty skill set. The tests compare it with ownSet to check which set opens the panel and
     * which is handed to its own screen.
     */
    static final SkillSet SET = new SkillSet() {};
    static final class_437 PAGE = new class_442();
    /**
     * The stack the panel opens with; layer 0 draws its name spaced as "T O M E".
     */
    static final class_1799 TOME = new class_1799(class_7923.field_41178.register(class_2960.method_60655("wst", "tome"), new class_1792()));
    /**
     * Flags read by the wst source: blocked by its blocked supplier, on by its toggle's getter and
     * setter.
     */
    static boolean blocked, on;

    static {
        // The wst source has a hint, a settings page and credits, and its blocked supplier reads
        // the flag above.
        WhiteSpaceSource.of("wst").order(9).toggle("Alpha", "Hint", () -> on, v -> on = v).config(() -> PAGE)
                .blocked(() -> blocked).credit("Thanks", "@me");
        // Beta and Gamma have null hints, so their rows show only a name and a settings entry.
        for (String n : new String[] {"Beta", "Gamma"}) WhiteSpaceSource.of("wst" + n).toggle(n, null, () -> false, v -> {}).config(() -> PAGE);
    }

    @BeforeEach
    void open() {
        C.inWorld = true;
        C.method_1507(null);
        WhiteSpace.open(SET, TOME);
    }

    @AfterEach
    void close() {
        WhiteSpace.close();
        C.inWorld = false;
        C.method_1507(null);
    }

    /**
     * Draws one layer into a fresh render state and returns its items. It returns null when
     * drawLayer reports nothing drawn, which lets callers test for an empty layer.
     */
    static List<Object> draw(int layer) {
        class_11246 s = new class_11246();
        WhiteSpace.preparePanel(0);
        return WhiteSpace.drawLayer(new class_332(C, s, 0, 0), layer, 0) ? s.items : null;
    }

    /**
     * Keeps only text items, as strings in drawn order.
     */
    static List<String> texts(int layer) {
        return draw(layer).stream().flatMap(o -> o instanceof class_11246.Text t ? Stream.of(t.text().getString()) : Stream.empty()).toList();
    }

    /**
     * Centres the pointer horizontally and puts it 4 GUI units below the top of the matching text,
     * doubled into window pixels. The pointer does not move when no text matches.
     */
    static void point(String text) {
        for (Object o : draw(1))
            if (o instanceof class_11246.Text t && t.text().getString().equals(text)) C.field_1729.move(C.method_22683().method_4489() / 2.0, 2 * (t.y() + 4));
    }

    /**
     * Sums the colours of the 20-high blits, so a change in the sum shows that a row's highlight
     * or state changed.
     */
    static int hover() {
        return draw(1).stream().mapToInt(o -> o instanceof class_11246.Blit b && b.height() == 20 ? b.color() : 0).sum();
    }

    @Test
    void opensOwnScreenOrNothingOrPanel() {
        List<class_1799> own = new ArrayList<>();
        SkillSet ownSet = new SkillSet() {};
        // Stacks opened with ownSet go to this handler instead of the panel.
        WhiteSpaceSource.ownScreen(ownSet, own::add);
        WhiteSpace.close();
        // While the wst source is blocked, neither open does anything: the handler gets nothing
        // and the panel stays closed.
        blocked = true;
        WhiteSpace.open(ownSet, TOME);
        WhiteSpace.open(SET, TOME);
        blocked = false;
        assertTrue(own.isEmpty());
        assertFalse(WhiteSpace.active());
        WhiteSpace.open(ownSet, TOME);
        assertEquals(List.of(TOME), own);
        assertFalse(WhiteSpace.active());
        WhiteSpace.open(SET, TOME);
        assertTrue(WhiteSpace.active());
        assertEquals(List.of("T O M E"), texts(0));
        assertEquals(List.of("Search", "Alpha", "Hint", "Alpha Settings", "Beta", "Beta Settings", "Gamma"), texts(1));
        assertEquals(List.of("Thanks", "@me"), texts(2));
    }

    @Test
    void keysAndCharactersReachPanelOnlyAsHooksAllow() {
        class_309 k = C.keyboard;
        // With no field focused, typing does nothing and a repeated Escape does not close the
        // panel. Once a screen is open, Escape closes the screen, not the panel.
        k.type('q');
        k.key(GLFW_KEY_ESCAPE, GLFW_REPEAT);
        C.method_1507(new class_442());
        k.key(GLFW_KEY_ESCAPE, GLFW_PRESS);
        assertNull(C.field_1755);
        assertEquals("Search", texts(1).getFirst());
        point("Search");
        C.field_1729.click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        // Clicking Search focused the field, so these letters land in it. The z typed while a
        // screen is open does not.
        k.type('b');
        k.type('e');
        k.type('t');
        C.method_1507(new class_442());
        k.type('z');
        C.method_1507(null);
        // F3 still reaches the game's key binding while the panel is open.
        k.key(GLFW_KEY_F3, GLFW_PRESS);
        assertTrue(C.field_1690.field_63471.method_1434());
        // Escape while F3 is held leaves the field focused, and a repeated backspace drops the t.
        // The underscore marks focus, and the rows filter down to Beta.
        k.key(GLFW_KEY_ESCAPE, GLFW_PRESS);
        k.key(GLFW_KEY_F3, GLFW_RELEASE);
        k.key(GLFW_KEY_BACKSPACE, GLFW_REPEAT);
        assertEquals(List.of("be_", "Beta", "Beta Settings"), texts(1));
        // Enter leaves the field, so the x and the backspace after it change nothing.
        k.key(GLFW_KEY_ENTER, GLFW_PRESS);
        k.type('x');
        k.key(GLFW_KEY_BACKSPACE, GLFW_PRESS);
        assertEquals("be", texts(1).getFirst());
        point("be");
        C.field_1729.click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        // With the field focused again, the first Escape only leaves the field and the second
        // closes the panel.
        k.key(GLFW_KEY_ESCAPE, GLFW_PRESS);
        assertTrue(WhiteSpace.active());
        assertEquals("be", texts(1).getFirst());
        k.key(GLFW_KEY_ESCAPE, GLFW_PRESS);
        assertFalse(WhiteSpace.active());
    }

    @Test
    void clicksReleasesAndScrollsReachPanelOnlyAsHooksAllow() {
        class_312 m = C.field_1729;
        on = false;
        point("Alpha");
        int hover = hover();
        // A right click leaves the toggle alone, and a left click turns it on and changes the
        // row's colour.
        m.click(GLFW_MOUSE_BUTTON_RIGHT, GLFW_PRESS);
        assertFalse(on);
        m.click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        assertTrue(on);
        assertNotEquals(hover, hover());
        // With a screen open, the release, press and scroll do not reach the panel: the colour sum
        // and the toggle are unchanged afterwards.
        C.method_1507(new class_442());
        m.click(GLFW_MOUSE_BUTTON_LEFT, GLFW_RELEASE);
        m.click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        m.scroll(-1);
        C.method_1507(null);
        point("Alpha");
        assertEquals(hover, hover());
        assertTrue(on);
        // A scroll with the pointer away from the list leaves Alpha as the second text. Over the
        // list, one step down scrolls Alpha and its hint out.
        m.move(0, 0);
        m.scroll(-1);
        assertEquals("Alpha", texts(1).get(1));
        point("Alpha");
        m.scroll(-1);
        assertEquals("Alpha Settings", texts(1).get(1));
        m.scroll(1);
        // The settings entry closes the panel and shows the page from the source's config
        // supplier.
        point("Beta Settings");
        m.click(GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS);
        assertFalse(WhiteSpace.active());
        assertSame(PAGE, C.field_1755);
    }

    /**
     * Reads a private field of the game renderer by reflection.
     */
    static Object field(String name) throws ReflectiveOperationException {
        var f = class_757.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(C.gameRenderer);
    }

    @Test
    void frameDrawsLayersIntoPanelBuffer() throws ReflectiveOperationException {
        // The renderer's own GUI render state and GUI renderer, so the layers go through the same
        // path as a frame.
        class_11246 state = (class_11246) field("field_59966");
        class_11228 gui = (class_11228) field("field_59965");
        class_276 main = C.method_1522();
        List<Object> before = List.copyOf(C.drawn());
        WhiteSpace.preparePanel(0);
        WhiteSpacePanel.start();
        for (int layer = 0; layer < 4; layer++) {
            boolean drew = WhiteSpace.drawLayer(new class_332(C, state, 0, 0), layer, 0);
            // Layers 0 to 2 draw, and layer 3 reports nothing.
            assertEquals(layer < 3, drew);
            if (!drew) continue;
            // The expected content of the panel target is a leading 0 followed by the layer's
            // items in order.
            List<Object> items = new ArrayList<>(List.of(0));
            items.addAll(state.items);
            // begin swaps in a target other than the main one. end runs in finally so the main
            // target comes back even if rendering throws.
            WhiteSpacePanel.begin();
            class_276 flat = C.method_1522();
            try {
                gui.method_70890(null);
            } finally {
                WhiteSpacePanel.end();
            }
            state.method_70926();
            assertNotSame(main, flat);
            assertEquals(items, flat.method_30277().content);
        }
        // After every layer the main target is back, and nothing the panel drew reached the main
        // drawn list.
        assertSame(main, C.method_1522());
        assertEquals(before, C.drawn());
        // With a null credit title, layer 2 draws nothing.
        WhiteSpaceSource.of("wst").credit(null, "@me");
        assertNull(draw(2));
        WhiteSpaceSource.of("wst").credit("Thanks", "@me");
        // The HUD render ends with a blit of the panel texture only while the panel is open. The
        // first pass closes it, so the second pass sees it closed.
        for (boolean open : new boolean[] {true, false}) {
            class_11246 s = new class_11246();
            new class_329().method_1753(new class_332(C, s, 0, 0), null);
            assertEquals(open, ((class_11246.Blit) s.items.getLast()).texture().equals(WhiteSpacePanel.ID));
            WhiteSpace.close();
        }
    }
}
