/*
 * Checks the three power-ups, the upward flick and the achievements in the running MIDlet. Before
 * each test the emulator is started once, the engine's frames are paused, career and achievements
 * are reset and story level 1 begins. The test thread then drives the HUD through update and
 * handleKey and advances time with Midlet.play. The engine is resumed after each test, or earlier
 * where a test needs its frames.
 */
package dormerix.engine;

import dormerix.Midlet;
import dormerix.core.Engine;
import dormerix.core.InputEvent;
import dormerix.core.KeyInput;
import dormerix.menu.AchievementDetailScreen;
import dormerix.menu.HudScreen;
import dormerix.menu.MainMenu;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PowerUpsAchievementsTest {
    /**
     * HUD button ids for getItem; the tests fire the same power-ups with the keys '*', '0' and
     * '#'.
     */
    private static final int BOMB = 10;
    private static final int TIME_WARP = 11;
    private static final int CORK = 12;
    private HudScreen hud;

    @Before
    public void startLevel1() {
        Midlet.start();
        // Suspended before the resets, so that no engine frame runs while the test rewrites static
        // game state.
        Midlet.suspend();
        CareerSave.resetCareer();
        Achievements.reload();
        hud = Midlet.startLevel(0);
    }

    @After
    public void resume() {
        Midlet.resume();
    }

    private void press(int key) {
        // One 0.03 s update, the length of an engine frame, runs before the press, as a frame
        // would between key presses.
        hud.update(0.03f);
        hud.handleKey(new KeyInput(key, true));
    }

    private boolean[] enabled() {
        hud.update(0.03f);
        return new boolean[] {hud.getItem(BOMB).isEnabled(), hud.getItem(TIME_WARP).isEnabled(), hud.getItem(CORK).isEnabled()};
    }

    @Test
    public void theHudButtonsAreEnabledExactlyWhenTheirPowerUpCanBeUsed() {
        // Trace: one bomb enables only the bomb; 250 points add the cork and 500 points the warp;
        // a running freeze timer blocks the warp; reset leaves all three disabled.
        assertEquals("[false, false, false]", java.util.Arrays.toString(enabled()));
        ComboTracker.bombs = 1;
        assertEquals("[true, false, false]", java.util.Arrays.toString(enabled()));
        ComboTracker.addPoints(250);
        assertEquals("[true, false, true]", java.util.Arrays.toString(enabled()));
        ComboTracker.addPoints(250);
        assertEquals("[true, true, true]", java.util.Arrays.toString(enabled()));
        GameLogic.freezeTimer = 100;
        assertEquals("[true, false, true]", java.util.Arrays.toString(enabled()));
        KillAllBonus.reset();
        assertEquals("[false, false, false]", java.util.Arrays.toString(enabled()));
    }

    @Test
    public void aTripleComboEarnsABombThatHitsEveryBugInTheHoles() {
        // Three type 2 bugs hit in holes 3 to 5 in a row make a triple streak. It pays a bomb and
        // 30 points on top of three hits of 3, and unlocks achievement 2.
        for (int hole = 3; hole < 6; hole++) {
            GameLogic.bugs[hole].init(2, 5000);
            press('1' + hole);
        }
        assertEquals(1, ComboTracker.tripleStreak);
        assertEquals(1, ComboTracker.bombs);
        assertEquals(3 * 3 + 30, ComboTracker.totalPoints);
        assertTrue(Achievements.isUnlocked(2));
        // The bomb fired by '*' must hide holes 3 and 4 but spare the type 0 bug in hole 5. The
        // two hidden bugs bring the whacks to 5.
        GameLogic.bugs[3].init(1, 5000);
        GameLogic.bugs[4].init(4, 5000);
        GameLogic.bugs[5].init(0, 5000);
        press('*');
        assertTrue(KillAllBonus.isActive());
        assertEquals(0, ComboTracker.bombs);
        Midlet.play(2600);
        assertFalse(KillAllBonus.isActive());
        assertEquals(-1, GameLogic.bugs[3].age);
        assertEquals(-1, GameLogic.bugs[4].age);
        assertTrue(GameLogic.bugs[5].age > 0);
        assertEquals(5, ComboTracker.whacked);
    }

    @Test
    public void theTimeWarpCosts500PointsAndRunsTheClockAtAThird() {
        ComboTracker.addPoints(499);
        // At 499 points the warp is refused and freezeTimer stays -1. At 600 points it costs 500,
        // leaving 100, and runs for 8000 ms.
        press('0');
        assertEquals(-1, GameLogic.freezeTimer);
        ComboTracker.addPoints(101);
        press('0');
        assertEquals(100, ComboTracker.totalPoints);
        assertEquals(8000, GameLogic.freezeTimer);
        int left = GameLogic.timeLeft;
        // While the warp runs, 300 ms of play take only 100 ms off the clock.
        Midlet.play(300);
        assertEquals(left - 100, GameLogic.timeLeft);
    }

    @Test
    public void theCorkCosts250PointsAndCorksAFreeHole() {
        ComboTracker.addPoints(300);
        // 300 points pay for one cork, leaving 50, and it corks exactly one of holes 3 to 5; the
        // second press cannot pay.
        press('#');
        assertEquals(50, ComboTracker.totalPoints);
        int corked = 0;
        for (int hole = 3; hole < 6; hole++) {
            if (GameLogic.bugs[hole].corkTime == 8000) {
                corked++;
            }
        }
        assertEquals(1, corked);
        press('#');
        assertEquals(50, ComboTracker.totalPoints);
    }

    @Test
    public void flickingAnImmuneBugUpwardLaunchesItWithPoints() {
        // Moving the cursor past the script's last entry stops new bugs. The engine is resumed
        // because the tap, the flick and the bug's flight all run in its frames.
        GameLogic.levelData.cursor = GameLogic.levelData.entries.size();
        GameLogic.bugs[4].init(11, 5000);
        Midlet.resume();
        Midlet.tap(256, 424);
        // A plain tap does not hit this bug; only the upward drag from y 424 to 340 scores it.
        assertEquals(0, ComboTracker.whacked);
        Engine.pointerEvent(InputEvent.PRESS, 256, 424);
        Engine.pointerEvent(InputEvent.DRAG, 256, 340);
        Engine.pointerEvent(InputEvent.RELEASE, 256, 340);
        Midlet.waitFor("the bug to fly off", new Midlet.Condition() {
            public boolean holds() {
                return GameLogic.bugs[4].age == -1;
            }
        });
        assertEquals(1, ComboTracker.whacked);
        assertEquals(4, ComboTracker.totalPoints);
        assertEquals(1, Achievements.launchCount);
    }

    @Test
    public void anAchievementUnlocksOnceWithAPopupAndIsKept() {
        GameLogic.bugs[4].init(0, 5000);
        press('5');
        assertTrue(Achievements.isUnlocked(0));
        assertEquals(1, popupsOf(0));
        GameLogic.bugs[4].init(0, 5000);
        press('5');
        assertEquals(1, popupsOf(0));
        // load() reads the saved state back, so the unlock was stored, and no other achievement
        // with it.
        Achievements.load();
        assertTrue(Achievements.isUnlocked(0));
        assertFalse(Achievements.isUnlocked(1));
    }

    // the popups of the achievement: showing, or waiting for the one showing
    private static int popupsOf(int id) {
        // Compares the localized name with the popup's private _description and _queue. Both are
        // read by reflection, with the class as owner.
        String name = Engine.texts.getText(0, "TID_ACHI_NAME_" + id);
        int popups = name.equals(Midlet.field(AchievementPopup.class, "_description")) ? 1 : 0;
        Vector queue = (Vector) Midlet.field(AchievementPopup.class, "_queue");
        for (int i = 0; i < queue.size(); i++) {
            if (((PopupRequest) queue.elementAt(i)).achievementId == id) {
                popups++;
            }
        }
        return popups;
    }

    @Test
    public void theBrowserStepsThroughTheFourteen() {
        Engine.endGame();
        Engine.showMainMenu();
        Midlet.resume();
        Midlet.tap(((MainMenu) Midlet.screen(MainMenu.class)).getItem(1001));
        AchievementDetailScreen browser = (AchievementDetailScreen) Midlet.screen(AchievementDetailScreen.class);
        assertEquals("Ouch", Midlet.field(browser, "titleLabel"));
        Midlet.key(Midlet.RIGHT);
        assertEquals("Corked up", Midlet.field(browser, "titleLabel"));
        // Two steps left from the second entry wrap past the first to the fourteenth, Lift off.
        Midlet.key(Midlet.LEFT);
        Midlet.key(Midlet.LEFT);
        assertEquals("14 / 14", Midlet.field(browser, "counterText"));
        assertEquals("Lift off", Midlet.field(browser, "titleLabel"));
        Midlet.key(Midlet.RIGHT_SOFT);
        Midlet.screen(MainMenu.class);
    }
}
