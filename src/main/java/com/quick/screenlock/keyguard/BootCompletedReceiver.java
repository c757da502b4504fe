package com.quick.screenlock.keyguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.lock.keyguard.ScreenLockController;

/**
 * Registered once at run time after the lock screen closes: when the device has booted, the lock
 * screen's screen receiver is registered again.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    public static BootCompletedReceiver instance;

    public static synchronized void register(Context context) {
        if (instance == null) {
            instance = new BootCompletedReceiver();
            context.registerReceiver(instance, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ScreenLockController.getInstance().handleEvent(0, -1);
    }
}
