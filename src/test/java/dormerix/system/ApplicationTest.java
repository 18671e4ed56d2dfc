/*
 * Starts the MIDlet once for the whole class, then checks the loaded level and menu state, that
 * each main menu entry opens its screen and back returns, and that the exit entry ends the MIDlet.
 * The tests share one running instance, so each one relies on the screen the one before it left.
 */
package dormerix.system;

import dormerix.Midlet;
import dormerix.core.Engine;
import dormerix.engine.GameEngine;
import dormerix.engine.GameLogic;
import dormerix.menu.AchievementDetailScreen;
import dormerix.menu.GameModeMenu;
import dormerix.menu.MainMenu;
import dormerix.menu.TipsScreen;
import dormerix.ui.ScreenManager;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

// in name order: the last test exits the MIDlet
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplicationTest {
    @BeforeClass
    public static void start() {
        Midlet.start();
    }

    @Test
    public void aStartLoadsTheLevelAndShowsTheMainMenu() {
        assertEquals(Engine.STATE_MENU, Engine.state);
        GameEngine game = (GameEngine) Engine.getGame();
        assertNotNull(game.level.getObject("bug_9.png", 9));
        // The bug at index 8 must sit at its loaded position, (352, 510).
        assertEquals(352.0f, GameLogic.bugs[8].posX, 0.0f);
        assertEquals(510.0f, GameLogic.bugs[8].posY, 0.0f);
        assertEquals("Loading...", Engine.texts.getText(OptionsScreen.languageIndex, "TID_LOADING"));
    }

    @Test
    public void bEachMainMenuEntryOpensWhatItsLabelSaysAndBackReturns() {
        // Main menu entries 1000 to 1003 are expected to open these screens in this order;
        // RIGHT_SOFT on each one must return to MainMenu, ready for the next pass and the next
        // test.
        Class[] opened = {GameModeMenu.class, AchievementDetailScreen.class, TipsScreen.class, OptionsScreen.class};
        for (int i = 0; i < opened.length; i++) {
            MainMenu menu = (MainMenu) ScreenManager.current();
            Midlet.tap(menu.getItem(1000 + i));
            Midlet.press(opened[i], Midlet.RIGHT_SOFT, MainMenu.class);
        }
    }

    @Test
    public void cExitEndsTheMidlet() {
        // Four DOWN presses and then FIRE select the entry that is expected to exit.
        for (int i = 0; i < 4; i++) {
            Midlet.key(Midlet.DOWN);
        }
        Midlet.key(Midlet.FIRE);
        // Exiting is not immediate, so the test waits for the instance to clear before checking
        // Engine.running.
        Midlet.waitFor("the MIDlet to end", new Midlet.Condition() {
            public boolean holds() {
                return Application.getInstance() == null;
            }
        });
        assertFalse(Engine.running);
        assertNull(Application.getInstance());
    }
}
