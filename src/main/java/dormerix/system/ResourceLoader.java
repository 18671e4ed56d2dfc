package dormerix.system;

import java.io.InputStream;

// Opens the files packed with the game
public final class ResourceLoader {
    // read in place of a level script that is missing
    public static final String DEFAULT_FILE = "/1.txt";

    // the file's stream, or null when there is no such file
    public static InputStream open(String path) {
        return ResourceLoader.class.getResourceAsStream(path);
    }

    public static InputStream openDefault() {
        return open(DEFAULT_FILE);
    }
}
