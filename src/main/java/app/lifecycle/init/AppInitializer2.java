package app.lifecycle.init;

import ad.block.AdBlockManager;
import app.daemon.util.VersionManager;
import app.main.base.callback.FgmCallback;
import app.main.base.feature.core.FeatureInitializer;
import app.main.base.feature.core.FeatureSwitch;
import app.hideicon.HideIconSettings;
import app.plugin.init.ChainedAppInitializer;
import app.daemon.AbstractDaemonApplication;
import a.earn.network.utils.LogUtil;
import lib.base.common.utils.ToastHelper;
import app.receiver.HomeKeyWatcher;
import app.ad.setup.UniqueIdRegistry;
import app.statistics.AdSdkInit;
import app.stats.StatsTracker;
import app.lottery2.UserDataProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alnolix.magictest.abtest.AbTest;
import com.alnolix.magictest.event.AdScreenDestroyEvent;
import com.qq.e.ads.PortraitADActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Initializer that also watches every activity's lifecycle; the callbacks below only fire after
 * initSelf registers this instance.
 */
public final class AppInitializer2
        extends ChainedAppInitializer
        implements Application.ActivityLifecycleCallbacks {

    public static final AppConfig config = new AppConfig(null);

    /**
     * Where notices meant for the user go: showMessage shows a short toast (e.g. "reward on its
     * way, don't leave" before a reward video), log only writes to the log.
     */
    public static final ErrorSink errorSink = new ErrorSink();

    public static final class ErrorSink {
        public void showMessage(String message) {
            ToastHelper.showToast(AbstractDaemonApplication.getInstance(), message);
        }

        public void log(String message) {
            LogUtil.e("AppInitializer2", message);
        }

        /** A running screen was brought back with a new intent. */
        public void onNewIntent() {
            log("onNewIntent");
        }
    }

    public static boolean debugMode = false;
    public static String userType = "";
    public static boolean loggingEnabled = true;

    /**
     * Accessor object whose methods all forward to the static members of AppInitializer2, so every
     * AppConfig shares one state.
     */
    public static final class AppConfig {

        public AppConfig() {
        }

        public AppConfig(DefaultConstructorMarker marker) {
            this();
        }

        public boolean isDebugMode() {
            return AppInitializer2.isDebugMode();
        }

        public void setDebugMode(boolean enabled) {
            AppInitializer2.setDebugMode(enabled);
        }

        public boolean isLoggingEnabled() {
            return AppInitializer2.isLoggingEnabled();
        }

        public void setLoggingEnabled(boolean enabled) {
            AppInitializer2.setLoggingEnabled(enabled);
        }

        /**
         * Shorthand for setReservedToggle(false).
         */
        public void resetReserved() {
            setReservedToggle(false);
        }

        public void setReservedToggle(boolean reservedToggle) {
            AppInitializer2.setReservedToggle(reservedToggle);
        }

        public void setReservedTag(String type) {
            Intrinsics.checkParameterIsNotNull(type, "<set-?>");
            AppInitializer2.setReservedTag(type);
        }

        public void setUserType(String tag) {
            Intrinsics.checkParameterIsNotNull(tag, "<set-?>");
            AppInitializer2.setUserType(tag);
        }

        public String getUserType() {
            return AppInitializer2.getUserType();
        }


        public void setReservedName(String name) {
            Intrinsics.checkParameterIsNotNull(name, "<set-?>");
            AppInitializer2.setReservedName(name);
        }

        /**
         * A null or empty id is ignored completely: neither the flag nor the id is set. Only a
         * non-empty id sets the flag to true and then stores the id.
         */
        public void setReservedId(String reservedId) {
            if (TextUtils.isEmpty(reservedId)) {
                return;
            }

            AppInitializer2.setReservedFlag(true);
            // Cannot be true here, because isEmpty already returned for null.
            if (reservedId == null) {
                Intrinsics.throwNpe();
            }
            AppInitializer2.setReservedId(reservedId);
        }
    }

    /**
     * In Kotlin's default-argument convention, mask 1 asks the parent to use its default for its
     * first parameter.
     */
    public AppInitializer2() {
        super(null, 1, null);
    }

    /**
     * Lifecycle callbacks and the home-key watcher are registered first. AdBlockManager.init runs
     * before the startCheck call at the end, which uses the same manager.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void initSelf(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "appContext");
        application.registerActivityLifecycleCallbacks(this);
        HomeKeyWatcher.register(application);

        AdBlockManager.AdBlockConfig adBlockConfigSetup = new AdBlockManager.AdBlockConfig(application);
        adBlockConfigSetup.setFastMode(false);

        adBlockConfigSetup.setSource(UniqueIdRegistry.AdSlot.getSource());
        adBlockConfigSetup.setAdScene(4510);
        adBlockConfigSetup.setType(4364);
        adBlockConfigSetup.setDuration(40000L);
        // Ad-manager events are forwarded through StatisticsCallback to Analytics and
        // StatsTracker.
        adBlockConfigSetup.setStatisticsReporter(new StatisticsCallback());

        AdBlockManager.init(adBlockConfigSetup);
        AbTest.INSTANCE.uploadUserType();
        StatsTracker.registerJobs();

        // Full start: the second and fourth flags are true here, while LiteAppInitializer passes
        // false for both. The third flag reports whether this is the first activation.
        AdSdkInit.init(application, true, VersionManager.isFirstActive(application), true);

        // The listener is set before trackActive, so any callback that call triggers reaches
        // InitCallbacks.
        VersionManager.setListener(new InitCallbacks());
        VersionManager.trackActive(application);
        FgmCallback.Companion.register(application);
        FeatureInitializer.INSTANCE.init(application);
        UserDataProvider.INSTANCE.resetDailyDataIfNeeded();
        // Slot checking starts only when the feature switch is on and the icon is hidden.
        // Otherwise nothing is checked at startup.
        if (FeatureSwitch.isEnabled() && HideIconSettings.instance.isIconHidden()) {
            AdBlockManager.startCheck(UniqueIdRegistry.AdSlot.getFirstSlotId()
                    , UniqueIdRegistry.AdSlot.getSecondSlotId()
                    , UniqueIdRegistry.AdSlot.getThirdSlotId()
                    , UniqueIdRegistry.AdSlot.getFourthSlotId()
                    , UniqueIdRegistry.AdSlot.getFifthSlotId()
                    , UniqueIdRegistry.AdSlot.getSixthSlotId()
                    , UniqueIdRegistry.AdSlot.getSeventhSlotId()
                    , UniqueIdRegistry.AdSlot.getEighthSlotId()
                    , UniqueIdRegistry.AdSlot.getNinthSlotId()
                    , UniqueIdRegistry.AdSlot.getTenthSlotId());
        }
    }

    /**
     * Each activity creation cancels all notifications this app has posted. If the service is not
     * a NotificationManager, the cast yields null and the cancel is skipped.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Object systemService = activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager = (NotificationManager) (!(systemService instanceof NotificationManager) ? null : systemService);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // The simple name is only null-checked and then discarded.
        Intrinsics.checkExpressionValueIsNotNull(activity.getClass().getSimpleName(), "activity.javaClass.simpleName");
    }

    /**
     * Only destruction of the portrait ad activity is broadcast, on the default EventBus.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        if (Intrinsics.areEqual(activity.getClass(), PortraitADActivity.class)) {
            EventBus.getDefault().post(new AdScreenDestroyEvent());
            Log.d("riki", "AdScreenDestroyEvent");
        }
    }


    /**
     * The remaining callbacks only assert that their arguments are non-null.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }


    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(outState, "outState");
    }


    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }


    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    public static void setReservedToggle(boolean reservedToggle) {
    }

    public static void setReservedTag(String reservedTag) {
    }

    public static String getUserType() {
        return userType;
    }

    /**
     * AppConfig.setUserType rejects null, but this setter stores whatever it is given.
     */
    public static void setUserType(String userType) {
        AppInitializer2.userType = userType;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        AppInitializer2.loggingEnabled = loggingEnabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        AppInitializer2.debugMode = debugMode;
    }

    public static void setReservedFlag(boolean reservedFlag) {
    }

    public static void setReservedId(String reservedId) {
    }

    public static void setReservedName(String reservedName) {
    }
}
