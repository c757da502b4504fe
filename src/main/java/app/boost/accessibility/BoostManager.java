package app.boost.accessibility;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import app.boost.accessibility2.RootAccess;
import app.packages.log.FileLogger;
import app.cleaner.main.core.debug.log.PrivateLog;
import app.launcher.runtime.LauncherModel;
import app.control.state.ObservableToggle;
import app.control.state.PreferenceStore;
import app.control.state.RootAccessToggle;
import app.settings.model.RunningAppModel;
import app.startup3.PrivacyPrefs;
import app.widget.WidgetBroadcasts;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * There is a single instance created by init(); getInstance() returns null until init() has run.
 */
public class BoostManager extends ObservableToggle {

    public static final int BOOST_MODE_NORMAL = 1;
    public static final int BOOST_MODE_ACCESSIBILITY = 2;
    public static final int BOOST_MODE_ROOT_ACCESSIBILITY = 3;

    /**
     * Keyed by appLabel. Entries keep insertion order, and duplicates are dropped.
     */
    public final LinkedHashSet<String> ignoredPackages = new LinkedHashSet<String>();
    public final List<RunningAppModel> boostedApps = new ArrayList<RunningAppModel>();
    public static BoostManager instance;

    public int boostMode = BOOST_MODE_NORMAL;
    public Context context;
    public BoostCallback callback;
    public FloatWindowBooster floatWindowBooster;

    /**
     * Matched against appLabel in isMusicPlaying.
     */
    public final List<String> musicPackages = new ArrayList<String>();       // 播放音乐的程序列表
    public final List<String> exemptPackages = new ArrayList<String>();

    public final AudioManager audioManager;


    public BoostManager(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);

