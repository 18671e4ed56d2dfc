/*
 * Shows the results of a finished game as four stacked text boxes: top score, points, number
 * whacked and time. The constructor reads the totals from ComboTracker and the best score from
 * CareerSave, then puts GameLogic on hold. paintBackground draws the boxes over the background.
 * The left soft key, also reached through Confirm, ends the game and returns to the main menu. The
 * right soft key restarts with the current GameLogic settings.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.engine.CareerSave;
import dormerix.engine.ComboTracker;
import dormerix.engine.GameLogic;
import dormerix.graphics.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.TextBox;

public final class ResultsScreen2 extends BackgroundScreen {
    private TextBox topScoreBox;
    private TextBox pointsBox;
    private TextBox whackedBox;
    private TextBox timeBox;
    private String topScoreText = null;
    private String pointsText = null;
    private String timeText = null;
    private String whackedText = null;

    public ResultsScreen2() {
        Engine.texts.getText(OptionsScreen.languageIndex, "TID_HEADER_CREDITS");
        onInit();
        this.showTitle = false;
        int textBoxHeight = Engine.getFont(0).getHeight() * 3;
        int textBoxWidth = Engine.screenWidth - 2;
        int x = (Engine.screenWidth - textBoxWidth) / 2;

        // Each of the four boxes is three font lines tall, and the stack starts six lines above
        // the centre, so it ends the same distance below it. E.g. height 320 and a 15-pixel font
        // give y = 70 and boxes at 70, 115, 160 and 205. Clamping to 0 keeps the first box on
        // screen when the display is short.
        int y = (Engine.screenHeight / 2) - (Engine.getFont(0).getHeight() * 6);
        if (y < 0) {
            y = 0;
        }

        this.topScoreBox = new TextBox(false, x, y, textBoxWidth, textBoxHeight);
        int topScoreY = y + textBoxHeight;
        this.pointsBox = new TextBox(false, x, topScoreY, textBoxWidth, textBoxHeight);

        int pointsY = topScoreY + textBoxHeight;
        this.whackedBox = new TextBox(false, x, pointsY, textBoxWidth, textBoxHeight);

        this.timeBox = new TextBox(false, x, pointsY + textBoxHeight, textBoxWidth, textBoxHeight);

        // Mode 2 shows the single best score. Other modes look up the timed best score for the
        // current difficulty, so GameLogic.difficulty must be a valid index into that array.
        if (GameLogic.gameMode == 2) {
            this.topScoreText = Engine.texts.getText(OptionsScreen.languageIndex, "TID_TOP_SCORE") + Engine.getFont(0).prepare(" " + CareerSave.bestScore);
            this.topScoreBox.setText(this.topScoreText);
        } else {
            this.topScoreText = Engine.texts.getText(OptionsScreen.languageIndex, "TID_TOP_SCORE") + Engine.getFont(0).prepare(" " + CareerSave.timedBestScores[GameLogic.difficulty]);
            this.topScoreBox.setText(this.topScoreText);
        }
        this.pointsText = Engine.texts.getText(OptionsScreen.languageIndex, "TID_RESULTS_POINTS") + Engine.getFont(0).prepare(" " + ComboTracker.totalPoints);
        this.whackedText = Engine.texts.getText(OptionsScreen.languageIndex, "TID_RESULTS_WHACKED") + Engine.getFont(0).prepare(" " + ComboTracker.whacked);
        this.pointsBox.setText(this.pointsText);
        this.whackedBox.setText(this.whackedText);
        if (GameLogic.gameMode == 2) {
            this.timeText = Engine.texts.getText(OptionsScreen.languageIndex, "TID_TIME") + Engine.getFont(0).prepare(" " + TextDrawer.format(ComboTracker.timer));
            this.timeBox.setText(this.timeText);
        } else {
            this.timeText = Engine.texts.getText(OptionsScreen.languageIndex, "TID_TIME") + Engine.getFont(0).prepare(" " + TextDrawer.format(ComboTracker.timer));
            this.timeBox.setText(this.timeText);
        }
        // While the results are on screen, the game is held and not running; both soft keys change
        // these flags again.
        GameLogic.onHold = true;
        GameLogic.isRunning = false;
        setButtonImages(Assets.load("/menu/selectlevel.png"), Assets.load("/menu/selectlevel_s.png"), Assets.load("/menu/retry.png"), Assets.load("/menu/retry_s.png"));
    }

    public final void update(float delta) {
        super.update(delta);
    }

    public final void paintBackground() {
        super.paintBackground();
        this.topScoreBox.draw();
        this.pointsBox.draw();
        this.whackedBox.draw();
        this.timeBox.draw();
    }

    public final boolean onLeftSoftKey() {
        // The save is flushed after the game ends and before the main menu is shown.
        Engine.endGame();
        GameLogic.onHold = false;
        GameLogic.isRunning = false;
        Engine.flushSave();
        Engine.showMainMenu();
        this.finished = true;
        return true;
    }

    public final boolean onRightSoftKey() {
        // Restarts without changing mode or difficulty, so the same setup is replayed.
        GameLogic.startGame();
        Engine.getGame().start();
        GameLogic.isRunning = true;
        this.finished = true;
        return true;
    }

    public final boolean onConfirm() {
        return onLeftSoftKey();
    }
}
