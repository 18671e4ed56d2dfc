/*
 * Shows one of fourteen achievements at a time. A large icon reflects whether Achievements reports
 * it unlocked, a position counter and the name sit above it, and a scrolling description sits in a
 * TextBox below. When handleCommand receives id 100 or 101 from the arrow buttons, it steps a
 * static index with wrap-around and calls refreshLabels, which rebuilds the three texts, so update
 * only draws. The right soft key releases the icon pair, and onShow reloads it if the screen is
 * shown again.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.engine.Achievements;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.Resources;
import dormerix.system.OptionsScreen;
import dormerix.ui.ArrowButton;
import dormerix.ui.Button;
import dormerix.ui.TextBox;

public final class AchievementDetailScreen extends BackgroundScreen {

    private TextBox textBox;
    private String counterText;
    private String titleLabel;
    /**
     * Index 0 is drawn for an unlocked achievement and index 1 for a locked one. onRightSoftKey
     * sets the array to null and onShow rebuilds it.
     */
    private Image[] icons = null;
    private int panelTop = 0;
    private int panelHeight = 0;
    private int panelWidth = 0;
    /**
     * Static, so all instances share it, but each constructor resets it to 0. The valid range is 0
     * to 13.
     */
    private static int selectedAchievement = 0;

    public final void onShow() {
        super.onShow();
        // Reloads only after onRightSoftKey has released the icons; on first show the constructor
        // has already loaded them.
        if (icons == null) {
            icons = new Image[2];
            icons[0] = Assets.load("/menu/achi_ico.png");
            icons[1] = Assets.load("/menu/achi_ico_n.png");
        }
    }

    public AchievementDetailScreen() {
        selectedAchievement = 0;
        opaque = true;
        showBackdrop = false;
        Engine.texts.getText(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS");

        setButtonImages(null, null, Resources.rightImage, Resources.rightPressed);

        icons = new Image[2];
        icons[0] = Assets.load("/menu/achi_ico.png");
        icons[1] = Assets.load("/menu/achi_ico_n.png");

        // The icon's bottom edge sits at the vertical centre of the screen, and the text panel
        // starts there.
        int iconY = Engine.screenHeight / 2 - icons[0].getHeight();

        int btnY = iconY + icons[0].getHeight() / 2 - Resources.prevArrow.getHeight() / 2;

        int leftMargin = Engine.screenWidth / 2 - icons[0].getWidth() / 2;
        // Each arrow is centred in the margin beside the icon. With screen width 240, icon width
        // 80 and arrow width 30, the left margin is 80, so leftBtnX = 40 - 15 = 25.
        int leftBtnX = (leftMargin / 2) - Resources.prevArrow.getWidth() / 2;
        if (leftBtnX < 0) leftBtnX = 0;

        int rightMarginStart = Engine.screenWidth / 2 + icons[0].getWidth() / 2;
        int rightMarginWidth = Engine.screenWidth - rightMarginStart;
        // Same example: the right margin starts at 160 and is 80 wide, so rightBtnX = 160 + 40 -
        // 15 = 185. Both arrows are placed using the prev arrow's width.
        int rightBtnX = rightMarginStart + rightMarginWidth / 2 - Resources.prevArrow.getWidth() / 2;

        // Keeps a wide arrow fully on screen at the right edge, matching the clamp to 0 on the
        // left.
        if (rightBtnX > Engine.screenWidth - Resources.prevArrow.getWidth()) {
            rightBtnX = Engine.screenWidth - Resources.prevArrow.getWidth();
        }

        // Ids 101 and 100 are the values that handleCommand, onLeftKey and onRightKey match on.
        ArrowButton rightBtn = new ArrowButton(rightBtnX, btnY, Resources.nextArrow, Resources.nextArrowPressed, 101);
        rightBtn.setListener(this);
        rightBtn.setStep(1.0f);
        addItem(rightBtn);

        ArrowButton leftBtn = new ArrowButton(leftBtnX, btnY, Resources.prevArrow, Resources.prevArrowPressed, 100);
        leftBtn.setListener(this);
        leftBtn.setStep(-1.0f);
        addItem(leftBtn);

        panelTop = iconY + icons[0].getHeight();
        // Measured from the top of the screen: the screen height minus the soft-key image and one
        // and a quarter font lines. The TextBox height below subtracts panelTop to get the space
        // between the icon and that limit.
        panelHeight = Engine.screenHeight - Resources.leftImage.getHeight() - Engine.getFont(0).getHeight()
                - Engine.getFont(0).getHeight() / 4;
        panelWidth = Engine.screenWidth;

        int panelX = (Engine.screenWidth - panelWidth) / 2;
        textBox = new TextBox(false, panelX, panelTop, panelWidth, panelHeight - panelTop);

        refreshLabels();
    }

    private void refreshLabels() {
        // Shows a 1-based position, so index 0 reads "1 / 14", while the text keys use the 0-based
        // index directly.
        counterText = Engine.getFont(0).prepare((selectedAchievement + 1) + " / 14");
        titleLabel = Engine.texts.getText(OptionsScreen.languageIndex, "TID_ACHI_NAME_" + selectedAchievement);
        textBox.setText(Engine.texts.getText(OptionsScreen.languageIndex, "TID_ACHI_TEXT_" + selectedAchievement));
    }

    public final void onInit() {
    }

    public final void update() {
        int iconX = Engine.screenWidth / 2 - icons[0].getWidth() / 2;
        int iconY = Engine.screenHeight / 2 - icons[0].getHeight();

        // The unlock state is checked on every frame, so a change shows without calling
        // refreshLabels.
        boolean unlocked = Achievements.isUnlocked(selectedAchievement);
        if (unlocked) {
            Graphics2.drawImage(icons[0], iconX, iconY, 20);
        } else {
            Graphics2.drawImage(icons[1], iconX, iconY, 20);
        }

        // The counter sits one and a quarter lines above the title, and the title sits half a line
        // above the icon.
        TextDrawer.draw(counterText, Engine.screenWidth >> 1, iconY - Engine.getFont(0).getHeight() / 2
                - Engine.getFont(0).getHeight() - Engine.getFont(0).getHeight() / 4, 33, 0);
        TextDrawer.draw(titleLabel, Engine.screenWidth >> 1, iconY - Engine.getFont(0).getHeight() / 2, 33, 0);

        textBox.draw();
    }

    public final boolean onRightSoftKey() {
        // Hands both icons back to Assets and drops the references; onShow loads them again if the
        // screen returns.
        for (int i = 0; i < 2; i++) {
            Assets.release(icons[i]);
            icons[i] = null;
        }
        icons = null;

        // The screen finishes only when a next screen is set. Otherwise it returns false, and the
        // icons stay released.
        if (nextScreen != null) {
            finished = true;
            return true;
        }
        return false;
    }

    public final boolean onConfirm() {
        return false;
    }

    public final boolean onLeftKey() {
        // Presses the on-screen arrow instead of changing the index here. In this class the index
        // changes only in handleCommand.
        Button btn = getItem(100);
        if (btn != null) {
            btn.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean onRightKey() {
        Button btn = getItem(101);
        if (btn != null) {
            btn.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean onLeftSoftKey() {
        return false;
    }

    public final boolean nextAchievement() {
        selectedAchievement++;
        // Wraps past the last entry: 13 becomes 14, then 0.
        if (selectedAchievement >= 14) {
            selectedAchievement = 0;
        }
        refreshLabels();
        return true;
    }

    public final boolean previousAchievement() {
        selectedAchievement--;
        // Wraps before the first entry: 0 becomes -1, then 13.
        if (selectedAchievement < 0) {
            selectedAchievement = 13;
        }
        refreshLabels();
        return true;
    }

    public final boolean handleCommand(int actionId, boolean isMenuItem) {
        if (super.handleCommand(actionId, isMenuItem)) {
            return true;
        }

        if (!isMenuItem) {
            // Commands that are not menu items come from the arrow buttons. The highlight is
            // cleared before either id is matched.
            clearHighlight();
            if (actionId == 100) {
                previousAchievement();
                return true;
            }

            if (actionId == 101) {
                nextAchievement();
                return true;
            }
        }
        return false;
    }
}
