/*
 * Wraps a platform image; Graphics2 draws the wrapped image, and its sizes come straight from it.
 */
package dormerix.graphics;

// An image the game draws
public final class Image {
    final javax.microedition.lcdui.Image image;

    Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
