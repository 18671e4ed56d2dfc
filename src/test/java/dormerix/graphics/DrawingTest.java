/*
 * Checks that Graphics2.drawImage draws the texture sub-rectangle given by its float corners,
 * mirrored or flipped when the corners are swapped, and that TextDrawer splits and wraps text and
 * formats times. Each test starts the MIDlet, suspends it and records Graphics2's target;
 * afterwards it restores that target and resumes, because draw points Graphics2 at offscreen
 * images.
 */
package dormerix.graphics;

import dormerix.Midlet;
import dormerix.core.Engine;
import dormerix.core.TextDrawer;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DrawingTest {
    public static final int RED = 0xFF0000;
    public static final int BLUE = 0x0000FF;
    public static final int GREEN = 0x00FF00;
    public static final int YELLOW = 0xFFFF00;
    public static final int WHITE = 0xFFFFFF;
    /**
     * The Graphics2 target found at setup, put back after each test so later drawing does not go
     * into a discarded offscreen image.
     */
    private Graphics canvas;

    @Before
    public void start() {
        Midlet.start();
        Midlet.suspend();
        canvas = Graphics2.getGraphics();
    }

    @After
    public void resume() {
        Graphics2.setGraphics(canvas);
        Midlet.resume();
    }

    // a 2x2 image: red, blue over green, yellow
    public static Image quarters() {
        javax.microedition.lcdui.Image source = javax.microedition.lcdui.Image.createImage(2, 2);
        Graphics g = source.getGraphics();
        int[] colours = {RED, BLUE, GREEN, YELLOW};
        for (int i = 0; i < 4; i++) {
            g.setColor(colours[i]);
            // Column is i % 2 and row is i / 2, so i = 0..3 fills (0,0) red, (1,0) blue, (0,1)
            // green and (1,1) yellow.
            g.fillRect(i % 2, i / 2, 1, 1);
        }
        return new Image(source);
    }

    // the top left pixels of a 2x2 image drawn with the texture corners given
    private static int[] draw(float tx0, float ty0, float tx1, float ty1) {
        javax.microedition.lcdui.Image target = javax.microedition.lcdui.Image.createImage(2, 2);
        Graphics2.setGraphics(target.getGraphics());
        Graphics2.drawImage(quarters(), 0.0f, 0.0f, tx0, ty0, tx1, ty1);
        int[] pixels = new int[2];
        // Scan length 2 with a 2 by 1 area at (0,0) reads only the top row, so pixels[0] is (0,0)
        // and pixels[1] is (1,0).
        target.getRGB(pixels, 0, 2, 0, 0, 2, 1);
        // Masking with WHITE drops the alpha byte so the values compare with the plain RGB
        // constants.
        pixels[0] &= WHITE;
        pixels[1] &= WHITE;
        return pixels;
    }

    @Test
    public void theFloatFormDrawsTheSubRectangleMirroredOrFlippedAsItsCornersGo() {
        assertEquals(RED, draw(0, 0, 1, 1)[0]);
        assertEquals(BLUE, draw(0, 0, 1, 1)[1]);
        // Swapping the x corners mirrors the texture, so the top left takes texture x 1 (blue);
        // swapping y gives green, and swapping both gives yellow.
        assertEquals(BLUE, draw(1, 0, 0, 1)[0]);
        assertEquals(GREEN, draw(0, 1, 1, 0)[0]);
        assertEquals(YELLOW, draw(1, 1, 0, 0)[0]);
        // Corners (0.5,0) to (1,0.5) select only the blue quarter, and the test expects a
        // one-pixel result, leaving (1,0) white.
        int[] quarter = draw(0.5f, 0, 1, 0.5f);
        assertEquals(BLUE, quarter[0]);
        assertEquals(WHITE, quarter[1]);
    }

    @Test
    public void textsBreakAtPlusWrapToTheWidthAndTimesShowMinutesSecondsAndHundredths() {
        // The "+" forces a break, so "Whack" stands alone and the rest must wrap into at least two
        // lines of width 100.
        Vector lines = TextDrawer.split("Whack+the bugs before they hide", "+", 100, 0);
        assertEquals("Whack", lines.elementAt(0));
        assertTrue(lines.size() > 2);
        for (int i = 1; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // A line may exceed 100 pixels only when it has no space to break at.
            assertTrue(line, Engine.getFont(0).stringWidth(line) <= 100 || line.indexOf(' ') < 0);
        }
        // 61234 gives 61 seconds, which is 1 minute 1 second, and the 234 remainder shows as 23
        // hundredths; a negative time is expected to show as zero.
        assertEquals("01:01:23", TextDrawer.format(61234));
        assertEquals("00:00:00", TextDrawer.format(-5));
        assertEquals("Play", Engine.texts.getText(3, "TID_PLAY"));
        assertEquals("TID_NONE", Engine.texts.getText(0, "TID_NONE"));
    }
}
