/*
 * Models one board slot that holds a bug the player taps, tracking its lifetime, freeze, cork and
 * flight states. It applies score, life and time effects when the bug is tapped or expires. A slot
 * is inactive while age is negative: init activates it, and die, deactivate, clear and applyCork
 * end it. Each frame, update advances whichever state is live: a cork countdown, a flight path,
 * expiry penalties, a delayed explosion and the open-hold-close animation frame. onTap and launch
 * share a 128 px square hit box around the center and return whether this bug took the touch.
 */
package dormerix.engine;

import dormerix.core.Random;
import dormerix.graphics.Assets;
import dormerix.graphics.Image;

public final class Bug {

    /**
     * Animation frame 0..7, recomputed on every update.
     */
    int frameIndex;
    public int type = 11; // 5=frozen, 6=big thief, 7=rainbow, 8=time, 9=multicolor, 10=exploding, 11=immune
    public float posX;
    public float posY;
    public float width;
    public float height;
    /**
     * Milliseconds until a delayed explosion; only positive values count down.
     */
    int explodeTimer = -1;
    float drawX;
    float drawY;
    /**
     * Keeps the full duration given to applyCork, while corkTime counts it down and is -1 when no
     * cork is present.
     */
    int corkDuration;

    /**
     * Milliseconds since init, starting at 1; a negative value marks an empty slot.
     */
    public int age = -1;
    private int lifetime = 2000;
    int corkTime;
    /**
     * Taps still needed: 2 for type 6, otherwise 1.
     */
    private int toughness;
    public int gridCol;
    public int gridRow;
    boolean frozen;
    private int frozenTime;
    /**
     * Flight velocity in pixels per 50 ms step, as used by update.
     */
    private float velX;
    private float velY;
    private int flightTime;
    private boolean flying;
    public static Image[][] bugFrames = null;
    public static Image[] freezeFrames = null;
    public static Image[] corkFrames = null;

