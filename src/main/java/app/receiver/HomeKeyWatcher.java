/*
 * Broadcast receiver that turns one system broadcast, whose action is kept Base64-encoded, into
 * callbacks on HomeKeyListener objects, chosen by the broadcast's reason extra. register attaches
 * a fresh receiver to the given context. Listeners are added to and removed from one shared static
 * list.
 */
package app.receiver;

import a.earn.network.utils.LogUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeKeyWatcher extends BroadcastReceiver {
    /**
     * A copy-on-write list lets listeners register or unregister while onReceive iterates, without
     * a ConcurrentModificationException.
     */
    public static List<HomeKeyListener> listeners = new CopyOnWriteArrayList<>();

    public static abstract class HomeKeyListener {
        public void onHomeKey() {
        }

        public void onRecentApps() {
        }
    }

    /**
     * Wall-clock time of the latest recentapps broadcast; it stays 0 until one arrives.
     */
    public static long lastRecentAppsTime;

    /**
     * Registration failures are swallowed silently. Each call registers another receiver, so
     * repeated calls deliver every broadcast more than once.
     */
    public static void register(Context context) {
        try {
            context.registerReceiver(new HomeKeyWatcher(),
                    new IntentFilter(new String(Base64.decode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLkNMT1NFX1NZU1RFTV9ESUFMT0dT", Base64.DEFAULT))));
        } catch (Exception e) {
        }
    }

    public static void registerListener(HomeKeyListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(HomeKeyListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is matched by Base64-encoding it and comparing the result with the constant
        // that register decodes; a null action is ignored.
        if (action != null && "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLkNMT1NFX1NZU1RFTV9ESUFMT0dT"
                .equals(Base64.encodeToString(action.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP))) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                for (HomeKeyListener listener : listeners) {
                    listener.onHomeKey();
                }
            } else if ("recentapps".equals(reason)) {
                lastRecentAppsTime = System.currentTimeMillis();
                for (HomeKeyListener listener : listeners) {
                    listener.onRecentApps();
                }
            } else if ("lock".equals(reason)) {
                // The lock and assist reasons only log an error with a fresh Throwable to capture
                // the stack; no listener runs for these or for any unlisted reason.
                Throwable throwable = new Throwable();
                LogUtil.e("HWatcherReceiver", "lock", throwable);
            } else if ("assist".equals(reason)) {
                Throwable throwable = new Throwable();
                LogUtil.e("HWatcherReceiver", "assist", throwable);
            }
        }
    }
}
