package dormerix.core;

import dormerix.controller.Controller;

import java.util.Vector;

// Loading steps queued at start-up, run one a frame through the game controller
public final class Loader {
    private final Vector steps = new Vector();

    public void start() {
        steps.removeAllElements();
        Engine.getGame().stopGame();
    }

    public void add(String file) {
        steps.addElement(file);
    }

    // runs the next queued step, if any
    void step(Controller game) {
        if (!steps.isEmpty()) {
            String file = (String) steps.elementAt(0);
            steps.removeElementAt(0);
            game.loadStep(file);
        }
    }
}
