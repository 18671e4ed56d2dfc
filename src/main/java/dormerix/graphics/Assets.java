/*
 * Caches images by path so each file is read once; release drops every path that maps to the given
 * image object.
 */
package dormerix.graphics;

import java.util.Enumeration;
import java.util.Hashtable;

// Images by path, each read once and kept until released
public final class Assets {
    private static final Hashtable cache = new Hashtable();

    public static Image load(String path) {
        Image image = (Image) cache.get(path);
        if (image == null) {
            image = ImageLoader.load(path);
            // A failed load is not cached, so the next call for that path tries the file again.
            if (image != null) {
                cache.put(path, image);
            }
        }
        return image;
    }

    public static void release(Image image) {
        Enumeration paths = cache.keys();
        while (paths.hasMoreElements()) {
            Object path = paths.nextElement();
            if (cache.get(path) == image) {
                cache.remove(path);
            }
        }
    }
}
