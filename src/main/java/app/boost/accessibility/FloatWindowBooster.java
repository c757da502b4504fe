/*
 * Loads the apps to boost and starts a boost on them, for a floating window. loadRunningAppsExcept
 * fetches running apps in the background and narrows them to boost targets minus excluded labels.
 * It then fills the shared runningApps list and reports it with a memory size. startBoost may only
 * run after that load has finished; it marks boosting and hands the same list to the chosen
 * strategy. An EventSnapshot event on the main thread calls reset, which ends boosting, empties
 * the list and tells the listener. While boosting, a new load request only repeats the current
 * list and size.
 */
package app.boost.accessibility;

import android.content.Context;

import app.packages.log.Logger2;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.SubscriberRegistry;
import app.boost.eventbus.model.EventSnapshot;
import app.launcher.runtime.LauncherModel;
import app.control.state.ProcessManager;
import app.settings.model.RunningAppModel;
import app.util.async.ZAsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class FloatWindowBooster {

    private Context context;
    private final ProcessManager appListCache;
    private final Random random = new Random(System.currentTimeMillis());

    /**
     * Set by startBoost and cleared only by reset, which runs on an EventSnapshot event or when
     * startBoost finds no apps.
     */
    private boolean boosting = false;
    private boolean loadingRunningApps = false;

    /**
     * Shared by the load result, the listener callbacks and the boost strategy; the listener gets
     * this same list object, not a copy.
     */
    private final List<RunningAppModel> runningApps = new ArrayList<>();
    private BoostListener listener;
    private boolean useFastBoost = false;

    // events
    private final SubscriberRegistry eventBus = SubscriberRegistry.create();
    private final MainThreadEventSubscriber<EventSnapshot> eventSubscriber = new MainThreadEventSubscriber<EventSnapshot>() {
        @Override
        public void onEventMainThread(EventSnapshot event) {
            reset();
        }
    };

    public FloatWindowBooster(Context context) {
        this.context = context.getApplicationContext();
        this.appListCache = ProcessManager.getInstance(this.context);

        eventBus.register(eventSubscriber);
    }

    public void setListener(BoostListener listener) {
        this.listener = listener;
    }

    public void setUseFastBoost(boolean useFastBoost) {
        this.useFastBoost = useFastBoost;
    }

    /**
     * Also true before any load has been requested, since only an active load sets the flag.
     */
    public boolean isRunningAppsLoaded() {
        return !loadingRunningApps;
    }

    public void loadRunningApps() {
        loadRunningAppsExcept(null);
    }

    public void loadRunningAppsExcept(final List<String> excludeAppList) {
        if (loadingRunningApps) {
            return;
        }

        if (boosting) {
            notifyListener(runningApps);
            notifyBoostedSize(sumMemorySize(runningApps));
            return;
        }

        // The list is emptied before the background work starts, so until onPostExecute it holds
        // nothing.
        runningApps.clear();

        new ZAsyncTask<Void, Void, List<RunningAppModel>>() {
            @Override
            public List<RunningAppModel> doInBackground2(Void... voids) {
                List<RunningAppModel> runningApps = appListCache.getRunningApps();

                List<RunningAppModel> targets = BoostManager.getInstance().selectTargets(runningApps);

                // Exclusion compares each target's appLabel for exact equality with every excluded
                // string; a null list skips it.
                if (excludeAppList != null) {
                    Iterator<RunningAppModel> targetIter = targets.iterator();
                    while (targetIter.hasNext()) {
                        RunningAppModel target = targetIter.next();
                        for (String excludedTarget : excludeAppList) {
                            if (target.appLabel.equals(excludedTarget)) {
                                targetIter.remove();
                                break;
                            }
                        }
                    }
                }

                ProcessManager.attachRunningServices(context, targets);

                return targets;
            }

            @Override
            public void onPostExecute(List<RunningAppModel> runningAppModels) {
                // The flag clears before the list is filled and the listener notified, so a
                // listener calling startBoost from these callbacks gets no exception.
                loadingRunningApps = false;

                // notify listener
                runningApps.addAll(runningAppModels);
                notifyListener(runningApps);
                notifyBoostedSize(sumMemorySize(runningApps));
            }
        }.execute2();

        // Set after the task is handed off; onPostExecute clears it again.
        loadingRunningApps = true;
    }

    public void startBoost() {
        if (loadingRunningApps) {
            // A call during a load always throws, so callers must check isRunningAppsLoaded first.
            throw new IllegalStateException("should not call this if isLoadRunningAppsDone() isn't true");
        }
        Logger2.log("FloatWindowBooster", "startBoost->mIsProcessingBoost: " + this.boosting);
        if (boosting) {
            return;
        }

        // lastly, run boost logic
        if (runningApps.size() > 0) {

            // A full boost takes the mode the device allows now (accessibility once its service is on).
            if (!useFastBoost) {
                BoostManager.getInstance().updateBoostMode(false);
            }
            // Fast boost always builds strategy type 1. A full boost first refreshes the manager's
            // mode, then uses its current strategy.
            BoostCallback strategy = useFastBoost ? BoostManager.createStrategy(context, 1) :
                    BoostManager.getInstance().getStrategy();

            // Every strategy except NormalBoostStrategy is flagged cancelled before it starts.
            strategy.setCancelled(!NormalBoostStrategy.class.isInstance(strategy));

            boosting = true;

            strategy.startBoost(runningApps);

        } else {
            // nothing to boost
            reset();
        }
    }

    /**
     * Runs the boost once a load has reported its apps (from BoostListener.onBoosted).
     */
    public void notifyBoostStart() {
        startBoost();
    }

    private void reset() {
        boosting = false;
        runningApps.clear();
        if (listener != null) {
            listener.onReset();
        }
    }

    private void notifyListener(List<RunningAppModel> runningApps) {
        if (listener != null) {
            listener.onAppsToBoost(runningApps);
        }
    }

    private void notifyBoostedSize(long boostedRamSize) {
        if (listener != null) {
            Logger2.log("FloatWindowBooster", "notifyOnAllBoostedRamSize: " + boostedRamSize);

            // scale the reported size by a random factor, larger on high-end devices
            if (boostedRamSize > 50 * 1024) {
                if (LauncherModel.getInstance().getFileCache().isHighEndDevice()) {
                    float r = random.nextInt(300) / 1000.0f + 0.6f;
                    boostedRamSize *= r;
                } else {
                    float r = random.nextInt(200) / 1000.0f + 0.4f;
                    boostedRamSize *= r;
                }
            }

            listener.onBoosted(boostedRamSize);
        }
    }

    private long sumMemorySize(List<RunningAppModel> apps) {
        long size = 0;
        for (RunningAppModel app : apps) {
            size += app.memory;
        }
        return size;
    }

    public interface BoostListener {

        /**
         * called with the apps selected for boosting
         *
         * @param runningApps a list of apps to be boosted
         */
        void onAppsToBoost(List<RunningAppModel> runningApps);

        /**
         * called when the boost state is reset
         */
        void onReset();

        /**
         * called with the memory size reported for the apps to boost
         *
         * @param boostedRamSize reported ram size
         */
        void onBoosted(long boostedRamSize);
    }
}
