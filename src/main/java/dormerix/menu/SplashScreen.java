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
import dormerix.gfx.Assets;
import dormerix.gfx.Graphics2;
import dormerix.gfx.Image;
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

    public final void paint() {
        if (splashImage != null) {
            Graphics2.draw(splashImage, Engine.width / 2, Engine.height / 2, 3);
        }

        int lineH = Engine.font.getHeight();
        TextDrawer.draw(Engine.strings.get(OptionsScreen.languageIndex, "TID_LOADING"),
            width >> 1, Engine.height - 3 * lineH / 2, 17, 0);

        if (Engine.freeTrial) {
            TextDrawer.draw(Engine.strings.get(OptionsScreen.languageIndex, "ID_FREE_TRIAL"),
                width >> 1, lineH * 5, 17, 0);
        }

        // loading starts on the second frame so the splash is shown first
        loadStep++;
        if (loadStep == 2) {
            Engine.loadResources();
            Renderer.update();
            Bug.update();
            Cell.update();
            Effects.update();
            BonusPool.update();
            KillAllBonus.update();
            System.out.println("startLoading...");
            Engine.loader.start();
            Engine.loader.add("/level.lrs");
            Engine.loader.add("/level.lrs");
            Engine.loader.add("/level.lrs");
            Engine.loader.add("/level.lrs");
            GameLogic.paused = false;
        }
    }

    public final void update(float dt) {
        elapsed += dt;
        if (elapsed > 4.0F && loadStep > 2) {
            setScreen(null);
            Application.init();
            if (!((AppCanvas) Application.instance).visible) {
                Engine.sound.stop();
            } else if (OptionsScreen.soundOn) {
                if (Engine.isFullVersion()) {
                    Engine.sound.play("/mainmenu.mid");
                } else {
                    Engine.sound.play("/galaxy_3.mid");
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
