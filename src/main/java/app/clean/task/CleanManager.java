/*
 * Runs one clean pass for a chosen item and reports its outcome. startClean shows an overlay, then
 * a background thread gathers the running apps, filters them and stores an estimated release size
 * and the available memory. On a CleanFinishedEvent, the handler removes the overlay, gives the
 * booster every running app except the item, turns the two stored sizes into a clamped percentage
 * and shows it in a ProgressToast. A ScanFinishedEvent launches the item by its title while it is
 * still current. The running, finished and currentItem fields link these steps, so startClean must
 * run before the events can act.
 */
package app.clean.task;

import android.content.Context;

import app.anim.scene2.OverlayWindow;
import app.anim.scene2.ProgressToast;
import app.boost.accessibility.BoostManager;
import app.boost.accessibility.FloatWindowBooster;
import app.clean.model2.ItemInfo;
import app.clean.ui.CleanFinishedEvent;
import app.clean.ui.ScanFinishedEvent;
import app.control.state.ProcessManager;
import app.launcher.runtime.LauncherModel;
import app.packages.AppUtils2;
import app.packages.log.Logger2;
import app.settings.model.RunningAppModel;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CleanManager {

    public Context context = null;

    public boolean running = false;

    public OverlayWindow cleanTask = null;

    /**
     * Shared instance created lazily by getInstance; the Context passed on the first call is the
     * one kept.
     */
    public static CleanManager instance;

    /**
     * Available memory stored by the worker thread in startClean; it forms part of the denominator
     * of the finish percentage.
     */
    public long remainingSize = 0;

    /**
     * Estimated release from estimateSize, written by the worker thread and read by the finish
     * handler.
     */
    public long cleanedSize = 0;

    public ItemInfo currentItem = null;

    public CleanManager(Context context) {
        this.context = context;
        // Registering here lets the bus deliver CleanFinishedEvent and ScanFinishedEvent to the
        // onEventMainThread handlers below.
        ZBoostApplication.getEventBus().register(this);
    }

    public static CleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanManager(context);
        }

        return instance;
    }

    public void startClean(ItemInfo item) {
        // A second call while a pass is running is ignored; only the CleanFinishedEvent handler
        // clears running.
        if (running) {
            return;
        }

        running = true;

        currentItem = item;

        // Clearing finished re-arms the finish handler, which otherwise ignores every event after
        // its first.
        finished = false;

        cleanTask = new OverlayWindow(context, item);
        cleanTask.attach();

        // App lookup and size estimation run off the caller's thread; their results reach
        // cleanedSize and remainingSize through the static setters.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProcessManager service = LauncherModel.getInstance().getImageCache();
                List<RunningAppModel> runningApps = service.getRunningApps();
                List<RunningAppModel> result = BoostManager
                        .getInstance().filterRunningApps(runningApps);
                ProcessManager.attachRunningServices(context, result);
                setCleanedSize(CleanManager.this, estimateCleanSize(CleanManager.this, result));
                setRemainingSize(CleanManager.this, service.getAvailableMemory());

            }
        }).start();
    }

    public boolean finished = false;

    public void onEventMainThread(CleanFinishedEvent event) {

        // Only the first CleanFinishedEvent after startClean is handled; later ones return early
        // until startClean clears the flag again.
        if (finished) { return; }

        releaseTask();
        running = false;

        // runCleanup reads currentItem before the next step clears it; a null item makes
        // runCleanup return at once.
        runCleanup(currentItem);

        currentItem = null;

        int level = 20;

        try {

            // Percentage of the estimated release over release plus available memory: 300 and 700
            // give 30; 100 and 900 give 10, which is raised to 20; 900 and 100 give 90, which is
            // lowered to 63. If both values are zero, the division throws, the catch prints the
            // trace, and level stays 20.
            level = (int) (cleanedSize * 100L / (cleanedSize + remainingSize));
            Logger2.log("janedoe", cleanedSize + "  " + remainingSize + "  " + level);
            if (level < 20) {
                level = 20;
            }
            if (level > 63) {
                level = 63;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Shown whether or not the calculation succeeded, always with a level from 20 to 63.
        new ProgressToast(context, level).showBriefly();

        finished = true;
    }

    public void onEventMainThread(ScanFinishedEvent event) {

        // Acts only while an item is current; once the finish handler clears currentItem, a scan
        // event does nothing.
        if (currentItem != null) {
            // Copied into a final local so the delayed task keeps the item even if currentItem is
            // cleared during the 200 ms before the task runs.
            final ItemInfo item = currentItem;
            ZBoostApplication.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // The item's title is used as the package to launch and as the name reported
                    // to the cleanup manager.
                    AppUtils2.launchApp(getContext(CleanManager.this), item.getTitle());
                    LauncherModel.getInstance().getCleanupManager()
                            .onAppLaunched(item.getTitle());

                }
            }, 200);
        }

    }

    /**
     * Gives the booster every running app except the one named by the item's title. When the
     * booster reports the apps to act on, the listener sets mode 7 and starts the boost, and
     * onReset detaches the listener.
     */
    public final void runCleanup(ItemInfo item) {

        if (item == null) {
            return;
        }

        final BoostManager manager = BoostManager
                .getInstance();
        final FloatWindowBooster booster = manager
                .getBooster();

        // Replaces any listener already set on the shared booster; onBoosted ignores the released
        // amount.
        booster.setListener(new FloatWindowBooster.BoostListener() {
            @Override
            public void onBoosted(long released) {
            }

            @Override
            public void onAppsToBoost(List<RunningAppModel> whiteList) {

                manager
                        .setMode(7);

                booster.startBoost();

            }

            @Override
            public void onReset() {
                booster.setListener(null);
            }

        });

        List<String> whiteList = new ArrayList<String>();

        whiteList.add(item.getTitle());

        booster.loadRunningAppsExcept(whiteList);

    }

    public void releaseTask() {
        if (cleanTask != null) {
            cleanTask.detach();
            cleanTask = null;
        }
    }

    /**
     * Sums the memory of the listed apps, so an empty list gives 0, and totals at or below 51200
     * are returned unchanged. Above that, the sum is scaled by a random ratio: 0.6 to 0.899 when
     * the file cache is enabled, otherwise 0.4 to 0.599. For example, a total of 100000 with the
     * cache enabled and nextInt returning 150 gives a ratio of 0.75, so 75000 is returned.
     */
    public final long estimateSize(final List<RunningAppModel> list) {
        long predict_release = 0;

        for (RunningAppModel s : list) {
            predict_release += s.memory;
        }

        if (predict_release > 50 * 1024) {
            boolean isLargeFile = LauncherModel.getInstance().getFileCache().isEnabled();
            Random random = new Random();
            float ratio = 0;
            if (isLargeFile) {
                ratio = (float) random.nextInt(300) / 1000 + 0.6f;
            } else {
                ratio = (float) random.nextInt(200) / 1000 + 0.4f;
            }
            predict_release = (long) (predict_release * ratio);
        }
        return predict_release;
    }

    /**
     * These static accessors read or assign a manager's fields and return the assigned value; the
     * worker thread in startClean uses them.
     */
    public static long setCleanedSize(CleanManager manager, long predict_release) {
        return manager.cleanedSize = predict_release;
    }

    public static long estimateCleanSize(CleanManager manager, List list) {
        return manager.estimateSize(list);
    }

    public static long setRemainingSize(CleanManager manager, long availableMemory) {
        return manager.remainingSize = availableMemory;
    }

    public static ItemInfo getCurrentItem(CleanManager manager) {
        return manager.currentItem;
    }

    public static Context getContext(CleanManager manager) {
        return manager.context;
    }

}
