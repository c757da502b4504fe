/*
 * Error consumer for RxJava subscriptions that prints each received Throwable's stack trace.
 */
package app.secret.keys;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
