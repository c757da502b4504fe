package sdk.core.statistics.util;

import app.boost.base.core.util.Factory;

/**
 * A factory written as get(): the job registry's create() hands out what get() returns.
 */
public interface Provider<T> extends Factory<T> {

    T get();

    @Override
    default T create() {
        return get();
    }
}
