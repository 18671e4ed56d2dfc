/*
 * Shows a text wrapped in an unframed box over the middle half of the screen's height, with only a
 * back button; update draws the box each frame.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.system.Resources;
import dormerix.ui.TextBox;

// A message on the backdrop; back returns
public class MessageScreen extends BackgroundScreen {
   private final TextBox textBox;

   public MessageScreen() {
      super.showLogo = false;
      this.textBox = new TextBox(false, 0, Engine.screenHeight / 4, Engine.screenWidth, Engine.screenHeight / 2);
      this.setButtonImages(null, null, Resources.rightImage, Resources.rightPressed);
   }

   public final void setText(String text) {
      this.textBox.setText(text);
   }

   public final void update() {
      this.textBox.draw();
   }
}
