package dormerix.engine;

public final class ComboTracker {
    public static int timer;
    public static int points;
    public static int totalPoints;
    public static String pointsText;
    public static int bonusProgress;
    public static int steps;
    public static String stepsText;
    public static int tripleStreak;
    public static int streakLevel;
    public static int[] recentMoves;
    public static int[] recentTimes;

    public static final void advanceStep(int bugIndex) {
        ++steps;
        stepsText = new StringBuffer().append(steps).toString();
        if (GameLogic.gameMode == 2) {
            if (CareerSave.bestScore < steps) CareerSave.bestScore = steps;
        } else if (GameLogic.gameMode == 3 && CareerSave.medals[GameLogic.difficulty] < steps) {
            CareerSave.medals[GameLogic.difficulty] = steps;
        }
        if (GameLogic.freezeTimer > 0 && ++GameLogic.idleTimer >= 6) Achievements.unlock(12);
        if (Achievements.isUnlocked(5)) return;
        // keep the times of the last eight steps
        for (int i = 6; i >= 0; --i) recentTimes[i + 1] = recentTimes[i];
        recentTimes[0] = timer;
        if (recentTimes[7] > 0 && recentTimes[0] - recentTimes[7] < 3000) Achievements.unlock(5);
    }

    public static final void addPoints(int amount) {
        totalPoints += amount;
        pointsText = new StringBuffer().append(totalPoints).toString();
        bonusProgress += amount;
        if (bonusProgress >= 500) Achievements.unlock(11);
    }

    public static final void recordMove(int bugIndex) {
        recentMoves[2] = recentMoves[1];
        recentMoves[1] = recentMoves[0];
        recentMoves[0] = bugIndex;
        if (recentMoves[0] == recentMoves[1] && recentMoves[0] == recentMoves[2]) {
            recentMoves[2] = recentMoves[1] = recentMoves[0] = -1;
            ++tripleStreak;
            addPoints(30);
            GameLogic.comboTimer = 1;
            Achievements.unlock(2);
            if (streakLevel < 3) ++streakLevel;
            if (tripleStreak != 2 || BonusPool.isActive()) return;
            Achievements.unlock(3);
        } else if (recentMoves[0] < 0 || recentMoves[1] < 0 || recentMoves[2] < 0) return;
        tripleStreak = 0;
    }
}
