/*
 * Runs the game frame by frame from shared static state. startup reads the application flags,
 * loads the texts and one font, starts the game controller and pushes the splash screen. Each tick
 * then drains the queued key and pointer events into the shown screen, advances the game and the
 * screen, draws, and runs one loading step. The screen shown is kept apart from the one pushed
 * last, and switchScreens reconciles them before input, after the update and on each dispatched
 * event. mode holds the state asked for, and applyMode makes it current.
 */
package dormerix.core;

import dormerix.controller.Controller;
import dormerix.engine.AchievementPopup;
import dormerix.engine.CareerSave;
import dormerix.engine.GameEngine;
import dormerix.engine.GameLogic;
import dormerix.graphics.Graphics2;
import dormerix.menu.MainMenu;
import dormerix.menu.SplashScreen;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import dormerix.ui.ScreenManager;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The run loop: screens, the game controller, input, timing and the shared services
public final class Engine {
    public static final int STATE_MENU = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_GAME = 4;
    /**
     * Target frame length: a tick that takes less sleeps for the rest, so a 10 ms frame sleeps 23
     * ms.
     */
    private static final int FRAME_MS = 33;

    public static int screenWidth = 480;
    public static int screenHeight = 800;
    /**
     * The state in effect, checked against STATE_GAME for the game's tick, input and drawing; it
     * changes only through applyMode, which copies mode into it.
     */
    public static int state = 0;
    public static int mode = 0;
    // false until the next tick restarts the clock after a start, pause or resume
    public static boolean active = false;
    public static boolean running = false;
    public static boolean pointerEvents = false;
    public static boolean isDemo = false;
    public static boolean hasUpsell = false;
    public static boolean freeTrial = false;
    public static boolean multiLanguage = false;
    public static int optionA = 0;
    public static int optionB = 0;
    /**
     * Key codes the screens' key handling treats as the left and right soft keys.
     */
    public static int keyLeft = -6;
    public static int keyRight = -7;
    public static TextTable texts = null;
    public static Sound sound = null;
    public static Controller game = null;
    public static Loader loader = null;
    private static GameFont[] fonts = null;
    private static ScreenManager shown = null;
    /**
     * Set by pauseGame; while it is set, each tick sleeps 100 ms and does nothing else, until
     * resumeGame lets the next tick clear it.
     */
    private static boolean suspended = false;
    private static long lastTick = 0;
    /**
     * Key and pointer events waiting for the next tick, oldest first.
     */
    private static final Vector events = new Vector();

