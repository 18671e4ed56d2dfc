package dormerix.engine;

// An achievement popup waiting for the one showing
final class PopupRequest {
    /**
     * An Achievements id, 0 to Achievements.COUNT - 1.
     */
    int achievementId;
}
