/*
 * Full-screen game canvas that reports its size, graphics and key actions to the engine, and
 * pauses or resumes the game and sound when the system hides or shows it.
 */
package dormerix.system;

import dormerix.core.Engine;
import dormerix.ui.ScreenManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class AppCanvas extends GameCanvas {
    public boolean firstShow = true;
    public boolean visible = true;
    protected boolean pointerActive;
    protected boolean keyActive;
    protected boolean musicActive;
    protected boolean renderActive;
    public static boolean paused = false;

    public AppCanvas() {
        super(false);
        setFullScreenMode(false);
        setFullScreenMode(true);
        Engine.pointerEvents = hasPointerEvents();
    }

    protected void hideNotify() {
        this.visible = false;
        // In engine state 3 no screen is told it was hidden; otherwise the current screen gets
        // onHide before the game and sound are paused.
        if (Engine.state != 3 && ScreenManager.current() != null) {
            ScreenManager.current().onHide();
        }
        Engine.pauseGame();
        if (Engine.sound != null) {
            Engine.sound.pause();
        }
        paused = true;
    }

    protected void showNotify() {
        this.visible = true;
        // On the first show nothing has been paused yet, so only later shows resume the sound.
        if (Engine.sound != null && !this.firstShow) {
            Engine.sound.resume();
        }
        Engine.resumeGame();
        this.firstShow = false;
    }

    public final int getScreenHeight() {
        return getHeight();
    }

    public final int getScreenWidth() {
        return getWidth();
    }

    public final Graphics getCanvasGraphics() {
        return getGraphics();
    }

    public final void flushCanvas() {
        super.flushGraphics();
    }

    public int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    public boolean isShown() {
        return super.isShown();
    }
}
