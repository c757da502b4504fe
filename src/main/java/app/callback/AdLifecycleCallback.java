package app.callback;

/**
 * 广告生命周期回调
 */
public interface AdLifecycleCallback {
    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告关闭
     */
    void onAdDismiss();
}
