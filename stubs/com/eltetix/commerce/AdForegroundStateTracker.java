// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce;

import android.app.Activity;

/**
 * Recognises the SDK's own pseudo-ad screens (ad windows of its plugin, SMS-style dialogs). The stand-in
 * opens no such screens, so no activity is one of them.
 */
public final class AdForegroundStateTracker {
    private AdForegroundStateTracker() {
    }

    public static boolean isFakeAdActivity(Activity activity) {
        return false;
    }

    public static boolean isSmsDialog(Activity activity) {
        return false;
    }
}
