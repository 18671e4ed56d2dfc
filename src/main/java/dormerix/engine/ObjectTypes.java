/*
 * Keeps a static list of object definitions read from a binary stream, addressed by index.
 * ObjectList looks a definition up by the id byte stored with each placed object. loadTypes
 * appends to the list, so ids continue after earlier loads unless clearTypes runs first.
 */
package dormerix.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectTypes {
    private static Vector objectTypes = new Vector();

    static final void clearTypes() {
        objectTypes.removeAllElements();
    }

    static final ObjectDef getType(int index) {
        // Out-of-range ids give null, which ObjectList reports and skips.
        if (index < 0 || index >= objectTypes.size()) return null;
        return (ObjectDef) objectTypes.elementAt(index);
    }

    /**
     * Each record holds two names, each as an int length followed by that many bytes, one char per
     * byte; a length of 0 or less gives an empty name. Then come width and height ints, a type
     * byte, six ints from frameCount to randomStart, a float speed, and the ints lastIndex,
     * loopMode and layer. A short stream throws IOException, and the records already appended are
     * kept.
     */
    public static final int loadTypes(DataInputStream input) throws IOException {
        int count = input.readInt();
        System.out.println(new StringBuffer().append("TmpObjects = ").append(count).toString());
        for (int i = 0; i < count; ++i) {
            int firstLength;
            String firstName;
            if ((firstLength = input.readInt()) > 0) {
                char[] chars = new char[firstLength];
                for (int j = 0; j < firstLength; ++j) chars[j] = (char) input.readByte();
                firstName = new String(chars);
            } else firstName = new String("");
            int secondLength;
            String secondName;
            if ((secondLength = input.readInt()) > 0) {
                char[] chars = new char[secondLength];
                for (int j = 0; j < secondLength; ++j) chars[j] = (char) input.readByte();
                secondName = new String(chars);
            } else secondName = new String("");
            ObjectDef def = new ObjectDef();
            def.imageName = new String(firstName);
            def.altImageName = new String(secondName);
            def.width = input.readInt();
            def.height = input.readInt();
            def.type = input.readByte();
            def.frameCount = input.readInt();
            def.frameWidth = input.readInt();
            def.frameHeight = input.readInt();
            def.frameDelay = input.readInt();
            def.frameShift = input.readInt();
            def.randomStart = input.readInt();
            def.speed = input.readFloat();
            def.lastIndex = input.readInt();
            def.loopMode = input.readInt();
            def.layer = input.readInt();
            objectTypes.addElement(def);
        }
        return 1;
    }
}
