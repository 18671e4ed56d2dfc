package dormerix.core;

// A key press or release
public final class KeyInput {
    public final int keyCode;
    public final boolean released;

    public KeyInput(int keyCode, boolean released) {
        this.keyCode = keyCode;
        this.released = released;
    }
}
