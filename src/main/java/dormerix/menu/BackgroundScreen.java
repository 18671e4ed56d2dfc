/*
 * Base screen that fills the display with a repeated tile image and can overlay a centred logo.
 * Subclasses set the protected flags and override update and paintBackground; paintBackground
 * reads only showLogo.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.ui.ScreenManager;
import dormerix.graphics.Graphics2;
import dormerix.system.Resources;

public class BackgroundScreen extends ScreenManager {
   protected boolean drawBackground = true;
   protected boolean showTitle = true;
   protected boolean showLogo = true;

   public void update() {
   }

   public void paintBackground() {
      int tileWidth = Resources.tileImage.getWidth();
      int tileHeight = Resources.tileImage.getHeight();
      int columns = Engine.screenWidth / tileWidth;
      int rows = Engine.screenHeight / tileHeight;

      // The loops run one step past the quotient so a partial tile covers any remainder: a
      // 240-wide screen with 64-wide tiles gives 3, so four columns land at 0, 64, 128 and 192.
      for(int column = 0; column <= columns; ++column) {
         for(int row = 0; row <= rows; ++row) {
            Graphics2.drawImage(Resources.tileImage, column * tileWidth, row * tileHeight, 20);
         }
      }

      if (this.showLogo && Resources.logoImage != null) {
         Graphics2.drawImage(Resources.logoImage, Engine.screenWidth / 2, Engine.screenHeight / 20, 17);
      }

   }
}
