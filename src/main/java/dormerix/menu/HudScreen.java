/*
 * Draws the in-game overlay and turns player input into game actions. On every paint,
 * paintBackground reads counters from ComboTracker, GameLogic and CareerSave: the whacked count
 * against a mode-dependent target, points, a blinking combo badge, the clock, a streak image and
 * up to three bomb icons. Three buttons, bomb (10), time warp (11) and cork (12), are enabled in
 * update(float) from points, bombs and active bonuses. handleCommand and the star, 0 and pound
 * keys trigger the same actions, and keys 1 to 9 press bug holes. The right soft key and onHide
 * open a PauseMenu that returns to this screen.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.core.KeyInput;
import dormerix.core.TextDrawer;
import dormerix.engine.BonusPool;
import dormerix.engine.CareerSave;
import dormerix.engine.ComboTracker;
import dormerix.engine.GameLogic;
import dormerix.engine.KillAllBonus;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.Resources;
import dormerix.ui.Button;
import dormerix.ui.ScreenManager;

import javax.microedition.lcdui.Canvas;

public final class HudScreen extends ScreenManager {

    private Image giftIcon;
    private Image bugIcon;
    private Image bombIcon;
    private Image[] livesImages;
    private Image[] comboImages;
    private int timeWidth;
    private int bombX;
    private int bombY;

    public final void paintBackground() {
        Graphics2.drawImage(bugIcon, Engine.screenWidth, 0, 24);

        String counterText;
        // The target after the slash depends on the mode: 1 shows the level goal, 2 the career
        // best score, and any other mode the timed best for the current difficulty.
        if (GameLogic.gameMode == 1) {
            counterText = Engine.getFont(0).prepare(ComboTracker.whackedText + "/" + GameLogic.levelGoal);
        } else if (GameLogic.gameMode == 2) {
            counterText = Engine.getFont(0).prepare(ComboTracker.whackedText + "/" + CareerSave.bestScore);
        } else {
            counterText = Engine.getFont(0).prepare(ComboTracker.whackedText + "/" + CareerSave.timedBestScores[GameLogic.difficulty]);
        }
        TextDrawer.draw(counterText, Engine.screenWidth - bugIcon.getWidth() - 2, 2, 24, 0);

        Graphics2.drawImage(giftIcon, 0, 0, 20);
        TextDrawer.draw(Engine.getFont(0).prepare(ComboTracker.pointsText), giftIcon.getWidth(), 2, 20, 0);

        if (GameLogic.comboTimer > 0) {
            // Blinks by switching between the two combo images every 250 timer units. For example,
            // comboTimer 1300 gives 300, so the second image shows.
            if (GameLogic.comboTimer % 500 < 250) {
                Graphics2.drawImage(comboImages[0], 2, giftIcon.getWidth(), 20);
            } else {
                Graphics2.drawImage(comboImages[1], 2, giftIcon.getWidth(), 20);
            }
        }

        // The clock row starts below whichever is taller, the first text line or the gift icon,
        // each offset by 2.
        int textY = 2 + Engine.getFont(0).getHeight();
        int iconY = 2 + giftIcon.getHeight();
        if (textY < iconY) {
            textY = iconY;
        }

        String timeText;
        // Mode 2 shows ComboTracker's timer; other modes show GameLogic's total time.
        if (GameLogic.gameMode == 2) {
            timeText = Engine.getFont(0).prepare(TextDrawer.format(ComboTracker.timer));
        } else {
            timeText = Engine.getFont(0).prepare(TextDrawer.format(GameLogic.totalTime));
        }
        // The left edge is fixed by the width of "00:00:00", so the clock keeps its position as
        // its digits change.
        TextDrawer.draw(timeText, Engine.screenWidth - timeWidth, textY, 20, 0);

        // Mode 3 has no streak display. A tripleStreak of 1 to 3 picks the matching image, and any
        // other value shows the empty background.
        if (GameLogic.gameMode != 3) {
            if (ComboTracker.tripleStreak == 3) {
                Graphics2.drawImage(livesImages[3], Engine.screenWidth / 2, Engine.getFont(0).getHeight(), 3);
            } else if (ComboTracker.tripleStreak == 2) {
                Graphics2.drawImage(livesImages[2], Engine.screenWidth / 2, Engine.getFont(0).getHeight(), 3);
            } else if (ComboTracker.tripleStreak == 1) {
                Graphics2.drawImage(livesImages[1], Engine.screenWidth / 2, Engine.getFont(0).getHeight(), 3);
            } else {
                Graphics2.drawImage(livesImages[0], Engine.screenWidth / 2, Engine.getFont(0).getHeight(), 3);
            }
        }

        // Bomb icons are spaced one icon width apart from the point set in the constructor. Counts
        // above three still show three.
        if (ComboTracker.bombs > 0) {
            Graphics2.drawImage(bombIcon, bombX, bombY, 3);
        }
        if (ComboTracker.bombs >= 2) {
            Graphics2.drawImage(bombIcon, bombX + bombIcon.getWidth(), bombY, 3);
        }
        if (ComboTracker.bombs >= 3) {
            Graphics2.drawImage(bombIcon, bombX + 2 * bombIcon.getWidth(), bombY, 3);
        }
    }

    public final void update() {
    }

    public final void onHide() {
        // Hiding the HUD pauses it just as the right soft key does: push PauseMenu, point it back
        // at this HUD and finish this screen.
        ScreenManager.push(new PauseMenu());
        current().returnTo(this);
        finished = true;
    }

    public final boolean onRightSoftKey() {
        ScreenManager.push(new PauseMenu());
        current().returnTo(this);
        finished = true;
        return true;
    }

    public final boolean onLeftSoftKey() {
        // Lifts the hold only while a touch is in progress; the key counts as handled either way.
        if (GameLogic.touching && GameLogic.onHold) {
            GameLogic.onHold = false;
        }
        return true;
    }

    public final boolean handleKey(KeyInput event) {
        // On a key press only the soft keys are acted on. Other keys reach handleDigit only on
        // release.
        if (!event.released) {
            clearHighlight();
            if (event.keyCode == Engine.keyLeft) {
                return onConfirm();
            } else if (event.keyCode == Engine.keyRight) {
                return onRightSoftKey();
            }
            return false;
        }

        if (event.keyCode == Engine.keyLeft) {
            return onConfirm();
        } else if (event.keyCode == Engine.keyRight) {
            return onRightSoftKey();
        } else {
            return handleDigit(event.keyCode);
        }
    }

    public final boolean handleDigit(int keyCode) {
        System.out.println("keyCode=" + keyCode);

        // Keys 1 to 9 map to bug holes 0 to 8; for example, KEY_NUM5 presses hole 4.
        if (keyCode == Canvas.KEY_NUM1) {
            GameLogic.pressBug(0);
        } else if (keyCode == Canvas.KEY_NUM2) {
            GameLogic.pressBug(1);
        } else if (keyCode == Canvas.KEY_NUM3) {
            GameLogic.pressBug(2);
        } else if (keyCode == Canvas.KEY_NUM4) {
            GameLogic.pressBug(3);
        } else if (keyCode == Canvas.KEY_NUM5) {
            GameLogic.pressBug(4);
        } else if (keyCode == Canvas.KEY_NUM6) {
            GameLogic.pressBug(5);
        } else if (keyCode == Canvas.KEY_NUM7) {
            GameLogic.pressBug(6);
        } else if (keyCode == Canvas.KEY_NUM8) {
            GameLogic.pressBug(7);
        } else if (keyCode == Canvas.KEY_NUM9) {
            GameLogic.pressBug(8);
        } else if (keyCode == Canvas.KEY_STAR) {
            // The star, 0 and pound keys act only while their button is enabled, so the rules in
            // update(float) also apply to keys.
            if (getItem(10).isEnabled()) {
                // Starts the kill-all bonus and spends one bomb.
                KillAllBonus.reset();
                ComboTracker.bombs--;
                return true;
            }
        } else if (keyCode == Canvas.KEY_NUM0) {
            if (getItem(11).isEnabled()) {
                GameLogic.activateFreeze();
                return true;
            }
        } else if (keyCode == Canvas.KEY_POUND && getItem(12).isEnabled()) {
            GameLogic.corkRandomHole();
            return true;
        }
        // Every key is reported as handled, including keys that did nothing.
        return true;
    }

    public final boolean handleCommand(int commandId, boolean handled) {
        if (super.handleCommand(commandId, handled)) {
            return true;
        }

        // Button commands arrive with handled false. Ids 10, 11 and 12 repeat the star, 0 and
        // pound actions without checking whether the button is enabled.
        if (!handled) {
            clearHighlight();
            if (commandId == 10) {
                KillAllBonus.reset();
                ComboTracker.bombs--;
                return true;
            } else if (commandId == 11) {
                GameLogic.activateFreeze();
                return true;
            } else if (commandId == 12) {
                GameLogic.corkRandomHole();
                return true;
            }
        }
        return false;
    }

    public final void update(float deltaTime) {
        getItem(10).setEnabled(ComboTracker.bombs > 0);

        // The bomb is usable only with bombs left and while neither KillAllBonus nor BonusPool is
        // active.
        if (ComboTracker.bombs > 0 && !KillAllBonus.isActive() && !BonusPool.isActive()) {
            getItem(10).setEnabled(true);
        } else {
            getItem(10).setEnabled(false);
        }

        // Cork needs at least 250 points and no active bonus; for example, 300 points with
        // BonusPool active leaves it disabled.
        if (ComboTracker.totalPoints >= 250 && !KillAllBonus.isActive() && !BonusPool.isActive()) {
            getItem(12).setEnabled(true);
        } else {
            getItem(12).setEnabled(false);
        }

        // Time warp needs at least 500 points and stays disabled while freezeTimer is zero or
        // more.
        if (ComboTracker.totalPoints >= 500) {
            if (GameLogic.freezeTimer < 0) {
                getItem(11).setEnabled(true);
            } else {
                getItem(11).setEnabled(false);
            }
        } else {
            getItem(11).setEnabled(false);
        }
    }

    public HudScreen() {
        giftIcon = null;
        bugIcon = null;
        bombIcon = null;
        livesImages = null;
        comboImages = null;
        paused = false;

        giftIcon = Assets.load("/menu/giftico.png");
        bugIcon = Assets.load("/menu/bugico.png");
        bombIcon = Assets.load("/menu/bomb_ico.png");

        livesImages = new Image[4];
        livesImages[0] = Assets.load("/menu/lives_bg.png");
        livesImages[1] = Assets.load("/menu/lives_1.png");
        livesImages[2] = Assets.load("/menu/lives_2.png");
        livesImages[3] = Assets.load("/menu/lives_3.png");

        comboImages = new Image[4];
        comboImages[0] = Assets.load("/menu/combo1.png");
        comboImages[1] = Assets.load("/menu/combo2.png");

        Image bombUp = Assets.load("/menu/bomb_button.png");
        Image bombPressed = Assets.load("/menu/bomb_button_s.png");
        Image bombDisabled = Assets.load("/menu/bomb_button_n.png");
        // These locals hold the button's position, while the fields bombX and bombY, set below,
        // hold the bomb count icon position. The button is inset from the left and bottom by a
        // fifth of its size: a 50x50 button on a 320-high screen sits at (10, 260).
        int bombX = bombUp.getWidth() / 5;
        int bombY = Engine.screenHeight - bombUp.getHeight() - bombUp.getHeight() / 5;

        Button bombBtn = new Button(bombX, bombY, bombUp, bombPressed, bombDisabled, 10);
        bombBtn.setListener(this);
        addItem(bombBtn);

        // bomb counter icons are drawn to the right of the bomb button
        this.bombX = bombX + bombUp.getWidth() + bombIcon.getWidth() / 2;
        // Vertically centred on the bomb button.
        this.bombY = bombY + bombUp.getHeight() / 2;

        Image corkUp = Assets.load("/menu/cork_button.png");
        Image corkPressed = Assets.load("/menu/cork_button_s.png");
        Image corkDisabled = Assets.load("/menu/cork_button_n.png");
        // The cork button sits at the bottom right, leaving room for the soft-key cork icon plus a
        // gap of a fifth of the button width.
        int corkX = Engine.screenWidth - Resources.corkIcon.getWidth() - corkUp.getWidth() / 5 - corkUp.getWidth();
        int corkY = Engine.screenHeight - corkUp.getHeight() - corkUp.getHeight() / 5;

        Button corkBtn = new Button(corkX, corkY, corkUp, corkPressed, corkDisabled, 12);
        corkBtn.setListener(this);
        addItem(corkBtn);

        Image warpUp = Assets.load("/menu/timewarp_button.png");
        Image warpPressed = Assets.load("/menu/timewarp_button_s.png");
        Image warpDisabled = Assets.load("/menu/timewarp_button_n.png");
        // The time warp button sits to the left of the cork button, with the same fifth-width gap.
        int warpX = corkX - (warpUp.getWidth() / 5 + warpUp.getWidth());
        int warpY = Engine.screenHeight - warpUp.getHeight() - warpUp.getHeight() / 5;

        Button warpBtn = new Button(warpX, warpY, warpUp, warpPressed, warpDisabled, 11);
        warpBtn.setListener(this);
        addItem(warpBtn);

        // The right soft key shows the cork icon in both states, and the left soft key has no
        // image.
        setButtonImages(null, null, Resources.corkIcon, Resources.corkIcon);

        // Measured once from a full-width clock sample so the time can be right-aligned.
        timeWidth = (int) Engine.getFont(0).stringWidth(Engine.getFont(0).prepare("00:00:00"));
    }
}
