/*
 * Sends RxJava errors that reach the global handler to printStackTrace.
 */
package app.rx;

import io.reactivex.plugins.RxJavaPlugins;

public class AnimConfig {

    public static void installErrorHandler() {
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }
}
