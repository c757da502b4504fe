/*
 * Shows toasts on the main thread: show sends a message whose what is a ToastMessage code to a
 * handler bound to the main looper, and the handler turns the code back into a resource string and
 * shows a short toast. A what of 0 instead carries literal text in obj, which is shown as a long
 * toast and also written to a debug log file. The handler is static and is replaced each time a
 * ToastNotifier is constructed.
 */
package app.boost.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.packages.log.FileLogger;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.lang.ref.WeakReference;

public class ToastNotifier {

    public static ToastNotifier instance;
    public static ToastHandler handler;

    public static class ToastHandler extends Handler {

        /**
         * Weak, so the static handler does not keep a notifier alive.
         */
        public WeakReference<ToastNotifier> notifierRef = null;

        public ToastHandler(ToastNotifier notifier) {
            super(Looper.getMainLooper());
            notifierRef = new WeakReference<ToastNotifier>(notifier);
        }

        @Override
        public void handleMessage(Message msg) {
            if (notifierRef == null) {
                return;
            }
            switch (msg.what) {
                // what为0时, obj为要显示的文字
                case 0:
                {
                    String words = (String)msg.obj;
                    Toast toast = Toast.makeText(ZBoostApplication.getAppContext(), words, Toast.LENGTH_LONG);
                    toast.show();

                    // 输出到debug日志
                    FileLogger.write(words, "cpu_toast_log.txt");
                }
                break;
                default:
                {
                    int wordsResId = ToastMessage.getResIdByIndex(msg.what);
                    String words = ZBoostApplication.getAppContext().getString(wordsResId);
                    Toast toast = Toast.makeText(ZBoostApplication.getAppContext(), words, Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            }
        }
    };

    public ToastNotifier() {
        handler = new ToastHandler(this);
    }

    public static ToastNotifier getInstance() {
        if (instance == null) {
            return new ToastNotifier();
        }
        return instance;
    }

    /**
     * 在ui线程显示消息
     * @param context
     * @param toast 要显示的消息
     */
    public static void show(Context context, ToastMessage toast) {
        // Called for its side effect: constructing a notifier sets handler before the message is
        // sent.
        ToastNotifier.getInstance();
        handler.sendEmptyMessage(toast.getIndex());
    }
}
