/*
 * Runs a countdown on a Handler. start posts an immediate first message, and each message either
 * calls onTick and reschedules itself one interval later or calls onFinish once the deadline has
 * passed. start, cancel, restart and message handling all synchronize on the timer, and cancel
 * drops pending messages.
 */
package app.widget.provider;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class RepeatingTimer {
    public final long tickMillis;
    public final long intervalMillis;
    public long deadline;
    public boolean cancelled = false;
    public boolean finished = false;

    public RepeatingTimer(long countDownMillis, long countDownInterval) {
        // Intervals over one second add 15 ms to the duration that restart uses, e.g. 3600000
        // becomes 3600015.
        this.tickMillis = countDownInterval > 1000 ? countDownMillis + 15L : countDownMillis;
        this.intervalMillis = countDownInterval;
    }

    public abstract void onTick(final long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized RepeatingTimer start(final long millisInFuture) {
        cancelled = false;
        // A duration of zero or less finishes at once on the calling thread, without posting a
        // message.
        if (millisInFuture <= 0L) {
            onFinish();
            return this;
        }
        deadline = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    public synchronized final void restart() {
        start(tickMillis);
    }

    private static final int MSG = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the timer.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (RepeatingTimer.this) {
                if (cancelled || finished) return;
                final long millisLeft = deadline - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay = lastTickStart + intervalMillis - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += intervalMillis;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
