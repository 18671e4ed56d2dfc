/*
 * Forwards the canvas's key and pointer callbacks to the engine: keys go with a released flag,
 * false on press and true on release, and pointer events go with their InputEvent type and
 * coordinates.
 */
package dormerix.core;

import dormerix.system.AppCanvas;

// The game's canvas: hands its keys and pointer events to the engine
public class GameView extends AppCanvas {
    protected void keyPressed(int keyCode) {
        Engine.keyEvent(keyCode, false);
    }

    protected void keyReleased(int keyCode) {
        Engine.keyEvent(keyCode, true);
    }

    protected void pointerPressed(int x, int y) {
        Engine.pointerEvent(InputEvent.PRESS, x, y);
    }

    protected void pointerDragged(int x, int y) {
        Engine.pointerEvent(InputEvent.DRAG, x, y);
    }

    protected void pointerReleased(int x, int y) {
        Engine.pointerEvent(InputEvent.RELEASE, x, y);
    }
}
