package dormerix.ui;

import dormerix.core.Engine;
import dormerix.core.InputEvent;
import dormerix.core.KeyInput;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The base of every screen: its items, soft keys and input; and the holder of the screen pushed last
public class ScreenManager {
    private static final int LEFT_SOFT_KEY = 1;
    private static final int RIGHT_SOFT_KEY = 2;
    /**
     * One screen at a time: push replaces it, with no stack. Going back works through nextScreen.
     */
    private static ScreenManager current = null;

    // set when the screen is done: the engine then shows the screen pushed since, or the one it returns to
    public boolean finished = false;
    public ScreenManager nextScreen = null;
    // the screen covers the whole canvas: nothing is cleared under it
    public boolean opaque = false;
    // in game, the game is drawn under the screen
    public boolean showBackdrop = true;
    // the game does not run, nor take the pointer, while the screen shows
    public boolean paused = true;
    // the screen lays itself out: onInit leaves its size alone
    protected boolean customLayout = false;
    public int width;
    public int height;
    // the item held down, 0 for none, and the one under the pointer
    protected int heldItem = 0;
    protected int itemUnderPointer = 0;
    // the soft key held down, 0 for none, and the one under the pointer
    protected int heldSoftKey = 0;
    protected int softKeyUnderPointer = 0;
    protected final Vector items = new Vector();
    private Image leftImage = null;
    private Image leftPressed = null;
    private Image rightImage = null;
    private Image rightPressed = null;

    /**
     * Sized to the screen when made; onInit sizes it again unless customLayout is set.
     */
    public ScreenManager() {
        width = Engine.screenWidth;
        height = Engine.screenHeight;
    }

    public static void push(ScreenManager screen) {
        current = screen;
    }

    public static ScreenManager current() {
        return current;
    }

    public final void returnTo(ScreenManager screen) {
        nextScreen = screen;
    }

    public void onInit() {
        if (!customLayout) {
            width = Engine.screenWidth;
            height = Engine.screenHeight;
        }
    }

    /**
     * Held state is cleared on show and on hide, so a press begun elsewhere is never released into
     * this screen.
     */
    public void onShow() {
        heldItem = 0;
        heldSoftKey = 0;
    }

    // the MIDlet is hidden or paused
    public void onHide() {
        heldItem = 0;
        heldSoftKey = 0;
    }

    public void update(float deltaTime) {
    }

    public void paintBackground() {
    }

    public void update() {
    }

    public boolean onLeftSoftKey() {
        return false;
    }

    /**
     * The default back key. It acts only when there is a screen to return to, which the engine
     * shows at its next switch.
     */
    public boolean onRightSoftKey() {
        if (nextScreen == null) {
            return false;
        }
        finished = true;
        return true;
    }

    public boolean onConfirm() {
        return false;
    }

    public boolean onLeftKey() {
        return false;
    }

    public boolean onRightKey() {
        return false;
    }

    // an item pressed (selected) or released (done)
    public boolean handleCommand(int commandId, boolean pressed) {
        Button item = getItem(commandId);
        if (pressed && item != null) {
            item.setSelected(true);
            return true;
        }
        // A release does nothing here and is not taken; subclasses act on it.
        return false;
    }

    public final void setButtonImages(Image left, Image leftDown, Image right, Image rightDown) {
        leftImage = left;
        leftPressed = leftDown;
        rightImage = right;
        rightPressed = rightDown;
    }

    public final void addItem(Button item) {
        // A listener set beforehand is kept; otherwise the screen hears the item.
        if (item.getListener() == null) {
            item.setListener(this);
        }
        items.addElement(item);
    }

    public final Button getItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            Button item = (Button) items.elementAt(i);
            // The first item with the id wins. An item with id 0 is never held by the pointer,
            // since 0 means none.
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public final void clearItems() {
        items.removeAllElements();
    }

    public final void clearHighlight() {
        for (int i = 0; i < items.size(); i++) {
            Button item = (Button) items.elementAt(i);
            item.setPressed(false);
            item.setSelected(false);
        }
    }

