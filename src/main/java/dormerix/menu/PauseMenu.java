package dormerix.menu;

import dormerix.core.Engine;
import dormerix.engine.GameLogic;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class PauseMenu extends MenuBackdropScreen {

    private boolean wasPending;

    public final void onLayout() {
        panelHeight = 180;
        int panelY = Engine.height - 22 - panelHeight;
        panelX = 0;
        panelY2 = panelY;
        width = Engine.width;
        height = panelHeight;
    }

    public final void onShow() {
        super.onShow();
        defaultAction = 0;
    }

    public final void handleSelect(int action) {
        switch (action) {
            case 0: {
                if (getNext() == null) {
                    pushScreen(new HudScreen());
                }
                show(null);
                finished = true;
                if (!wasPending) {
                    GameLogic.rewardPending = false;
                }
                break;
            }
            case 1: {
                show(new OptionsScreen());
                current().pushScreen(this);
                finished = true;
                break;
            }
            case 2: {
                show(new ConfirmScreen());
                current().pushScreen(this);
                finished = true;
                break;
            }
        }
    }

    public final boolean handleCommand(int commandId, boolean selected) {
        if (selected) {
            return super.handleCommand(commandId, selected);
        }
        // menu entry commands start at 1000
        handleSelect(commandId - 1000);
        return true;
    }

    public PauseMenu() {
        showLogo = false;
        wasPending = GameLogic.rewardPending;
        GameLogic.rewardPending = true;
        addEntry(Engine.strings.get(OptionsScreen.languageIndex, "TID_RESUME"));
        addEntry(Engine.strings.get(OptionsScreen.languageIndex, "TID_OPTIONS"));
        addEntry(Engine.strings.get(OptionsScreen.languageIndex, "TID_QUIT"));
        setSoftKeys(Layout.softKeyLeft, Layout.softKeyRight, null, null);
        Engine.strings.get(OptionsScreen.languageIndex, "TID_HEADER_PAUSE");
    }

    public final boolean onConfirm() {
        handleSelect(defaultAction);
        return true;
    }
}
