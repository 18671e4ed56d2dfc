/*
 * Runs one round of a whack-style game on a 3x3 grid of nine bugs, keeping all state in static
 * fields that other classes read and write. startGame resets ComboTracker, places each bug from a
 * level object, corks holes by mode and starts BugSpawner. advanceTime then cuts each frame into
 * slices of at most 30 ms for processTick, which runs bonus phases, the countdown, bug updates,
 * achievement checks and the delayed switch to a results screen. The other methods are power-ups,
 * drawing and input routing over the same bugs array, so startGame must run before any of them.
 */
package dormerix.engine;

import dormerix.core.Engine;
import dormerix.core.Random;
import dormerix.ui.ScreenManager;
import dormerix.menu.BurgScreen;
import dormerix.menu.ResultsScreen;
import dormerix.menu.ResultsScreen2;

// Core game rules: spawning, scoring, level management, and input handling
public final class GameLogic {
    /**
     * 1 loads a numbered level script, 2 runs with a huge time budget and staggered corks, 3 runs
     * 30 s with holes corked by difficulty.
     */
    public static int gameMode = 2;
    public static int subStep = 0;
    /**
     * Counts processTick calls that get past the hold and bonus checks. Reset by startGame. Tick 1
     * triggers the creature screen, and the modulo-20 offsets spread the achievement scans over
     * different ticks.
     */
    private static int tickCount = 0;
    public static int levelIndex = 0; // currently loaded career level
    /**
     * In mode 3, values 3 to 8 choose which holes start corked, and at round end values 3 and 9
     * gate achievements.
     */
    public static int difficulty = 3;
    /**
     * Whack goal per career level, read at levelIndex; each of these four tables has 30 entries.
     * Also sets the medal thresholds in processTick.
     */
    private static int[] levelTargets = {8, 10, 10, 12, 15, 15, 25, 25, 30, 30, 35, 35, 40, 40, 50, 50, 55, 55, 60, 60, 65, 65, 65, 70, 70, 75, 75, 75, 80, 80};
    private static int[] levelTimers = {30, 30, 40, 40, 50, 40, 60, 50, 60, 50, 70, 60, 80, 70, 90, 80, 100, 90, 110, 100, 110, 100, 90, 120, 110, 130, 120, 110, 140, 120};
    private static int[] levelSpeeds = {1000, 1000, 950, 950, 900, 900, 850, 850, 800, 800, 750, 750, 700, 700, 650, 650, 600, 600, 550, 550, 500, 500, 450, 450, 400, 400, 350, 350, 300, 300};
    private static int[] bonusTimers = {3000, 3000, 2900, 2900, 2800, 2800, 2700, 2700, 2600, 2600, 2500, 2500, 2400, 2400, 2300, 2300, 2200, 2200, 2100, 2100, 2000, 2000, 1900, 1900, 1800, 1800, 1500, 1500, 14000, 1400};
    public static int levelGoal = 60;
    /**
     * Milliseconds; processTick subtracts from it, and crossing zero ends the round.
     */
    public static int timeLeft = 60000; // countdown timer for level completion
    public static boolean isRunning = false;
    public static float elapsedTime = 0.0f;
    public static float lastTime = 0.0f;
    public static boolean touching = false;
    /**
     * -1000000 marks that no touch position is recorded; startGame restores it.
     */
    public static float lastTouchX = -1000000.0f;
    public static float lastTouchY = -1000000.0f;
    /**
     * -1 when inactive. activateFreeze sets 8000 ms, and while it is positive the countdown, bugs,
     * cells and effects advance at one third speed.
     */
    public static int freezeTimer = -1;
    /**
     * Zeroed on every tick in which no freeze is active.
     */
    public static int freezeHits = 0;
    /**
     * -1 means off; processTick adds delta only while it is 0 or more.
     */
    private static int bonusTimer = -1;
    /**
     * Created on the first startGame and reused after that. Slot i is grid column i % 3 and row i
     * / 3.
     */
    public static Bug[] bugs = null;
    /**
     * Scratch list for corkRandomHole; only the first bugCount entries are valid.
     */
    public static int[] bugIndices = new int[9];
    public static int bugCount = 0;
    public static BitmapFont levelData = null;
    /**
     * startGame resets it to 1; at 2, a 16 ms frame advances the game 32 ms.
     */
    private static int speedFactor = 1; // multiplier applied to each frame's delta
    /**
     * Uniform factor that fits the 480x800 layout into the screen; set by updateScale.
     */
    public static float scale = 1.0f;
    /**
     * While true, processTick returns at once, so every game timer stops.
     */
    public static boolean onHold = false;
    public static boolean levelComplete = false;
    /**
     * Milliseconds left before the end-of-round screen, counted down only once levelComplete is
     * set.
     */
    private static int completeDelay = 0;
    private static int completeResult = 0; // 0 = none, 1 = arena time ran out, -1 = ended via startCompletion
    /**
     * Frame delta after speedFactor, kept from the last advanceTime call.
     */
    protected static int scaledDelta = 0;
    public static int totalTime = 0;
    /**
     * -1 means off. Once it is started elsewhere, advanceTime adds raw frame time and turns it off
     * after 1250 ms.
     */
    public static int comboTimer = -1;
    public static boolean dirty = false;

