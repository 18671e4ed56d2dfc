/*
 * Story-mode level picker that shows one of thirty levels at a time with an icon, its star rating,
 * a counter and previous/next arrow buttons. The static levelIndex is the shared cursor: arrow
 * commands 100 and 101 move it, and updateLevelText then refreshes the counter, the arrow
 * enablement and the soft keys. The left soft key or confirm starts the level when CareerSave
 * reports it opened. The right soft key releases the images and returns to the game mode menu. The
 * constructor loads the icon and star images, and onShow reloads them after a release.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.ui.ArrowButton;
import dormerix.ui.MenuItem;
import dormerix.ui.TextBox;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.engine.CareerSave;
import dormerix.engine.GameLogic;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;

public final class LevelSelectScreen extends BackgroundScreen {
   /**
    * Static, so the cursor is shared across instances; the constructor resets it to 0.
    */
   private static int levelIndex = 0;
   private int listTopY = 0;
   private int listBottomY = 0;
   private int screenWidth = 0;
   private TextBox textBox;
   private String levelText;
   private Image[] levelImages = null;
   private Image[] starImages = null;

   public final void onShow() {
      super.onShow();
      // onRightSoftKey releases and nulls both arrays, so a screen shown again reloads them here.
      if (this.levelImages == null) {
         this.levelImages = new Image[2];
         this.levelImages[0] = Assets.load("/menu/level_ico.png");
         this.levelImages[1] = Assets.load("/menu/level_ico_n.png");
      }
      
      if (this.starImages == null) {
          this.starImages = new Image[4];
          this.starImages[0] = Assets.load("/menu/stars0.png");
          this.starImages[1] = Assets.load("/menu/stars1.png");
          this.starImages[2] = Assets.load("/menu/stars2.png");
          this.starImages[3] = Assets.load("/menu/stars3.png");
       }
      
   }

   public LevelSelectScreen() {
      this.listTopY = 0;
      this.listBottomY = 0;
      this.screenWidth = 0;
      this.levelImages = null;
      this.starImages = null;
      levelIndex = 0;
      super.drawBackground = true;
      super.showLogo = false;
      Engine.texts.getText(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS");
    
      this.levelImages = new Image[2];
      this.levelImages[0] = Assets.load("/menu/level_ico.png");
      this.levelImages[1] = Assets.load("/menu/level_ico_n.png");
  
      this.starImages = new Image[4];
      this.starImages[0] = Assets.load("/menu/stars0.png");
      this.starImages[1] = Assets.load("/menu/stars1.png");
      this.starImages[2] = Assets.load("/menu/stars2.png");
      this.starImages[3] = Assets.load("/menu/stars3.png");
		    
		    
      
      // The icon is centred on the screen, and both arrows are centred vertically on it.
      int iconTop = Engine.screenHeight / 2 - this.levelImages[0].getHeight() / 2;
      int arrowY = iconTop + this.levelImages[0].getHeight() / 2 - Resources.prevArrow.getHeight() / 2;
      // Each arrow is centred in the gap beside the icon and kept on screen: with a 240-wide
      // screen, a 100-wide icon and 30-wide arrows, the previous arrow lands at (120 - 50) / 2 -
      // 15 = 20 and the next at 170 + 35 - 15 = 190, under the 210 limit.
      int prevArrowX = (Engine.screenWidth / 2 - this.levelImages[0].getWidth() / 2) / 2 - Resources.prevArrow.getWidth() / 2;
      if (prevArrowX < 0) {
         prevArrowX = 0;
      }
      
      int iconRight = Engine.screenWidth / 2 + this.levelImages[0].getWidth() / 2; 
      int nextArrowX = iconRight + (Engine.screenWidth - iconRight) / 2 - Resources.prevArrow.getWidth() / 2;
      if (nextArrowX > Engine.screenWidth - Resources.prevArrow.getWidth()) {
         nextArrowX = Engine.screenWidth - Resources.prevArrow.getWidth();
      }
      
      ArrowButton nextButton = new ArrowButton(nextArrowX, arrowY, Resources.nextArrow, Resources.nextArrowPressed, 101);
      nextButton.setListener(this);
      nextButton.setStep(1.0F);
      this.addItem(nextButton);
      ArrowButton prevButton = new ArrowButton(prevArrowX, arrowY, Resources.prevArrow, Resources.prevArrowPressed, 100);
      prevButton.setListener(this);
      prevButton.setStep(-1.0F);
      this.addItem(prevButton);
      
      // The text box spans the full width from one font line down to the top of the icon; its x
      // works out to 0 because screenWidth copies Engine.screenWidth.
      this.listTopY = Engine.getFont(0).getHeight();
      this.listBottomY = iconTop;
      this.screenWidth = Engine.screenWidth;
      this.textBox = new TextBox(false, (Engine.screenWidth - this.screenWidth) / 2, this.listTopY, this.screenWidth, this.listBottomY - this.listTopY);
      this.updateLevelText();
   }

   private void updateLevelText() {
      // The integer addition happens before the string join, so index 4 shows 5/30.
      this.levelText = Engine.getFont(0).prepare(levelIndex + 1 + "/" + 30);
      // Previous is disabled at the first level and next at the last, index 29.
      this.getItem(100).setEnabled(levelIndex > 0);
      this.getItem(101).setEnabled(levelIndex < 29);
      // the start button is only shown for unlocked levels
      if (CareerSave.getOpenedLevel() >= levelIndex) {
         this.setButtonImages(Resources.leftImage, Resources.leftPressed, Resources.rightImage, Resources.rightPressed);
      } else {
         this.setButtonImages((Image)null, (Image)null, Resources.rightImage, Resources.rightPressed);
      }

   }

   public final void onHide() {
   }

   public final void update() {
      Image stars = null;
      int iconX = Engine.screenWidth / 2 - this.levelImages[0].getWidth() / 2;
      int iconY = Engine.screenHeight / 2 - this.levelImages[0].getHeight() / 2;
      // An opened level shows its medal count as stars, so levelMedals entries must lie between 0
      // and 3 to index starImages; a locked level shows the locked icon with empty stars.
      if (CareerSave.getOpenedLevel() >= levelIndex) {
         Graphics2.drawImage(this.levelImages[0], iconX, iconY, 20);
         stars = this.starImages[CareerSave.levelMedals[levelIndex]];
         Graphics2.drawImage(stars, Engine.screenWidth / 2, Engine.screenHeight / 2, 3);
      } else {
         Graphics2.drawImage(this.levelImages[1], iconX, iconY, 20);
         Graphics2.drawImage(this.starImages[0], Engine.screenWidth / 2, Engine.screenHeight / 2, 3);
      }

      TextDrawer.draw(this.levelText, Engine.screenWidth >> 1, iconY - 2 * Engine.getFont(0).getHeight(), 3, 0);
      this.textBox.draw();
   }

   /**
    * Releases every loaded image before leaving; if no next screen is set, the game mode menu
    * becomes it.
    */
   public final boolean onRightSoftKey() {
      int index;
      for(index = 0; index < 2; ++index) {
         Assets.release(this.levelImages[index]);
         this.levelImages[index] = null;
      }

      this.levelImages = null;
      
      for(index = 0; index < 4; ++index) {
          Assets.release(this.starImages[index]);
          this.starImages[index] = null;
       }

       this.starImages = null;

       if (super.nextScreen != null) {
         super.finished = true;
         return true;
      } else {
         super.nextScreen = new GameModeMenu();
         super.finished = true;
         return true;
      }
   }

   public final boolean onLeftSoftKey() {
      // Starts story mode at the chosen level only when it is opened; for a locked level the key
      // is left unhandled.
      if (CareerSave.getOpenedLevel() >= levelIndex) {
         GameLogic.gameMode = 1;
         GameLogic.levelIndex = levelIndex;
         GameLogic.startGame();
         Engine.getGame().start();
         GameLogic.isRunning = true;
         super.finished = true;
         return true;
      } else {
         return false;
      }
   }

   public final boolean onLeftKey() {
      MenuItem item;
      // The key presses the matching arrow item instead of moving the cursor here, and counts as
      // handled only when that item exists.
      if ((item = this.getItem(100)) != null) {
         item.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean onRightKey() {
      MenuItem item;
      if ((item = this.getItem(101)) != null) {
         item.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean nextLevel() {
      // Clamped to 29, then the counter, arrows and soft keys are refreshed.
      ++levelIndex;
      if (levelIndex >= 29) {
         levelIndex = 29;
      }

      this.updateLevelText();
      return true;
   }

   public final boolean previousLevel() {
      --levelIndex;
      if (levelIndex < 0) {
         levelIndex = 0;
      }

      this.updateLevelText();
      return true;
   }

   public final boolean onConfirm() {
      return this.onLeftSoftKey();
   }

   public final boolean handleCommand(int command, boolean pressed) {
      if (super.handleCommand(command, pressed)) {
         return true;
      } else {
         // Releases of the arrow commands that the base handler did not take move the cursor by
         // one level.
         if (!pressed) {
            this.clearHighlight();
            if (command == 100) {
               this.previousLevel();
               return true;
            }

            if (command == 101) {
               this.nextLevel();
               return true;
            }
         }

         return false;
      }
   }
}
