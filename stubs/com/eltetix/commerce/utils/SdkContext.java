// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.utils;

import android.app.Application;

/**
 * The application the stand-in works in. The app never hands the SDK a context, so it is taken from the
 * running process (ActivityThread.currentApplication(), also set under Robolectric).
 */
public final class SdkContext {
    private SdkContext() {
    }

    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
