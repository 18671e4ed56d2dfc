package dormerix.engine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.system.SaveRecord;

public final class CareerSave {
    private static int version = 0;
    public static int[] levelScores = new int[100];
    public static int unlockedLevel = 0;
    public static int bestScore;
    public static int[] medals;
    private static boolean loaded = false;

    public static final void resetCareer() {
        version = 0;
        levelScores = new int[100];
        for (int i = 0; i < 100; ++i) levelScores[i] = 0;

        unlockedLevel = 0;
        bestScore = 0;
        medals = new int[10];
        for (int i = 0; i < 10; ++i) medals[i] = 0;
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
                version = stream.readInt();
                levelScores = new int[100];
                for (int i = 0; i < 100; ++i) levelScores[i] = stream.readInt();

                unlockedLevel = stream.readInt();
                bestScore = stream.readInt();
                for (int i = 0; i < 10; ++i) medals[i] = stream.readInt();
            }
        } catch (Exception e) {
            resetCareer();
        }
    }

    public static final void saveCareer() {
        if (!loaded || levelScores == null) return;
        SaveRecord record;
        if ((record = SaveRecord.openForWrite("UserCareer")) == null) return;
        try {
            DataOutputStream stream = record.getOutputStream();
            stream.writeInt(version);
            for (int i = 0; i < 100; ++i) stream.writeInt(levelScores[i]);
            stream.writeInt(unlockedLevel);
            stream.writeInt(bestScore);
            for (int i = 0; i < 10; ++i) stream.writeInt(medals[i]);
            record.close();
        } catch (IOException e) {
        }
    }

    public static final void setVersion(int versionValue) {
        version = versionValue;
    }

    public static final int getVersion() {
        return version;
    }
}
