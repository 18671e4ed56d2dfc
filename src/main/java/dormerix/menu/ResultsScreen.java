/*
 * End-of-level results screen showing the points and whacked counts from ComboTracker, three stars
 * rated against a goal, and two soft keys. Callers set the public score and goalCount and then
 * call updateResults. That call fills the text boxes, pauses game logic, unlocks the next level on
 * a pass and picks next or retry images for the right soft key. The left soft key ends the game
 * and flushes the save before returning to the main menu. The right key plays on, retries, or
 * shows the credits after the last level.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.engine.CareerSave;
import dormerix.engine.ComboTracker;
import dormerix.engine.GameLogic;
import dormerix.system.OptionsScreen;

public final class ResultsScreen extends BackgroundScreen {
   private String pointsText = null;
   private String whackedText = null;
   private TextBox pointsBox;
   private TextBox whackedBox;
   public int goalCount;
   public int score;
   private int buttonY;
   private boolean lastLevelReached = false;
   private Image[] starImages;

   public ResultsScreen() {
       Engine.texts.getText(OptionsScreen.languageIndex, "TID_HEADER_CREDITS");
       this.onHide();
       this.starImages = new Image[2];
       this.starImages[0] = Assets.load("/menu/star_empty.png");
       this.starImages[1] = Assets.load("/menu/star_full.png");
       super.showLogo = false;
       // Two text boxes, each three font lines high, are stacked from six lines above the middle,
       // clamped to the top; with a 320-high screen and a 16-pixel font they start at 64 and 112,
       // and buttonY becomes 160.
       int boxY = Engine.screenHeight / 2 - 6 * Engine.getFont(0).getHeight();
       if (boxY < 0) {
          boxY = 0;
       }

       int boxHeight = 3 * Engine.getFont(0).getHeight();
       int boxWidth = Engine.screenWidth - 2;
       this.pointsBox = new TextBox(false, (Engine.screenWidth - boxWidth) / 2, boxY, boxWidth, boxHeight);
       boxY += boxHeight;
       this.whackedBox = new TextBox(false, (Engine.screenWidth - boxWidth) / 2, boxY, boxWidth, boxHeight);
       this.buttonY = boxY + boxHeight;
      
   }

   public final void updateResults() {
	  this.pointsText = Engine.texts.getText(OptionsScreen.languageIndex, "TID_RESULTS_POINTS") + Engine.getFont(0).prepare(" " + ComboTracker.totalPoints);
      this.whackedText = Engine.texts.getText(OptionsScreen.languageIndex, "TID_RESULTS_WHACKED") + Engine.getFont(0).prepare(" " + ComboTracker.whacked);
      this.pointsBox.setText(this.pointsText);
     this.whackedBox.setText(this.whackedText);
      GameLogic.onHold = true;
      GameLogic.isRunning = false;
      Image selectImage = Assets.load("/menu/selectlevel.png");
      Image selectPressed = Assets.load("/menu/selectlevel_s.png");
      Image actionImage = null;
      Image actionPressed;
      // A score equal to the goal counts as a pass.
      if (this.score >= this.goalCount) {
         // a passed level unlocks the next one
         if (CareerSave.getOpenedLevel() < GameLogic.levelIndex + 1) {
            CareerSave.setOpenedLevel(GameLogic.levelIndex + 1);
         }

         // Passing level index 29, the last, sets the flag that sends the right soft key to the
         // credits.
         if (GameLogic.levelIndex + 1 >= 30) {
            this.lastLevelReached = true;
         }

         actionImage = Assets.load("/menu/next.png");
         actionPressed = Assets.load("/menu/next_s.png");
      } else {
         actionImage = Assets.load("/menu/retry.png");
         actionPressed = Assets.load("/menu/retry_s.png");
      }

      this.setButtonImages(selectImage, selectPressed, actionImage, actionPressed);
   }

   public final void update(float delta) {
     super.update(delta);
   }

   public final void paintBackground() {
      super.paintBackground();
      this.pointsBox.draw();
      this.whackedBox.draw();
      // Stars are drawn one star height below buttonY, at the centre and 1.25 star widths to
      // either side.
      int starY = this.buttonY + this.starImages[0].getHeight();
      int centerX = Engine.screenWidth / 2;
      if (this.score >= this.goalCount) {
         Graphics2.drawImage(this.starImages[1], centerX - 5 * this.starImages[0].getWidth() / 4, starY, 3);
      } else {
         Graphics2.drawImage(this.starImages[0], centerX - 5 * this.starImages[0].getWidth() / 4, starY, 3);
      }

      // The thresholds are the goal, one and a half times it and twice it; integer division means
      // a goal of 7 needs 7, 10 and 14.
      if (this.score >= 3 * this.goalCount / 2) {
         Graphics2.drawImage(this.starImages[1], centerX, starY, 3);
      } else {
         Graphics2.drawImage(this.starImages[0], centerX, starY, 3);
      }

      if (this.score >= 2 * this.goalCount) {
         Graphics2.drawImage(this.starImages[1], centerX + 5 * this.starImages[0].getWidth() / 4, starY, 3);
      } else {
         Graphics2.drawImage(this.starImages[0], centerX + 5 * this.starImages[0].getWidth() / 4, starY, 3);
      }

   }

   public final boolean onLeftSoftKey() {
      // Ends the game, clears both logic flags, flushes the save and shows the main menu; confirm
      // also ends up here.
      Engine.endGame();
      GameLogic.onHold = false;
      GameLogic.isRunning = false;
      ScreenManager.push((ScreenManager)null);
      Engine.flushSave();
      Engine.showMainMenu();
      super.finished = true;
      return true;
   }

   public final boolean onRightSoftKey() {
      // lastLevelReached is set only by updateResults, so that call must come first.
      if (this.lastLevelReached) {
        ScreenManager.push(new CreditsScreen());
        ScreenManager.current().returnTo(this);
        super.finished = true;
      } else {
    	  
         // After a pass the index moves to the next level; after a fail the same level restarts.
         if (this.score >= this.goalCount) {
            
        		GameLogic.levelIndex++;
         }
         GameLogic.startGame();
	     Engine.getGame().start();
	     GameLogic.isRunning = true;
	     super.finished = true;
	     
      }

      return true;
   }

   public final boolean onConfirm() {
      return this.onLeftSoftKey();
   }
}
