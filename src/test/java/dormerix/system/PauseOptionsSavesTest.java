/*
 * Drives pausing, the options screen, career reset and saving through the running MIDlet. Setup
 * starts and suspends the MIDlet, wipes the career and reloads the achievements so each test
 * begins with empty progress; teardown resumes it. The helpers start level 0 and wait for the HUD,
 * tap a menu entry by id and wait for the expected screen, or open the options screen from the
 * main menu. The clock checks watch GameLogic.totalTime.
 */
package dormerix.system;

import dormerix.Midlet;
import dormerix.core.Engine;
import dormerix.engine.Achievements;
import dormerix.engine.CareerSave;
import dormerix.engine.ComboTracker;
import dormerix.engine.GameLogic;
import dormerix.menu.CreditsScreen;
import dormerix.menu.HudScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.PauseMenu;
import dormerix.menu.ResetScreen;
import dormerix.menu.ResultsScreen;
import dormerix.menu.TipsScreen;
import dormerix.ui.ScreenManager;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PauseOptionsSavesTest {
    @Before
    public void start() {
        Midlet.start();
        Midlet.suspend();
        CareerSave.resetCareer();
        Achievements.reload();
    }

    @After
    public void resume() {
        Midlet.resume();
    }

    /**
     * The level is started while the MIDlet is suspended, and resuming lets play run until the HUD
     * is showing.
     */
    private static void play() {
        Midlet.startLevel(0);
        Midlet.resume();
        Midlet.screen(HudScreen.class);
    }

    /**
     * Menu entry ids start at 1000; the tap is followed by waiting until the current screen has
     * the given type.
     */
    private static ScreenManager open(int entry, Class type) {
        Midlet.tap(((dormerix.menu.MenuScreen) ScreenManager.current()).getItem(entry));
        return Midlet.screen(type);
    }

    private static OptionsScreen options() {
        Engine.showMainMenu();
        Midlet.resume();
        Midlet.screen(MainMenu.class);
        // Entry 1003 of the main menu is the options entry.
        return (OptionsScreen) open(1003, OptionsScreen.class);
    }

    private static void assertClockStopped() {
        // A stopped clock keeps totalTime unchanged across a 300 ms sleep.
        int time = GameLogic.totalTime;
        Midlet.sleep(300);
        assertEquals(time, GameLogic.totalTime);
    }

    private static void assertClockRuns() {
        // The start time is copied to a final local so the anonymous Condition can read it;
        // waiting instead of sleeping lets the check pass as soon as the clock advances.
        final int time = GameLogic.totalTime;
        Midlet.waitFor("the clock", new Midlet.Condition() {
            public boolean holds() {
                return GameLogic.totalTime > time;
            }
        });
    }

    @Test
    public void theRightSoftKeyInPlayStopsTheClockAndResumeGoesOn() {
        play();
        // RIGHT_SOFT in play opens the pause menu, and FIRE on that menu returns to the HUD with
        // the clock running.
        Midlet.key(Midlet.RIGHT_SOFT);
        Midlet.screen(PauseMenu.class);
        assertClockStopped();
        Midlet.key(Midlet.FIRE);
        Midlet.screen(HudScreen.class);
        assertClockRuns();
    }

    @Test
    public void hidingOrPausingTheMidletOpensThePauseMenuAndShowingOrStartingItResumes() {
        play();
        // Both hideNotify on the canvas and pauseApp on the MIDlet must open the pause menu and
        // stop the clock. showNotify and startApp leave the pause menu up, and FIRE is still
        // needed to return to play.
        Application.canvas.hideNotify();
        assertTrue(ScreenManager.current() instanceof PauseMenu);
        assertClockStopped();
        Application.canvas.showNotify();
        Midlet.press(PauseMenu.class, Midlet.FIRE, HudScreen.class);
        assertClockRuns();

        Application.getInstance().pauseApp();
        assertTrue(ScreenManager.current() instanceof PauseMenu);
        assertClockStopped();
        Application.getInstance().startApp();
        Midlet.press(PauseMenu.class, Midlet.FIRE, HudScreen.class);
        assertClockRuns();
    }

    @Test
    public void theSoundEntryTurnsTheMusicOnAndOffAndItsLabelFollows() {
        final OptionsScreen options = options();
        for (int i = 0; i < 2; i++) {
            // The expected state is the opposite of the current one, so the two passes turn sound
            // one way and then back.
            final boolean on = !Engine.sound.isSoundOn();
            open(1000, OptionsScreen.class);
            // The label may update after the tap, so the test waits until entry 1000's text field
            // shows the new state.
            Midlet.waitFor("the sound label", new Midlet.Condition() {
                public boolean holds() {
                    Object item = options.getItem(1000);
                    return item != null && (on ? "Sound: on" : "Sound: off").equals(Midlet.field(item, "text"));
                }
            });
            assertEquals(on, Engine.sound.isSoundOn());
            assertEquals(on, OptionsScreen.soundEnabled);
            // The sound object's player field is expected to be set only while sound is on.
            assertEquals(on, Midlet.field(Engine.sound, "player") != null);
        }
    }

    @Test
    public void resetAsksThenWipesTheCareerAndTheAchievementsAndIsNotOfferedInPlay() {
        // Progress and an achievement are saved first so the reset has stored data to wipe.
        CareerSave.setOpenedLevel(3);
        CareerSave.levelMedals[0] = 3;
        Achievements.unlock(2);
        Engine.flushSave();
        options();
        open(1002, ResetScreen.class);
        // RIGHT_SOFT on the reset screen declines and keeps level 3; LEFT_SOFT below confirms and
        // wipes the career.
        Midlet.key(Midlet.RIGHT_SOFT);
        Midlet.screen(OptionsScreen.class);
        assertEquals(3, CareerSave.getOpenedLevel());
        open(1002, ResetScreen.class);
        Midlet.key(Midlet.LEFT_SOFT);
        Midlet.screen(OptionsScreen.class);
        assertEquals(0, CareerSave.getOpenedLevel());
        assertFalse(Achievements.isUnlocked(2));
        // Loading again from storage shows that the wipe reached the saved data and not only the
        // fields in memory.
        CareerSave.loadCareer();
        Achievements.load();
        assertEquals(0, CareerSave.getOpenedLevel());
        assertEquals(0, CareerSave.levelMedals[0]);
        assertFalse(Achievements.isUnlocked(2));

        // The MIDlet is suspended again because play() starts the level and then resumes.
        Midlet.suspend();
        play();
        Midlet.key(Midlet.RIGHT_SOFT);
        Midlet.screen(PauseMenu.class);
        // DOWN then FIRE on the pause menu opens the options screen; there entry 1001 stays, but
        // reset (1002) must be missing in play.
        Midlet.key(Midlet.DOWN);
        Midlet.key(Midlet.FIRE);
        OptionsScreen inPlay = (OptionsScreen) Midlet.screen(OptionsScreen.class);
        assertNotNull(inPlay.getItem(1001));
        assertNull(inPlay.getItem(1002));
    }

    @Test
    public void helpShowsTheHelpTextAndCreditsShowTheEndingAfterLevel30() {
        Engine.showMainMenu();
        Midlet.resume();
        Midlet.screen(MainMenu.class);
        // On the main menu 1002 is help, while inside options 1001 is credits.
        TipsScreen help = (TipsScreen) open(1002, TipsScreen.class);
        assertEquals("Whack the bugs before they hide!", ((Vector) Midlet.field(help, "lines")).elementAt(0));
        Midlet.key(Midlet.RIGHT_SOFT);
        Midlet.screen(MainMenu.class);
        open(1003, OptionsScreen.class);
        open(1001, CreditsScreen.class);
        Midlet.key(Midlet.LEFT_SOFT);
        Midlet.screen(MainMenu.class);

        Midlet.suspend();
        // Index 29 is the 30th level. With ComboTracker.whacked and GameLogic.timeLeft preset, the
        // level is played until the results screen, and RIGHT_SOFT there must lead to the credits.
        dormerix.menu.HudScreen hud = Midlet.startLevel(29);
        ComboTracker.whacked = 80;
        GameLogic.timeLeft = 30;
        Midlet.playUntil(ResultsScreen.class, hud, false);
        Midlet.resume();
        Midlet.press(ResultsScreen.class, Midlet.RIGHT_SOFT, CreditsScreen.class);
        Midlet.key(Midlet.LEFT_SOFT);
        Midlet.screen(MainMenu.class);
        assertEquals(Engine.STATE_MENU, Engine.state);
    }

    @Test
    public void theSettingsAndTheCareerAreReadBackAsSaved() {
        // Each value is saved, overwritten in memory, then loaded back; loadConfig is expected to
        // return true after a save.
        OptionsScreen.soundEnabled = true;
        CareerSave.setOpenedLevel(7);
        CareerSave.levelMedals[6] = 2;
        CareerSave.bestScore = 40;
        CareerSave.timedBestScores[4] = 12;
        Engine.flushSave();
        OptionsScreen.soundEnabled = false;
        CareerSave.resetCareer();
        assertTrue(OptionsScreen.loadConfig());
        CareerSave.loadCareer();
        assertTrue(OptionsScreen.soundEnabled);
        assertEquals(7, CareerSave.getOpenedLevel());
        assertEquals(2, CareerSave.levelMedals[6]);
        assertEquals(40, CareerSave.bestScore);
        assertEquals(12, CareerSave.timedBestScores[4]);
        // After the config is loaded, init must turn sound on to match soundEnabled.
        Application.init();
        assertTrue(Engine.sound.isSoundOn());
    }
}
