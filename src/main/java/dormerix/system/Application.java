/*
 * MIDlet entry point. startApp sizes the engine from the canvas, installs the canvas and its
 * graphics, starts the engine and launches a thread that calls Engine.tick until Engine.running
 * goes false. pauseApp pauses the game and sound and records the pause. init loads the saved
 * settings and creates the sound from them.
 */
package dormerix.system;

import dormerix.core.Engine;
import dormerix.core.GameView;
import dormerix.core.Sound;
import dormerix.graphics.Graphics2;
import dormerix.ui.ScreenManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable {
    private static Application instance = null;
    /**
     * Replaced by a new instance in the constructor; the other methods use it cast to AppCanvas.
     */
    public static GameView canvas = new GameView();
    public static String version = "1.0.0";

    public Application() {
        instance = this;
        canvas = new GameView();
        // Falls back to "1.0.0" when the descriptor has no MIDlet-Version or reading it fails.
        version = getProperty("MIDlet-Version", "1.0.0");
    }

    public static Application getInstance() {
        return instance;
    }

    // once loading is done: the saved settings, and the sound as they set it
    public static void init() {
        OptionsScreen.loadConfig();
        Engine.sound = new Sound(OptionsScreen.soundEnabled);
    }

    public void startApp() {
        // After a recorded pause, startApp only clears Engine.active and skips startup and thread
        // creation.
        if (AppCanvas.paused) {
            Engine.active = false;
            return;
        }
        try {
            Engine.screenWidth = ((AppCanvas) canvas).getScreenWidth();
            Engine.screenHeight = ((AppCanvas) canvas).getScreenHeight();
            // In wide mode width and height are swapped, so a 320 by 240 canvas gives the engine a
            // width of 240 and a height of 320.
            if (Engine.isWide()) {
                Engine.screenHeight = ((AppCanvas) canvas).getScreenWidth();
                Engine.screenWidth = ((AppCanvas) canvas).getScreenHeight();
            }
            Graphics2.setGraphics(((AppCanvas) canvas).getCanvasGraphics());
            Display.getDisplay(this).setCurrent(canvas);
            Engine.startup();
            new Thread(this).start();
        } catch (Exception e) {
        }
    }

    public void pauseApp() {
        System.out.println("Application.pauseApp() ");
        AppCanvas.paused = true;
        try {
            System.out.println("               !!!!!!11pauseApp() ");
            Engine.pauseGame();
        } catch (Exception e) {
        }
        ((AppCanvas) canvas).visible = false;
        // The same hide handling as the canvas's hideNotify, applied here when the platform pauses
        // the MIDlet.
        if (Engine.state != 3 && ScreenManager.current() != null) {
            ScreenManager.current().onHide();
        }

        canvas.keyActive = false;
        canvas.pointerActive = false;
        canvas.musicActive = false;
        canvas.renderActive = false;
        if (Engine.sound != null) {
            Engine.sound.pause();
        }
        AppCanvas.paused = true;
    }

    public void destroyApp(boolean force) {
        try {
            Engine.shutdown();
        } catch (Exception e) {
        }
    }

    public final boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = readProperty(key);
        // Returns true only when the property is exactly "true"; any other value, or a missing
        // property, gives false.
        if (value != null && value.compareTo("true") == 0) {
            return true;
        }
        return false;
    }

    public final String getProperty(String key, String defaultValue) {
        String value = readProperty(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    private String readProperty(String key) {
        try {
            return getAppProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    public void run() {
        try {
            // When the loop ends, the engine shuts down, the MIDlet asks to be destroyed and the
            // instance is cleared.
            while (Engine.running) {
                Engine.tick();
            }
            Engine.shutdown();
            instance.notifyDestroyed();
            instance = null;
        } catch (Exception e) {
            System.out.println(new StringBuffer("run: Exception on update thread! ").append(e.getMessage()).toString());
        }
    }
}
