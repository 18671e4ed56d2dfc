/*
 * Checks the survival and timed modes, which stay locked until level 30 has a medal. Before each
 * test the career is reset, and the running engine is steered from the main menu to the game mode
 * menu. Tests unlock the modes by writing the career while suspended, and suspend again to play
 * from the test thread.
 */
package dormerix.engine;

import dormerix.Midlet;
import dormerix.core.Engine;
import dormerix.menu.AchievementsScreen;
import dormerix.menu.GameModeMenu;
import dormerix.menu.HudScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.MessageScreen;
import dormerix.menu.ResultsScreen2;
import dormerix.ui.ScreenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SurvivalTimedTest {
    /**
     * Game mode menu item ids, tapped through getItem.
     */
    private static final int SURVIVAL = 1001;
    private static final int TIMED = 1002;

    @Before
    public void openTheGameModes() {
        Midlet.start();
        Midlet.suspend();
        CareerSave.resetCareer();
        Engine.showMainMenu();
        Midlet.resume();
        Midlet.press(MainMenu.class, Midlet.FIRE, GameModeMenu.class);
    }

    @After
    public void resume() {
        Midlet.resume();
    }

    private static void unlock() {
        // Opens level index 29 and gives it one medal, with the engine suspended so that no frame
        // runs in between; the first test shows that opening it alone is not enough.
        Midlet.suspend();
        CareerSave.setOpenedLevel(29);
        CareerSave.levelMedals[29] = 1;
        Midlet.resume();
    }

    private static HudScreen press(int digit) {
        // Sends the key straight to the shown HUD, with no HUD update before it, and returns the
        // HUD for playUntil.
        HudScreen hud = (HudScreen) ScreenManager.current();
        hud.handleKey(new dormerix.core.KeyInput(digit, true));
        return hud;
    }

    @Test
    public void survivalAndTimedShowTheUnlockMessageUntilLevel30HasAScore() {
        // Survival, timed, and survival again with level 30 opened but without a medal each show
        // the message; the right soft key dismisses it back to the mode menu.
        int[] entries = {SURVIVAL, TIMED, SURVIVAL};
        for (int i = 0; i < entries.length; i++) {
            if (i == 2) {
                CareerSave.setOpenedLevel(29);
            }
            Midlet.tap(((GameModeMenu) ScreenManager.current()).getItem(entries[i]));
            Midlet.press(MessageScreen.class, Midlet.RIGHT_SOFT, GameModeMenu.class);
        }
        unlock();
        Midlet.tap(((GameModeMenu) ScreenManager.current()).getItem(SURVIVAL));
        Midlet.screen(HudScreen.class);
        assertEquals(2, GameLogic.gameMode);
        assertEquals(Engine.STATE_GAME, Engine.state);
    }

    @Test
    public void survivalEndsWhenItsThreeLivesAreLostAndKeepsTheBestScore() {
        unlock();
        Midlet.tap(((GameModeMenu) ScreenManager.current()).getItem(SURVIVAL));
        Midlet.screen(HudScreen.class);
        Midlet.suspend();
        assertEquals(3, ComboTracker.lives);
        // An escaping type 0 bug costs no life, but a type 1 bug does. The two hits on hole index
        // 5 then leave one life and one whack, which sets the best score to 1.
        GameLogic.bugs[3].init(0, 100);
        Midlet.play(150);
        assertEquals(3, ComboTracker.lives);
        GameLogic.bugs[3].init(1, 100);
        Midlet.play(150);
        assertEquals(2, ComboTracker.lives);
        GameLogic.bugs[5].init(2, 5000);
        press('6');
        GameLogic.bugs[5].init(0, 5000);
        HudScreen hud = press('6');
        assertEquals(1, ComboTracker.lives);
        assertEquals(1, CareerSave.bestScore);
        GameLogic.bugs[3].init(3, 100);
        Midlet.play(150);
        assertEquals(0, ComboTracker.lives);
        ResultsScreen2 results = (ResultsScreen2) Midlet.playUntil(ResultsScreen2.class, hud, false);
        assertEquals("Points: " + ComboTracker.totalPoints, Midlet.field(results, "pointsText"));
        assertEquals("Whacked: 1", Midlet.field(results, "whackedText"));

        // retry plays survival again, and the best score stays
        Midlet.resume();
        // Retry restarts survival with three lives and keeps the best score. startCompletion(true)
        // ends this run, so that the left soft key can leave for the main menu.
        Midlet.press(ResultsScreen2.class, Midlet.RIGHT_SOFT, HudScreen.class);
        Midlet.suspend();
        assertEquals(2, GameLogic.gameMode);
        assertEquals(3, ComboTracker.lives);
        assertEquals(1, CareerSave.bestScore);
        GameLogic.startCompletion(true);
        Midlet.playUntil(ResultsScreen2.class, hud, false);
        Midlet.resume();
        Midlet.press(ResultsScreen2.class, Midlet.LEFT_SOFT, MainMenu.class);
        assertEquals(Engine.STATE_MENU, Engine.state);
    }

    @Test
    public void timedAsksHowManyHolesThenCountsDownWithTimeBugsAndEscapes() {
        unlock();
        Midlet.tap(((GameModeMenu) ScreenManager.current()).getItem(TIMED));
        Midlet.screen(AchievementsScreen.class);
        // Difficulty wraps: LEFT from the start gives 9, and RIGHT from 9 wraps to 3, then 4 and
        // 5. Difficulty 5 leaves the four corner holes corked and five open.
        int[] keys = {Midlet.LEFT, Midlet.RIGHT, Midlet.RIGHT, Midlet.RIGHT};
        int[] difficulty = {9, 3, 4, 5};
        for (int i = 0; i < keys.length; i++) {
            Midlet.key(keys[i]);
            assertEquals(difficulty[i], Midlet.field(AchievementsScreen.class, "selectedDifficulty"));
        }
        Midlet.key(Midlet.LEFT_SOFT);
        Midlet.screen(HudScreen.class);
        Midlet.suspend();
        assertEquals(3, GameLogic.gameMode);
        assertEquals(5, GameLogic.difficulty);
        for (int hole = 0; hole < 9; hole++) {
            boolean corked = hole == 0 || hole == 2 || hole == 6 || hole == 8;
            assertEquals("hole " + hole, corked, GameLogic.bugs[hole].corkTime > 0);
        }
        int left = GameLogic.timeLeft;
        // Part of the 30000 ms has already passed. A type 8 hit adds 5000 ms, and an escaping type
        // 1 bug takes 2000 ms on top of the 150 ms played.
        assertTrue(left > 29000 && left <= 30000);
        GameLogic.bugs[4].init(8, 5000);
        HudScreen hud = press('5');
        assertEquals(left + 5000, GameLogic.timeLeft);
        GameLogic.bugs[1].init(1, 100);
        Midlet.play(150);
        assertEquals(left + 5000 - 2000 - 150, GameLogic.timeLeft);
        Midlet.playUntil(ResultsScreen2.class, hud, false);
        // The single whack becomes the best score kept for difficulty 5.
        assertEquals(1, CareerSave.timedBestScores[5]);
    }
}
