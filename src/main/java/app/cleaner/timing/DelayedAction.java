/*
 * Turns a delay into a flag: schedule posts a task to the main thread that sets done after
 * delayMillis. isDone stays false until that task runs. Once done is set, further schedule calls
 * post nothing.
 */
package app.cleaner.timing;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class DelayedAction {
    public boolean done;
    public long delayMillis;

    public DelayedAction(long delayMillis) {
        this.delayMillis = delayMillis;
        this.done = false;
    }

    public void schedule() {
        // Each call made before the first task runs posts one more task, and each of them sets the
        // same flag.
        if (!done) {
            ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    done = true;
                }
            }, delayMillis);
        }
    }

    public boolean isDone() {
        return done;
    }
}
