package com.quick.screenlock.keyguard;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.lock.keyguard.ScreenLockController;

/**
 * Declared in the manifest, disabled, and enabled once at run time after the lock screen closes, so
 * that it outlives the process: when the device has booted, the lock screen's screen receiver is
 * registered again.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    public static BootCompletedReceiver instance;

    public static synchronized void register(Context context) {
        if (instance == null) {
            instance = new BootCompletedReceiver();
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, BootCompletedReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ScreenLockController.getInstance().handleEvent(0, -1);
    }
}
