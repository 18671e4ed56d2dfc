/*
 * A placed level object that scrolls sideways and steps through its animation frames on each
 * update, then asks the Renderer to draw it. Time comes from GameLogic.scaledDelta in
 * milliseconds.
 */
package dormerix.engine;

public final class GameObject {
    public int x;
    public int y;
    public int height;
    public int width;
    public int type;
    public int frameCount = 1;
    public int frameWidth = 1;
    public int frameHeight = 1;
    public int frameDelay = 40;
    public int frameShift = 0;
    public int startFrame = 0;
    public dormerix.graphics.Image[] images;
    public String[] imageNames;
    public int animTime = 0;
    public int frame = 0;
    public int loopMode = 0;
    public float speed = 0.0F;
    public int lastIndex = -1;
    private int animStart = -1;

    public final void update() {
        if (this.speed != 0.0F) {
            // speed is in units per second: 60 with a 500 ms delta moves 30. An object moving
            // right past 580 reappears at -width, and one moving left past -width-100 reappears at
            // 580.
            float step = this.speed * (float)GameLogic.scaledDelta / 1000.0F;
            this.x = (int)((float)this.x + step);
            if (step > 0.0F && this.x > 580) this.x = -this.width;
            else if (step < 0.0F && this.x < -this.width - 100) this.x = 580;
        }
        if (this.frameCount > 1) {
            // When lastIndex is set, the frames play once from 0. With loopMode 0 the object then
            // returns to frame 0 and restarts; any other value holds the last frame.
            if (this.lastIndex >= 0) {
                if (this.animStart < 0) this.frame = this.animStart = 0;
                else {
                    this.animStart += GameLogic.scaledDelta;
                    this.frame = this.animStart / this.frameDelay;
                    if (this.frame >= this.frameCount) {
                        if (this.loopMode == 0) {
                            this.frame = 0;
                            this.animStart = -1;
                        } else this.frame = this.frameCount - 1;
                    }
                }
            } else {
                this.animTime += GameLogic.scaledDelta;
                this.frame = this.animTime / this.frameDelay;
                this.frame += this.startFrame;
                // frameShift adds hidden frames to the cycle. With frameCount 4, frameShift 2,
                // delay 40 and animTime 200, frame 5 is past the real frames, so nothing is drawn.
                this.frame %= this.frameCount + this.frameShift;
                if (this.frame >= this.frameCount) return;
            }
        }
        dormerix.engine.Renderer.drawAnimated(this);
    }
}
