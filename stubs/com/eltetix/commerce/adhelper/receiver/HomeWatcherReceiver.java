// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.eltetix.commerce.utils.SdkContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the Home or the Recents key is pressed (the system's close-system-dialogs
 * broadcast with reason "homekey" / "recentapps"). The receiver registers itself with the first listener.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final List<HomePressListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static HomeWatcherReceiver registered;

    public static synchronized void addHomePressListeners(HomePressListener listener) {
        if (registered == null) {
            registered = new HomeWatcherReceiver();
            SdkContext.get().registerReceiver(registered, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeHomePressListener(HomePressListener listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // Listeners may remove themselves while they are told.
        for (HomePressListener listener : LISTENERS) {
            if ("homekey".equals(reason)) {
                listener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                listener.onRecentPressed();
            }
        }
    }

    public static class HomePressListener {
        public void onHomePressed() {
        }

        public void onRecentPressed() {
        }
    }

    public static class AvoidRecentPressListener extends HomePressListener {
    }
}
