/*
 * Builds and holds the app's shared managers in one process-wide LauncherModel, then finishes
 * setting them up in two phases. The constructor creates every manager synchronously, and
 * startLoading then runs onBindComponents on a named background thread. When that thread is done,
 * it hands finishLoading to ZBoostApplication.postToMainThread. finishLoading sets the initialized
 * flag, starts the steps gated on privacy consent, creates the alarms and finally posts a
 * BoostDoneEvent. Callers therefore must construct the model (through init or getInstance) before
 * startLoading, and should read isInitialized to tell whether the second phase has finished.
 */
package app.launcher.runtime;

import app.ad.config.FileCategoryManager;
import app.boost.accessibility.BoostManager;
import app.boost.alarm.RateRefreshAlarm;
import app.boost.database.tables.CleanDatabase;
import app.boost.eventbus.model.BoostDoneEvent;
import app.cache.alarm.EightHourAlarm;
import app.clean.task.EmptyScanSource;
import app.clean.task.ScanSource;
import app.control.state.PreferenceStore;
import app.control.state.ProcessManager;
import app.control.state.ReceiverRegistrar;
import app.control.state.RootAccessToggle;
import app.control.state.ToggleSettings;
import app.clean.crypto.flags.FeatureFlags;
import app.cpu.monitor.FloatWindowSettings;
import app.daemon.AbstractDaemonApplication;
import app.feature.upload.AlarmScheduler;
import app.language.LanguageManager;
import app.packages.log.Logger2;
import app.startup3.PrivacyPrefs;
import app.renlalin.AppLaunchTracker;
import app.remote.setting.RemoteSettingService;
import app.ui.dialog.IgnoreListManager;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import android.content.Context;

