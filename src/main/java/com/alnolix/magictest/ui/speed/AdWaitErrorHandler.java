package com.alnolix.magictest.ui.speed;

import io.reactivex.functions.Consumer;

/**
 * Error sink for the 2 s ad-wait timer; logs the stack trace and ignores null.
 */
public final class AdWaitErrorHandler<T> implements Consumer<Throwable> {
    public static final AdWaitErrorHandler INSTANCE = new AdWaitErrorHandler();

    public AdWaitErrorHandler() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
        if (th != null) {
            th.printStackTrace();
        }
    }
}
