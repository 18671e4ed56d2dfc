/*
 * Draws one of three images chosen by state, with an optional text centred over it; the image
 * given first fixes the button's size.
 */
package dormerix.ui;

import dormerix.core.TextDrawer;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;

import javax.microedition.lcdui.Graphics;

// An image button, with an optional text on it
public class Button extends MenuItem {
    private final Image image;
    private final Image pressedImage;
    private final Image disabledImage;
    private String text = null;

    public Button(int x, int y, Image image, Image pressedImage, Image disabledImage, int id) {
        // The size comes from the normal image, and the pressed and disabled images are drawn at
        // the same top-left corner whatever their size.
        super(x, y, image.getWidth(), image.getHeight(), id);
        this.image = image;
        this.pressedImage = pressedImage;
        this.disabledImage = disabledImage;
    }

    public final void setText(String text) {
        this.text = text;
    }

    protected final Image currentImage() {
        if (!isEnabled()) {
            return disabledImage;
        }
        // Being selected looks the same as being pressed, and the disabled image takes precedence
        // over both.
        return isPressed() || isSelected() ? pressedImage : image;
    }

    public void draw() {
        Graphics2.drawImage(currentImage(), x, y, Graphics.TOP | Graphics.LEFT);
        if (text != null) {
            // The text is always drawn in font 0, centred on the button.
            TextDrawer.draw(text, x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
        }
    }
}
