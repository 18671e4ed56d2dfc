package dormerix.engine;

// A falling bomb of the kill-all bonus
final class EffectSlot {
    /**
     * The bomb's position now; startY is where it began.
     */
    float x;
    float y;
    float startY;
    float acceleration;
    float groundY;
    int timer;
}
