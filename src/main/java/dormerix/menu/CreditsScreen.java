package dormerix.menu;

import dormerix.core.Engine;
import dormerix.engine.GameLogic;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;
import dormerix.ui.TextBox;

public final class CreditsScreen extends BackgroundScreen {

    private TextBox textBox;

    public CreditsScreen() {
        Engine.strings.get(OptionsScreen.languageIndex, "TID_HEADER_CREDITS");
        onInit();
        opaque = false;
        showBackdrop = false;
        GameLogic.rewardPending = true;
        GameLogic.paused = false;

        int panelHeight = Engine.height - Layout.softKeyLeft.getHeight();
        int panelWidth = Engine.width;
        int panelX = (Engine.width - panelWidth) / 2;
        textBox = new TextBox(false, panelX, 0, panelWidth, panelHeight);
        textBox.setText(Engine.strings.get(OptionsScreen.languageIndex, "TID_ENDGAME"));
        setSoftKeys(Layout.softKeyLeft, Layout.softKeyRight, null, null);
    }

    public final void update(float deltaTime) {
        super.update(deltaTime);
    }

    public final void paintBackground() {
        super.paintBackground();
        textBox.paint();
    }

    public final boolean onConfirm() {
        Engine.endGame();
        GameLogic.rewardPending = false;
        GameLogic.paused = false;
        Engine.showMainMenu();
        finished = true;
        return true;
    }

    public final boolean dispose() {
        return false;
    }

    public final boolean onBack() {
        return onConfirm();
    }
}
