/*
 * Drives a game session through the controller hooks. startGame loads saved progress and seeds
 * randomness, loadStep builds the level over several calls, and initGame shows the HUD. tick,
 * renderFrame and handleInput pass time, drawing and touches on to the static GameLogic state.
 * Touch positions are stored in game coordinates: the renderer offset is removed and the logic
 * scale is divided out.
 */
package dormerix.engine;

import java.io.DataInputStream;
import java.io.InputStream;

import dormerix.core.InputEvent;
import dormerix.core.Random;

public final class GameEngine extends dormerix.controller.Controller {
    public LevelData level = null;
    private DataInputStream dataStream = null;
    private int loadState = 0;

    public final int startGame() {
        CareerSave.resetCareer();
        CareerSave.loadCareer();
        Achievements.load();
        AchievementPopup.init();
        Random.reset();
        // The int cast of the clock can be negative, and Java's % keeps the sign, so the seed lies
        // in -999..999.
        Random.setSeed(((int)System.currentTimeMillis()) % 1000);
        return GameLogic.getPlayerCount();
    }

    public final int stopGame() {
        Renderer.loadImages();
        // Clearing the stream and the state makes the next loadStep start again by opening the
        // file.
        this.dataStream = null;
        this.loadState = 0;
        return 1;
    }

    /**
     * Performs one stage per call, so loading can be spread across frames. Stage 0 opens the file,
     * 1 parses LevelData and closes the stream, 2 updates the scale, and 3 starts the game logic.
     * From 4 on, calls do nothing but return 1. Returns 0 when the file is missing or a stage
     * throws, and loadState is left unchanged.
     */
    public final int loadStep(String engineFile) {
        try {
            if (this.loadState == 0) {
                InputStream rawIn = dormerix.system.ResourceLoader.open(engineFile);
                if (rawIn == null) return 0;
                this.dataStream = new DataInputStream(rawIn);
                this.loadState = 1;
            } else if (this.loadState == 1) {
                if (this.dataStream != null) {
                    this.level = new LevelData();
                    this.level.load(this.dataStream);
                    this.dataStream.close();
                }
                this.loadState = 2;
            } else if (this.loadState == 2) {
                if (this.dataStream != null) {
                    GameLogic.updateScale();
                }
                GameLogic.updateScale();
                this.loadState = 3;
            } else if (this.loadState == 3) {
                if (this.dataStream != null) {
                    GameLogic.startGame();
                }
                GameLogic.startGame();
                this.loadState = 4;
            }
            return 1;
        } catch (Exception e) {
            dormerix.core.Debug.log(16, new StringBuffer().append("Engine ").append(engineFile).append(" loading error!!!").toString());
            return 0;
        }
    }

    public final int initGame() {
        dormerix.ui.ScreenManager.push(new dormerix.menu.HudScreen());
        dormerix.core.Engine.mode = 4;
        dormerix.core.Engine.applyMode();
        GameLogic.dirty = false;
        GameLogic.touching = false;
        GameLogic.lastTouchX = -1000000.0f;
        GameLogic.lastTouchY = -1000000.0f;
        return 1;
    }

    public final void tick(long deltaMs) {
        GameLogic.advanceTime((int) deltaMs);
    }

    public final void renderFrame() {
        Renderer.unloadImages();
        this.level.drawLayers(0, 9, 0, 100);
        GameLogic.drawEntities();
    }

    public final void handleInput(InputEvent input) {
        if (!GameLogic.isRunning) return;
        GameLogic.dirty = false;

        // For types 1 and 3, the input goes to the bonus pool when it is active and is ignored
        // during the kill-all sweep. Otherwise GameLogic gets raw screen coordinates, while the
        // stored last touch is kept in game coordinates.
        if (input.type == 1 || input.type == 3) {
            if (BonusPool.isActive()) {
                BonusPool.onTouch((float) input.x, (float) input.y);
                return;
            }
            if (KillAllBonus.isActive()) return;
            GameLogic.handleTouch((float) input.x, (float) input.y);
            float scale = 1.0f * GameLogic.scale;
            // Example: with offsetX 40 and scale 2, screen x 240 maps to game x 100.
            float touchX = ((float) input.x - Renderer.offsetX) / scale;
            float touchY = ((float) input.y - Renderer.offsetY) / scale;
            GameLogic.touching = true;
            GameLogic.lastTouchX = touchX;
            GameLogic.lastTouchY = touchY;
            return;
        }

        if (input.type == 2) {
            if (BonusPool.isActive() || KillAllBonus.isActive()) return;
            float scale = 1.0f * GameLogic.scale;
            float touchX = ((float) input.x - Renderer.offsetX) / scale;
            float touchY = ((float) input.y - Renderer.offsetY) / scale;
            float dx = touchX - GameLogic.lastTouchX;
            float dy = touchY - GameLogic.lastTouchY;
            System.out.println(new StringBuffer().append("Flick: DX = ").append(dx).append("  DY =").append(dy).toString());
            // Only an upward move of more than 50 game units between two samples counts as a
            // flick: last y 400 and new y 320 give dy -80. handleFlick gets the previous point and
            // the deltas.
            if (dy < -50.0f) {
                System.out.println("CheckFlick.....");
                GameLogic.handleFlick(GameLogic.lastTouchX, GameLogic.lastTouchY, dx, dy);
            }
            GameLogic.touching = true;
            GameLogic.lastTouchX = touchX;
            GameLogic.lastTouchY = touchY;
            return;
        }

        // Any other type ends the touch. Because of the far-off sentinel, a move with no prior
        // touch gives a huge positive dy and never counts as a flick.
        GameLogic.touching = false;
        GameLogic.lastTouchX = -1000000.0f;
        GameLogic.lastTouchY = -1000000.0f;
    }

    public final void pause() {
    }
}
