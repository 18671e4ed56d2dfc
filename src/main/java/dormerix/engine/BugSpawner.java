/*
 * Decides when bugs appear in the nine GameLogic.bugs slots and which type each one is, with a
 * different rule for each game mode. begin must be called first: it sets the base interval and bug
 * lifetime and resets the counters. tick is then called each frame with the elapsed milliseconds.
 * Mode 1 follows the level script in GameLogic.levelData, while modes 2 and 3 spawn on a shrinking
 * timer with weighted random types. Each mode gathers the slots whose age and corkTime are both
 * negative into GameLogic.bugIndices and bugCount, picks one at random, and skips the spawn when
 * none is free.
 */
package dormerix.engine;

import dormerix.core.Random;

public final class BugSpawner {

    private static int spawnInterval = 0;
    private static int spawnCount = 0;
    private static int spawnTimer = 0;
    private static int lifetime = 0;
    /**
     * The last plain type (1..4) chosen, used for the 20% repeat roll; it stays -1 until one is
     * picked.
     */
    private static int lastSpawnedBugType = -1;
    private static int elapsed;

    public static int begin(int baseInterval, int initialLifetime) {
        spawnInterval = baseInterval;
        spawnCount = 0;
        spawnTimer = spawnInterval;
        lifetime = initialLifetime;
        elapsed = 0;
        // Always returns 1.
        return 1;
    }

    public static void tick(int deltaTime) {
        if (GameLogic.levelComplete) {
            return;
        }

        if (GameLogic.gameMode == 1) {
            elapsed += deltaTime;
            // A negative type means the script has nothing to spawn at this time.
            int bugType = GameLogic.levelData.getBugTypeForTime(elapsed);
            if (bugType < 0) {
                return;
            }

            // Each scripted spawn shortens the lifetime by lifetimeDrop, down to a floor of 1000
            // ms: with a lifetime of 3000 and a drop of 100, the sixth bug (spawnCount 5) lives
            // 2500 ms.
            int duration = lifetime - spawnCount * GameLogic.levelData.lifetimeDrop;
            if (duration < 1000) {
                duration = 1000;
            }
            GameLogic.bugCount = 0;
            for (int i = 0; i < 9; i++) {
                if (GameLogic.bugs[i].corkTime < 0 && GameLogic.bugs[i].age < 0) {
                    GameLogic.bugIndices[GameLogic.bugCount] = i;
                    GameLogic.bugCount++;
                }
            }
            if (GameLogic.bugCount == 0) {
                return;
            }

            // The script's next cursor is committed only after a free slot is found.
            GameLogic.levelData.cursor = GameLogic.levelData.nextCursor;
            int queueIdx = Random.nextInt(GameLogic.bugCount);
            int slot = GameLogic.bugIndices[queueIdx];
            GameLogic.bugs[slot].init(bugType, duration);
            spawnCount++;
            return;
        }

        if (GameLogic.gameMode == 2) {
            spawnTimer -= deltaTime;
            // A spawn fires only once the timer drops below zero, so the first one comes just
            // after the base interval.
            if (spawnTimer >= 0) {
                return;
            }

            // The gap shrinks by 1 ms per spawn, down to 300 ms: a base of 1000 gives 800 after
            // 200 spawns.
            spawnTimer = spawnInterval - spawnCount;
            if (spawnTimer < 300) {
                spawnTimer = 300;
            }

            GameLogic.bugCount = 0;
            for (int i = 0; i < 9; i++) {
                if (GameLogic.bugs[i].corkTime < 0 && GameLogic.bugs[i].age < 0) {
                    GameLogic.bugIndices[GameLogic.bugCount] = i;
                    GameLogic.bugCount++;
                }
            }

            if (GameLogic.bugCount == 0) {
                return;
            }

            int queueIdx = Random.nextInt(GameLogic.bugCount);
            int slot = GameLogic.bugIndices[queueIdx];
            int rollper = Random.nextInt(100);
            int bugType;
            // Mode 2 odds: 10% special (within it 30% type 5, 15% each of types 6, 7 and 9, and
            // 25% type 10), 10% type 0 and 80% plain.
            if (rollper < 10) {
                int pick = Random.nextInt(100);
                if (pick < 30) {
                    bugType = 5;
                } else if (pick < 45) {
                    bugType = 6;
                } else if (pick < 60) {
                    bugType = 7;
                } else if (pick < 75) {
                    bugType = 9;
                } else {
                    bugType = 10;
                }
            } else if (rollper < 20) {
                bugType = 0;
            } else {
                int repeatChance = Random.nextInt(100);
                // Once a plain type exists, a roll under 20 repeats it; otherwise the same roll
                // picks a type from 1..4 by its remainder mod 4, so a roll of 57 gives type 2.
                if (lastSpawnedBugType > 0 && repeatChance < 20) {
                    bugType = lastSpawnedBugType;
                } else {
                    bugType = 1 + repeatChance % 4;
                }
                lastSpawnedBugType = bugType;
            }
            GameLogic.bugs[slot].init(bugType, lifetime);
            spawnCount++;
            // The lifetime drops 2 ms per spawn while it is above 1000 ms.
            if (lifetime > 1000) {
                lifetime -= 2;
            }
            return;

        }

        if (GameLogic.gameMode == 3) {
            spawnTimer -= deltaTime;
            if (spawnTimer >= 0) {
                return;
            }

            spawnTimer = spawnInterval - spawnCount;
            if (spawnTimer < 300) {
                spawnTimer = 300;
            }

            GameLogic.bugCount = 0;
            for (int i = 0; i < 9; i++) {
                if (GameLogic.bugs[i].corkTime < 0 && GameLogic.bugs[i].age < 0) {
                    GameLogic.bugIndices[GameLogic.bugCount] = i;
                    GameLogic.bugCount++;
                }
            }

            if (GameLogic.bugCount == 0) {
                return;
            }

            int queueIdx = Random.nextInt(GameLogic.bugCount);
            int slot = GameLogic.bugIndices[queueIdx];
            int rollper = Random.nextInt(100);
            int bugType;
            // Mode 3 odds: 5% special with the same split as mode 2, 10% time bug 8, 10% type 0
            // and 75% plain.
            if (rollper < 5) {
                int pick = Random.nextInt(100);
                if (pick < 30) {
                    bugType = 5;
                } else if (pick < 45) {
                    bugType = 6;
                } else if (pick < 60) {
                    bugType = 7;
                } else if (pick < 75) {
                    bugType = 9;
                } else {
                    bugType = 10;
                }
            } else if (rollper < 15) {
                bugType = 8;
            } else if (rollper < 25) {
                bugType = 0;
            } else {
                int repeatChance = Random.nextInt(100);
                if (lastSpawnedBugType > 0 && repeatChance < 20) {
                    bugType = lastSpawnedBugType;
                } else {
                    bugType = 1 + repeatChance % 4;
                }
                lastSpawnedBugType = bugType;
            }
            GameLogic.bugs[slot].init(bugType, lifetime);
            spawnCount++;
            // The lifetime drops faster here, 10 ms per spawn while it is above 1000 ms.
            if (lifetime > 1000) {
                lifetime -= 10;
            }
            return;

        }
    }
}
