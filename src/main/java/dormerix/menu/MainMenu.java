/*
 * Builds the main menu, whose entries depend on Engine.isDemo and Engine.hasUpsell, and turns a
 * chosen entry into an action. The constructor adds entries in display order and shifts the stored
 * index fields so each one matches where its entry lands. activateItem compares the chosen
 * position with those fields, and both the left soft key and released commands from 1000 upward
 * lead into it.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.ui.ScreenManager;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;

public final class MainMenu extends MenuScreen {
   /**
    * A value of -1 means the entry is absent, so no selected position can match it.
    */
   private int fullVersionIndex = -1;
   private int upsellIndex = -1;
   /**
    * Defaults fit the plain layout: play 0, achievements 1, help 2, options 3, exit 4.
    */
   private int gameModesIndex = 0;
   private int helpIndex = 2;
   private int optionsIndex = 3;
   private int exitIndex = 4;
   private int achievementsIndex = 1;

   public MainMenu() {
      super.showTitleBar = true;
      if (Engine.isDemo) {
         this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "ID_DEMO_VERSION"));
         this.fullVersionIndex = 0;
         ++this.gameModesIndex;
         ++this.helpIndex;
         ++this.optionsIndex;
         ++this.exitIndex;
         ++this.achievementsIndex;
      }

      this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, Engine.isDemo ? "ID_TRIAL_INFO_HEADER" : "TID_PLAY"));
      if (Engine.hasUpsell) {
         this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "ID_UPSELL_GAME"), true);
         // Upsell sits right after play, e.g. demo with upsell gives full version 0, play 1,
         // upsell 2, achievements 3, help 4, options 5, exit 6.
         this.upsellIndex = this.gameModesIndex + 1;
         ++this.helpIndex;
         ++this.optionsIndex;
         ++this.exitIndex;
         ++this.achievementsIndex;
      }

      this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS"));
      this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_HELP"));
      this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS"));
      this.addItem(Engine.texts.getText(OptionsScreen.languageIndex, "TID_EXIT"));
      this.setButtonImages(Resources.leftImage, Resources.leftPressed, null, null);
   }

   public final void onShow() {
      super.onShow();
      // Selection returns to the first entry every time the menu is shown.
      this.selectedIndex = 0;
   }

   public final void activateItem(int index) {
      if (index == this.gameModesIndex) {
         ScreenManager.push(new GameModeMenu());
         // The pushed screen is told to come back to this menu when it closes.
         ScreenManager.current().returnTo(this);
         this.finished = true;
      }

      if (index == this.helpIndex) {
         ScreenManager.push(new TipsScreen(Engine.texts.getText(OptionsScreen.languageIndex, "TID_HELP"), Engine.texts.getText(OptionsScreen.languageIndex, "TID_HELP_TEXT"), 0, "/menu/stars", 1));
         ScreenManager.current().returnTo(this);
         this.finished = true;
      }

      if (index == this.optionsIndex) {
         ScreenManager.push(new OptionsScreen());
         ScreenManager.current().returnTo(this);
         this.finished = true;
      }

      if (index == this.exitIndex) {
         Engine.running = false;
      }

      if (index == this.achievementsIndex) {
         ScreenManager.push(new AchievementDetailScreen());
         ScreenManager.current().returnTo(this);
      }

      if (index == this.fullVersionIndex) {
         ScreenManager.push(new ConfirmScreen());
      }

      if (index == this.upsellIndex) {
      }

   }

   public final boolean handleCommand(int command, boolean pressed) {
      // Presses go to the base class; only a release selects an entry, so command 1003 activates
      // position 3.
      if (pressed) {
         return super.handleCommand(command, pressed);
      } else if (command >= 1000) {
         // commands from 1000 upwards select a menu entry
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
}
