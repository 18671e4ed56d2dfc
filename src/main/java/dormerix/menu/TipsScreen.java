/*
 * Shows a tip as centred lines of text with an optional picture below, with images for both soft
 * keys. The constructor splits the tip at "+" and loads up to maxFrames images named with
 * iconPrefix plus an index. On each frame, update draws the text and picture as one block centred
 * vertically.
 */
package dormerix.menu;

import dormerix.core.Engine;
import dormerix.core.TextDrawer;
import dormerix.graphics.Assets;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;
import dormerix.system.Resources;
import java.util.Vector;

public class TipsScreen extends BackgroundScreen {

    private Vector lines;
    private Image icon;
    private Image[] frames;
    private int frameIndex;

    public TipsScreen(String title, String tipText, int style, String iconPrefix, int maxFrames) {
        frameIndex = 0;
        lines = new Vector();

        opaque = false;
        showBackdrop = false;
        width = Engine.screenWidth;
        height = Engine.screenHeight;

        // The text is split at "+" with the screen width passed for fitting, replacing the empty
        // Vector made above.
        lines = TextDrawer.split(tipText, "+", width, 0);

        setButtonImages(Resources.leftImage, Resources.leftPressed, Resources.rightImage, Resources.rightPressed);

        frames = new Image[maxFrames];
        boolean allLoaded = true;
        // An exception stops loading at that frame and leaves the rest null, which the check below
        // detects.
        try {
            for (int i = 0; i < maxFrames; i++) {
                frames[i] = Assets.load(iconPrefix + i + ".png");
            }
        } catch (Exception e) {
        }

        for (int i = 0; i < maxFrames; i++) {
            if (frames[i] == null) {
                allLoaded = false;
                break;
            }
        }
        // fall back to the first frame only when any frame failed to load
        if (!allLoaded) {
            // Falls back to a one-element array holding frame 0 only.
            frames = new Image[1];
            frames[0] = Assets.load(iconPrefix + "0" + ".png");
        }
    }

    public final void onInit() {
    }

    public final void paintBackground() {
        showTitle = false;
    }

    public void update() {
        if (frames != null) {
            // Only the first frame is ever drawn.
            icon = frames[0];
        }
        int lineHeight = Engine.getFont(0).getHeight();
        // Centres text and icon together: with height 320, line height 20, 3 lines and a 60-high
        // icon, the total is 120 and startY is 100, so the lines go at 100, 120 and 140 and the
        // icon at 160.
        int totalHeight = lineHeight * lines.size() + (icon != null ? icon.getHeight() : 0);
        int startY = (height - totalHeight) / 2;

        // Starting one line above startY means that with no lines the icon is drawn at startY.
        int curY = startY - lineHeight;
        for (int i = 0; i < lines.size(); i++) {
            curY = startY + i * lineHeight + 0;
            TextDrawer.draw((String) lines.elementAt(i), width >> 1, curY, 17, 0);
        }

        if (icon != null) {
            Graphics2.drawImage(icon, width >> 1, curY + lineHeight, 17);
        }
    }
}
