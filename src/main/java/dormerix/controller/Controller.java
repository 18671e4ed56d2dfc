package dormerix.controller;

import dormerix.core.InputEvent;

// A game the engine runs: loaded in steps, then ticked, drawn and fed input each frame
public abstract class Controller {
    public abstract int startGame();

    public abstract int stopGame();

    public abstract int loadStep(String file);

    public abstract int initGame();

    public abstract void tick(long deltaMs);

    public abstract void renderFrame();

    public abstract void handleInput(InputEvent input);

    public abstract void pause();

    // starts play: the in-game screen and state
    public final void start() {
        initGame();
    }
}
