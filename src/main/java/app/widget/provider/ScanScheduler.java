/*
 * Owns one RepeatingTimer, reached through a holder, that advances ProgressState every 2 minutes
 * for up to an hour. It keeps ticking only while a widget is added and step is below 40, and
 * restarts after each hour until step reaches 40.
 */
package app.widget.provider;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class ScanScheduler {

    public static long intervalMillis = 2 * 60 * 1000L; // Update every 2M
    public static long totalMillis = 60 * 60 * 1000L; // Totally update 1H

    private ScanScheduler() {
    }

    public final RepeatingTimer timer = new RepeatingTimer(totalMillis, intervalMillis) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (!WidgetPolicy.isWidgetAdded()) {
                timer.cancel();
                return;
            }
            // Each tick adds 2 to step, so from 0 it reaches 40 after 20 ticks, about 40 minutes.
            ProgressState.getInstance().advance(ZBoostApplication.getAppContext(), false);
            int step = ProgressState.getInstance().getCappedStep();
            if (step >= 40) timer.cancel();
        }

        @Override
        public void onFinish() {
            int step = ProgressState.getInstance().getCappedStep();
            if (step < 40) timer.restart();
        }
    };

    public void reset() {
        // Cancelling first drops any pending tick; restart then posts one at once, so a reset
        // triggers an immediate tick.
        timer.cancel();
        timer.restart();
    }

    public void stop() {
        timer.cancel();
    }

    public static ScanScheduler getInstance() {
        return ScanSchedulerHolder.getInstance();
    }

    public static final class ScanSchedulerHolder {
        public static final ScanScheduler instance = new ScanScheduler();

        public static ScanScheduler getInstance() {
            return instance;
        }
    }
}
