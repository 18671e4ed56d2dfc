/*
 * Holds the player's career progress in static fields and saves it to the record named UserCareer.
 * loadCareer must run before saveCareer, which writes nothing until the loaded flag is set.
 * Loading starts from a zeroed career, so a missing or empty record leaves every value at zero,
 * and any read failure zeroes them again. The record is a fixed sequence of 113 ints: opened
 * level, 100 level medals, unlocked level, best score and 10 timed best scores.
 */
package dormerix.engine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.system.SaveRecord;

public final class CareerSave {
    private static int openedLevel = 0;
    public static int[] levelMedals = new int[100];
    public static int unlockedLevel = 0;
    public static int bestScore;
    /**
     * One best score per difficulty; ComboTracker indexes it by GameLogic.difficulty.
     */
    public static int[] timedBestScores;
    private static boolean loaded = false;

    public static final void resetCareer() {
        openedLevel = 0;
        levelMedals = new int[100];
        for (int i = 0; i < 100; ++i) levelMedals[i] = 0;

        unlockedLevel = 0;
        bestScore = 0;
        timedBestScores = new int[10];
        for (int i = 0; i < 10; ++i) timedBestScores[i] = 0;
    }

    public static final void loadCareer() {
        resetCareer();
        loaded = true;
        SaveRecord record;
        if ((record = SaveRecord.openForRead("UserCareer")) == null) return;
        try {
            DataInputStream stream = record.getInputStream();
            record.close();
            if (stream != null && stream.available() > 0) {
                openedLevel = stream.readInt();
                levelMedals = new int[100];
                for (int i = 0; i < 100; ++i) levelMedals[i] = stream.readInt();

                unlockedLevel = stream.readInt();
                bestScore = stream.readInt();
                for (int i = 0; i < 10; ++i) timedBestScores[i] = stream.readInt();
            }
        } catch (Exception e) {
            resetCareer();
        }
    }

    public static final void saveCareer() {
        if (!loaded || levelMedals == null) return;
        SaveRecord record;
        if ((record = SaveRecord.openForWrite("UserCareer")) == null) return;
        try {
            // A write failure is ignored and the career in memory stays as it is.
            DataOutputStream stream = record.getOutputStream();
            // The fields must be written in exactly the order loadCareer reads them, because the
            // record has no field tags.
            stream.writeInt(openedLevel);
            for (int i = 0; i < 100; ++i) stream.writeInt(levelMedals[i]);
            stream.writeInt(unlockedLevel);
            stream.writeInt(bestScore);
            for (int i = 0; i < 10; ++i) stream.writeInt(timedBestScores[i]);
            record.close();
        } catch (IOException e) {
        }
    }

    public static final void setOpenedLevel(int level) {
        openedLevel = level;
    }

    public static final int getOpenedLevel() {
        return openedLevel;
    }
}
