// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    private static Handler main;

    private HandlerFactory() {
    }

    /** The handler of the main thread. */
    public static synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }
}
