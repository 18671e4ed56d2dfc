package dormerix;

import dormerix.core.Engine;
import dormerix.core.InputEvent;
import dormerix.core.KeyInput;
import dormerix.engine.GameLogic;
import dormerix.menu.HudScreen;
import dormerix.menu.MainMenu;
import dormerix.ui.Button;
import dormerix.ui.ScreenManager;

import static org.junit.Assert.assertTrue;

// Runs the real MIDlet in MicroEmulator's headless host and drives it through its canvas events
public final class Midlet {
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    /**
     * The same codes Engine reads as soft keys.
     */
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    private static boolean started = false;

    public interface Condition {
        boolean holds();
    }

    // starts the MIDlet once, and waits for the main menu
    public static synchronized void start() {
        if (!started) {
            started = true;
            // Runs once per JVM, so the MIDlet stays running across tests, at 480 by 800 like
            // Engine's defaults.
            org.microemu.app.Headless.main(new String[] {"--quiet", "--usesystemclassloader", "--resizableDevice", "480", "800", "dormerix.system.Application"});
            screen(MainMenu.class);
        }
    }

    public static void waitFor(String what, Condition condition) {
        // Fails the test after 10 s, checking every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    // waits until the screen of the type is the one shown
    public static ScreenManager screen(final Class type) {
        waitFor(type.getName(), new Condition() {
            public boolean holds() {
                return type.isInstance(ScreenManager.current());
            }
        });
        // ScreenManager.current is what was pushed. The wait lets the engine show and initialise
        // it over its next frames.
        sleep(150);
        return ScreenManager.current();
    }

    // on the screen of the type, presses the key, and waits for the next screen
    public static ScreenManager press(Class on, int keyCode, Class next) {
        screen(on);
        key(keyCode);
        return screen(next);
    }

    public static void key(int keyCode) {
        // Press then release, queued for the engine thread's next tick.
        Engine.keyEvent(keyCode, false);
        Engine.keyEvent(keyCode, true);
        sleep(150);
    }

    public static void tap(int x, int y) {
        Engine.pointerEvent(InputEvent.PRESS, x, y);
        Engine.pointerEvent(InputEvent.RELEASE, x, y);
        sleep(150);
    }

    public static void tap(Button item) {
        tap(item.x + item.width / 2, item.y + item.height / 2);
    }

    // the engine stops its frames, so that a test can play the game from its own thread
    public static void suspend() {
        Engine.pauseGame();
        // Long enough for the engine loop to reach its suspended sleep, so its frames no longer
        // touch the game.
        sleep(200);
    }

    public static void resume() {
        Engine.resumeGame();
        sleep(150);
    }

    // plays ms of game time as the engine does, in 30 ms frames
    public static void play(int ms) {
        for (int t = 0; t < ms; t += 30) {
            // Runs on the test thread, so the engine should be suspended first. Time rounds up to
            // whole frames: play(45) plays 60 ms.
            Engine.getGame().tick(30);
        }
    }

    // starts a story level as the level select does
    public static HudScreen startLevel(int index) {
        GameLogic.gameMode = 1;
        GameLogic.levelIndex = index;
        GameLogic.startGame();
        Engine.getGame().start();
        GameLogic.isRunning = true;
        // Assumes start has pushed the HUD.
        return (HudScreen) ScreenManager.current();
    }

    // presses the key of each hole a bug is out of, but for the red ones, as a player on the keypad does
    public static void hit(HudScreen hud) {
        for (int hole = 0; hole < 9; hole++) {
            // An age above 0 means the bug is out; keys '1' to '9' stand for holes 0 to 8.
            if (GameLogic.bugs[hole].age > 0 && GameLogic.bugs[hole].type != 0) {
                hud.handleKey(new KeyInput('1' + hole, true));
            }
        }
    }

    // plays, hitting when hits is set, until the screen of the type is pushed
    public static ScreenManager playUntil(Class type, HudScreen hud, boolean hits) {
        // Gives up after 200000 ms of game time.
        for (int t = 0; t < 200000 && !type.isInstance(ScreenManager.current()); t += 30) {
            play(30);
            if (hits) {
                hit(hud);
            }
        }
        assertTrue("no " + type.getName(), type.isInstance(ScreenManager.current()));
        return ScreenManager.current();
    }

    public static Object field(Object owner, String name) {
        try {
            Class type = owner instanceof Class ? (Class) owner : owner.getClass();
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A Class owner reads a static field.
            return field.get(owner instanceof Class ? null : owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
