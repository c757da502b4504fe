// Stand-in for the ByteDance content (DP) SDK's internal DrawHandler (renamed package kept, as the caller uses it): a handler
// that passes its messages on to a callback.
package media.sdk.core.internal.widget.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DrawHandler extends Handler {
    public final HandlerCallback callback;

    public DrawHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMsg(msg);
    }

    public interface HandlerCallback {
        void handleMsg(Message msg);
    }
}
