/*
 * Three static accessors, all returning the handler from WorkerHandlers.getMainHandler(), so
 * callers get the same handler whichever name they use.
 */
package app.daemon.util;

import android.os.Handler;

import screenlock.core.storage.WorkerHandlers;

/**
 * The main-thread Handler, the same one WorkerHandlers.getMainHandler() returns.
 */
public class MainHandler {

    public static Handler get() {
        return WorkerHandlers.getMainHandler();
    }

    public static Handler getInstance() {
        return WorkerHandlers.getMainHandler();
    }

    public static Handler getHandler() {
        return WorkerHandlers.getMainHandler();
    }
}
