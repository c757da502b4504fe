package app.callback;

/**
 * 监听消息
 */
public interface MessageListener {
    /**
     * 消息
     *
     * @param msg 消息内容
     */
    void onMessage(String msg);
}
