/*
 * A MenuItem that draws at most a one-pixel outline; subclasses draw their content on top of it.
 */
package dormerix.ui;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.graphics.Graphics2;

import javax.microedition.lcdui.Graphics;

// A rectangle of a screen, framed or not, centred across the screen or placed at x
public class Panel extends MenuItem {
    private final boolean framed;

    public Panel(int x, int y, int width, int height, boolean framed, int itemId, boolean centered, ScreenManager owner) {
        // Centring ignores x: a 100-wide panel on a 240-wide screen sits at x 70.
        super(centered ? (Engine.screenWidth - width) / 2 : x, y, width, height, itemId);
        this.framed = framed;
        setListener(owner);
    }

    public Panel(int x, int y, int width, int height, boolean framed) {
        this(x, y, width, height, framed, 0, false, null);
    }

    public void draw() {
        if (framed) {
            Graphics g = Graphics2.getGraphics();
            g.setColor(TextDrawer.COLOR);
            // width - 1 and height - 1 keep the outline inside the bounds, since drawRect covers
            // one pixel more than the size it is given.
            g.drawRect(x, y, width - 1, height - 1);
        }
    }
}
