/*
 * Shows the splash image and loading text while game resources load, then hands over to the main
 * menu. update draws and counts frames; on the second frame it loads images, initialises engine
 * parts and queues level data in Engine.loader. update(float) adds up elapsed time. After more
 * than 4 units have passed and loading has run, it clears the screen stack, initialises the
 * application, starts menu music if sound is enabled and the canvas is visible, and shows the main
 * menu.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.engine.BonusPool;
import dormerix.engine.Bug;
import dormerix.engine.Cell;
import dormerix.engine.Effects;
import dormerix.engine.GameLogic;
import dormerix.engine.KillAllBonus;
import dormerix.engine.Renderer;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.AppCanvas;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.ui.ScreenManager;

public final class SplashScreen extends ScreenManager {

    private Image splashImage;
    private float elapsed;
    private int loadStep;

    public final void paintBackground() {
    }

    public final void update() {
        if (splashImage != null) {
            Graphics2.drawImage(splashImage, Engine.screenWidth / 2, Engine.screenHeight / 2, 3);
        }

        int lineH = Engine.getFont(0).getHeight();
        TextDrawer.draw(Engine.texts.getText(OptionsScreen.languageIndex, "TID_LOADING"),
            width >> 1, Engine.screenHeight - 3 * lineH / 2, 17, 0);

        // The free trial notice is drawn five lines from the top, and only in trial mode.
        if (Engine.freeTrial) {
            TextDrawer.draw(Engine.texts.getText(OptionsScreen.languageIndex, "ID_FREE_TRIAL"),
                width >> 1, lineH * 5, 17, 0);
        }

        // loading starts on the second frame so the splash is shown first
        loadStep++;
        // loadStep keeps counting past 2, so this block runs only once.
        if (loadStep == 2) {
            Engine.loadResources();
            Renderer.loadImages();
            Bug.loadImages();
            Cell.init();
            Effects.init();
            BonusPool.init();
            KillAllBonus.loadImages();
            System.out.println("startLoading...");
            Engine.loader.start();
            Engine.loader.add("/level.lrs");
            Engine.loader.add("/level.lrs");
            Engine.loader.add("/level.lrs");
            Engine.loader.add("/level.lrs");
            GameLogic.touching = false;
        }
    }

    public final void update(float dt) {
        elapsed += dt;
        // loadStep > 2 means at least one frame has been drawn after loading ran, however early
        // the time limit passed.
        if (elapsed > 4.0F && loadStep > 2) {
            ScreenManager.push(null);
            Application.init();
            // A hidden canvas stops sound instead of starting music; the full version and the
            // trial play different tracks.
            if (!((AppCanvas) Application.canvas).visible) {
                Engine.sound.stop();
            } else if (OptionsScreen.soundEnabled) {
                if (Engine.isFullVersion()) {
                    Engine.sound.playMusic("/mainmenu.mid");
                } else {
                    Engine.sound.playMusic("/galaxy_3.mid");
                }
            }
            Engine.showMainMenu();
        }
    }

    public SplashScreen() {
        splashImage = null;
        elapsed = 0.0F;
        loadStep = 0;
        splashImage = Assets.load("/menu/splash.png");
        elapsed = 0.0F;
    }
}
