package dormerix.core;

// Log lines on the console, each with its level
public final class Debug {
    public static final int ERROR = 16;

    public static void log(int level, String message) {
        System.out.println(new StringBuffer("[").append(level).append("] ").append(message).toString());
    }
}
