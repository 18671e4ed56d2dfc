/*
 * Checks story mode in the running MIDlet: how level objects draw and animate, the level select,
 * results with medals and unlocking, the creature screen, and how the script places bugs and how
 * long they stay out. Each test starts the emulator once, suspends the engine and resets the
 * career. The test thread then plays with Midlet.play, and resumes the engine only around menu key
 * presses, whose screens the engine's frames switch.
 */
package dormerix.engine;

import dormerix.Midlet;
import dormerix.core.Engine;
import dormerix.graphics.DrawingTest;
import dormerix.graphics.Graphics2;
import dormerix.menu.BurgScreen;
import dormerix.menu.GameModeMenu;
import dormerix.menu.HudScreen;
import dormerix.menu.LevelSelectScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.ResultsScreen;
import dormerix.ui.ScreenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoryTest {
    @Before
    public void start() {
        Midlet.start();
        Midlet.suspend();
        CareerSave.resetCareer();
    }

    @After
    public void resume() {
        Midlet.resume();
    }

    // the top left pixel of a level object at the top left, after its frame
    private static int drawn(GameObject object) {
        // Swaps Graphics2's target for a 2×2 image while the object draws itself in update. The
        // canvas is restored afterwards so later frames draw on screen again. The pixel is masked
        // with DrawingTest.WHITE to compare with the colour constants.
        javax.microedition.lcdui.Graphics canvas = Graphics2.getGraphics();
        javax.microedition.lcdui.Image target = javax.microedition.lcdui.Image.createImage(2, 2);
        Graphics2.setGraphics(target.getGraphics());
        object.update();
        Graphics2.setGraphics(canvas);
        int[] pixel = new int[1];
        target.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        return pixel[0] & DrawingTest.WHITE;
    }

    private static GameObject levelObject(int type, int frameCount, int frameWidth, int frameHeight) {
        // Builds a 2×2 object that draws DrawingTest.quarters() and has a null second image; its
        // type and frame layout vary per case.
        GameObject object = new GameObject();
        object.images = new dormerix.graphics.Image[] {DrawingTest.quarters(), null};
        object.width = 2;
        object.height = 2;
        object.type = type;
        object.frameCount = frameCount;
        object.frameWidth = frameWidth;
        object.frameHeight = frameHeight;
        return object;
    }

    @Test
    public void levelObjectsAreDrawnMirroredOrFlippedOnceAndTheirAnimationsPlay() {
        // With scaledDelta 0 no animation time passes. Type 1 draws blue at the corner with one
        // 1×1 frame or two 1×2 frames, and type 2 draws green. The type 0 animation shows red on
        // its first frame until a step of 50 moves it to blue.
        GameLogic.scaledDelta = 0;
        assertEquals(DrawingTest.BLUE, drawn(levelObject(1, 1, 1, 1)));
        assertEquals(DrawingTest.BLUE, drawn(levelObject(1, 2, 1, 2)));
        assertEquals(DrawingTest.GREEN, drawn(levelObject(2, 2, 2, 1)));
        GameObject animated = levelObject(0, 2, 2, 1);
        animated.lastIndex = 0;
        assertEquals(DrawingTest.RED, drawn(animated));
        GameLogic.scaledDelta = 50;
        assertEquals(DrawingTest.BLUE, drawn(animated));
    }

    @Test
    public void theLevelSelectBrowsesTheLevelsAndStartsOnlyUnlockedOnes() {
        Engine.showMainMenu();
        Midlet.resume();
        Midlet.press(MainMenu.class, Midlet.FIRE, GameModeMenu.class);
        Midlet.key(Midlet.FIRE);
        LevelSelectScreen select = (LevelSelectScreen) Midlet.screen(LevelSelectScreen.class);
        assertEquals("1/30", Midlet.field(select, "levelText"));
        Midlet.key(Midlet.RIGHT);
        assertEquals("2/30", Midlet.field(select, "levelText"));
        // After the reset only level 1 is open, so the left soft key on 2/30 starts nothing. Back
        // on 1/30, the same key opens the HUD in story mode at level index 0.
        Midlet.key(Midlet.LEFT_SOFT);
        assertTrue(ScreenManager.current() == select);
        assertEquals(Engine.STATE_MENU, Engine.state);
        Midlet.key(Midlet.LEFT);
        Midlet.key(Midlet.LEFT_SOFT);
        Midlet.screen(HudScreen.class);
        assertEquals(Engine.STATE_GAME, Engine.state);
        assertEquals(1, GameLogic.gameMode);
        assertEquals(0, GameLogic.levelIndex);
    }

    @Test
    public void aLevelPlayedToItsEndShowsItsStarsAndItsPassUnlocksTheNext() {
        // With hits, level 1 ends with at least 16 whacks, twice its goal of 8. That earns 3
        // medals and opens level index 1, and the right soft key then plays that level.
        HudScreen hud = Midlet.startLevel(0);
        ResultsScreen results = (ResultsScreen) Midlet.playUntil(ResultsScreen.class, hud, true);
        assertEquals(8, results.goalCount);
        assertEquals(ComboTracker.whacked, results.score);
        assertTrue(results.score >= 16);
        assertEquals("Points: " + ComboTracker.totalPoints, Midlet.field(results, "pointsText"));
        assertEquals("Whacked: " + ComboTracker.whacked, Midlet.field(results, "whackedText"));
        assertEquals(3, CareerSave.levelMedals[0]);
        assertEquals(1, CareerSave.getOpenedLevel());
        Midlet.resume();
        Midlet.press(ResultsScreen.class, Midlet.RIGHT_SOFT, HudScreen.class);
        assertEquals(1, GameLogic.levelIndex);

        // a level failed: retry plays it again, select level leaves for the menus
        Midlet.suspend();
        // Without hits the level fails: it wins no medal and opens nothing new, and the right soft
        // key retries the same index.
        Midlet.playUntil(ResultsScreen.class, hud, false);
        assertEquals(0, CareerSave.levelMedals[1]);
        assertEquals(1, CareerSave.getOpenedLevel());
        Midlet.resume();
        Midlet.press(ResultsScreen.class, Midlet.RIGHT_SOFT, HudScreen.class);
        assertEquals(1, GameLogic.levelIndex);
        Midlet.suspend();
        Midlet.playUntil(ResultsScreen.class, hud, false);
        Midlet.resume();
        Midlet.press(ResultsScreen.class, Midlet.LEFT_SOFT, MainMenu.class);
        assertEquals(Engine.STATE_MENU, Engine.state);
    }

    @Test
    public void theCreatureScreenShowsFirstAtLevelsWithANewBugAndOkResumesPlay() {
        // Level indices 4, 9, 12, 20 and 27 show the creature screen after the first frame. While
        // it shows, 1000 ms of play leave ComboTracker.timer unchanged. Once the left soft key
        // returns to the HUD, the timer moves again. Index 5 goes straight to the HUD.
        int[] levels = {4, 9, 12, 20, 27};
        for (int i = 0; i < levels.length; i++) {
            Midlet.startLevel(levels[i]);
            Midlet.play(30);
            BurgScreen creature = (BurgScreen) ScreenManager.current();
            int timer = ComboTracker.timer;
            Midlet.play(1000);
            assertEquals(timer, ComboTracker.timer);
            Midlet.resume();
            Midlet.press(BurgScreen.class, Midlet.LEFT_SOFT, HudScreen.class);
            Midlet.suspend();
            assertTrue(!GameLogic.onHold && creature.finished);
            Midlet.play(300);
            assertTrue(ComboTracker.timer > timer);
        }
        Midlet.startLevel(5);
        Midlet.play(30);
        assertTrue(ScreenManager.current() instanceof HudScreen);
    }

    @Test
    public void everyLevelIsPassableByHittingTheBugsItSends() {
        // Every level's script must be non-empty. The creature screen is closed through its left
        // soft key handler, and the hits must reach each level's goal. Failures name the level
        // counted from 1.
        for (int level = 0; level < 30; level++) {
            HudScreen hud = Midlet.startLevel(level);
            assertTrue("script " + (level + 1), GameLogic.levelData.entries.size() > 0);
            Midlet.play(30);
            if (ScreenManager.current() instanceof BurgScreen) {
                ScreenManager.current().onLeftSoftKey();
            }
            ResultsScreen results = (ResultsScreen) Midlet.playUntil(ResultsScreen.class, hud, true);
            assertTrue("level " + (level + 1) + ": " + results.score, results.score >= results.goalCount);
        }
    }

    @Test
    public void theScriptCursorWaitsForATimeReachedAndAFreeHole() {
        // Level 1's first script entry is due at 1000 ms. With holes 3 to 5 held by bugs that live
        // 100000 ms, 2500 ms of play leave the cursor at 0. Once hole 4 is freed, a single frame
        // takes the entry and puts a bug there.
        Midlet.startLevel(0);
        BitmapFont script = GameLogic.levelData;
        assertEquals(-1, script.getBugTypeForTime(999));
        assertTrue(script.getBugTypeForTime(1000) > 0);
        assertEquals(0, script.cursor);
        for (int hole = 3; hole < 6; hole++) {
            GameLogic.bugs[hole].init(1, 100000);
        }
        Midlet.play(2500);
        assertEquals(0, script.cursor);
        GameLogic.bugs[4].die();
        Midlet.play(30);
        assertEquals(1, script.cursor);
        assertTrue(GameLogic.bugs[4].age > 0);
    }

    @Test
    public void medalsAreWonAtTheGoalAtOneAndAHalfAndAtTwiceIt() {
        // Trace for goal 8: 7 whacks give no medal; 8 to 11 give one; 12 (1.5×8) to 15 give two;
        // 16 (2×8) give three. Level index 1 opens only with a medal. The career is reset each
        // round, and 30 ms left makes the level end almost at once.
        int[][] whackedAndMedal = {{7, 0}, {8, 1}, {11, 1}, {12, 2}, {15, 2}, {16, 3}};
        for (int i = 0; i < whackedAndMedal.length; i++) {
            CareerSave.resetCareer();
            HudScreen hud = Midlet.startLevel(0);
            ComboTracker.whacked = whackedAndMedal[i][0];
            GameLogic.timeLeft = 30;
            Midlet.playUntil(ResultsScreen.class, hud, false);
            assertEquals("whacked " + whackedAndMedal[i][0], whackedAndMedal[i][1], CareerSave.levelMedals[0]);
            assertEquals(whackedAndMedal[i][1] > 0 ? 1 : 0, CareerSave.getOpenedLevel());
        }
    }

    @Test
    public void aBugHidesAfterTheScriptsLifetimeButNeverBefore1000Ms() {
        // A lifetime of 3000 keeps the bug out 3000 ms, while 500 is raised to the 1000 ms
        // minimum. The bug appears within 1020 ms, and the script is then emptied. It must still
        // be out livesFor - 90 ms later and gone 120 ms after that: for 500, out at 910 ms and
        // hidden by 1030 ms.
        int[] lifetimes = {3000, 500};
        int[] livesFor = {3000, 1000};
        for (int i = 0; i < lifetimes.length; i++) {
            Midlet.startLevel(0);
            BugSpawner.begin(0, lifetimes[i]);
            Midlet.play(990);
            Midlet.play(30);
            Bug bug = GameLogic.bugs[3].age > 0 ? GameLogic.bugs[3] : GameLogic.bugs[4].age > 0 ? GameLogic.bugs[4] : GameLogic.bugs[5];
            assertTrue(bug.age > 0);
            GameLogic.levelData.cursor = GameLogic.levelData.entries.size();
            Midlet.play(livesFor[i] - 90);
            assertTrue(bug.age > 0);
            Midlet.play(120);
            assertEquals(-1, bug.age);
        }
    }
}