    /**
     * Picks the smaller ratio so the whole 480x800 area fits, then centres it. Example: on
     * 720x1280, scaleX 1.5 and scaleY 1.6 give scale 1.5, offsetX 0 and offsetY (1280 - 1200) / 2
     * = 40.
     */
    public static void updateScale() {
        float scaleX = (float) Engine.screenWidth / 480.0f;
        float scaleY = (float) Engine.screenHeight / 800.0f;
        if (scaleX < scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }
        Renderer.offsetX = ((float) Engine.screenWidth - (scale * 480.0f)) / 2.0f;
        Renderer.offsetY = ((float) Engine.screenHeight - (scale * 800.0f)) / 2.0f;
    }

    public static void startGame() {
        ComboTracker.timer = 0;
        ComboTracker.whacked = 0;
        ComboTracker.whackedText = "0";
        ComboTracker.lives = 3;
        ComboTracker.tripleStreak = 0;
        ComboTracker.totalPoints = 0;
        ComboTracker.pointsText = "0";
        ComboTracker.bonusProgress = 0;
        // -1 marks an empty slot in both histories.
        ComboTracker.recentMoves = new int[3];
        ComboTracker.recentMoves[0] = -1;
        ComboTracker.recentMoves[1] = -1;
        ComboTracker.recentMoves[2] = -1;
        ComboTracker.recentTimes = new int[8];
        for (int i = 0; i < 8; i++) {
            ComboTracker.recentTimes[i] = -1;
        }
        ComboTracker.bombs = 0;
        CareerSave.unlockedLevel = 0;
        onHold = false;
        totalTime = 0;
        levelComplete = false;
        completeDelay = 0;
        completeResult = 0;
        speedFactor = 1;
        scaledDelta = 0;
        isRunning = true;
        freezeTimer = -1;
        bonusTimer = -1;
        // Bug objects are allocated once; later rounds deactivate and reuse them.
        if (bugs == null) {
            bugs = new Bug[9];
            for (int i = 0; i < 9; i++) {
                bugs[i] = new Bug();
            }
        }
        LevelData level = ((GameEngine) Engine.game).level;
        for (int i = 0; i < 9; i++) {
            bugs[i].deactivate();
            GameObject obj;
            // Looks up "bug_" + (i + 1) + ".png"; for example i = 4 gives "bug_5.png", column 1,
            // row 1. If the object is absent, that bug keeps its earlier position and size.
            if ((obj = level.getObject(new StringBuffer("bug_").append(i + 1).append(".png").toString(), 9)) != null) {
                bugs[i].gridCol = i % 3;
                bugs[i].gridRow = i / 3;
                bugs[i].posX = obj.x;
                bugs[i].posY = obj.y;
                bugs[i].width = obj.width;
                bugs[i].height = obj.height;
            }
        }
        for (int i = 0; i < 9; i++) {
            bugs[i].clear();
        }
        isRunning = true;
        lastTouchX = -1000000.0f;
        lastTouchY = -1000000.0f;
        if (gameMode == 1) {
            int loadResult;
            // Loads "/" + (levelIndex + 1) + ".txt", so levelIndex 0 reads "/1.txt". If loadScript
            // returns 0 or less, none of this block runs: timeLeft and levelGoal keep their
            // previous values and BugSpawner.begin is not called.
            if ((loadResult = (levelData = new BitmapFont()).loadScript(new StringBuffer("/").append(levelIndex + 1).append(".txt").toString())) > 0) {
                timeLeft = levelData.levelTime;
                levelGoal = levelTargets[levelIndex];
                // Layouts 3 to 8 cork fewer holes for a long time (grid 0 1 2 / 3 4 5 / 6 7 8). 3
                // corks the top and bottom rows, 4 the corners and centre, 5 the corners, 6 holes
                // 0, 2 and 8, 7 holes 0 and 8, and 8 only hole 8. Other values cork nothing.
                if (levelData.layout == 3) {
                    bugs[0].applyCork(1000000);
                    bugs[1].applyCork(1000000);
                    bugs[2].applyCork(1000000);
                    bugs[6].applyCork(1000000);
                    bugs[7].applyCork(1000000);
                    bugs[8].applyCork(1000000);
                } else {
                    if (levelData.layout == 4) {
                        bugs[0].applyCork(1000000);
                        bugs[2].applyCork(1000000);
                        bugs[4].applyCork(1000000);
                        bugs[6].applyCork(1000000);
                        bugs[8].applyCork(1000000);
                    } else {
                        if (levelData.layout == 5) {
                            bugs[0].applyCork(1000000);
                            bugs[2].applyCork(1000000);
                            bugs[6].applyCork(1000000);
                            bugs[8].applyCork(1000000);
                        } else {
                            if (levelData.layout == 6) {
                                bugs[0].applyCork(1000000);
                                bugs[2].applyCork(1000000);
                                bugs[8].applyCork(1000000);
                            } else {
                                if (levelData.layout == 7) {
                                    bugs[0].applyCork(1000000);
                                    bugs[8].applyCork(1000000);
                                } else {
                                    if (levelData.layout == 8) {
                                        bugs[8].applyCork(1000000);
                                    }
                                }
                            }
                        }
                    }
                }
                BugSpawner.begin(0, levelData.bugLifetime);
            }
        } else {
            // Corks seven holes with times from 20000 to 140000 in 20000 steps; holes 3 and 5 get
            // no cork.
            if (gameMode == 2) {
                timeLeft = 1000000000;
                bugs[0].applyCork(20000);
                bugs[1].applyCork(100000);
                bugs[2].applyCork(40000);
                bugs[4].applyCork(140000);
                bugs[6].applyCork(60000);
                bugs[7].applyCork(120000);
                bugs[8].applyCork(80000);
                BugSpawner.begin(600, 3300);
            } else {
                // Uses the same cork table as the career layouts, keyed by difficulty instead.
                // Other modes set no time here.
                if (gameMode == 3) {
                    timeLeft = 30000;
                    if (difficulty == 3) {
                        bugs[0].applyCork(1000000);
                        bugs[1].applyCork(1000000);
                        bugs[2].applyCork(1000000);
                        bugs[6].applyCork(1000000);
                        bugs[7].applyCork(1000000);
                        bugs[8].applyCork(1000000);
                    } else {
                        if (difficulty == 4) {
                            bugs[0].applyCork(1000000);
                            bugs[2].applyCork(1000000);
                            bugs[4].applyCork(1000000);
                            bugs[6].applyCork(1000000);
                            bugs[8].applyCork(1000000);
                        } else {
                            if (difficulty == 5) {
                                bugs[0].applyCork(1000000);
                                bugs[2].applyCork(1000000);
                                bugs[6].applyCork(1000000);
                                bugs[8].applyCork(1000000);
                            } else {
                                if (difficulty == 6) {
                                    bugs[0].applyCork(1000000);
                                    bugs[2].applyCork(1000000);
                                    bugs[8].applyCork(1000000);
                                } else {
                                    if (difficulty == 7) {
                                        bugs[0].applyCork(1000000);
                                        bugs[8].applyCork(1000000);
                                    } else {
                                        if (difficulty == 8) {
                                            bugs[8].applyCork(1000000);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    BugSpawner.begin(600, 3000);
                }
            }
        }
        // Subsystems are reset after the mode setup, so nothing left over from the previous round
        // runs into the new one.
        Cell.reset();
        Effects.reset();
        BonusPool.stop();
        KillAllBonus.stop();
        subStep = 0;
        Renderer.selectedIndex = -1;
        tickCount = 0;
        comboTimer = -1;
        subStep = 0;
    }

    public static int getPlayerCount() {
        return 1;
    }

    /**
     * Slicing keeps each processTick step at 30 ms or less. A 16 ms frame gives one tick of 16. A
     * 70 ms frame gives 30, 30, then the remainder 10, while 60 ms gives exactly two ticks.
     * comboTimer uses the unscaled delta.
     */
    public static void advanceTime(int delta) {
        scaledDelta = speedFactor * delta;
        totalTime += scaledDelta;
        if (comboTimer >= 0 && (comboTimer += delta) > 1250) {
            comboTimer = -1;
        }
        // Zero and negative deltas also pass straight through here.
        if (scaledDelta <= 30) {
            processTick(scaledDelta);
            return;
        }
        for (int step = 30; step <= scaledDelta; step += 30) {
            processTick(30);
        }
        int remainder;
        if ((remainder = scaledDelta % 30) > 0) {
            processTick(remainder);
        }
    }

    /**
     * Order matters: hold, then the bonus phases, then timers, countdown, updates, achievements,
     * and finally the end-of-round delay.
     */
    private static void processTick(int delta) {
        subStep = 0;
        if (onHold) {
            return;
        }
        // While a bonus phase is active, only that phase, cells and effects move. The countdown,
        // spawner and bugs pause, and tickCount does not advance.
        if (isRunning && BonusPool.isActive()) {
            BonusPool.tick(delta);
            Cell.advance(delta);
            Effects.advance(delta);
            return;
        }
        if (isRunning && KillAllBonus.isActive()) {
            KillAllBonus.tick(delta);
            Cell.advance(delta);
            Effects.advance(delta);
            return;
        }
        tickCount++;
        // On the first counted tick of career levels 4, 9, 12, 20 and 27, pushes BurgScreen with
        // ids 0, 1, 2, 4 and 5 respectively and sets onHold. The rest of this tick still runs.
        if (gameMode == 1 && tickCount == 1) {
            int creatureId = -1;
            if (levelIndex == 4) {
                creatureId = 0;
            } else {
                if (levelIndex == 9) {
                    creatureId = 1;
                } else {
                    if (levelIndex == 12) {
                        creatureId = 2;
                    } else {
                        if (levelIndex == 20) {
                            creatureId = 4;
                        } else {
                            if (levelIndex == 27) {
                                creatureId = 5;
                            }
                        }
                    }
                }
            }
            if (creatureId >= 0) {
                BurgScreen creature = new BurgScreen(creatureId);
                creature.returnTo(ScreenManager.current());
                ScreenManager.push(creature);
                onHold = true;
            }
        }
        if (bonusTimer >= 0) {
            bonusTimer += delta;
        }
        // freezeHits resets only when no freeze is running.
        if (freezeTimer > 0) {
            if ((freezeTimer -= delta) <= 0) {
                freezeTimer = -1;
            }
        } else {
            freezeHits = 0;
        }
        if (isRunning) {
            // Integer division: under freeze, a 30 ms slice gives 10 and a 2 ms slice gives 0.
            int timerDelta = delta;
            if (freezeTimer > 0) {
                timerDelta = delta / 3;
            }
            // The timeLeft > 0 check means this fires once per round. After subtracting, timeLeft
            // holds the overshoot, so timerDelta + timeLeft is the part used before zero. Example:
            // timeLeft 20 with timerDelta 30 leaves -10 and adds 20. In mode 1, levelComplete is
            // set directly with result 1; other modes go through startCompletion, which gives -1.
            if (timeLeft > 0 && (timeLeft -= timerDelta) <= 0) {
                ComboTracker.timer += timerDelta + timeLeft;
                timeLeft = 0;
                if (gameMode == 1) {
                    if (!levelComplete) {
                        levelComplete = true;
                        completeDelay = 2000;
                        completeResult = 1;
                    }
                } else {
                    startCompletion(false);
                }
            }
            // Skipped once the round has ended, so the tick that crosses zero adds no time twice.
            if (!levelComplete) {
                ComboTracker.timer += timerDelta;
            }
            // The spawner takes the full delta, while bugs, cells and effects take the slowed
            // timerDelta.
            BugSpawner.tick(delta);
            for (int i = 0; i < 9; i++) {
                bugs[i].update(timerDelta);
            }
            Cell.advance(timerDelta);
            Effects.advance(timerDelta);
            if (gameMode == 2) {
                // Mode 2 checks: all nine holes with corkTime below 0 unlocks achievement 1.
                // Surviving 90000 ms of timer with all 3 lives unlocks 8.
                if (!Achievements.isUnlocked(1) && tickCount % 20 == 1) {
                    int frozenCount = 0;
                    for (int i = 0; i < 9; i++) {
                        if (bugs[i].corkTime < 0) {
                            frozenCount++;
                        }
                    }
                    if (frozenCount == 9) {
                        Achievements.unlock(1);
                    }
                }
                if (tickCount % 20 == 3 && ComboTracker.timer >= 90000 && ComboTracker.lives == 3) {
                    Achievements.unlock(8);
                }
            }
            // Outside career mode, all nine bugs active at once unlocks achievement 10.
            if (gameMode != 1 && !Achievements.isUnlocked(10) && tickCount % 20 == 8) {
                int ageCount = 0;
                for (int i = 0; i < 9; i++) {
                    if (bugs[i].age > 0) {
                        ageCount++;
                    }
                }
                if (ageCount == 9) {
                    Achievements.unlock(10);
                }
            }
        } else {
            freezeTimer = -1;
        }
        // When the 2000 ms delay runs out, completeResult < 0 restarts mode 1 or opens
        // ResultsScreen2 in the other modes, checking mode-3 difficulty achievements first.
        // completeResult 1, the career timeout, opens ResultsScreen and awards a medal. After
        // completeDelay reaches 0, later ticks do nothing here until startGame.
        if (isRunning && levelComplete) {
            if (completeDelay > 0 && (completeDelay -= delta) <= 0) {
                completeDelay = 0;
                if (completeResult < 0) {
                    if (gameMode == 1) {
                        startGame();
                        return;
                    }
                    if (gameMode == 2) {
                        ScreenManager.push((ScreenManager) null);
                        ScreenManager.push(new ResultsScreen2());
                        return;
                    }
                    if (difficulty == 3) {
                        if (ComboTracker.timer > 50000) {
                            Achievements.unlock(6);
                        }
                    } else if (difficulty == 9 && ComboTracker.timer > 150000) {
                        Achievements.unlock(7);
                    }
                    ScreenManager.push((ScreenManager) null);
                    ScreenManager.push(new ResultsScreen2());
                    return;
                }
                ScreenManager.push((ScreenManager) null);
                ResultsScreen resultsScreen;
                (resultsScreen = new ResultsScreen()).goalCount = levelTargets[levelIndex];
                resultsScreen.score = ComboTracker.whacked;
                resultsScreen.updateResults();
                ScreenManager.push(resultsScreen);
                int oldMedal = CareerSave.levelMedals[levelIndex];
                int newMedal = 0;
                // Example with target 10: 20 or more whacks earns 3, 15 or more earns 2, 10 or
                // more earns 1, else 0. Target 15 uses 15 + 7 = 22 for medal 2 because of integer
                // division. The stored medal is only ever raised.
                if (ComboTracker.whacked >= 2 * levelTargets[levelIndex]) {
                    newMedal = 3;
                } else {
                    if (ComboTracker.whacked >= levelTargets[levelIndex] + (levelTargets[levelIndex] / 2)) {
                        newMedal = 2;
                    } else {
                        if (ComboTracker.whacked >= levelTargets[levelIndex]) {
                            newMedal = 1;
                        }
                    }
                }
                if (newMedal > oldMedal) {
                    CareerSave.levelMedals[levelIndex] = newMedal;
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Only the first call before startGame clears levelComplete has any effect. It queues the -1
     * path to run 2000 ms later.
     */
    public static void startCompletion(boolean won) {
        if (!levelComplete) {
            levelComplete = true;
            completeDelay = 2000;
            completeResult = -1;
        }
    }

    /**
     * Acts only on active bugs (age > 0) of types 1 to 4, scoring one point and spawning effect 1
     * for each.
     */
    public static void freezePlainBugs() {
        for (int i = 0; i < 9; i++) {
            int type;
            if (bugs[i].age > 0 && (type = bugs[i].type) > 0 && type <= 4) {
                bugs[i].freeze();
                ComboTracker.addPoints(1);
                Effects.spawn(bugs[i].getCenterX(), bugs[i].getCenterY(), 1);
            }
        }
    }

    /**
     * One random type from 1 to 4 is shared by every active bug of types 1 to 4; other types stay
     * as they are.
     */
    public static void randomizeBugTypes() {
        int typeCode = 1 + Random.nextInt(4);
        for (int i = 0; i < 9; i++) {
            int type;
            if (bugs[i].age > 0 && (type = bugs[i].type) > 0 && type <= 4) {
                bugs[i].type = typeCode;
            }
        }
    }

    /**
     * Hits every active bug within one column and one row of (col, row), including that cell. For
     * example (0, 0) hits slots 0, 1, 3 and 4. Each hit gets its own explodeTimer from 50 to 199
     * ms.
     */
    public static void explodeNearbyBugs(int col, int row) {
        Random.nextInt(4);
        for (int i = 0; i < 9; i++) {
            if (bugs[i].age > 0 && bugs[i].type != 0) {
                int bugCol = i % 3;
                int bugRow = i / 3;
                if (Math.abs(bugCol - col) <= 1 && Math.abs(bugRow - row) <= 1) {
                    bugs[i].explodeTimer = 50 + Random.nextInt(150);
                    ComboTracker.countWhack(1);
                }
            }
        }
    }

    /**
     * Kills every active bug with a nonzero type. Six or more kills in one call unlocks
     * achievement 4.
     */
    public static void processBugHits() {
        int hits = 0;
        for (int i = 0; i < 9; i++) {
            if (bugs[i].age > 0 && bugs[i].type != 0) {
                bugs[i].die();
                Cell.spawnEffect(0, bugs[i].getCenterX(), bugs[i].getCenterY());
                ComboTracker.countWhack(1);
                ComboTracker.addPoints(1);
                Effects.spawn(bugs[i].getCenterX(), bugs[i].getCenterY(), 2);
                hits++;
            }
        }
        if (hits >= 6) {
            Achievements.unlock(4);
        }
    }

    /**
     * Costs 250 points. It picks among holes with corkTime below 0, and if there are none it
     * returns before charging.
     */
    public static void corkRandomHole() {
        if (ComboTracker.totalPoints < 250) {
            return;
        }
        bugCount = 0;
        for (int i = 0; i < 9; i++) {
            if (bugs[i].corkTime < 0) {
                GameLogic.bugIndices[bugCount++] = i;
            }
        }
        if (bugCount == 0) {
            return;
        }
        int pick = Random.nextInt(bugCount);
        bugs[GameLogic.bugIndices[pick]].applyCork(8000);
        ComboTracker.addPoints(-250);
    }

    /**
     * Costs 500 points. Calling again during a freeze charges again and resets the timer to 8000
     * ms.
     */
    public static void activateFreeze() {
        if (ComboTracker.totalPoints < 500) {
            return;
        }
        ComboTracker.addPoints(-500);
        freezeTimer = 8000;
    }

    /**
     * Within each branch the draw order is bugs, any bonus overlay, effects, then cells, so cells
     * appear on top. elapsedTime is reset only on the non-bonus path.
     */
    public static void drawEntities() {
        if (isRunning && BonusPool.isActive()) {
            for (int i = 0; i < 9; i++) {
                bugs[i].draw();
            }
            BonusPool.draw();
            Effects.draw();
            Cell.draw();
            return;
        }
        if (isRunning && KillAllBonus.isActive()) {
            for (int i = 0; i < 9; i++) {
                bugs[i].draw();
            }
            KillAllBonus.draw();
            Effects.draw();
            Cell.draw();
            return;
        }
        elapsedTime = 0.0f;
        if (isRunning) {
            for (int i = 0; i < 9; i++) {
                bugs[i].draw();
            }
            Effects.draw();
            Cell.draw();
        }
    }

    /**
     * Reverses updateScale to get layout coordinates. Example: with scale 1.5 and offsetY 40, a
     * tap at (300, 340) maps to (200, 200). The loop stops at the first bug whose onTap returns
     * true, so one tap affects at most one bug.
     */
    public static void handleTouch(float screenX, float screenY) {
        float scaleFactor = 1.0f * scale;
        float localX = (screenX - Renderer.offsetX) / scaleFactor;
        float localY = (screenY - Renderer.offsetY) / scaleFactor;
        for (int i = 0; i < 9 && !bugs[i].onTap(localX, localY); i++) {
        }
    }

    /**
     * Simulates a tap at the bug's centre; idx must be 0 to 8.
     */
    public static void pressBug(int idx) {
        bugs[idx].onTap(bugs[idx].getCenterX(), bugs[idx].getCenterY());
    }

    /**
     * Offers the flick to each bug in slot order and stops at the first whose launch returns true.
     */
    public static void handleFlick(float touchX, float touchY, float dx, float dy) {
        for (int i = 0; i < 9 && !bugs[i].launch(touchX, touchY, dx, dy); i++) {
        }
    }
}