    public static void startup() {
        Application app = Application.getInstance();
        isDemo = app.getBooleanProperty("Dormerix-Demo", false);
        hasUpsell = app.getBooleanProperty("Dormerix-Upsell", false);
        freeTrial = app.getBooleanProperty("Dormerix-Free-Trial", false);
        multiLanguage = app.getBooleanProperty("Dormerix-Multi-Language", false);
        texts = TextLoader.load("/gameTexts.EEE", OptionsScreen.languageIndex);
        fonts = new GameFont[] {new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE))};
        game = new GameEngine();
        game.startGame();
        loader = new Loader();
        ScreenManager.push(new SplashScreen());
        // The first state is loading, with the splash screen pushed; active false makes the first
        // tick start the clock, so its delta is 0.
        mode = STATE_LOADING;
        applyMode();
        active = false;
        running = true;
    }

    public static void loadResources() {
        Resources.load();
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        // Restarts the clock after start-up or a resume, so the time spent paused never reaches
        // the game as one delta.
        if (!active) {
            active = true;
            suspended = false;
            lastTick = now;
        }
        if (suspended) {
            sleep(100);
            return;
        }
        int delta = (int) (now - lastTick);
        // Caps the step at 100 ms: after a 250 ms stall, the game and the screen advance by 100
        // only.
        if (delta > 100) {
            delta = 100;
        }
        lastTick = now;
        // Events run in the order they came, each against the screen shown at that moment.
        while (!events.isEmpty()) {
            Object event = events.elementAt(0);
            events.removeElementAt(0);
            dispatch(event);
        }
        // Shows a screen pushed or finished by the input before the update; the second call does
        // the same for changes made during the update, so the new screen is drawn in this frame.
        switchScreens();
        // The game advances only in game state and only while the shown screen does not pause it.
        if (state == STATE_GAME && shown != null && !shown.paused) {
            game.tick(delta);
        }
        if (shown != null) {
            shown.update(delta / 1000.0f);
        }
        switchScreens();
        render();
        // One queued loading step runs per frame, after drawing, so the screen keeps refreshing
        // while loading.
        loader.step(game);
        long spent = System.currentTimeMillis() - now;
        if (spent < FRAME_MS) {
            sleep(FRAME_MS - spent);
        }
    }

    public static void shutdown() {
        running = false;
        flushSave();
        if (sound != null) {
            sound.stop();
        }
    }

    public static void pauseGame() {
        suspended = true;
        if (game != null) {
            game.pause();
        }
    }

    /**
     * Only clears active: the next tick then resets the clock and clears suspended.
     */
    public static void resumeGame() {
        active = false;
    }

    public static void applyMode() {
        state = mode;
    }

    // leaves the game for the menus
    public static void endGame() {
        GameLogic.isRunning = false;
        mode = STATE_MENU;
        applyMode();
    }

    public static void flushSave() {
        CareerSave.saveCareer();
        OptionsScreen.saveConfig();
    }

    public static void showMainMenu() {
        mode = STATE_MENU;
        applyMode();
        ScreenManager.push(new MainMenu());
    }

    public static Controller getGame() {
        return game;
    }

    public static GameFont getFont(int index) {
        return fonts[index];
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static boolean isWide() {
        return screenWidth > screenHeight;
    }

    public static boolean isFullVersion() {
        return !isDemo;
    }

    /**
     * Any exception from the canvas, such as for a key code it rejects, maps to 0, no game action.
     */
    public static int getGameAction(int keyCode) {
        try {
            return Application.canvas.getGameAction(keyCode);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only queues the key; it is handled on the next tick.
     */
    public static void keyEvent(int keyCode, boolean released) {
        events.addElement(new KeyInput(keyCode, released));
    }

    public static void pointerEvent(int type, int x, int y) {
        events.addElement(new InputEvent(type, x, y));
    }

    private static void dispatch(Object event) {
        switchScreens();
        if (shown == null) {
            return;
        }
        if (event instanceof KeyInput) {
            shown.handleKey((KeyInput) event);
        } else if (!shown.handlePointer((InputEvent) event) && state == STATE_GAME && !shown.paused) {
            game.handleInput((InputEvent) event);
        }
    }

    // makes the screen pushed last the one shown; a finished screen hands over to the one it returns to
    private static void switchScreens() {
        ScreenManager screen = ScreenManager.current();
        // A finished screen hands over only if nothing else was pushed since it was shown; its
        // nextScreen, which may be null, is then pushed.
        if (shown != null && shown.finished && (screen == shown || screen == null)) {
            screen = shown.nextScreen;
            ScreenManager.push(screen);
        }
        if (screen != shown) {
            shown = screen;
            if (screen != null) {
                // Each time a screen becomes the one shown, it is marked unfinished again and gets
                // onInit and then onShow, so a screen shown twice is laid out twice.
                screen.finished = false;
                screen.onInit();
                screen.onShow();
            }
        }
    }

    private static void render() {
        Graphics g = Graphics2.getGraphics();
        if (g == null) {
            return;
        }
        // Clears to black unless the screen covers the whole canvas.
        if (shown == null || !shown.opaque) {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
        }
        // In game, the game is drawn first, under the screen, unless the screen hides it.
        if (state == STATE_GAME && (shown == null || shown.showBackdrop)) {
            game.renderFrame();
        }
        if (shown != null) {
            shown.draw();
        }
        // The achievement popup is drawn over everything in game state.
        if (state == STATE_GAME) {
            AchievementPopup.update();
        }
        Application.canvas.flushCanvas();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
