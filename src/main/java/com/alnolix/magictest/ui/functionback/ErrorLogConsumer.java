/*
 * Reports RxJava stream errors by printing each throwable's stack trace. The shared INSTANCE
 * serves as the error handler passed to subscriptions.
 */
package com.alnolix.magictest.ui.functionback;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept( Throwable it) {
        it.printStackTrace();
    }

    public ErrorLogConsumer() {
    }
}
