/*
 * Wraps its text into lines once, when setText is called, and draws them centred on each row each
 * frame.
 */
package dormerix.ui;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

// A text wrapped to a box, its lines centred from the top; '+' breaks a line
public final class TextBox extends Panel {
    private Vector lines = new Vector();

    public TextBox(boolean framed, int x, int y, int width, int height) {
        super(x, y, width, height, framed);
    }

    public final void setText(String text) {
        // Lines are wrapped to the width the box has when setText runs, in font 0.
        lines = TextDrawer.split(text, "+", width, 0);
    }

    public final void draw() {
        super.draw();
        int lineHeight = Engine.getFont(0).getHeight();
        // Only whole lines that fit the height are drawn: with 16-pixel lines a 50-high box shows
        // three and drops the rest.
        for (int i = 0; i < lines.size() && (i + 1) * lineHeight <= height; i++) {
            TextDrawer.draw((String) lines.elementAt(i), x + width / 2, y + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }
}
