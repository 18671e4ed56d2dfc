package dormerix.engine;

// An entry of a level script: at charCode ms, a bug of type width
final class FontGlyph {
    int charCode;
    int width;
}
