// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.eltetix.commerce.utils.SdkContext;

/** Screen state: whether a user is at the device. */
public final class ScreenReceiver {
    private ScreenReceiver() {
    }

    /** true while the screen is on and unlocked. */
    public static boolean isUserPresent() {
        Context context = SdkContext.get();
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return power != null && power.isInteractive() && (keyguard == null || !keyguard.isKeyguardLocked());
    }
}
