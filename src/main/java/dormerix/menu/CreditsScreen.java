/*
 * Shows the end-of-game text in a full-width TextBox above the soft-key bar while the game logic
 * is held. The constructor sets GameLogic.onHold and clears touching. Confirming, either directly
 * or through the left soft key, ends the game, lifts the hold and returns to the main menu.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.engine.GameLogic;
import dormerix.system.Resources;
import dormerix.system.OptionsScreen;
import dormerix.ui.TextBox;

public final class CreditsScreen extends BackgroundScreen {

    private TextBox textBox;

    public CreditsScreen() {
        Engine.texts.getText(OptionsScreen.languageIndex, "TID_HEADER_CREDITS");
        onInit();
        opaque = false;
        showBackdrop = false;
        GameLogic.onHold = true;
        GameLogic.touching = false;

        int panelHeight = Engine.screenHeight - Resources.leftImage.getHeight();
        int panelWidth = Engine.screenWidth;
        int panelX = (Engine.screenWidth - panelWidth) / 2;
        // The panel fills the screen height minus the soft-key image, and panelX is 0 because the
        // width is the full screen.
        textBox = new TextBox(false, panelX, 0, panelWidth, panelHeight);
        textBox.setText(Engine.texts.getText(OptionsScreen.languageIndex, "TID_ENDGAME"));
        setButtonImages(Resources.leftImage, Resources.leftPressed, null, null);
    }

    public final void update(float deltaTime) {
        super.update(deltaTime);
    }

    public final void paintBackground() {
        super.paintBackground();
        // The text is drawn as part of the background pass, after the base background.
        textBox.draw();
    }

    public final boolean onConfirm() {
        Engine.endGame();
        GameLogic.onHold = false;
        GameLogic.touching = false;
        Engine.showMainMenu();
        finished = true;
        return true;
    }

    public final boolean onRightSoftKey() {
        return false;
    }

    public final boolean onLeftSoftKey() {
        // The left soft key is the only way out; the right soft key returns false.
        return onConfirm();
    }
}
