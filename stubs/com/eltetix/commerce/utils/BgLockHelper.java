// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts screens from the background (the lock screen from a receiver). The SDK's ways round the system's
 * background-start limits are not part of the stand-in: both calls are a plain start in a new task.
 */
public final class BgLockHelper {
    private BgLockHelper() {
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLockActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }
}
