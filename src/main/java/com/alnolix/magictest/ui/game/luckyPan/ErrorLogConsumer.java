/*
 * RxJava error handler that prints the throwable's stack trace; the dialog's shake timer uses the
 * shared INSTANCE as its onError.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
