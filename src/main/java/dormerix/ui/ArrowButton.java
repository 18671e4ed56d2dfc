package dormerix.ui;

import dormerix.graphics.Graphics2;

import javax.microedition.lcdui.Graphics;

// An arrow that steps through a list: hidden when there is no step that way, and nudged its way while pressed
public final class ArrowButton extends Button {
    private float step = 0.0f;

    public ArrowButton(int x, int y, dormerix.graphics.Image image, dormerix.graphics.Image pressedImage, int id) {
        super(x, y, image, pressedImage, image, id);
    }

    public final void setStep(float step) {
        this.step = step;
    }

    public final void draw() {
        if (!isEnabled()) {
            return;
        }
        int nudge = isPressed() ? (int) (step * width / 8) : 0;
        Graphics2.drawImage(currentImage(), x + nudge, y, Graphics.TOP | Graphics.LEFT);
    }
}
