/*
 * Accumulates how long running apps are in use. The constructor starts LoadUsageTask, which reads
 * the stored records through UsageStatsStore off the main thread. On completion it fills
 * usageRecords and recordsByPackage, then starts polling. Every 15 seconds, PollTask lists running
 * packages narrowed to the cleanable ones, and recordUsage adds 15000 ms to each and saves it
 * through AppLaunchStatsDao. Event-bus handlers drop or replace records, set ignoredPackage, and
 * start or stop the whole cycle.
 */
package app.usage.store;

import app.util.async.ZAsyncTask;
import app.boost.eventbus.model.BoolSetting;
import app.boost.eventbus.model.ComponentInfo;
import app.boost.base.core.storage.request.PackageName;
import app.boost.base.core.storage.request.RequestHolder;
import app.launcher.runtime.LauncherModel;
import app.launcher.runtime.SafeContextWrapper;
import app.lock.dao.AppLaunchStatsDao;
import app.control.state.PreferenceStore;
import app.process.ProcessHelper;
import app.usage.model.UsageRecord;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AppUsageTracker {

    private static AppUsageTracker instance;
    private Timer pollTimer;
    private PollTask pollTask;
    private Context context;
    private List<UsageRecord> usageRecords = new ArrayList<>();
    private String ignoredPackage;
    /**
     * Synchronized because recordUsage runs on the Timer thread while the event handlers run on
     * the main thread.
     */
    private Map<String, UsageRecord> recordsByPackage = Collections.synchronizedMap(new HashMap<String, UsageRecord>());
    private LoadUsageTask loadTask;
    private AppLaunchStatsDao store;


    public AppUsageTracker(Context ctx) {

        // Resets the stored "frequency" preference to 0 each time a tracker is built.
        PreferenceStore.putInt(ZBoostApplication.getAppContext(), "frequency", 0);
        this.ignoredPackage = "";
        this.context = new SafeContextWrapper(ctx.getApplicationContext());
        final ActivityManager manager = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
        this.store = LauncherModel.getInstance().getDataManager().getLaunchStatsDao();
        startLoad();
        // Registration lets the bus deliver the onEventMainThread handlers below.
        ZBoostApplication.getEventBus().register(this);
    }

    public void cancelPolling() {
        if (null != this.pollTask) {
            this.pollTask.cancel();
            this.pollTask = null;
        }
        if (null != this.pollTimer) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
    }

    /**
     * Always builds a fresh task and timer, because a cancelled TimerTask or Timer cannot be
     * scheduled again; the cancel first also keeps a single timer running.
     */
    public void startPolling() {
        cancelPolling();
        if (null == this.pollTask) {
            this.pollTask = new PollTask();
        }
        if (null == this.pollTimer) {
            this.pollTimer = new Timer();
        }
        // First run after 2000 ms, then with 15000 ms between runs; recordUsage's fixed 15000
        // assumes this period.
        this.pollTimer.schedule(this.pollTask, 2000, 15000);
    }

    public class PollTask extends TimerTask {

        @Override
        public void run() {
            if (TextUtils.isEmpty(AppUsageTracker.this.ignoredPackage) && "invalid_package_name".equals(AppUsageTracker.this.ignoredPackage)) {
                return;
            }
            // Runs on the Timer thread, so every record update here shares the map with the
            // main-thread handlers.
            final Set<String> runningPackages = ProcessHelper.getFilteredRunningPackages(AppUsageTracker.this.context, true);
            for (String packageName : runningPackages) {
                recordUsage(packageName);
            }

        }
    }

    public void cancelLoad() {
        if (null != this.loadTask) {
            this.loadTask.cancel2(true);
            this.loadTask = null;
        }
    }

    public class LoadUsageTask extends ZAsyncTask<String, String, List<UsageRecord>> {

        @Override
        public List<UsageRecord> doInBackground2(String... params) {
            return UsageStatsStore.getInstance(AppUsageTracker.this.context).loadUsageRecords();

        }

        @Override
        public void onPostExecute(List<UsageRecord> result) {
            // Both collections are cleared before refilling, so a reload replaces any in-memory
            // records, including ones added by recordUsage or by the handlers before the load
            // finished.
            AppUsageTracker.this.usageRecords.clear();
            AppUsageTracker.this.recordsByPackage.clear();

            AppUsageTracker.this.usageRecords.addAll(result);
            for (UsageRecord record : AppUsageTracker.this.usageRecords) {
                AppUsageTracker.this.recordsByPackage.put(record.getPackageName(), record);
            }

            // Polling starts only after the stored records are in place.
            AppUsageTracker.this.startPolling();

        }
    }

    public void startLoad() {
        // Any earlier load is cancelled, so only one runs at a time.
        cancelLoad();
        if (null == this.loadTask) {
            this.loadTask = new LoadUsageTask();
            this.loadTask.execute2(new String[0]);
        }
    }

    public void stop() {
        cancelLoad();
        cancelPolling();
    }

    public static AppUsageTracker getInstance(Context context) {
        if (null == instance) {
            instance = new AppUsageTracker(context);
        }

        return instance;
    }

    // adds one polling period (15 s) of use to the package and stores it
    public final void recordUsage(String packageName) {
        UsageRecord record = this.recordsByPackage.get(packageName);
        if (null == record) {
            record = new UsageRecord();
            record.setPackageName(packageName);
            record.setSelected(true);
            this.recordsByPackage.put(packageName, record);
        }

        record.setLastLaunchTime(System.currentTimeMillis());
        record.setTotalUseTime((record.getTotalUseTime() + 15000));
        this.store.saveLaunchStat(record);
    }


    /**
     * Dropping the record means the next poll recreates it from zero if the package is still
     * running.
     */
    public void onEventMainThread(PackageName packageName) {
        String pkg = packageName.getPackageName();
        this.recordsByPackage.remove(pkg);
    }

    public void onEventMainThread(ComponentInfo component) {
        this.ignoredPackage = component.getPackageNameOrDefault();
    }


    /**
     * A launch replaces any existing record with count 0, use time 1 and now as the last launch
     * time, discarding the accumulated time held in memory.
     */
    public void onEventMainThread(RequestHolder appLaunch) {
        String pkg = appLaunch.getRequest().getPackageName();

        UsageRecord record = new UsageRecord(pkg, 0, System.currentTimeMillis(), 1);
        record.setSelected(true);

        this.recordsByPackage.put(pkg, record);

    }

    /**
     * true reloads from storage, which restarts polling; false cancels both loading and polling.
     */
    public void onEventMainThread(BoolSetting onOff) {
        if (onOff.getValue()) {
            startLoad();
        } else {
            stop();
        }
    }
}
