/*
 * Builds the level's placed objects from a binary stream and updates them each frame. loadObjects
 * reads a count, then for each object an id byte and two ints for its position. The id selects an
 * ObjectDef from ObjectTypes, whose size, animation and speed are copied into a new GameObject,
 * and the object's two images are loaded from the /gameplay/ folder. updateAll moves, animates and
 * draws every object. findObject returns the first object whose primary image name matches.
 */
package dormerix.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectList {
    private Vector objects = new Vector();

    public final int loadObjects(DataInputStream input) throws IOException {
        // Loading replaces any previous objects.
        this.objects.removeAllElements();
        int count = input.readInt();
        for (int i = 0; i < count; ++i) {
            byte id;
            ObjectDef typeDef;
            // The id is a signed byte, so stored values above 127 read as negative and getType
            // rejects them.
            if ((typeDef = ObjectTypes.getType(id = input.readByte())) == null) {
                System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(id).append(")").toString());
            } else {
                GameObject target = new GameObject();
                target.x = input.readInt();
                target.y = input.readInt();
                target.imageNames = new String[2];
                target.imageNames[0] = typeDef.imageName;
                target.imageNames[1] = typeDef.altImageName;
                target.width = typeDef.width;
                target.height = typeDef.height;
                target.type = typeDef.type;
                target.frameCount = typeDef.frameCount;
                target.frameWidth = typeDef.frameWidth;
                target.frameHeight = typeDef.frameHeight;
                target.frameDelay = typeDef.frameDelay;
                target.frameShift = typeDef.frameShift;
                target.startFrame = 0;
                // When randomStart > 0, the loop starts at a random frame so identical objects do
                // not animate in step.
                if (typeDef.randomStart > 0) target.startFrame = dormerix.core.Random.nextInt(target.frameCount);
                target.speed = typeDef.speed;
                target.lastIndex = typeDef.lastIndex;
                target.loopMode = typeDef.loopMode;
                target.images = new dormerix.graphics.Image[2];
                String path = new StringBuffer().append("/gameplay/").append(target.imageNames[0]).toString();
                target.images[0] = dormerix.graphics.ImageLoader.loadOptional(path);
                String altPath = new StringBuffer().append("/gameplay/").append(target.imageNames[1]).toString();
                target.images[1] = dormerix.graphics.ImageLoader.loadOptional(altPath);
                // Remaps the definition type: 1 and 2 swap, 0 stays 0, and any other value becomes
                // 3.
                if (target.type != 0) {
                    if (target.type == 1) target.type = 2;
                    else if (target.type == 2) target.type = 1;
                    else target.type = 3;
                } else target.type = 0;
                target.animTime = dormerix.core.Random.nextInt() % 1000;
                if (target.images[0] != null) {
                    target.images[0].getWidth();
                    int frameWidth = target.frameWidth;
                    target.images[0].getHeight();
                    int frameHeight = target.frameHeight;
                } else if (target.images[1] != null) {
                    target.images[1].getWidth();
                    int frameWidth = target.frameWidth;
                    target.images[1].getHeight();
                    int frameHeight = target.frameHeight;
                }
                if (!target.imageNames[0].equalsIgnoreCase("bus_stop_1.png") && !target.imageNames[1].equalsIgnoreCase("bus_stop_1.png")
                        && !target.imageNames[0].equalsIgnoreCase("bus_stop_1_s.png")) {
                    target.imageNames[1].equalsIgnoreCase("bus_stop_1_s.png");
                }
                if (!target.imageNames[0].equalsIgnoreCase("bus_stop_2.png") && !target.imageNames[1].equalsIgnoreCase("bus_stop_2.png")
                        && !target.imageNames[0].equalsIgnoreCase("bus_stop_2_s.png")) {
                    target.imageNames[1].equalsIgnoreCase("bus_stop_2_s.png");
                }
                if (!target.imageNames[0].equalsIgnoreCase("bus_stop_1_city.png")) {
                    target.imageNames[1].equalsIgnoreCase("bus_stop_1_city.png");
                }
                if (!target.imageNames[0].equalsIgnoreCase("bus_stop_2_city.png")) {
                    target.imageNames[1].equalsIgnoreCase("bus_stop_2_city.png");
                }
                this.objects.addElement(target);
            }
        }
        return 1;
    }

    public final void clear() {
        this.objects.removeAllElements();
    }

    public final void updateAll() {
        int size = this.objects.size();
        // Each update also draws its object, so this single pass both advances and renders the
        // list.
        for (int i = 0; i < size; ++i) {
            GameObject object;
            (object = (GameObject) this.objects.elementAt(i)).update();
        }
    }

    final GameObject findObject(String name) {
        int size = this.objects.size();
        for (int i = 0; i < size; ++i) {
            GameObject object;
            if ((object = (GameObject) this.objects.elementAt(i)).imageNames[0] != null
                    && object.imageNames[0].intern() == name.intern()) {
                return object;
            }
        }
        return null;
    }
}