public class LauncherModel {
    /**
     * Background loader. run does the start/stop sweep in onBindComponents off the calling thread,
     * then schedules finishLoading through postCompletion, so finishLoading always follows a
     * completed sweep.
     */
    public final LoggingThread loadThread = new LoggingThread("LauncherModel-Thread") {
        @Override
        public void run() {
            LauncherModel.this.onBindComponents();
            postCompletion();
        }

        public final void postCompletion() {
            // Hands finishLoading to ZBoostApplication.postToMainThread instead of calling it on
            // this loader thread.
            ZBoostApplication.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    LauncherModel.this.finishLoading();
                }
            });
        }
    };
    public CleanDatabase dataManager;
    public ProcessManager imageCache;
    /**
     * False from construction until finishLoading runs; isInitialized reports it, so it stays
     * false for the whole background sweep.
     */
    public boolean initialized;
    public Context appContext;
    public final ToggleSettings taskManager;
    public final IgnoreListManager statsCollector;
    public final RootAccessToggle fileCache;
    public final PreferenceStore networkMonitor;
    public final LanguageManager iconLoader;
    public final ScanSource cleanupManager;
    public final AppLaunchTracker settings;
    /**
     * Set by init, which always replaces it, or lazily by getInstance, which builds one only when
     * none exists yet.
     */
    public static LauncherModel instance;

    public static void init(Context context) {
        instance = new LauncherModel(context);
    }

    /**
     * On first use without init, builds the model from AbstractDaemonApplication.getInstance(),
     * which runs the whole constructor on the calling thread.
     */
    public static LauncherModel getInstance() {
        if (instance == null) {
            instance = new LauncherModel(AbstractDaemonApplication.getInstance());
        }
        return instance;
    }

    public IgnoreListManager getStatsCollector() {
        return this.statsCollector;
    }

    public ScanSource getCleanupManager() {
        return this.cleanupManager;
    }

    public LanguageManager getIconLoader() {
        return this.iconLoader;
    }

    public ProcessManager getImageCache() {
        return this.imageCache;
    }

    public RootAccessToggle getFileCache() {
        return this.fileCache;
    }

    public ToggleSettings getTaskManager() {
        return this.taskManager;
    }

    public PreferenceStore getNetworkMonitor() {
        return this.networkMonitor;
    }

    public AppLaunchTracker getSettings() {
        return this.settings;
    }

    public CleanDatabase getDataManager() {
        return this.dataManager;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Order matters here: dataManager is created before ToggleSettings, IgnoreListManager and
     * AppLaunchTracker, which all take it. The two logs give the milliseconds since app start;
     * with start time 1000 and now 1250, the first one reads "LauncherModel start = 250".
     */
    public LauncherModel(Context context) {
        Logger2.log("cost_log_launcher_model",
                "LauncherModel start = " + (System.currentTimeMillis() - ZBoostApplication.getStartTime()));
        this.initialized = false;
        // Keeps the application context rather than the passed one, since this object lives in a
        // static field and outlives any single screen.
        this.appContext = context.getApplicationContext();
        this.dataManager = new CleanDatabase(context);
        this.imageCache = ProcessManager.getInstance(this.appContext);
        this.taskManager = new ToggleSettings(this.dataManager, this.appContext);
        new ReceiverRegistrar(this.appContext);
        this.statsCollector = new IgnoreListManager(this.dataManager, this.appContext);
        this.fileCache = new RootAccessToggle(this.appContext);
        this.networkMonitor = new PreferenceStore(this.appContext);
        this.iconLoader = new LanguageManager(this.appContext);
        this.cleanupManager = new EmptyScanSource();
        this.settings = new AppLaunchTracker(context, this.dataManager);
        // Obtains the RemoteSettingService singleton here with the application context, before
        // onBindComponents calls it again with appContext.
        RemoteSettingService.getInstance(appContext.getApplicationContext());
        Logger2.log("cost_log_launcher_model",
                "LauncherModel end = " + (System.currentTimeMillis() - ZBoostApplication.getStartTime()));
    }


    /**
     * Runs only through the runnable posted by loadThread. It sets initialized first, so
     * isInitialized is already true while the remaining steps run.
     */
    public final void finishLoading() {
        this.initialized = true;
        // Clearing the scan source and starting the boost happen only after the user has agreed to
        // the privacy terms; everything below runs either way.
        if (PrivacyPrefs.hasAgreedPrivacy()) {
            this.cleanupManager.clear();
            BoostManager.getInstance().startBoost();
            FeatureFlags.isEnabled();
        }
        new EightHourAlarm(this.appContext);
        new AlarmScheduler(this.appContext);
        new RateRefreshAlarm(this.appContext);
        FileCategoryManager.getInstance().startUpdate();
        FeatureFlags.isEnabled();
        // Posted last, so subscribers see initialized true and the alarms and category update
        // already started.
        ZBoostApplication.getEventBus().post(new BoostDoneEvent());
    }

    /**
     * Runs on loadThread. It calls start and then stop on each component in this fixed sequence,
     * so each pair finishes before the next component begins.
     */
    public final void onBindComponents() {
        System.currentTimeMillis();
        this.networkMonitor.start();
        this.networkMonitor.stop();
        this.taskManager.start();
        this.taskManager.stop();
        this.settings.start();
        this.settings.stop();
        this.statsCollector.start();
        this.statsCollector.stop();
        this.iconLoader.start();
        this.iconLoader.stop();
        this.fileCache.start();
        this.fileCache.stop();
        BoostManager.getInstance().start();
        BoostManager.getInstance().stop();
        FileCategoryManager.getInstance().start();
        FileCategoryManager.getInstance().stop();
        this.cleanupManager.start();
        this.cleanupManager.stop();
        FloatWindowSettings.getInstance().start();
        FloatWindowSettings.getInstance().stop();
        RemoteSettingService.getInstance(appContext).start();
        RemoteSettingService.getInstance(appContext).stop();
    }


    /**
     * Call this once, after construction. Thread.start throws IllegalThreadStateException on a
     * second call, and LoggingThread.start logs before delegating.
     */
    public void startLoading() {
        this.loadThread.start();
    }
}
