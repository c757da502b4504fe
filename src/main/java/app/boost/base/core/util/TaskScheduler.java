/*
 * Runs a repeating tick loop on a given Looper: each tick measures the time since the previous one
 * through ElapsedTimer, passes it to every registered listener, and schedules the next tick after
 * the rest of the budget. resume starts the loop and pause stops it. The timer, the listener lists
 * and dispatch share one lock, so listeners are added safely from other threads while ticks run on
 * the looper thread.
 */
package app.boost.base.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class TaskScheduler {

    /**
     * Starts paused, so no ticks happen until resume; volatile, because pause and resume may run
     * on a different thread from the handler.
     */
    private volatile boolean paused = true;

    private final ElapsedTimer timer;

    private final Handler handler;

    private final List<TickListener> listeners = new ArrayList<TickListener>();

    /**
     * Snapshot of the listeners for a single dispatch, reused between ticks to avoid allocating a
     * new list every time.
     */
    private final List<TickListener> dispatchList = new ArrayList<TickListener>();

    private final Object lock = new Object();

    public TaskScheduler(Looper looper, long timerBudget) {
        timer = new ElapsedTimer(timerBudget);
        handler = new TickHandler(looper);
    }

    public final void pause() {
        if (paused) {
            return;
        }

        paused = true;

        // Drops a pending tick; a tick already running still posts one more message, which the
        // paused check in handleMessage then discards.
        handler.removeMessages(1);
    }

    public final void resume() {
        if (!paused) {
            return;
        }

        paused = false;

        synchronized (lock) {
            // Resetting makes the first tick after resume report elapsed 0 and schedule the next
            // tick at once, instead of counting the paused time as a tick gap.
            timer.reset();
        }

        Handler handler = this.handler;

        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    public void setTimerBudget(long budget) {
        timer.setBudget(budget);
    }


    public void addListener(TickListener listener) {
        if (listener == null) return;

        synchronized (lock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    private void dispatchTick(long elapsed) {
        // Iterating a copy means a listener that calls addListener during onTick (the lock is
        // reentrant on this thread) does not change the list being walked. Callers must hold lock.
        dispatchList.addAll(listeners);

        for (TickListener listener : dispatchList) {
            listener.onTick(elapsed);
        }

        dispatchList.clear();
    }

    private class TickHandler extends Handler {

        public TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ends the tick chain after pause, since no further message is posted from here.
            if (paused) {
                return;
            }

            long remaining;
            synchronized (lock) {
                timer.tick();
                long elapsed = timer.getElapsed();

                dispatchTick(elapsed);

                remaining = timer.getRemaining();
            }

            // Example: budget 16 with 10 ms since the last tick waits 6 ms; a late tick has
            // remaining clamped to 0 and runs again right away.
            sendMessageDelayed(obtainMessage(1), remaining);

        }
    }

    public interface TickListener {
        void onTick(long elapsed);
    }
}
