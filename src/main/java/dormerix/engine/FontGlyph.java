package dormerix.engine;

// An entry of a level script: at time ms, a bug of type bugType
final class FontGlyph {
    /**
     * In milliseconds, as the level script gives it.
     */
    int time;
    int bugType;
}
