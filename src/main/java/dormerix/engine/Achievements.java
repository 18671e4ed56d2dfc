/*
 * Tracks which of the 14 achievements are unlocked, and a launch count, stored as one record of 14
 * booleans followed by an int. load reads this record back. unlock marks one achievement, shows
 * its popup and saves. reload clears them all and saves.
 */
package dormerix.engine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.system.SaveRecord;

// The 14 achievements: each unlocked once by play, shown in a popup and kept in the record store
public final class Achievements {
    public static final int COUNT = 14;
    private static final String STORE = "Achievements";
    private static boolean[] unlocked = new boolean[COUNT];
    public static int launchCount = 0;

    /**
     * Starts from all locked; a store that does not exist or holds no record leaves that state.
     */
    public static final void load() {
        unlocked = new boolean[COUNT];
        launchCount = 0;
        SaveRecord record = SaveRecord.openForRead(STORE);
        if (record == null) return;
        try {
            DataInputStream stream = record.getInputStream();
            // The stream is a copy of the record, so it can still be read after the store is
            // closed.
            record.close();
            if (stream != null && stream.available() > 0) {
                for (int i = 0; i < COUNT; ++i) unlocked[i] = stream.readBoolean();
                launchCount = stream.readInt();
            }
        } catch (IOException e) {
            // A short or broken record leaves every achievement locked.
            unlocked = new boolean[COUNT];
        }
    }

    // the reset: every achievement locked again
    public static final void reload() {
        unlocked = new boolean[COUNT];
        launchCount = 0;
        save();
    }

    public static final boolean isUnlocked(int id) {
        // id must be 0..13.
        return unlocked[id];
    }

    public static final void unlock(int id) {
        // An achievement that is already unlocked is not shown or saved again.
        if (unlocked[id]) return;
        unlocked[id] = true;
        AchievementPopup.show(id);
        save();
    }

    private static void save() {
        SaveRecord record = SaveRecord.openForWrite(STORE);
        if (record == null) return;
        try {
            DataOutputStream stream = record.getOutputStream();
            for (int i = 0; i < COUNT; ++i) stream.writeBoolean(unlocked[i]);
            stream.writeInt(launchCount);
            record.close();
        } catch (IOException e) {
        }
    }
}
