package dormerix.core;

// The game's one random sequence
public final class Random {
    private static java.util.Random generator = new java.util.Random();
    private static long seed = 0;

    // starts the sequence again from the last seed
    public static void reset() {
        generator = new java.util.Random(seed);
    }

    public static void setSeed(int value) {
        seed = value;
        generator.setSeed(value);
    }

    public static int nextInt() {
        return generator.nextInt();
    }

    public static int nextInt(int bound) {
        return generator.nextInt(bound);
    }
}
