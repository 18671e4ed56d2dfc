/*
 * Panel that can cover the whole screen with the tile image; both constructors pass their
 * arguments straight to Panel.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.ui.Panel;
import dormerix.ui.ScreenManager;
import dormerix.graphics.Graphics2;
import dormerix.system.Resources;

public class TiledPanel extends Panel {
   private boolean tilesVisible = true;
   protected boolean tileBackground = true;

   public TiledPanel(int x, int y, int width, int height, boolean framed, int itemId, boolean centered, ScreenManager owner) {
      super(x, y, width, height, framed, itemId, centered, owner);
   }

   public TiledPanel(int x, int y, int width, int height, boolean framed) {
      super(x, y, width, height, framed);
   }

   public final void paintTiles() {
      int tileWidth = Resources.tileImage.getWidth();
      int tileHeight = Resources.tileImage.getHeight();
      int columns = Engine.screenWidth / tileWidth;
      int rows = Engine.screenHeight / tileHeight;

      // The tiling covers the full screen rather than the panel's own bounds, running one row and
      // column past the quotient: a 320-high screen with 64-high tiles draws rows 0 to 5.
      for(int column = 0; column <= columns; ++column) {
         for(int row = 0; row <= rows; ++row) {
            Graphics2.drawImage(Resources.tileImage, column * tileWidth, row * tileHeight, 20);
         }
      }
   }
}
