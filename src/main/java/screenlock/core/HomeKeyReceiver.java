/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into HomeKeyListener callbacks. The constructor
 * registers the receiver at once on the given context, so the object starts listening as soon as
 * it is built. unregister stops it on that same context.
 */
package screenlock.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class HomeKeyReceiver {
    public BroadcastReceiver receiver = null;
    public Context context = null;
    public HomeKeyListener listener = null;

    public HomeKeyReceiver(Context context, HomeKeyListener listener) {
        this.context = context;
        this.listener = listener;

        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The "reason" extra picks the callback: "homekey" calls onHomeKey,
                    // "recentapps" calls onRecentApps, and "lock" calls onLock. A missing, empty
                    // or other reason is ignored.
                    if (intent != null && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        String action = intent.getStringExtra("reason");
                        if (!TextUtils.isEmpty(action)) {
                            if (action.equals("homekey")) {
                                // The listener field is read on every broadcast, so assigning a
                                // new listener or null takes effect on the next event.
                                if (HomeKeyReceiver.this.listener != null) {
                                    HomeKeyReceiver.this.listener.onHomeKey();
                                }
                            } else if (action.equals("recentapps")) {
                                if (HomeKeyReceiver.this.listener != null) {
                                    HomeKeyReceiver.this.listener.onRecentApps();
                                }
                            } else if (action.equals("lock")) {
                                if (HomeKeyReceiver.this.listener != null) {
                                    HomeKeyReceiver.this.listener.onLock();
                                }
                            }
                        }
                    }
                }
            };
        }
        // Registration happens once for each instance, so two instances each get every broadcast.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field makes a second unregister call do nothing, so the context never
            // sees a second unregisterReceiver call.
            receiver = null;
        }
    }
}
