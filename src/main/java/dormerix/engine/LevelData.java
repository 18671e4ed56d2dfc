/*
 * Holds a level as layers of objects read from a stream: load replaces the object types, then
 * reads a layer count and each layer's objects in order. getObject looks an image name up in one
 * layer, and drawLayers updates a run of layers with drawing clipped to a horizontal band.
 */
package dormerix.engine;

import dormerix.core.Engine;
import dormerix.graphics.Graphics2;

import java.io.DataInputStream;
import java.io.IOException;

// The level file: its object types, then the objects of each layer
public final class LevelData {
    private ObjectList[] layers = new ObjectList[0];

    public final void load(DataInputStream input) throws IOException {
        // Types are cleared before the new ones are read, so none from a previous level remain.
        ObjectTypes.clearTypes();
        ObjectTypes.loadTypes(input);
        layers = new ObjectList[input.readInt()];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new ObjectList();
            layers[i].loadObjects(input);
        }
    }

    public final GameObject getObject(String imageName, int layer) {
        if (layer < 0 || layer >= layers.length) {
            return null;
        }
        return layers[layer].findObject(imageName);
    }

    // draws the layers first..last inside the band topPercent..bottomPercent of the screen's height
    public final void drawLayers(int first, int last, int topPercent, int bottomPercent) {
        // On a 320-pixel-high screen, 25..75 clips to y 80..240; the full-screen clip is set again
        // afterwards.
        int top = Engine.screenHeight * topPercent / 100;
        Graphics2.setClip(0, top, Engine.screenWidth, Engine.screenHeight * bottomPercent / 100 - top);
        for (int i = first; i <= last && i < layers.length; i++) {
            layers[i].updateAll();
        }
        Graphics2.setClip(0, 0, Engine.screenWidth, Engine.screenHeight);
    }
}
