/*
 * Application class that holds process-wide helpers and runs startup. Static fields provide a
 * started background HandlerThread with its handler, a main-thread handler, the default event bus
 * and a Volley RequestQueue; the post helpers send runnables to one of the two handlers. onCreate
 * records the instance and start time, installs an RxJava error handler, creates a notification
 * channel and reads the process name. It then runs the optional log upload, and only in the main
 * process does it initialise the feature modules, in a fixed order. Static helpers build and start
 * the package's launch intent.
 */
package com.alnolix.magictest.clean.application;

import app.boost.eventbus.EventBus;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cleaner.app.BaseApplication;
import app.cache.storage.AppCacheManager;
import com.cleaner.app.core.clean.CleanMonitorManager;
import app.clean.monitor.InstallReceiver;
import app.task.CacheScanMarker;
import com.alnolix.magictest.clean.wxclean.WxCleanResultActivity;
import app.clean.monitor.NotificationHelper;
import com.cleaner.app.core.device.TaskRegistry;
import app.boost.database.batch.AutoStartPopup;
import app.battery.BatteryMonitor;
import app.boost.accessibility.BoostManager;
import app.boost.accessibility.MemoryUsageMonitor;
import app.boost.accessibility.SmartBoostManager;
import app.boost.accessibility2.RootAccess;
import app.ad.data.AdRepository;
import com.cleaner.app.core.feature.data.config.ConfigLoader;
import com.cleaner.app.core.feature.data.ignore.IgnoreDataManager;
import app.clean.ui.junk.expand.SdScanConfig;
import app.ad.config.FileCategoryManager;
import app.cpu.monitor.CpuMonitor;
import com.cleaner.app.core.feature.floatwindow.CpuMonitorHelper;
import app.cpu.monitor.CpuProblemRecorder;
import app.cpu.monitor.FloatWindowSettings;
import app.cleaner.main.core.function.applock.LockFeatureController;
import app.cleaner.main.core.function.applock.LockRecommendManager;
import screenlock.core.ScreenLockManager;
import app.boost.database.batch.view.icon.IconProviderHolder;
import app.wifi.AdManager;
import app.wifi.WifiCheckController;
import app.photo.duplicate.DuplicatePhotoManager;
import app.notify.LikeUsNotificationManager;
import app.ads.data.RecommendManager;
import app.remote.watcher.RemoteConfigWatcher;
import com.cleaner.app.core.feature.remote.sync.RemoteSyncManager;
import app.boost.task.BoostTracker;
import app.usage.store.AppUsageTracker;
import app.language.LanguageUpdateChecker;
import app.launcher.runtime.LauncherModel;
import app.launcher.runtime.SafeContextWrapper;
import app.floatwindow.monitor.FloatWindowProxy;
import app.clean.alarm.CleanAlarmManager;
import app.booster.core.module.notification.box.NotificationBoxGate;
import app.booster.core.module.notification.box.NotificationBoxRecommender;
import app.quicksettings.NotificationChannelHelper;
import app.boost.base.core.cache.StoragePaths;
import app.cache.schedule.TaskScheduler;
import app.packages.AppLog;
import app.packages.AppUtils2;
import com.cleaner.app.core.util.LogUploader;
import lib.common.ui.util.DensityUtil;
import app.packages.log.Logger2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class ZBoostApplication extends BaseApplication {

    /**
     * Assigned in onCreate; getManagerContext dereferences it directly, so calling that earlier
     * throws a NullPointerException.
     */
    public static ZBoostApplication instance;

    /**
     * Recorded at the start of onCreate; the timing logs subtract it to report elapsed
     * milliseconds, and it stays 0 before onCreate.
     */
    public static long startTime;
    /**
     * The Volley queue is created only in initMainProcess, so it stays null in every other
     * process.
     */
    public static RequestQueue appConfig;

    public static final HandlerThread shortTaskThread = new HandlerThread("Short-Task-Worker-Thread");

    public static final Handler shortTaskHandler;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final EventBus eventBus = EventBus.getDefault();

    public SafeContextWrapper contextWrapper;

    public String processName;

    static {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive, so the handler is created after start in this block.
        shortTaskThread.start();
        shortTaskHandler = new Handler(shortTaskThread.getLooper());
    }

    public static Context getAppContext() {
        // instance is assigned in onCreate; the chain's code that runs before it reaches the same
        // object through AbstractDaemonApplication.getInstance().
        return getInstance().getApplicationContext();
    }

    public static Context getManagerContext() {
        return instance.getComponentManager();
    }

    /**
     * Created lazily on first use in non-main processes; initMainProcess assigns one eagerly, so
     * in the main process this returns that same object.
     */
    public final SafeContextWrapper getComponentManager() {
        SafeContextWrapper safeContextWrapper = this.contextWrapper;
        if (safeContextWrapper != null) {
            return safeContextWrapper;
        }
        this.contextWrapper = new SafeContextWrapper(getApplicationContext());
        return this.contextWrapper;
    }

    public static void postTask(Runnable runnable) { postToShortTask(runnable); }

    public static void post(Runnable runnable) { postToMainThread(runnable); }

    public static void postToShortTask(Runnable runnable) {
        postRunnable(shortTaskHandler, runnable);
    }

    public static void postToShortTaskDelayed(Runnable runnable, long delayMs) {
        postRunnableDelayed(shortTaskHandler, runnable, delayMs);
    }

    public static void removeCallbacks(Handler handler, Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        postRunnable(mainHandler, runnable);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delayMs) {
        postRunnableDelayed(mainHandler, runnable, delayMs);
    }

    public static void removeFromMainThread(Runnable runnable) {
        removeCallbacks(mainHandler, runnable);
    }

    public static void postEvent(Object event) {
        eventBus.post(event);
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    public static RequestQueue getAppConfig() {
        return appConfig;
    }

    public static void postRunnable(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * A delay of zero or less posts at once; for example, 0 or -5 posts immediately, while 200
     * uses postDelayed with 200 ms.
     */
    public static void postRunnableDelayed(Handler handler, Runnable runnable, long delayMs) {
        if (delayMs <= 0) {
            postRunnable(handler, runnable);
        } else {
            handler.postDelayed(runnable, delayMs);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // LauncherModel is initialised only in initMainProcess, so its icon loader is refreshed
        // only in that process.
        if (isMainProcess()) {
            LauncherModel.getInstance().getIconLoader().refresh();
        }
    }

    public void onCreate() {
        super.onCreate();
        // The instance and start time are set right after super.onCreate, so every static accessor
        // and timing log after this sees them.
        instance = this;
        startTime = System.currentTimeMillis();
        // Swallow otherwise unhandled RxJava errors
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // The channel is created in every process, before the main-process check.
        NotificationChannelHelper.createQuickChannel(this);
        // Must be read before isMainProcess, which compares against this value.
        this.processName = AppUtils2.getCurrentProcessName(getApplicationContext());
        initOptionalModule();
        // Logging through AppLog is turned off after the optional log upload has been started.
        AppLog.logEnabled = false;
        if (isMainProcess()) {
            initMainProcess();
        }
    }

    /**
     * Runs in every process; it uploads the log directory only when Logger2 is enabled.
     */
    public final void initOptionalModule() {
        Context applicationContext = getApplicationContext();
        if (Logger2.enabled) {
            LogUploader.getInstance().upload(applicationContext, StoragePaths.LOG_DIR);
        }
    }

    public final boolean isMainProcess() {
        // Calling equals on the literal makes a null process name count as not the main process.
        return "com.alnolix.magictest".equals(this.processName);
    }

    public final void initMainProcess() {
        Logger2.log("cost_log_application", "onCreateForMainProcess start = " + (System.currentTimeMillis() - startTime));
        Context applicationContext = getApplicationContext();
        if (Logger2.enabled) {
            FloatWindowProxy.init();
        }
        // Assigned here directly, so getComponentManager returns this wrapper instead of creating
        // one lazily.
        this.contextWrapper = new SafeContextWrapper(applicationContext);
        appConfig = Volley.newRequestQueue(applicationContext);
        TaskScheduler.init(this);
        CleanMonitorManager.init(this);
        AppCacheManager.initInstance(applicationContext);
        // LauncherModel.init runs earlier in this method than the getInstance().startLoading()
        // call that uses the instance.
        LauncherModel.init(applicationContext);
        BoostManager.init(applicationContext);
        FileCategoryManager.init(applicationContext);
        FloatWindowSettings.init(applicationContext);
        BatteryMonitor.initialize(applicationContext);
        LauncherModel.getInstance().startLoading();
        TaskRegistry.init(applicationContext);
        RootAccess.init(applicationContext);
        IgnoreDataManager.init(applicationContext);
        // The returned instance is not used; the call only makes sure the singleton is created
        // during startup.
        AdRepository.getInstance(applicationContext);
        ConfigLoader.init(applicationContext);
        CleanAlarmManager.init(applicationContext);
        AppUsageTracker.getInstance(applicationContext);
        Logger2.logTiming("cost_log_application", "FrequencyManager end = " + (System.currentTimeMillis() - startTime));

        DensityUtil.init(applicationContext);
        AutoStartPopup.init(applicationContext);
        // The new object is not kept; constructing it is the whole effect.
        new LanguageUpdateChecker(applicationContext);
        CpuMonitor.getInstance(applicationContext);
        CpuProblemRecorder.getInstance(applicationContext);
        CpuMonitorHelper.init(applicationContext);
        SmartBoostManager.start(applicationContext);
        DuplicatePhotoManager.getInstance();
        IconProviderHolder.init(applicationContext);
        LockFeatureController.getInstance();
        // The screen-lock switch is turned on again each time the main process starts.
        ScreenLockManager.getInstance().setLockSwitch(true);
        LockRecommendManager.start(applicationContext);
        AdManager.init(applicationContext);
        MemoryUsageMonitor.getInstance();
        RemoteConfigWatcher.getInstance();
        RemoteSyncManager.start();
        NotificationHelper.init();
        InstallReceiver.register(applicationContext);
        LikeUsNotificationManager.getInstance(this);

        // The notification box recommender starts only when the gate allows the box.
        if (NotificationBoxGate.isBoxAllowed()) {
            NotificationBoxRecommender.start(this);
        }

        WifiCheckController.getInstance();
        SdScanConfig.init(this);
        // the WeChat clean's result screen, which the WeChat module leaves to its host
        CacheScanMarker.activityClass = WxCleanResultActivity.class;
        // Runs near the end, after the ad and config modules above have been initialised.
        RecommendManager.getInstance().loadWhenReady();

        Logger2.log("cost_log_application", "onCreateForMainProcess end = " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Does nothing when no launch intent exists; any exception from startActivity is printed, and
     * markOpenedToday runs only if startActivity returns normally.
     */
    public static void startLaunchActivity(Context context) {
        Intent intent = getLaunchIntent(context);
        if(intent != null){
            try{

                context.startActivity(intent);
                BoostTracker.markOpenedToday();
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }
    public static Intent getLaunchIntent(Context context){
        PackageManager packageManager = context.getPackageManager();
        // Returns null when that package is not installed or has no launcher activity; the null is
        // passed back to the caller.
        Intent intent = packageManager.getLaunchIntentForPackage("com.alnolix.magictest.clean");

        if(intent != null){
            // Clears the package restriction on the resolved intent, keeping its component, and
            // NEW_TASK lets callers start it from a non-Activity context such as the application.
            intent.setPackage(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
    /**
     * Returns 0 until onCreate has recorded the start time.
     */
    public static long getStartTime() {
        return startTime;
    }
}
