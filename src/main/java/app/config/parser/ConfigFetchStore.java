/*
 * Declares annotated accessors that the simpleconfig library maps onto the
 * "config_fetch_mate_data" store: a retry count and a last-check-error flag, each read and written
 * under one shared key.
 */
package app.config.parser;

import github.hellocsl.simpleconfig.annotation.APPLY;
import github.hellocsl.simpleconfig.annotation.CONFIG;
import github.hellocsl.simpleconfig.annotation.GET;

@CONFIG(name = "config_fetch_mate_data")
public interface ConfigFetchStore {
    @GET(key = "APP_RETRY_TIMES")
    int getRetryTimes(int value);

    @APPLY(key = "APP_RETRY_TIMES")
    void setRetryTimes(int retryTimes);

    @APPLY(key = "APP_IS_LAST_CHECK_ERROR")
    void setLastCheckError(boolean value);

    @GET(key = "APP_IS_LAST_CHECK_ERROR")
    boolean isLastCheckError();
}
