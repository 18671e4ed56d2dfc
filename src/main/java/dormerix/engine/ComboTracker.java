/*
 * Keeps the running score, the whack count and the recent-move history that gameplay shares in
 * static fields, and unlocks achievements as thresholds are met. countWhack and addPoints update
 * the counters and their display strings. recordMove looks for three equal bug types in a row and
 * awards combo points and bombs for them.
 */
package dormerix.engine;

public final class ComboTracker {
    public static int timer;
    public static int lives;
    public static int totalPoints;
    public static String pointsText;
    public static int bonusProgress;
    public static int whacked;
    public static String whackedText;
    public static int tripleStreak;
    public static int bombs;
    public static int[] recentMoves;
    public static int[] recentTimes;

    public static final void countWhack(int count) {
        ++whacked;
        whackedText = new StringBuffer().append(whacked).toString();
        if (GameLogic.gameMode == 2) {
            if (CareerSave.bestScore < whacked) CareerSave.bestScore = whacked;
        } else if (GameLogic.gameMode == 3 && CareerSave.timedBestScores[GameLogic.difficulty] < whacked) {
            CareerSave.timedBestScores[GameLogic.difficulty] = whacked;
        }
        // Only whacks made while the freeze timer runs are counted; the sixth one unlocks
        // achievement 12.
        if (GameLogic.freezeTimer > 0 && ++GameLogic.freezeHits >= 6) Achievements.unlock(12);
        if (Achievements.isUnlocked(5)) return;
        // keep the times of the last eight whacks
        for (int i = 6; i >= 0; --i) recentTimes[i + 1] = recentTimes[i];
        // recentTimes[7] > 0 means eight times have been recorded. Example: eight whacks ending at
        // timer 5000, with the oldest at 2500, span 2500 ms, which is under 3000, so achievement 5
        // unlocks.
        recentTimes[0] = timer;
        if (recentTimes[7] > 0 && recentTimes[0] - recentTimes[7] < 3000) Achievements.unlock(5);
    }

    public static final void addPoints(int amount) {
        totalPoints += amount;
        pointsText = new StringBuffer().append(totalPoints).toString();
        bonusProgress += amount;
        if (bonusProgress >= 500) Achievements.unlock(11);
    }

    public static final void recordMove(int bugType) {
        recentMoves[2] = recentMoves[1];
        recentMoves[1] = recentMoves[0];
        recentMoves[0] = bugType;
        if (recentMoves[0] == recentMoves[1] && recentMoves[0] == recentMoves[2]) {
            // Clearing the window means the next triple needs three fresh moves.
            recentMoves[2] = recentMoves[1] = recentMoves[0] = -1;
            ++tripleStreak;
            addPoints(30);
            GameLogic.comboTimer = 1;
            Achievements.unlock(2);
            // Bombs are capped at 3.
            if (bombs < 3) ++bombs;
            if (tripleStreak != 2 || BonusPool.isActive()) return;
            Achievements.unlock(3);
        } else if (recentMoves[0] < 0 || recentMoves[1] < 0 || recentMoves[2] < 0) return;
        tripleStreak = 0;
    }
}
