/*
 * Prints the stack trace of any error it receives and exposes INSTANCE for reuse as an RxJava
 * error callback.
 */
package com.alnolix.magictest.ui.treasure;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public final void accept(Throwable th) {
        th.printStackTrace();
    }
}
