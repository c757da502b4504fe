package app.callback;

/**
 * 要操作
 */
public interface ActionListener {
    /**
     * 监听事件
     */
    void onAction();
}
