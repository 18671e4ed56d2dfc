/*
 * Keeps a pool of 16 rising point markers. spawn starts one in a free slot, advance grows and
 * lifts each one over 600 ms before freeing it, and draw hands the live ones to the renderer. init
 * loads the images and builds the pool, so it must run before the others.
 */
package dormerix.engine;

import dormerix.graphics.ImageLoader;
import dormerix.graphics.Image;

// The points that rise from a hit: a token's front for a gain of the kind, its back for a loss
public final class Effects {
    private static final int LIFETIME = 600;
    public static Image[] frontImages = null;
    public static Image[] backImages = null;
    private static Effects[] effects = null;

    public float x;
    public float y;
    public float scale;
    public int facing;
    public int index;
    private float startY;
    private int age = -1;

    public static void init() {
        // Index 0 is never loaded, so kinds run 1..4; a missing image leaves its entry null.
        frontImages = new Image[5];
        backImages = new Image[5];
        for (int i = 1; i < 5; i++) {
            frontImages[i] = ImageLoader.loadOptional(new StringBuffer("/gameplay/NORMALOBJECTS/POINTS/point_").append(i).append("_1.png").toString());
            backImages[i] = ImageLoader.loadOptional(new StringBuffer("/gameplay/NORMALOBJECTS/POINTS/minus_").append(i).append(".png").toString());
        }
        effects = new Effects[16];
        for (int i = 0; i < effects.length; i++) {
            effects[i] = new Effects();
        }
    }

    public static void reset() {
        for (int i = 0; i < effects.length; i++) {
            effects[i].age = -1;
        }
    }

    // kind: the gain shown, or below 0 a loss
    public static void spawn(float x, float y, int kind) {
        // With all 16 slots busy, the new marker is dropped.
        for (int i = 0; i < effects.length; i++) {
            Effects effect = effects[i];
            if (effect.age < 0) {
                effect.x = x;
                effect.y = y;
                effect.startY = y;
                // kind -3 gives index 3 with facing 1, the back image; kind 2 gives index 2 with
                // facing 0.
                effect.index = Math.abs(kind);
                effect.facing = kind < 0 ? 1 : 0;
                effect.scale = 0.5f;
                effect.age = 0;
                return;
            }
        }
    }

    public static void advance(int delta) {
        for (int i = 0; i < effects.length; i++) {
            Effects effect = effects[i];
            if (effect.age >= 0) {
                effect.age += delta;
                if (effect.age >= LIFETIME) {
                    effect.age = -1;
                    continue;
                }
                // t runs 0..1 over the lifetime: at age 300, t is 0.5, so scale is 0.75 and the
                // marker sits 30 px above where it started.
                float t = (float) effect.age / LIFETIME;
                effect.scale = 0.5f + t / 2.0f;
                effect.y = effect.startY - 60.0f * t;
            }
        }
    }

    // draws the rising points
    public static void draw() {
        for (int i = 0; i < effects.length; i++) {
            if (effects[i].age >= 0) {
                Renderer.drawEffect(effects[i]);
            }
        }
    }
}
