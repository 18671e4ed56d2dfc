package dormerix.menu;

import dormerix.core.Engine;
import dormerix.gfx.Graphics2;
import dormerix.system.Layout;
import dormerix.ui.MenuScreen;

public class MenuBackdropScreen extends MenuScreen {

    private boolean dirty;
    protected boolean showLogo;

    public MenuBackdropScreen() {
        dirty = true;
        showLogo = true;
    }

    public void paintBackground() {
        dirty = false;

        int tileSize = Layout.tile.getWidth();
        int tileH = Layout.tile.getHeight();
        int cols = Engine.width / tileSize;
        int rows = Engine.height / tileH;

        for (int ix = 0; ix <= cols; ix++) {
            for (int iy = 0; iy <= rows; iy++) {
                Graphics2.draw(Layout.tile, ix * tileSize, iy * tileH, 20);
            }
        }

        if (showLogo && Layout.logo != null) {
            Graphics2.draw(Layout.logo, Engine.width / 2, Engine.height / 20, 17);
        }

        boolean wasDirty = dirty;
    }

    public void handleSelect(int action) {
    }
}