    public final void deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((Button) items.elementAt(i)).setSelected(false);
        }
    }

    // soft keys fire on release; the arrows press an item on press and send it on release; fire confirms
    public boolean handleKey(KeyInput event) {
        if (event.keyCode == Engine.keyLeft || event.keyCode == Engine.keyRight) {
            int softKey = event.keyCode == Engine.keyLeft ? LEFT_SOFT_KEY : RIGHT_SOFT_KEY;
            if (!event.released) {
                // A soft key fires only on its own release; releasing the other one does nothing.
                heldSoftKey = softKey;
                return true;
            }
            return releaseSoftKey(softKey);
        }
        int action = Engine.getGameAction(event.keyCode);
        if (!event.released) {
            // Up and left step back, and down and right step forward, on press only.
            if (action == Canvas.LEFT || action == Canvas.UP) {
                return onLeftKey();
            }
            if (action == Canvas.RIGHT || action == Canvas.DOWN) {
                return onRightKey();
            }
            return false;
        }
        if (action == Canvas.FIRE) {
            return onConfirm();
        }
        // Any other release sends the first pressed item's command, as a release.
        for (int i = 0; i < items.size(); i++) {
            Button item = (Button) items.elementAt(i);
            if (item.isPressed()) {
                return item.getListener().handleCommand(item.id, false);
            }
        }
        return false;
    }

    // true when the screen takes the event: a press on a soft key or an item, and what follows it
    public boolean handlePointer(InputEvent event) {
        Button item = itemAt(event.x, event.y);
        itemUnderPointer = item == null ? 0 : item.id;
        softKeyUnderPointer = softKeyAt(event.x, event.y);
        // PRESS and type 3 both start a hold, and a soft key under the pointer wins over an item.
        if (event.type == InputEvent.PRESS || event.type == 3) {
            heldSoftKey = softKeyUnderPointer;
            heldItem = heldSoftKey == 0 ? itemUnderPointer : 0;
            if (item != null && heldItem != 0) {
                item.setPressed(true);
                // The listener hears the press with pressed set to true.
                item.getListener().handleCommand(item.id, true);
            }
            // A press that hits nothing is not taken, so the engine may pass it to the game.
            return heldSoftKey != 0 || heldItem != 0;
        }
        boolean held = heldSoftKey != 0 || heldItem != 0;
        // A drag is taken while something is held but ends nothing. A release with nothing held is
        // not taken.
        if (event.type == InputEvent.DRAG || !held) {
            return held;
        }
        if (heldSoftKey != 0) {
            // Fires only if released over the key that was pressed; sliding off cancels.
            if (heldSoftKey == softKeyUnderPointer) {
                releaseSoftKey(heldSoftKey);
            }
            heldSoftKey = 0;
            return true;
        }
        Button pressed = getItem(heldItem);
        heldItem = 0;
        if (pressed != null) {
            pressed.setPressed(false);
            // Likewise, the command is sent only when released over the item that was pressed.
            if (pressed.id == itemUnderPointer) {
                pressed.getListener().handleCommand(pressed.id, false);
            }
        }
        return true;
    }

    // the screen as the engine draws it each frame
    public final void draw() {
        // Drawn in order: background, update, items, then the soft keys on top in the bottom
        // corners, showing the pressed image while held.
        paintBackground();
        update();
        for (int i = 0; i < items.size(); i++) {
            ((Button) items.elementAt(i)).draw();
        }
        if (leftImage != null) {
            Graphics2.drawImage(heldSoftKey == LEFT_SOFT_KEY ? leftPressed : leftImage, 0, Engine.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (rightImage != null) {
            Graphics2.drawImage(heldSoftKey == RIGHT_SOFT_KEY ? rightPressed : rightImage, Engine.screenWidth, Engine.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    private boolean releaseSoftKey(int softKey) {
        if (heldSoftKey != softKey) {
            return false;
        }
        heldSoftKey = 0;
        return softKey == LEFT_SOFT_KEY ? onLeftSoftKey() : onRightSoftKey();
    }

    private Button itemAt(int x, int y) {
        // The last added item is checked first, as it is drawn on top; disabled items are passed
        // over.
        for (int i = items.size() - 1; i >= 0; i--) {
            Button item = (Button) items.elementAt(i);
            if (item.isEnabled() && item.contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    private int softKeyAt(int x, int y) {
        // Each soft key's hit area is its image in the bottom corner, and the left is checked
        // first.
        if (leftImage != null && x < leftImage.getWidth() && y >= Engine.screenHeight - leftImage.getHeight()) {
            return LEFT_SOFT_KEY;
        }
        if (rightImage != null && x >= Engine.screenWidth - rightImage.getWidth() && y >= Engine.screenHeight - rightImage.getHeight()) {
            return RIGHT_SOFT_KEY;
        }
        return 0;
    }
}
