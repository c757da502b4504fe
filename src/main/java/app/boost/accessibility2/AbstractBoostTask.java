/*
 * Base state for accessibility-driven boost tasks: the service host, the error reporter, the
 * application context taken from ServiceIntents, a Handler, and running and done flags. Subclasses
 * supply the BoostTaskListener methods. The no-argument Handler binds to the constructing thread's
 * Looper, so construction needs a thread that has one.
 */
package app.boost.accessibility2;

import android.content.Context;
import android.os.Handler;

public abstract class AbstractBoostTask implements BoostTaskListener {
    public boolean isRunning = false;
    public boolean isDone = false;
    public final Handler handler = new Handler();
    public String taskName;
    public Context appContext = null;
    public AccessibilityServiceHost service;
    public ErrorReporter reporter;

    public AbstractBoostTask(AccessibilityServiceHost service, ErrorReporter reporter, ServiceIntents serviceIntents) {
        this.service = service;
        this.reporter = reporter;
        appContext = serviceIntents.getApplicationContext();
    }

}
