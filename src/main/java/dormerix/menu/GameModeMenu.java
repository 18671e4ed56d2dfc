/*
 * Menu offering story, survival and timed play, each item index matching its addItem order.
 * Activating an item sets GameLogic.gameMode to 1, 2 or 3. Story opens level selection, survival
 * starts a game at once, and timed opens the achievements screen. Survival and timed need the last
 * story level to have a medal; otherwise a localised unlock message is pushed instead. Each pushed
 * screen is told to return here, and this menu is marked finished.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.ui.ScreenManager;
import dormerix.engine.CareerSave;
import dormerix.engine.GameLogic;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;

public final class GameModeMenu extends MenuScreen {
   private int storyIndex = 0;
   private int survivalIndex = 1;
   private int timedIndex = 2;

   public GameModeMenu() {
      super.showTitleBar = true;
      this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_STORY"));
      this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_SURVIVAL"));
      this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_TIMED"));
      this.setButtonImages(Resources.leftImage, Resources.leftPressed, Resources.rightImage, Resources.rightPressed);
   }

   public final void onShow() {
      super.onShow();
      this.selectedIndex = 0;
   }

   public final void activateItem(int index) {
      if (index == this.storyIndex) {
         GameLogic.gameMode = 1;
         ScreenManager.push(new LevelSelectScreen());
         // returnTo is called on the screen just pushed, reached through ScreenManager.current().
         ScreenManager.current().returnTo(this);
         this.finished = true;
      }

      if (index == this.survivalIndex) {
         // survival and timed modes unlock once the last story level has a score
         if (CareerSave.getOpenedLevel() >= 29 && CareerSave.levelMedals[29] > 0) {
        	   	GameLogic.gameMode = 2;
	         GameLogic.startGame();
		     Engine.getGame().start();
		     GameLogic.isRunning = true;
	         this.finished = true;
         } else {
       	   	// The mode is set even while locked, before the message is shown.
       	   	GameLogic.gameMode = 2;
         	MessageScreen message = new MessageScreen();
            message.setText(Engine.texts.getText(OptionsScreen.languageIndex, "TID_SURVIVAL_UNLOCK"));
            ScreenManager.push(message);
            ScreenManager.current().returnTo(this);
            this.finished = true;
         }
      }

      if (index == this.timedIndex) {
         if (CareerSave.getOpenedLevel() >= 29 && CareerSave.levelMedals[29] > 0) {
        	   	GameLogic.gameMode = 3;
               ScreenManager.push(new AchievementsScreen());
 	             ScreenManager.current().returnTo(this);
	             this.finished = true;
         } else {
        	   	GameLogic.gameMode = 3;
        	 	MessageScreen message = new MessageScreen();
                message.setText(Engine.texts.getText(OptionsScreen.languageIndex, "TID_SURVIVAL_UNLOCK"));
                ScreenManager.push(message);
                ScreenManager.current().returnTo(this);
                this.finished = true;
         }
      }

   }

   /**
    * Presses go to the base handler; releases of commands from 1000 up activate the item at
    * command minus 1000, so 1002 starts the timed branch.
    */
   public final boolean handleCommand(int command, boolean pressed) {
      if (pressed) {
         return super.handleCommand(command, pressed);
      } else if (command >= 1000) {
         this.activateItem(command - 1000);
         return true;
      } else {
         return super.handleCommand(command, pressed);
      }
   }

   public final boolean onLeftSoftKey() {
      this.activateItem(this.selectedIndex);
      return true;
   }

   public final boolean onRightSoftKey() {
      // If no next screen is set, the main menu becomes the next screen before this one finishes.
      if (super.nextScreen != null) {
         super.finished = true;
         return true;
      } else {
         super.nextScreen = new MainMenu();
         super.finished = true;
         return true;
      }
   }
}
