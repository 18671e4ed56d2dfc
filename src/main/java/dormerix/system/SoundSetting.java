package dormerix.system;

// The music's volume level, kept with the settings
public final class SoundSetting {
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_HIGH = 2;
    public static int value = LEVEL_MEDIUM;

    // the level as a player volume, 0..100
    public static int getVolume() {
        if (value == LEVEL_LOW) {
            return 30;
        }
        if (value == LEVEL_HIGH) {
            return 100;
        }
        return 60;
    }
}