    public static void loadImages() {
        // 12 rows of 8 frames each; the load order puts the special sets at rows 5..11, the same
        // numbers the type field uses for them.
        bugFrames = new Image[12][8];
        for (int i = 1; i <= 8; i++) {
            bugFrames[0][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_1_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[1][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_2_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[2][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_3_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[3][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_4_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[4][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_5_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[5][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_frozen_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[6][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_big_thief_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[7][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_rainbow_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[8][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_time_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[9][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_multicolor_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[10][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_exploding_").append(i).append(".png").toString());
        }
        for (int i = 1; i <= 8; i++) {
            bugFrames[11][i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_immune_").append(i).append(".png").toString());
        }
        freezeFrames = new Image[8];
        for (int i = 1; i <= 8; i++) {
            freezeFrames[i - 1] = Assets.load(new StringBuffer().append("/gameplay/NORMALOBJECTS/BUGS/bug_freeze_").append(i).append(".png").toString());
        }
        corkFrames = new Image[4];
        corkFrames[0] = Assets.load("/gameplay/NORMALOBJECTS/CORC/cork_1.png");
        corkFrames[1] = Assets.load("/gameplay/NORMALOBJECTS/CORC/cork_2.png");
        corkFrames[2] = Assets.load("/gameplay/NORMALOBJECTS/CORC/cork_3.png");
        corkFrames[3] = Assets.load("/gameplay/NORMALOBJECTS/CORC/cork_4.png");
    }

    public final void deactivate() {
        age = -1;
    }

    /**
     * Unlike deactivate, this also cancels flight, cork and any pending explosion, so BugSpawner,
     * which needs corkTime and age both negative, sees the slot as free at once.
     */
    public final void clear() {
        age = -1;
        flying = false;
        corkTime = -1;
        explodeTimer = -1;
    }

    public final void init(int bugType, int duration) {
        corkTime = -1;
        explodeTimer = -1;
        type = bugType;
        lifetime = duration;
        flying = false;
        frozen = false;
        // age starts at 1 rather than 0 because onTap and launch reject age <= 0.
        age = 1;
        frameIndex = 0;
        toughness = 1;
        if (bugType == 6) {
            toughness = 2;
        }
    }

    public final void die() {
        flying = false;
        age = -1;
        // draws a random value that is not used
        Random.nextInt(9000);
    }

    public final void freeze() {
        frozen = true;
        frozenTime = 0;
    }

    /**
     * Ends the bug but blocks the slot: with age -1 and corkTime positive, update only counts the
     * cork down and draw shows it, until corkTime reaches -1.
     */
    public final void applyCork(int duration) {
        corkDuration = duration;
        corkTime = duration;
        age = -1;
        flying = false;
        frozen = false;
    }

    public final void update(int deltaTime) {
        // A corked slot does nothing else; resetting corkTime to -1 on expiry lets BugSpawner
        // reuse the slot.
        if (corkTime > 0) {
            corkTime -= deltaTime;
            if (corkTime <= 0) {
                corkTime = -1;
            }
            return;
        }
        if (age < 0) {
            return;
        }
        age += deltaTime;
        if (flying) {
            flightTime += deltaTime;
            // Velocities are per 50 ms: with velX 10, after 200 ms t is 4 and the bug has moved 40
            // px right of posX.
            float t = flightTime / 50.0F;
            drawX = posX + t * velX;
            drawY = posY + t * velY;
            // Leaving through the top or either side of the 800 px wide area ends the flight; the
            // bottom edge is not checked.
            if (drawY < -(height) || drawX > 800.0F || drawX < -(width)) {
                die();
            }
            return;
        }
        // A frozen bug never expires here, and a flying bug has already returned above.
        if (!frozen && !flying && age > lifetime) {
            die();
            // In mode 2, only plain types 1..4 cost a life on expiry; running out of lives with no
            // whacks unlocks achievement 9 before completion starts.
            if (GameLogic.gameMode == 2) {
                if (type > 0 && type <= 4) {
                    ComboTracker.lives--;
                    if (ComboTracker.lives == 0) {
                        if (ComboTracker.whacked == 0) {
                            Achievements.unlock(9);
                        }
                        GameLogic.startCompletion(true);
                    }
                }
            } else if (GameLogic.gameMode == 3) {
                if (type != 0) {
                    GameLogic.timeLeft -= 2000;
                    Effects.spawn(getCenterX(), getCenterY(), -1);
                    // The clamp to 1 keeps an expiry from taking the clock to zero or below.
                    if (GameLogic.timeLeft <= 0) {
                        GameLogic.timeLeft = 1;
                    }
                }
            }
        }
        // A pending explosion counts as a whack worth 1 point once its timer runs out.
        if (explodeTimer > 0) {
            explodeTimer -= deltaTime;
            if (explodeTimer <= 0) {
                die();
                Cell.spawnEffect(1, getCenterX(), getCenterY());
                ComboTracker.countWhack(1);
                ComboTracker.addPoints(1);
                Effects.spawn(getCenterX(), getCenterY(), 2);
                return;
            }
        }
        if (!frozen) {
            // Frames rise 0..7 over the first quarter of the lifetime, hold at 7 for the middle
            // half and fall back over the last quarter. For lifetime 2000 (quarter 500): age 250
            // gives frame 4, age 1000 gives 7, and age 1750 gives 7 - 4 = 3.
            int cycleLen = lifetime / 4;
            if (age < cycleLen) {
                frameIndex = (int) ((8.0F * age) / cycleLen);
            } else if (age < 3 * cycleLen) {
                frameIndex = 7;
            } else {
                frameIndex = (int) ((8.0F * (age - 3 * cycleLen)) / cycleLen);
                frameIndex = 7 - frameIndex;
                if (frameIndex < 0) {
                    frameIndex = 0;
                }
            }
            frameIndex %= 8;
        } else {
            // A frozen bug finishes opening, then holds frame 7 however long its age runs.
            int cycleLen = lifetime / 4;
            if (age < cycleLen) {
                frameIndex = (int) ((8.0F * age) / cycleLen);
                frameIndex %= 8;
            } else {
                frameIndex = 7;
            }
            frozenTime += deltaTime;
            // After 4000 ms frozen, age jumps to three quarters of the lifetime, so the bug starts
            // its closing quarter and then expires as usual.
            if (frozenTime > 4000) {
                frozen = false;
                frozenTime = 0;
                age = 3 * lifetime / 4;
            }
        }
    }

    public final void draw() {
        // applyCork sets age to -1, so a corked slot is drawn once here and the age check below
        // returns.
        if (corkTime > 0) {
            Renderer.drawBug(this);
        }
        if (age < 0) {
            return;
        }
        if (!flying) {
            Renderer.drawBug(this);
            return;
        }
        Renderer.drawFlyingBug(this);
    }

    public final float getCenterX() {
        return posX + width / 2.0F;
    }

    public final float getCenterY() {
        // The 30 px offset moves the center below the sprite's geometric middle; onTap and launch
        // use the same point.
        return posY + height / 2.0F + 30.0F;
    }

    public final boolean onTap(float touchX, float touchY) {
        float cx = posX + width / 2.0F;
        float cy = posY + height / 2.0F + 30.0F;
        // The hit box is 128 x 128 px centred on that point; inactive slots never match.
        if (age <= 0 || touchX < cx - 64.0F || touchX > cx + 64.0F
                || touchY < cy - 64.0F || touchY > cy + 64.0F) {
            return false;
        }

        // Type 0 is a penalty: tapping it costs 2000 ms in mode 3, with no clamp here, or a life
        // in other modes.
        if (type == 0) {
            die();
            Cell.spawnEffect(0, cx, cy);
            ComboTracker.recordMove(1000000);
            Achievements.unlock(0);
            if (GameLogic.gameMode == 3) {
                GameLogic.timeLeft -= 2000;
                Effects.spawn(cx, cy, -1);
            } else {
                ComboTracker.lives--;
                if (ComboTracker.lives == 0) {
                    if (ComboTracker.whacked == 0) {
                        Achievements.unlock(9);
                    }
                    GameLogic.startCompletion(true);
                }
            }
        } else if (type == 11) {
            // Type 11 cannot be whacked: the tap is consumed without effect, and only launch
            // removes it.
            return true;
        } else if (type == 5) {
            die();
            Cell.spawnEffect(0, cx, cy);
            GameLogic.freezePlainBugs();
            ComboTracker.countWhack(1);
            ComboTracker.addPoints(4);
            Effects.spawn(cx, cy, 4);
        } else if (type == 6) {
            // The first tap only lowers toughness and leaves the bug alive, so two taps are
            // needed.
            if (toughness == 2) {
                toughness = 1;
            } else {
                die();
                Cell.spawnEffect(0, cx, cy);
                ComboTracker.countWhack(1);
                ComboTracker.addPoints(4);
                Effects.spawn(cx, cy, 4);
            }
        } else if (type == 7) {
            die();
            Cell.spawnEffect(0, cx, cy);
            GameLogic.randomizeBugTypes();
            ComboTracker.countWhack(1);
            ComboTracker.addPoints(4);
            Effects.spawn(cx, cy, 4);
        } else if (type == 8) {
            die();
            Cell.spawnEffect(0, cx, cy);
            GameLogic.timeLeft += 5000;
            ComboTracker.countWhack(1);
            ComboTracker.addPoints(4);
            Effects.spawn(cx, cy, 4);
        } else if (type == 9) {
            die();
            Cell.spawnEffect(0, cx, cy);
            // Records the newest entry of ComboTracker.recentMoves again as a fresh move.
            int moveType = ComboTracker.recentMoves[0];
            ComboTracker.recordMove(moveType);
            ComboTracker.countWhack(1);
            ComboTracker.addPoints(4);
            Effects.spawn(cx, cy, 4);
        } else if (type == 10) {
            die();
            Cell.spawnEffect(1, cx, cy);
            GameLogic.explodeNearbyBugs(gridCol, gridRow);
            ComboTracker.countWhack(1);
            ComboTracker.addPoints(4);
            Effects.spawn(cx, cy, 4);
        } else {
            // Plain bugs score 3 points against 4 for the special kinds, and only types 1..4 enter
            // the move history.
            die();
            if (frozen) {
                Cell.spawnEffect(2, cx, cy);
            } else {
                Cell.spawnEffect(0, cx, cy);
            }
            if (type > 0 && type <= 4) {
                ComboTracker.recordMove(type);
            }
            ComboTracker.countWhack(1);
            ComboTracker.addPoints(3);
            Effects.spawn(cx, cy, 2);
        }
        return true;
    }

    public final boolean launch(float touchX, float touchY, float vx, float vy) {
        float cx = posX + width / 2.0F;
        float cy = posY + height / 2.0F + 30.0F;
        if (age <= 0 || touchX < cx - 64.0F || touchX > cx + 64.0F
                || touchY < cy - 64.0F || touchY > cy + 64.0F) {
            return false;
        }
        // Only type 11 can be launched; taps on other types are left to onTap.
        if (type != 11) {
            return false;
        }
        ComboTracker.countWhack(1);
        ComboTracker.addPoints(4);
        Effects.spawn(cx, cy, 4);
        Achievements.launchCount++;
        // From here, update moves the bug along its flight path until it leaves the screen.
        flying = true;
        velX = vx;
        velY = vy;
        flightTime = 0;
        return true;
    }
}
