/*
 * Plays looping MIDI music through one player at a time and tracks whether sound is on. Turning
 * sound off closes the player, and resume restarts it only while sound is on.
 */
package dormerix.core;

import dormerix.system.ResourceLoader;
import dormerix.system.SoundSetting;

import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

// The music player, and whether sound is on
public final class Sound {
    // the command that turns sound on or off
    public static final int TOGGLE = 19;

    private boolean soundOn;
    private Player player = null;

    public Sound(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    /**
     * Only TOGGLE acts: it flips sound, and switching sound off closes the music that is playing.
     */
    public void handleKey(int command) {
        if (command == TOGGLE) {
            soundOn = !soundOn;
            if (!soundOn) {
                stop();
            }
        }
    }

    // loops the music while sound is on
    public void playMusic(String file) {
        // The previous music is closed first, so at most one player exists; with sound off,
        // nothing plays.
        stop();
        if (!soundOn) {
            return;
        }
        try {
            InputStream in = ResourceLoader.open(file);
            if (in == null) {
                return;
            }
            player = Manager.createPlayer(in, "audio/midi");
            player.realize();
            // A loop count of -1 repeats the music without end.
            player.setLoopCount(-1);
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null) {
                volume.setLevel(SoundSetting.getVolume());
            }
            player.start();
        } catch (Exception e) {
            // Any failure in opening, realising or starting the music is logged, and the half-made
            // player is closed.
            Debug.log(Debug.ERROR, new StringBuffer("music ").append(file).append(": ").append(e).toString());
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    /**
     * Stops without closing, so resume carries on with the same player.
     */
    public void pause() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
        }
    }

    public void resume() {
        if (player != null && soundOn) {
            try {
                player.start();
            } catch (Exception e) {
            }
        }
    }
}
