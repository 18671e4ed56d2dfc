/*
 * Holds one pointer event, fixed once built: its type, one of the three constants below, and the
 * x, y where it happened.
 */
package dormerix.core;

// A pointer event: type 1 press, 2 drag, 0 release
public final class InputEvent {
    public static final int RELEASE = 0;
    public static final int PRESS = 1;
    public static final int DRAG = 2;

    public final int type;
    public final int x;
    public final int y;

    public InputEvent(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
