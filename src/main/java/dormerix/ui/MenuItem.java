/*
 * Base for anything on a screen: a rectangle with public, changeable bounds, a fixed id, an
 * optional listener, and three separate flags (enabled, pressed, selected) that subclasses read to
 * pick how they draw.
 */
package dormerix.ui;

// Something on a screen that can be pressed: it sends its id to its listener
public abstract class MenuItem {
    public int x;
    public int y;
    public int width;
    public int height;
    public final int id;
    /**
     * getListener is package-private, so only classes in this package can reach the listener.
     */
    private ScreenManager listener = null;
    private boolean enabled = true;
    private boolean pressed = false;
    private boolean selected = false;

    protected MenuItem(int x, int y, int width, int height, int id) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public abstract void draw();

    public final void setListener(ScreenManager listener) {
        this.listener = listener;
    }

    final ScreenManager getListener() {
        return listener;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public final boolean isPressed() {
        return pressed;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Bounds are half-open: a 40-wide item at x 10 covers 10..49, so x 50 is outside.
     */
    public final boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
