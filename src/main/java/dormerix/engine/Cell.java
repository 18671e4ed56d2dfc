/*
 * Keeps a fixed pool of 16 splash animations of 4 frames each. spawnEffect claims a slot, advance
 * moves each live splash through its frames and frees it at the end, and draw hands the live ones
 * to the renderer. init builds the pool, so it must run before the others.
 */
package dormerix.engine;

import dormerix.graphics.Assets;
import dormerix.graphics.Image;

// The splashes where bugs are hit: 0 a hit, 1 an explosion, 2 a frozen bug shattering
public final class Cell {
    private static final int FRAMES = 4;
    private static final int FRAME_MS = 80;
    public static Image[][] cellImages = null;
    private static Cell[] cells = null;

    public int type;
    public int variant;
    public float x;
    public float y;
    /**
     * Time in ms since the splash started; -1 marks a free slot.
     */
    private int age = -1;

    public static void init() {
        cellImages = new Image[3][FRAMES];
        for (int type = 0; type < 3; type++) {
            for (int frame = 0; frame < FRAMES; frame++) {
                // Frame images are read as cell_<type>_<frame+1>.png, so each type has frames 1 to
                // 4.
                cellImages[type][frame] = Assets.load(new StringBuffer("/gameplay/NORMALOBJECTS/CELLS/cell_").append(type).append('_').append(frame + 1).append(".png").toString());
            }
        }
        cells = new Cell[16];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new Cell();
        }
    }

    public static void reset() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].age = -1;
        }
    }

    // starts a splash in a free slot, or in place of the oldest
    public static void spawnEffect(int type, float x, float y) {
        // Picks the first free slot; until one is found, it keeps the oldest slot seen, so with
        // all 16 busy the slot with the largest age is reused.
        Cell cell = cells[0];
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].age < 0) {
                cell = cells[i];
                break;
            }
            if (cells[i].age > cell.age) {
                cell = cells[i];
            }
        }
        cell.type = type;
        cell.x = x;
        cell.y = y;
        cell.variant = 0;
        cell.age = 0;
    }

    public static void advance(int delta) {
        for (int i = 0; i < cells.length; i++) {
            Cell cell = cells[i];
            if (cell.age >= 0) {
                cell.age += delta;
                // At 80 ms a frame, age 250 shows frame 3; at age 320 the frame number reaches 4
                // and the slot is freed, so a splash lasts 320 ms.
                cell.variant = cell.age / FRAME_MS;
                if (cell.variant >= FRAMES) {
                    cell.age = -1;
                }
            }
        }
    }

    // draws the splashes
    public static void draw() {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].age >= 0) {
                Renderer.drawCell(cells[i]);
            }
        }
    }
}
