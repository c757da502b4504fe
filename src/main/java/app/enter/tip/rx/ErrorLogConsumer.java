/*
 * RxJava error consumer that prints each Throwable's stack trace; one stateless shared INSTANCE
 * serves every caller.
 */
package app.enter.tip.rx;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
