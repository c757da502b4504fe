/*
 * A Thread that, when Logger2.enabled is set, logs its name and id before starting; otherwise it
 * starts like a plain Thread.
 */
package app.launcher.runtime;

import app.packages.log.Logger2;

public class LoggingThread extends Thread {

    public LoggingThread(String threadName) {
        super(threadName);
    }

    @Override
    public synchronized void start() {
        if (Logger2.enabled) {
            Logger2.log(
                    getName() + " threadid:" + this.getId()
                            + " start");
        }
        super.start();
    }
}
