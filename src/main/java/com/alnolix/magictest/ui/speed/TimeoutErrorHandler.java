package com.alnolix.magictest.ui.speed;

import io.reactivex.functions.Consumer;

/**
 * Error sink for the loading-time timer; logs the stack trace and ignores null.
 */
public final class TimeoutErrorHandler<T> implements Consumer<Throwable> {
    public static final TimeoutErrorHandler INSTANCE = new TimeoutErrorHandler();

    public TimeoutErrorHandler() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
        if (th != null) {
            th.printStackTrace();
        }
    }
}
