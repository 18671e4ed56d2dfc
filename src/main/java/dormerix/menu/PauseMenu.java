/*
 * A pause menu with Resume, Options and Quit entries, drawn over the tiled backdrop without the
 * logo. Constructing it forces GameLogic.onHold on and remembers the previous value. handleSelect
 * maps entries 0, 1 and 2 to resuming, OptionsScreen and ConfirmScreen, and sets the last two to
 * return here.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.engine.GameLogic;
import dormerix.system.Resources;
import dormerix.system.OptionsScreen;

public final class PauseMenu extends MenuBackdropScreen {

    /**
     * Holds onHold as it was before this menu forced it on; Resume clears the hold only if it was
     * off then.
     */
    private boolean wasOnHold;

    public final void onInit() {
        panelHeight = 180;
        // The panel is 180 high and ends 22 above the bottom, so on a 320-high screen it starts at
        // 118.
        int panelY = Engine.screenHeight - 22 - panelHeight;
        panelX = 0;
        panelTop = panelY;
        width = Engine.screenWidth;
        height = panelHeight;
    }

    public final void onShow() {
        super.onShow();
        selectedIndex = 0;
    }

    public final void handleSelect(int action) {
        switch (action) {
            case 0: {
                // When no return target is set, a new HudScreen becomes the target.
                if (nextScreen == null) {
                    returnTo(new HudScreen());
                }
                push(null);
                finished = true;
                if (!wasOnHold) {
                    GameLogic.onHold = false;
                }
                break;
            }
            case 1: {
                push(new OptionsScreen());
                current().returnTo(this);
                finished = true;
                break;
            }
            case 2: {
                push(new ConfirmScreen());
                current().returnTo(this);
                finished = true;
                break;
            }
        }
    }

    public final boolean handleCommand(int commandId, boolean selected) {
        // Commands with selected true go to the base class; other ids are menu entries offset by
        // 1000, so 1002 becomes entry 2, Quit.
        if (selected) {
            return super.handleCommand(commandId, selected);
        }
        // menu entry commands start at 1000
        handleSelect(commandId - 1000);
        return true;
    }

    public PauseMenu() {
        showLogo = false;
        wasOnHold = GameLogic.onHold;
        GameLogic.onHold = true;
        addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_RESUME"));
        addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS"));
        addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_QUIT"));
        setButtonImages(Resources.leftImage, Resources.leftPressed, null, null);
        Engine.texts.getText(OptionsScreen.languageIndex, "TID_HEADER_PAUSE");
    }

    public final boolean onConfirm() {
        // Acts on the highlighted entry, which onShow resets to Resume each time the menu is
        // shown.
        handleSelect(selectedIndex);
        return true;
    }
}
