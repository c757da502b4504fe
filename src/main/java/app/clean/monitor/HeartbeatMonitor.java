/*
 * Runs a periodic scheduler on its own background thread while the screen-on check allows it, and
 * changes how often it ticks based on two state checks. Each tick goes to a ScreenStateReceiver,
 * to RunningAppMonitor, and to a listener that stores the current foreground component in the
 * shared ComponentHolder and posts it on the event bus. Event-bus handlers pause or resume the
 * ticks when a BoolSetting arrives, and re-check the interval on other events. release() undoes
 * the registrations, pauses the scheduler and quits the thread.
 */
package app.clean.monitor;

import app.cleaner.main.core.function.applock.LockFeatureController;
import app.boost.eventbus.model.AppStatusEvent;
import app.applock.ui.LockerFacade;
import app.boost.eventbus.model.BoolSetting;
import app.boost.eventbus.model.BoostDoneEvent;
import app.boost.eventbus.model.ComponentHolder;
import app.boost.eventbus.model.StateChangedEvent;
import app.boost.base.core.util.TaskScheduler;
import app.launcher.runtime.LauncherModel;
import app.packages.AppUtils2;
import app.packages.log.Logger2;

import android.content.Context;
import android.os.HandlerThread;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class HeartbeatMonitor {
    public HandlerThread monitorThread;

    public TaskScheduler heartbeat;

    public ScreenStateReceiver receiver;

    public boolean checkEnabled = true;

    public HeartbeatMonitor(Context context) {
        // The parameter is replaced by the application context, so the receiver, RunningAppMonitor
        // and the tick listener do not hold on to a service context.
        context = context.getApplicationContext();
        this.checkEnabled = AppUtils2.isScreenOn3(context);
        ZBoostApplication.getEventBus().register(eventListener);


        monitorThread = new HandlerThread("monitor-thread");
        // The thread has to be started before getLooper() below, because HandlerThread.getLooper()
        // returns null for a thread that is not alive.
        monitorThread.start();

        // Ticks are delivered on monitorThread's looper, so every listener added below runs off
        // the main thread; the starting 2000 ms matches the slow interval.
        heartbeat = new TaskScheduler(monitorThread.getLooper(), 2000L);
        receiver = new ScreenStateReceiver(context);

        RunningAppMonitor.getInstance().attach(context);

        heartbeat.addListener(receiver);

        heartbeat.addListener(RunningAppMonitor.getInstance());

        // Each tick hands the app in front to the app lock, which takes the ComponentHolder.
        final Context appContext = context;
        heartbeat.addListener(new TaskScheduler.TickListener() {
            @Override
            public void onTick(long elapsed) {
                // This runs on the monitor thread and overwrites the component of one shared
                // singleton, then posts that same instance on every tick.
                ComponentHolder.INSTANCE.setComponent(AppUtils2.getCurrentComponent(appContext));
                ZBoostApplication.postEvent(ComponentHolder.INSTANCE);
            }
        });


        // If the screen was off at construction, ticking waits for a BoolSetting event that
        // carries true.
        if (checkEnabled) {
            heartbeat.resume();
        }

        // The interval is set even while paused, so a later resume uses the right frequency.
        adjustTickFrequency();
    }

    /**
     * Subscriber registered in the constructor; checkEnabled written here is the same flag the
     * constructor seeded from the screen state.
     */
    public final Object eventListener = new Object() {
        public void onEventMainThread(BoolSetting event) {
            checkEnabled = event.getValue();
            if (checkEnabled) {
                heartbeat.resume();
            } else {
                heartbeat.pause();
            }
        }

        // These three events do not change pause state; they only recompute the interval from the
        // lock and launcher checks.
        public void onEventMainThread(AppStatusEvent event) {
            adjustTickFrequency();
        }

        public void onEventMainThread(BoostDoneEvent event) {
            adjustTickFrequency();
        }

        public void onEventMainThread(StateChangedEvent event) {
            adjustTickFrequency();
        }
    };

    public void release() {
        receiver.unregister();
        ZBoostApplication.getEventBus().unregister(eventListener);
        heartbeat.pause();
        monitorThread.quit();
    }

    /**
     * Returns true only when the lock feature is enabled and LockerFacade reports its monitor as
     * not locked; enabled but locked gives false.
     */
    public final boolean isUserActive() {
        if (!LockFeatureController.getInstance().isEnabled()) {
            return false;
        }
        return !LockerFacade.getInstance().isMonitorLocked();
    }

    public final boolean isNotificationReady() {
        // The initialization check comes first, so getTaskManager() is never reached on an
        // uninitialized model.
        if (!LauncherModel.getInstance().isInitialized()) {
            return false;
        }

        if (!(LauncherModel.getInstance().getTaskManager().isReady())) {
            return false;
        }

        return true;
    }

    // Ticks every 600 ms while either check needs it, otherwise every 2 s
    public final void adjustTickFrequency() {
        // Example: lock check false and notification check true drops to the else branch, giving
        // 600 ms.
        if (!isUserActive() && (!isNotificationReady())) {
            Logger2.logInfo("Heartbeat","checkAdjustTickFrequency -> TICKINTERVAL_LOW_FREQUENCY");
            heartbeat.setTimerBudget(2000L);
        } else {
            Logger2.logInfo("Heartbeat","checkAdjustTickFrequency -> TICKINTERVAL_HIGH_FREQUENCY");
            heartbeat.setTimerBudget(600L);
        }
    }
}
