package dormerix.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Draws the game's images on the canvas
public final class Graphics2 {
    private static Graphics graphics = null;

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    public static void drawImage(Image image, int x, int y, int anchor) {
        graphics.drawImage(image.image, x, y, anchor);
    }

    // draws the part tx0,ty0..tx1,ty1 (0..1) of the image with its top left at x,y, mirrored where tx0 > tx1, flipped where ty0 > ty1
    public static void drawImage(Image image, float x, float y, float tx0, float ty0, float tx1, float ty1) {
        int width = image.getWidth();
        int height = image.getHeight();
        int left = (int) (Math.min(tx0, tx1) * width);
        int top = (int) (Math.min(ty0, ty1) * height);
        int right = (int) (Math.max(tx0, tx1) * width);
        int bottom = (int) (Math.max(ty0, ty1) * height);
        if (right <= left || bottom <= top) {
            return;
        }
        int transform = Sprite.TRANS_NONE;
        if (tx0 > tx1 && ty0 > ty1) {
            transform = Sprite.TRANS_ROT180;
        } else if (tx0 > tx1) {
            transform = Sprite.TRANS_MIRROR;
        } else if (ty0 > ty1) {
            transform = Sprite.TRANS_MIRROR_ROT180;
        }
        graphics.drawRegion(image.image, left, top, right - left, bottom - top, transform, (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
    }

    // limits drawing to a band of the screen
    public static void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }
}