        addDefaultMusicPackages();
        initDefaults();
    }

    public final void initDefaults() {
    }

    public final void addDefaultMusicPackages() {
        musicPackages.add("com.sds.android.ttpod");
    }

    public final long getLastBoostTime() {
        return LauncherModel.getInstance().getNetworkMonitor().getLong("key_boost_time", 0L);
    }

    public boolean canCreateShortcut() {
        return !LauncherModel.getInstance().getFileCache().isRootRequired()
                && RootAccess.isRootAvailable();
    }

    public void setCallback(BoostCallback callback) {
        // Setting the same callback again is a no-op, so it is not cancelled. Setting a different
        // one cancels the old one, so only one is ever active.
        if (this.callback == callback) {
            return;
        }
        if (this.callback != null) {
            this.callback.cancel(); //停止拥有的上一个callback
        }
        this.callback = callback;
    }

    /**
     * 使用快速加速后调整当前的加速模式
     * @return 返回使用的strategy
     */
    public BoostCallback useFastBoostCallback() {
        updateBoostMode(true);
        return getStrategy();
    }

    public void updateBoostMode(boolean isQuickBoost) {
        LauncherModel model = LauncherModel.getInstance();
        RootAccessToggle toggle = model.getFileCache();
        RootAccess root = RootAccess.getInstance();

        // If the toggle requires root, the mode is root only when root is granted and normal
        // otherwise. If root is not required, a quick boost or missing root permission gives
        // normal mode, and anything else gives accessibility mode.
        int mode = toggle.isRootRequired() ? (toggle.isRootGranted() ? BOOST_MODE_ROOT_ACCESSIBILITY :
                BOOST_MODE_NORMAL) :
                isQuickBoost || !root.hasRootPermission() ? BOOST_MODE_NORMAL :
                        BOOST_MODE_ACCESSIBILITY;
        // 当前可用权限与模式有差异时，切换到当前可用权限对应的模式
        if (mode != boostMode) {
            boostMode = mode;
        }
        logBoostMode(boostMode);
    }

    // 90秒内是否加速过
    public boolean wasBoostedRecently() {
        // The window is 90000 ms, i.e. 90 s. With no stored time the default 0 is used, so this is
        // false.
        return (System.currentTimeMillis() - getLastBoostTime()) < 90000;
    }

    public void saveBoostMode(int mode) {
        LauncherModel.getInstance().getNetworkMonitor().putInt("key_last_boost_mode", mode);
    }

    public final void markIgnored(List<RunningAppModel> ignoredApps) {
        // An empty list returns early. Each label goes into the in-memory set first and is then
        // persisted through the data manager.
        if (ignoredApps.size() == 0) {
            return;
        }

        for (RunningAppModel model : ignoredApps) {
            PrivateLog.log("BoostManager","add to accessibility ignore list: " + model.appLabel);
            ignoredPackages.add(model.appLabel);
        }

        for (RunningAppModel model : ignoredApps) {
            LauncherModel.getInstance().getDataManager().addIgnoredPackage(model.appLabel);
        }
    }

    public final boolean isMusicPlaying(RunningAppModel model) {
        // 优化:先判断是否有音乐在播放
        if(!audioManager.isMusicActive()) {
            return false;
        }

        boolean musicActive = (musicPackages.contains(model.appLabel));

        if(!musicActive) {
            // Without a label match, any running service whose short class name looks like a
            // player counts.
            for (ComponentName name : model.runningServices) {
                if (isMusicComponent(name)) return true;
            }
        } else {
            return true;
        }

        return false;
    }

    public final boolean isMusicComponent(ComponentName name) {
        // Locale.US keeps lowercasing independent of the device locale. Matching is by substring,
        // so "play" alone also matches names like "display".
        String fullClassName = name.getShortClassName().toLowerCase(Locale.US);

        String[] keywords = new String[]{
            "music", "player", "playback", "play", "media", "song"
        };

        for (int i=0; i<keywords.length; i++) {
            if (fullClassName.contains(keywords[i])) {
                return true;
            }
        }

        return false;
    }

    public final void logBoostMode(int mode) {
        String hint = null;
        switch (mode) {
            case BOOST_MODE_NORMAL:
                hint = "普通模式";
                break;
            case BOOST_MODE_ACCESSIBILITY:
                hint = "辅助模式";
                break;
            case BOOST_MODE_ROOT_ACCESSIBILITY:
                hint = "root 模式";
                break;
        }
        // A mode outside the three constants is logged as "null".
        PrivateLog.log("BoostManager","Current Boost Mode: " + hint);
    }

    @Override
    public void restoreState() {
        // Persisted entries are merged into the set, and entries already present are kept.
        LinkedHashSet<String> pkgs = LauncherModel.getInstance().getDataManager().getIgnoredPackages();
        ignoredPackages.addAll(pkgs);
    }

    public void refreshProtectedCount() {
        // 延时3s后执行
        ZBoostApplication.postToMainThreadDelayed(new Runnable() {

            @Override
            public void run() {
                restartAppsOf(BoostManager.this);
            }
        }, 3000);
    }

    public static void restartAppsOf(final BoostManager manager) {
        manager.restartRunningApps();
    }

    // 检查已加速的应用, 将检查结果加入忽略列表
    public final void restartRunningApps() {
        final RunningAppChecker checker = new RunningAppChecker(context);
        // On the first result the listener is cleared and the checker stopped. boostedApps is
        // emptied only then, after the check has read it.
        checker.setListener(new RunningAppChecker.OnCheckListener() {

            @Override
            public void onChecked(List<RunningAppModel> list) {
                checker.setListener(null);
                checker.stop();
                boostedApps.clear();
                markIgnored(list);
            }
        });
        checker.check(boostedApps);
    }

    public boolean isImportant(final RunningAppModel model) {
        // isBoostable already requires isEligible, so this is true exactly when isEligible is,
        // whatever the ignore list holds.
        return isBoostable(model) || shouldForceKill(model);
    }

    public boolean shouldForceKill(RunningAppModel model) {
        return isEligible(model);
    }

    public boolean isBoostable(final RunningAppModel model) {
        return isEligible(model)
                && !ignoredPackages.contains(model.appLabel);
    }

    public final boolean isEligible(final RunningAppModel model) {
        // Enabled apps need running services and must also be launchable. Disabled apps need
        // running services only.
        if (model.isEnabled) {
            return model.hasRunningServices() && model.isLaunchable;
        } else {
            return model.hasRunningServices();
        }
    }

    /* 判断是否需要清理进程:
     * 非拦截,不是音乐播放,不在豁免列表中 */
    public boolean isCandidate(final RunningAppModel model) {
        // An app is a candidate only if it is not flagged ignored, not playing music, and not on
        // the exempt list.
        return !model.isIgnored && !isMusicPlaying(model) && !isExempt(model);
    }

    /* 是否在豁免列表中 */
    public final boolean isExempt(final RunningAppModel model) {
        return exemptPackages.contains(model.appLabel);
    }

    public BoostCallback getStrategy() {
        return createStrategy(context, boostMode);
    }

    public static BoostCallback createStrategy(Context context, int mode) {
        BoostCallback callback = null;
        switch (mode) {
            case BOOST_MODE_NORMAL :
                callback = new NormalBoostStrategy(context);
                break;
            case BOOST_MODE_ACCESSIBILITY :
                callback = new SmartBoostStrategy(context);
                break;
            case BOOST_MODE_ROOT_ACCESSIBILITY :
                callback = new RootBoostStrategy(context);
                break;
            default:
                // Only the three BOOST_MODE constants are accepted.
                throw new IllegalArgumentException("new boost mode: " + mode + " ?");
        }
        return callback;
    }

    public void startBoost() {
        if (!canCreateShortcut()) {
            return;
        }
        PreferenceStore notifier = LauncherModel.getInstance().getNetworkMonitor();
        // The flag is stored after the broadcast, so the automatic shortcut broadcast is sent at
        // most once.
        boolean hasAutoCreateFlag = notifier.getBoolean("key_has_auto_create_power_boost_shortcut", false);
        if (!hasAutoCreateFlag) {
            sendWidgetBroadcast();
            notifier.putBoolean("key_has_auto_create_power_boost_shortcut", true);
        }
    }

    public void sendWidgetBroadcast() {
        if (canCreateShortcut()) {
            WidgetBroadcasts.sendBroadcast(context);
        }
    }

    public static void init(Context context) {
        instance = new BoostManager(context);
    }

    public static BoostManager getInstance() {
        return instance;
    }

    @Override
    public void applyState() {
        if (PrivacyPrefs.hasAgreedPrivacy()) {
            List<String> list = new ArrayList<String>();
            list.addAll(ignoredPackages);
        }
    }

    @Override
    public void onEnabled() {}

    public void setMode(int mode) {}

    public void removeCallback(BoostCallback callback) {
        // Clears only if this callback is still registered, so an older task cannot remove a newer
        // task's registration.
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public final void writeAccessibilityLog(String content) {
        FileLogger.write(content, "accessibility_boost.txt");
    }

    public List<RunningAppModel> selectTargets(List<RunningAppModel> cachedList) {
        List<RunningAppModel> newList = new ArrayList<RunningAppModel>();
        // A null input gives an empty list, and the input order is kept.
        if (cachedList != null) {
            for (RunningAppModel model : cachedList) {
                if (isCandidate(model)) {
                    newList.add(model);
                }
            }
        }
        return newList;
    }

    public void forceKill(RunningAppModel runningAppModel) {
        writeAccessibilityLog("成功使用辅助功能加速处理应用: " + runningAppModel.packageName + "(" + runningAppModel.appLabel + ")");
        // Apps collected here are what restartRunningApps checks after the 3 s delay.
        boostedApps.add(runningAppModel);//实时记录加速的程序名
    }

    public FloatWindowBooster getFloatWindowBooster() {
        // Created on the first call and reused after that.
        if (floatWindowBooster == null) {
            floatWindowBooster = new FloatWindowBooster(context);
        }
        return floatWindowBooster;
    }

    // Boostable apps (with running services, not on the accessibility ignore list) are the ones the
    // accessibility boost force-stops.
    public boolean isProtected(RunningAppModel model) {
        return isBoostable(model);
    }

    public FloatWindowBooster getBooster() {
        return getFloatWindowBooster();
    }

    public void setBoostLevel(int level) {
        setMode(level);
    }

    // Needed unless a boost ran within the last 90 s.
    public boolean isBoostNeeded() {
        return !wasBoostedRecently();
    }

    public List<RunningAppModel> filterRunningApps(List<RunningAppModel> runningApps) {
        return selectTargets(runningApps);
    }
}
