package dormerix.menu;

import dormerix.core.Engine;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;

// Asks before the game is reset: yes wipes the progress and the achievements, back keeps them
public final class ResetScreen extends MessageScreen {
   public ResetScreen() {
      this.setText(Engine.texts.getText(OptionsScreen.languageIndex, "TID_RESET_QUESTION"));
      this.setButtonImages(Resources.leftImage, Resources.leftPressed, Resources.rightImage, Resources.rightPressed);
   }

   public final boolean onLeftSoftKey() {
      OptionsScreen.reloadTexts();
      Engine.flushSave();
      return this.onRightSoftKey();
   }
}
