/*
 * Shows one of six bug descriptions: a bug picture, its localised name above it, and a text box of
 * localised description below it, with only a left soft key. The constructor picks the image and
 * texts from the index and lays out the text box, and update draws all three each frame. Leaving
 * through the left key or confirm needs a next screen already set, and it also releases
 * GameLogic.onHold.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.engine.GameLogic;
import dormerix.ui.TextBox;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;

public final class BurgScreen extends BackgroundScreen {
   /**
    * Static, so the most recently constructed index is shared by every instance.
    */
   private static int burgIndex = 0;
   private int titleY;
   private int buttonY;
   private int panelWidth;
   private TextBox textBox;
   private String burgName;
   private Image bugImage;
   
   public final void onShow() {
      super.onShow();
   }

   public BurgScreen(int index) {
      this.titleY = 0;
      this.buttonY = 0;
      this.panelWidth = 0;
      this.bugImage = null;
      burgIndex = index;
      super.drawBackground = true;
      super.showLogo = false;
      Engine.texts.getText(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS");
      this.setButtonImages(Resources.leftImage, Resources.leftPressed, null, null);

      // Only indices 0 to 5 pick an image, and the layout lines below read its size, so callers
      // must pass one of them.
      if (burgIndex==0){
    	  this.bugImage = Assets.load("/gameplay/NORMALOBJECTS/BUGS/bug_big_thief_8.png");
      }
      else if (burgIndex==1){
    	  this.bugImage = Assets.load("/gameplay/NORMALOBJECTS/BUGS/bug_exploding_8.png");
      }
      else if (burgIndex==2){
    	  this.bugImage = Assets.load("/gameplay/NORMALOBJECTS/BUGS/bug_frozen_8.png");
      }
      else if (burgIndex==3){
    	  this.bugImage = Assets.load("/gameplay/NORMALOBJECTS/BUGS/bug_immune_8.png");
      }
      else if (burgIndex==4){
    	  this.bugImage = Assets.load("/gameplay/NORMALOBJECTS/BUGS/bug_multicolor_8.png");
      }
      else if (burgIndex==5){
    	  this.bugImage = Assets.load("/gameplay/NORMALOBJECTS/BUGS/bug_rainbow_8.png");
      }
      
      // The two bug-height terms cancel, so the text box starts at half the screen height, just
      // under the bug that update draws.
      this.titleY = Engine.screenHeight / 2 - this.bugImage.getHeight() + this.bugImage.getHeight();
      // The box bottom sits above the soft key image plus one and a quarter font lines; with a
      // 16-pixel font that is 16 + 4 pixels.
      this.buttonY = Engine.screenHeight - Resources.leftImage.getHeight() - Engine.getFont(0).getHeight() - Engine.getFont(0).getHeight() / 4;
      this.panelWidth = Engine.screenWidth;
      this.textBox = new TextBox(false, (Engine.screenWidth - this.panelWidth) / 2, this.titleY, this.panelWidth, this.buttonY - this.titleY);
      // Text keys append the index, so index 3 reads TID_BURG_NAME_3 and TID_BURG_TEXT_3.
      this.burgName = Engine.texts.getText(OptionsScreen.languageIndex, "TID_BURG_NAME_" + burgIndex);
      this.textBox.setText(Engine.texts.getText(OptionsScreen.languageIndex, "TID_BURG_TEXT_" + burgIndex));
   }

   public final void onHide() {
   }

   public final boolean onLeftSoftKey() {
      // Without a next screen the key is left unhandled and the screen stays.
      if (super.nextScreen != null) {
         super.finished = true;
         GameLogic.onHold = false;
         return true;
      } else {
         return false;
      }
   }

   public final boolean onRightSoftKey() {
      return false;
   }

   public final boolean onConfirm() {
      return this.onLeftSoftKey();
   }

   public final void update() {
	   int x = Engine.screenWidth / 2 - this.bugImage.getWidth() / 2;
	   // The bug's bottom edge lands on the vertical middle, and the name is drawn about 1.75 font
	   // heights above its top, which is 28 pixels for a 16-pixel font.
	   int y = Engine.screenHeight / 2 - this.bugImage.getHeight();
      Graphics2.drawImage(this.bugImage, x, y, 20);
      TextDrawer.draw(this.burgName, Engine.screenWidth >> 1, y - Engine.getFont(0).getHeight() / 2 - Engine.getFont(0).getHeight() - Engine.getFont(0).getHeight() / 4, 33, 0);
      this.textBox.draw();
   }
}
