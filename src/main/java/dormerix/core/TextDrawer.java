/*
 * Draws strings in the engine's fonts in one fixed white, turns milliseconds into a clock text,
 * and breaks texts into lines that fit a width. split cuts the text at a separator and hands each
 * piece to wrap, which fills lines word by word against the font's measured width.
 */
package dormerix.core;

import dormerix.graphics.Graphics2;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

// Draws, wraps and formats the game's texts
public final class TextDrawer {
    public static final int COLOR = 0xFFFFFF;

    // anchors as for images: VCENTER centres the text on y
    public static void draw(String text, int x, int y, int anchor, int font) {
        Graphics g = Graphics2.getGraphics();
        GameFont gameFont = Engine.getFont(font);
        if ((anchor & Graphics.VCENTER) != 0) {
            // The lcdui drawString takes no VCENTER for text, so the text is moved up half the
            // font height and drawn from its top; a 20-pixel font at y 100 is drawn from y 90.
            y -= gameFont.getHeight() / 2;
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
        }
        g.setFont(gameFont.font);
        g.setColor(COLOR);
        g.drawString(text, x, y, anchor);
    }

    // milliseconds as mm:ss:cc
    public static String format(int ms) {
        // Negative times show as 00:00:00.
        if (ms < 0) {
            ms = 0;
        }
        StringBuffer text = new StringBuffer();
        // Minutes are not capped, so 100 minutes or more give three digits; 83456 ms gives
        // 01:23:45.
        appendTwoDigits(text, ms / 60000).append(':');
        appendTwoDigits(text, ms / 1000 % 60).append(':');
        return appendTwoDigits(text, ms / 10 % 100).toString();
    }

    // the text cut at each separator, and each piece wrapped to the width
    public static Vector split(String text, String separator, int width, int font) {
        GameFont gameFont = Engine.getFont(font);
        Vector lines = new Vector();
        int start = 0;
        // The <= lets a separator at the very end, or an empty text, still add one empty piece, so
        // "a+" gives the lines "a" and "".
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            wrap(text.substring(start, end), width, gameFont, lines);
            start = end + separator.length();
        }
        return lines;
    }

    private static void wrap(String piece, int width, GameFont font, Vector lines) {
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < piece.length()) {
            int end = piece.indexOf(' ', start);
            if (end < 0) {
                end = piece.length();
            }
            String word = piece.substring(start, end);
            // A line breaks only when it already holds something, so a single word wider than the
            // width stays whole on its own line.
            if (line.length() > 0 && font.stringWidth(line.toString() + ' ' + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            // Skipping one space means that two spaces in a row yield an empty word, which adds
            // one more space to the line.
            start = end + 1;
        }
        // The last line is added even when empty, so each piece gives at least one line.
        lines.addElement(line.toString());
    }

    private static StringBuffer appendTwoDigits(StringBuffer text, int value) {
        if (value < 10) {
            text.append('0');
        }
        return text.append(value);
    }
}
