/*
 * Yes/no prompt under a localised header, built from two buttons with command ids 200 for no and
 * 201 for yes. selectedIndex mirrors which button is highlighted: the arrow keys flip it, and
 * handleCommand resyncs it after pointer input. Choosing no through the left soft key, confirm or
 * a released button returns to the main menu, and the right soft key always does. Choosing yes
 * only reports the input as handled.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.ui.Button;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;
import dormerix.graphics.Image;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;

public final class ConfirmScreen extends BackgroundScreen {
   private int selectedIndex = 0;
   private TextBox textBox;

   public ConfirmScreen() {
      this.setButtonImages(Resources.leftImage, Resources.leftPressed, Resources.rightImage, Resources.rightPressed);
      this.textBox = new TextBox(false, 0, Engine.screenHeight / 4, Engine.screenWidth, Engine.screenHeight / 4);
      this.textBox.setText(Engine.texts.getText(OptionsScreen.languageIndex, "ID_GET_FULL_VERSION_HEADER"));
      int buttonX = Engine.screenWidth / 2 - Resources.buttonImage.getWidth() / 2;
      // The second button sits one button height below the first: with a 40-pixel button the
      // offsets are 40 and 4*40/2 = 80.
      int buttonY = Engine.screenHeight / 2 + Resources.buttonImage.getHeight();
      Button button = new Button(buttonX, buttonY, Resources.buttonImage, Resources.buttonPressed, Resources.buttonImage, 200);
      button.setText(Engine.texts.getText(OptionsScreen.languageIndex, "ID_NO"));
      this.addItem(button);
      buttonX = Engine.screenWidth / 2 - Resources.buttonImage.getWidth() / 2;
      buttonY = Engine.screenHeight / 2 + 4 * Resources.buttonImage.getHeight() / 2;
      button = new Button(buttonX, buttonY, Resources.buttonImage, Resources.buttonPressed, Resources.buttonImage, 201);
      button.setText(Engine.texts.getText(OptionsScreen.languageIndex, "ID_YES"));
      this.addItem(button);
      this.selectedIndex = 0;
      // No starts highlighted, matching selectedIndex 0.
      this.getItem(200).setSelected(true);
   }

   public final void onHide() {
      super.heldItem = 0;
      super.heldSoftKey = super.softKeyUnderPointer;
   }

   public final void update() {
      this.textBox.draw();
   }

   public final boolean onRightSoftKey() {
      Engine.showMainMenu();
      return true;
   }

   public final boolean onLeftSoftKey() {
      if (this.selectedIndex == 0) {
         this.onRightSoftKey();
      }

      return true;
   }

   public final boolean onRightKey() {
      // With two options, 1 - index toggles between 0 and 1, and the button id is 200 plus that
      // index.
      this.selectedIndex = 1 - this.selectedIndex;
      this.deselectAll();
      this.getItem(200 + this.selectedIndex).setSelected(true);
      return true;
   }

   public final boolean onLeftKey() {
      this.selectedIndex = 1 - this.selectedIndex;
      this.deselectAll();
      this.getItem(200 + this.selectedIndex).setSelected(true);
      return true;
   }

   public final boolean onConfirm() {
      return this.onLeftSoftKey();
   }

   public final boolean handleCommand(int command, boolean pressed) {
      // A press clears every highlight before the base handler runs; if that handler takes the
      // command, whichever button ends up selected sets selectedIndex.
      if (pressed) {
         this.deselectAll();
      }

      if (super.handleCommand(command, pressed)) {
         if (this.getItem(200).isSelected()) {
            this.selectedIndex = 0;
         } else if (this.getItem(201).isSelected()) {
            this.selectedIndex = 1;
         }

         return true;
      } else {
         // A release the base handler did not take, on either button, acts like the left soft key,
         // so releasing no returns to the main menu.
         if (!pressed) {
            this.clearHighlight();
            if (command >= 200 && command <= 201) {
               return this.onLeftSoftKey();
            }
         }

         return false;
      }
   }
}
