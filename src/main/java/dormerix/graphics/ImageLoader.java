package dormerix.graphics;

import dormerix.core.Debug;
import dormerix.system.ResourceLoader;

import java.io.InputStream;

// Reads images from the resources
public final class ImageLoader {
    // the image, or null with an error logged when the file is missing or bad
    public static Image load(String path) {
        Image image = loadOptional(path);
        if (image == null) {
            Debug.log(Debug.ERROR, new StringBuffer("missing image ").append(path).toString());
        }
        return image;
    }

    // the image, or null when the file is missing or bad
    public static Image loadOptional(String path) {
        try {
            InputStream in = ResourceLoader.open(path);
            if (in == null) {
                return null;
            }
            try {
                return new Image(javax.microedition.lcdui.Image.createImage(in));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
