/*
 * Runs a timed kill-all sweep. An icon crosses the screen for 2500 ms dropping bombs that fall,
 * explode for 200 ms and then go idle. When the time runs out, GameLogic.processBugHits is called.
 * All state is static. loadImages must run before reset, because reset only rewinds the 20 effect
 * slots that loadImages allocates. reset starts a sweep, tick advances it and draw shows it.
 */
package dormerix.engine;

public final class KillAllBonus {
    private static int duration     = 2500;
    private static float iconY = 100.0f;

    // slot timer: -11 idle, 0..999999 falling, from 1000000 exploding
    private static EffectSlot[] effects     = null;
    private static dormerix.graphics.Image[]        iconImages  = null;
    private static dormerix.graphics.Image[]        bombImages  = null;
    private static int remaining    = -1;
    private static float killX        = 0.0f;
    private static int effectIndex  = 0;
    private static int spawnCounter = 0;

    public static final void loadImages() {
        (iconImages = new dormerix.graphics.Image[4])[0] = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/MINI_KILLALL/ren_1.png");
        iconImages[1] = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/MINI_KILLALL/ren_2.png");
        iconImages[2] = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/MINI_KILLALL/ren_3.png");
        iconImages[3] = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/MINI_KILLALL/ren_4.png");
        (bombImages = new dormerix.graphics.Image[4])[0] = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/MINI_KILLALL/ren_bomb_1.png");
        bombImages[1] = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/MINI_KILLALL/ren_bomb_2.png");
        bombImages[2] = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/MINI_KILLALL/ren_bomb_3.png");
        bombImages[3] = dormerix.graphics.ImageLoader.load("/gameplay/NORMALOBJECTS/MINI_KILLALL/ren_bomb_4.png");
        effects = new EffectSlot[20];
        for (int i = 0; i < effects.length; ++i) effects[i] = new EffectSlot();
        remaining = -1;
    }

    public static final boolean isActive() {
        if (remaining > 0) return true;
        return false;
    }

    public static final void stop() {
        remaining = -1;
    }

    public static final void reset() {
        // remaining counts down in milliseconds; -1 marks no sweep, and both isActive and draw
        // treat that as inactive.
        remaining = duration;
        iconY = 100.0f;
        for (int i = 0; i < effects.length; ++i) {
            EffectSlot s = effects[i];
            s.x = 0.0f;
            s.startY = 80.0f;
            s.acceleration = 150.0f;
            s.groundY = 600.0f;
            s.timer = -11;
        }
        effectIndex = 0;
        spawnCounter = 100;
    }

    public static final void tick(int deltaMs) {
        remaining -= deltaMs;
        if (remaining <= 0) {
            // This runs once per sweep, since remaining is set to -1 right after, which makes
            // isActive false.
            GameLogic.processBugHits();
            remaining = -1;
            return;
        }
        // killX moves linearly from -100 to 1100 over the duration: at remaining 1250 it is -100 +
        // 0.5 * 1200 = 500.
        killX = -100.0f + (float) (duration - remaining) / duration * 1200.0f;
        spawnCounter -= deltaMs;
        // At most one bomb spawns per 100 ms, because the counter resets rather than carrying
        // over. Spawning only happens while killX < 550, which is about the first 1354 ms. That
        // allows at most 13 spawns, so effectIndex stays within the 20 slots.
        if (spawnCounter <= 0 && killX < 550.0f) {
            spawnCounter = 100;
            EffectSlot s = effects[effectIndex];
            s.x = killX;
            s.startY = 80.0f;
            s.acceleration = 300.0f;
            s.groundY = 150 + dormerix.core.Random.nextInt(350);
            s.timer = 0;
            ++effectIndex;
        }
        for (int i = 0; i < effects.length; ++i) {
            EffectSlot s = effects[i];
            if (s.timer >= 0 && s.timer < 1000000) {
                s.timer += deltaMs;
                // The bomb falls as y = startY + 300 t². Example: a bomb dropping from 80 to
                // groundY 380 takes one second. On landing, its timer jumps to 1000000, which
                // starts the explosion.
                float t = s.timer / 1000.0f;
                s.y = s.startY + s.acceleration * (t * t);
                if (s.y > s.groundY) {
                    s.y = s.groundY;
                    s.timer = 1000000;
                }
            } else if (s.timer >= 1000000) {
                s.timer += deltaMs;
                // The explosion lasts 200 ms, then the slot returns to idle.
                if (s.timer >= 1000200) s.timer = -11;
            }
        }
    }

    public static final void draw() {
        if (remaining < 0) return;
        float sc = 1.0f * GameLogic.scale;
        for (int i = 0; i < effects.length; ++i) {
            EffectSlot s = effects[i];
            if (s.timer >= 0 && s.timer < 1000000) {
                dormerix.graphics.Graphics2.drawImage(bombImages[0], Renderer.offsetX + (s.x - 60.0f) * sc, Renderer.offsetY + (s.y - 60.0f) * sc, 0.0f, 0.0f, 1.0f, 1.0f);
            } else if (s.timer >= 1000000) {
                // Explosion frames advance every 50 ms, so 0 to 199 ms gives frames 0 to 3.
                int frame = (s.timer - 1000000) / 50;
                dormerix.graphics.Graphics2.drawImage(bombImages[frame], Renderer.offsetX + (s.x - 60.0f) * sc, Renderer.offsetY + (s.y - 60.0f) * sc, 0.0f, 0.0f, 1.0f, 1.0f);
            }
        }
        // The icon cycles through its four images, one every 50 ms.
        int iconFrame = (duration - remaining) / 50;
        dormerix.graphics.Graphics2.drawImage(iconImages[iconFrame % 4], Renderer.offsetX + (killX - 155.0f) * sc, Renderer.offsetY + (iconY - 110.0f) * sc, 0.0f, 0.0f, 1.0f, 1.0f);
    }
}
