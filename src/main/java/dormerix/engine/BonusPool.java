/*
 * Runs a bonus countdown in milliseconds over a fixed pool of twenty point slots that share one
 * image. init must run before the other methods: it loads the image, fills the slots and leaves
 * the timer stopped at -1. tick subtracts elapsed time, isActive reports a positive timer, stop
 * forces -1, and draw returns at once while stopped.
 */
package dormerix.engine;

public final class BonusPool {
    /**
     * Full length of a bonus run in milliseconds; tick copies it each frame.
     */
    private static int duration = 4500;
    private static PointSlot[] points = null;
    private static dormerix.graphics.Image pointImage = null;
    /**
     * Milliseconds left, with -1 as the single stopped value.
     */
    private static int remaining = -1;

    public static final void init() {
        pointImage = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/POINTS/point_1_1.png");
        points = new PointSlot[20];
        // Every slot gets an object, so the later loops never read a null entry.
        for (int i = 0; i < points.length; ++i) points[i] = new PointSlot();
        remaining = -1;
    }

    public static final boolean isActive() {
        // Zero counts as inactive, even though tick can leave remaining at exactly 0.
        if (remaining > 0) return true;
        return false;
    }

    public static final void stop() {
        remaining = -1;
    }

    public static final void tick(int deltaMs) {
        remaining -= deltaMs;
        // Example: remaining 30 with delta 50 gives -20, which is reset to -1.
        if (remaining < 0) {
            remaining = -1;
            return;
        }
        int total = duration;
        int left = remaining;
        for (int i = 0; i < points.length; ++i) {
            PointSlot slot = points[i];
        }
    }

    public static final void draw() {
        // Only a negative timer skips drawing, so a timer at 0 still passes.
        if (remaining < 0) return;
        for (int i = 0; i < points.length; ++i) {
            PointSlot slot = points[i];
        }
    }

    public static final void onTouch(float x, float y) {
        // Reads the global scale and the renderer offsets before walking the slots.
        float scale = GameLogic.scale;
        float offsetX = dormerix.engine.Renderer.offsetX;
        float offsetY = dormerix.engine.Renderer.offsetY;
        for (int i = 0; i < points.length; ++i) {
            PointSlot slot = points[i];
        }
    }
}
