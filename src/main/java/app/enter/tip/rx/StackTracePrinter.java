/*
 * Error consumer for RxJava streams: accept prints the Throwable's stack trace, and the stateless
 * INSTANCE can be shared.
 */
package app.enter.tip.rx;

import io.reactivex.functions.Consumer;

public final class StackTracePrinter<T> implements Consumer<Throwable> {
    public static final StackTracePrinter INSTANCE = new StackTracePrinter();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
