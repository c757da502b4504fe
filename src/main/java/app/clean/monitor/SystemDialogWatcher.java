package app.clean.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Turns the system's close-system-dialogs broadcast into ScreenEventListener calls by matching its
 * "reason" extra. "homekey" calls onHomeKey, "recentapps" calls onRecentApps and "lock" calls
 * onLockScreen. The constructor registers the receiver on the given context, so listening starts
 * as soon as an instance exists. unregister removes it from that context and sets the field to
 * null, so a second call does nothing.
 */
public class SystemDialogWatcher {
    public ScreenEventListener listener = null;
    public Context mContext = null;
    public BroadcastReceiver receiver = null;

    public void unregister() {
        BroadcastReceiver broadcastReceiver = this.receiver;
        if (broadcastReceiver != null) {
            this.mContext.unregisterReceiver(broadcastReceiver);
            this.receiver = null;
        }
    }

    public SystemDialogWatcher(Context context, ScreenEventListener screenEventListener) {
        this.mContext = context;
        this.listener = screenEventListener;
        if (this.receiver == null) {
            this.receiver = new BroadcastReceiver() {

                // Passes the reason the system dialogs were closed on to the listener.
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                        String reason = intent.getStringExtra("reason");
                        // A missing or empty reason is ignored, as is any other value; a null
                        // listener skips the callback without error.
                        if (!TextUtils.isEmpty(reason)) {
                            if (reason.equals("homekey")) {
                                if (SystemDialogWatcher.this.listener != null) {
                                    SystemDialogWatcher.this.listener.onHomeKey();
                                }
                            } else if (reason.equals("recentapps")) {
                                if (SystemDialogWatcher.this.listener != null) {
                                    SystemDialogWatcher.this.listener.onRecentApps();
                                }
                            } else if (reason.equals("lock") && SystemDialogWatcher.this.listener != null) {
                                SystemDialogWatcher.this.listener.onLockScreen();
                            }
                        }
                    }
                }
            };
        }
        // Registration happens on every construction, so each instance needs its own unregister
        // call.
        this.mContext.registerReceiver(this.receiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }
}
