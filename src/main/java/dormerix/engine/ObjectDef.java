package dormerix.engine;

// An object type of the level file
final class ObjectDef {
    String imageName;
    String altImageName;
    /**
     * width and height size the object; frameWidth and frameHeight size one frame.
     */
    int width;
    int height;
    int type;
    int frameCount;
    int frameWidth;
    int frameHeight;
    int frameDelay;
    int frameShift;
    int randomStart;
    float speed;
    int lastIndex;
    int loopMode;
    int layer;
}
