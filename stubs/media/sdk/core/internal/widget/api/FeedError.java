// Stand-in for the ByteDance content (DP) SDK's internal FeedError (renamed package kept, as the caller uses it): the text of a
// feed request's error code.
package media.sdk.core.internal.widget.api;

public final class FeedError {
    public static final int NO_SERVER = -1;
    public static final int NO_DATA = -3;

    private FeedError() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case NO_SERVER:
                return "网络错误";
            case NO_DATA:
                return "暂无数据";
            default:
                return "未知错误";
        }
    }
}
