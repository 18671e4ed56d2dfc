/*
 * Base for menus that tile an image over the whole screen and draw the logo centred near the top,
 * unless a subclass clears showLogo.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.graphics.Graphics2;
import dormerix.system.Resources;
import dormerix.menu.MenuScreen;

public class MenuBackdropScreen extends MenuScreen {

    private boolean dirty;
    protected boolean showLogo;

    public MenuBackdropScreen() {
        dirty = true;
        showLogo = true;
    }

    public void paintBackground() {
        dirty = false;

        int tileSize = Resources.tileImage.getWidth();
        int tileH = Resources.tileImage.getHeight();
        int cols = Engine.screenWidth / tileSize;
        int rows = Engine.screenHeight / tileH;

        // Uses <= so the partial tile at the right and bottom edges is covered: width 240 with
        // 64-wide tiles gives cols 3 and draws 4 columns, reaching 256.
        for (int ix = 0; ix <= cols; ix++) {
            for (int iy = 0; iy <= rows; iy++) {
                Graphics2.drawImage(Resources.tileImage, ix * tileSize, iy * tileH, 20);
            }
        }

        if (showLogo && Resources.logoImage != null) {
            // The logo sits one twentieth of the screen height from the top.
            Graphics2.drawImage(Resources.logoImage, Engine.screenWidth / 2, Engine.screenHeight / 20, 17);
        }
    }

    /**
     * Does nothing here; PauseMenu overrides it to map the selected index to screens.
     */
    public void handleSelect(int action) {
    }
}
