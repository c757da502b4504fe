package app.callback;

/**
 * 关闭奖励
 */
public interface RewardCloseListener {
    /**
     * 关闭
     */
    void onClose();
}
