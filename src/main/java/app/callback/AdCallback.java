package app.callback;

/**
 * 广告显示
 */
public interface AdCallback {
    /**
     * Implementations are notified here when the reward video has been watched.
     */
    void onRewarded();
}
