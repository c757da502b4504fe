/*
 * Collects paths from name events and passes each one to notifyResidue, either at once or after a
 * category finishes. A path is handled at once only when not paused and the RESIDUE category is
 * active; otherwise it is queued and a one-time startup event is recorded. A CleanCategory event
 * that reports finished, while not paused, drains the queue. Both subscribers run on the main
 * thread, so the queue is filled and drained on that thread.
 */
package app.clean.cache.scan.event;

import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.NameHolder;
import app.cleaner.ignore.data.CacheScanHelper;
import app.clean.scan.cache.event.done.model.CleanCategory;
import app.startup3.ProcessStartGuard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;

public class ResidueMonitor {
    public static ResidueMonitor instance;
    public ArrayList<String> pendingPaths = new ArrayList<String>();
    public Context context;
    public boolean paused = false;

    public ResidueMonitor(Context context) {
        // Keeps the application context, so the caller's context is not held on to.
        this.context = context.getApplicationContext();
        registerEvents();
    }

    public final void registerEvents() {
        ZBoostApplication.getEventBus().subscribe(new MainThreadEventSubscriber<NameHolder>() {
            @Override
            public void onEventMainThread(NameHolder nameHolder) {
                String path = nameHolder.getName();
                // Only RESIDUE's state is checked here; any finished category can drain the queue
                // later.
                if (!paused && CleanCategory.RESIDUE.isActive()) {
                    notifyResidue(path);
                } else {
                    pendingPaths.add(path);
                    // recordEventOnce means queuing many paths records this event only once.
                    ProcessStartGuard.recordEventOnce("first_functional_flow_finish");
                }
            }
        });
        ZBoostApplication.getEventBus().subscribe(new MainThreadEventSubscriber<CleanCategory>() {
            @Override
            public void onEventMainThread(CleanCategory category) {
                if (!paused && category.isFinished()) {
					for (String path: pendingPaths) {
						notifyResidue(path);
					}
					// Cleared after the loop, so a path queued while draining is dropped.
					pendingPaths.clear();
                }
            }
        });
    }

    public final void notifyResidue(String path) {
		// Paths that CacheScanHelper has no node for are ignored.
		if (CacheScanHelper.getInstance(context).findNode(path) == null) {
			return;
		}

		// Posts empty message 291 to the main looper two seconds later.
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
                super.handleMessage(msg);
			}
		}.sendEmptyMessageDelayed(291, 2000L);
    }

    public static ResidueMonitor getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is used; contexts passed on later calls are ignored.
            instance = new ResidueMonitor(context);
        }
        return instance;
    }
}
