/*
 * Lets the player pick a difficulty from 3 to 9 and then start a game in mode 3 at that
 * difficulty. The constructor places an icon at the screen centre, two arrow buttons (ids 100 and
 * 101) beside it and a title box above it. update draws the icon with the current number on top.
 * Releasing an arrow reaches handleCommand, which steps the shared static difficulty with
 * wrap-around and rebuilds the number label through refreshLabels.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.engine.GameLogic;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import dormerix.ui.Button;
import dormerix.ui.ArrowButton;
import dormerix.ui.TextBox;

import javax.microedition.lcdui.Graphics;

public final class AchievementsScreen extends BackgroundScreen {
    /**
     * Static so the choice outlives a single screen object, but every constructor resets it to 3;
     * the step methods keep it within 3..9.
     */
    private static int selectedDifficulty = 3;
    private Image icon = null;
    private int titleTop = 0;
    private int titleBottom = 0;
    private int titleWidth = 0;
    private String difficultyText;
    private TextBox titleBox;

    public final void onShow() {
        super.onShow();
        if (this.icon == null) {
            this.icon = Assets.load("/menu/timed_ico.png");
        }
    }

    public AchievementsScreen() {
        selectedDifficulty = 3;
        this.customLayout = true;
        this.showTitle = false;
        Engine.texts.getText(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS");
        setButtonImages(Resources.leftImage, Resources.leftPressed, Resources.rightImage, Resources.rightPressed);
        this.icon = Assets.load("/menu/timed_ico.png");
        int iconY = (Engine.screenHeight / 2) - (this.icon.getHeight() / 2);
        int y = iconY + (this.icon.getHeight() / 2) - (Resources.prevArrow.getHeight() / 2);
        // each arrow is centred in the free space beside the icon
        int leftX = (((Engine.screenWidth / 2) - (this.icon.getWidth() / 2)) / 2) - (Resources.prevArrow.getWidth() / 2);
        // Both arrow positions are clamped to the screen, so a wide icon cannot push either arrow
        // off an edge.
        if (leftX < 0) {
            leftX = 0;
        }
        // The right arrow is centred in the gap between the icon's right edge and the screen edge,
        // and the prev arrow's width is used for both arrows; e.g. width 240, icon 100 and arrow
        // 20 give 170 + 35 − 10 = 195 here, and 35 − 10 = 25 for the left arrow.
        int rightX = ((((Engine.screenWidth / 2) + (this.icon.getWidth() / 2)) + ((Engine.screenWidth - ((Engine.screenWidth / 2) + (this.icon.getWidth() / 2))) / 2)) - (Resources.prevArrow.getWidth() / 2));
        if (rightX > Engine.screenWidth - Resources.prevArrow.getWidth()) {
            rightX = Engine.screenWidth - Resources.prevArrow.getWidth();
        }
        ArrowButton nextButton = new ArrowButton(rightX, y, Resources.nextArrow, Resources.nextArrowPressed, 101);
        nextButton.setListener(this);
        nextButton.setStep(1.0f);
        addItem(nextButton);
        ArrowButton prevButton = new ArrowButton(leftX, y, Resources.prevArrow, Resources.prevArrowPressed, 100);
        prevButton.setListener(this);
        prevButton.setStep(-1.0f);
        addItem(prevButton);
        // The title box spans the full width, from one font line below the top down to the icon's
        // top edge, so its height is iconY minus the font height.
        this.titleTop = Engine.getFont(0).getHeight();
        this.titleBottom = iconY;
        this.titleWidth = Engine.screenWidth;
        this.titleBox = new TextBox(false, (Engine.screenWidth - this.titleWidth) / 2, this.titleTop, this.titleWidth, this.titleBottom - this.titleTop);
        refreshLabels();
    }

    private void refreshLabels() {
        this.titleBox.setText(Engine.texts.getText(OptionsScreen.languageIndex, "TID_CHIMNO"));
        // The number is turned into a string and prepared with font 0 so that update can draw it
        // centred over the icon.
        this.difficultyText = Engine.getFont(0).prepare(new StringBuffer().append(selectedDifficulty).toString());
        this.icon = Assets.load("/menu/timed_ico.png");
    }

    public final void onInit() {
    }

    public final void update() {
        Graphics2.drawImage(this.icon, (Engine.screenWidth / 2) - (this.icon.getWidth() / 2), (Engine.screenHeight / 2) - (this.icon.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
        TextDrawer.draw(this.difficultyText, Engine.screenWidth >> 1, Engine.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
        this.titleBox.draw();
    }

    public final boolean onRightSoftKey() {
        for (int i = 0; i < 2; i++) {
            // The icon is released and the field cleared, so onShow loads it again if this screen
            // is shown later.
            Assets.release(this.icon);
        }
        this.icon = null;
        // Without a next screen the key is not consumed and this screen stays open.
        if (this.nextScreen == null) {
            return false;
        }
        this.finished = true;
        return true;
    }

    public final boolean onLeftSoftKey() {
        // Mode and difficulty are set before startGame so that the new game starts with them.
        GameLogic.gameMode = 3;
        GameLogic.difficulty = selectedDifficulty;
        GameLogic.startGame();
        Engine.getGame().start();
        GameLogic.isRunning = true;
        this.finished = true;
        return true;
    }

    public final boolean onLeftKey() {
        // This only marks the arrow as pressed; the difficulty changes when handleCommand receives
        // the release for id 100 or 101.
        Button button = getItem(100);
        if (button != null) {
            button.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean onRightKey() {
        Button button = getItem(101);
        if (button != null) {
            button.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean nextDifficulty() {
        selectedDifficulty++;
        // Wraps upward: 9 steps to 10, which becomes 3.
        if (selectedDifficulty >= 10) {
            selectedDifficulty = 3;
        }
        refreshLabels();
        return true;
    }

    public final boolean previousDifficulty() {
        selectedDifficulty--;
        // Wraps downward: 3 steps to 2, which becomes 9.
        if (selectedDifficulty < 3) {
            selectedDifficulty = 9;
        }
        refreshLabels();
        return true;
    }

    public final boolean onConfirm() {
        return onLeftSoftKey();
    }

    public final boolean handleCommand(int commandId, boolean isPressed) {
        // The base class gets the first chance at every command; only unhandled key releases reach
        // the arrow handling.
        if (super.handleCommand(commandId, isPressed)) {
            return true;
        }
        if (!isPressed) {
            clearHighlight();
            if (commandId == 100) {
                previousDifficulty();
                return true;
            }
            if (commandId == 101) {
                nextDifficulty();
                return true;
            }
        }
        return false;
    }
}
