/*
 * Checks that a soft key or a tap acts only on a complete press and release on the same target.
 * Each test opens the main menu with the MIDlet suspended, then resumes it and waits for the menu.
 */
package dormerix.ui;

import dormerix.Midlet;
import dormerix.core.Engine;
import dormerix.core.InputEvent;
import dormerix.menu.GameModeMenu;
import dormerix.menu.MainMenu;
import dormerix.system.OptionsScreen;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ScreenManagerTest {
    @Before
    public void openTheMainMenu() {
        Midlet.start();
        Midlet.suspend();
        Engine.showMainMenu();
        Midlet.resume();
        Midlet.screen(MainMenu.class);
    }

    @Test
    public void aSoftKeyActsOnItsReleaseOnlyAfterItsPressOnTheSameScreen() {
        Midlet.tap(((MainMenu) ScreenManager.current()).getItem(1003));
        Midlet.screen(OptionsScreen.class);
        // A press with no release must leave the options screen in place; the full press and
        // release that follows then returns to the main menu.
        Engine.keyEvent(Midlet.RIGHT_SOFT, true);
        Midlet.sleep(200);
        assertTrue(ScreenManager.current() instanceof OptionsScreen);
        Midlet.press(OptionsScreen.class, Midlet.RIGHT_SOFT, MainMenu.class);
    }

    @Test
    public void aTapActsOnlyWhenReleasedOverWhatItPressed() {
        Button play = ((MainMenu) ScreenManager.current()).getItem(1000);
        // A press inside the button that is dragged 100 pixels above it and released there must
        // not open anything.
        Engine.pointerEvent(InputEvent.PRESS, play.x + 10, play.y + 10);
        Engine.pointerEvent(InputEvent.DRAG, play.x + 10, play.y - 100);
        Engine.pointerEvent(InputEvent.RELEASE, play.x + 10, play.y - 100);
        // A press near the bottom left that is released at the bottom middle ends away from where
        // it began, so it must not act either.
        Engine.pointerEvent(InputEvent.PRESS, 20, Engine.screenHeight - 20);
        Engine.pointerEvent(InputEvent.RELEASE, Engine.screenWidth / 2, Engine.screenHeight - 20);
        Midlet.sleep(200);
        assertTrue(ScreenManager.current() instanceof MainMenu);
        // A proper tap still opens the game mode menu, so the stray events left no pending action.
        Midlet.tap(play);
        Midlet.screen(GameModeMenu.class);
    }
}
