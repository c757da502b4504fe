/*
 * Sets a wake-up alarm for 15:00, and once it fires and the screen has then stayed off for ten
 * seconds, it runs a cache scan and/or a running-app check to decide whether to post a cleanup
 * notice. The constructor reads the two toggle flags from ToggleSettings, registers the alarm
 * receiver and two EventBus toggle listeners, and calls scheduleAlarm. scheduleAlarm uses the last
 * notify day stored in PreferenceStore to pick how many days ahead the alarm goes. AlarmReceiver
 * registers ScreenStateReceiver, which posts or cancels a delayed handler message; the handler
 * then waits for a scan-done event, runs a running-app check, or just reschedules. A stored
 * boolean alternates priority between the junk and memory notices.
 */
package app.clean.cache.scan.event;

import app.boost.eventbus.model.BoolFlag2;
import app.boost.eventbus.model.BoolToggle;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.accessibility.RunningAppsLoader;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import app.control.state.PreferenceStore;
import app.control.state.ToggleSettings;
import app.settings.model.RunningAppModel;
import app.booster.core.module.notification.frequency.IntervalConfig;
import app.booster.core.module.notification.frequency.NotificationTimes;
import app.clean.alarm.CleanAlarmManager;
import app.launcher.runtime.LauncherModel;
import app.packages.format.SizeFormatter;
import app.packages.log.Logger2;
import de.greenrobot.event.EventBus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CleanTimer {

    /**
     * Action of the private broadcast the alarm fires; the same string builds both the
     * PendingIntent and the receiver filter in setUp, so the two must match.
     */
    private static final String INTENT_ACTION = "com.alnolix.magictest.clean.function.clean.CLEAN_TIMER_ALARM";

    private static final String TAG = "clean_timer";

    /**
     * Handler message code posted 10 seconds after screen-off; whether it is still queued is how a
     * screen-on tells that the wait is pending.
     */
    private static final int MESSAGE_TIME_OUT = 561;

    private Context mContext;

    /**
     * Lazily created shared instance; the constructor is also public, and each construction
     * registers another alarm receiver and its own EventBus listeners.
     */
    private static CleanTimer INSTANCE;

    private AlarmManager mAlarmManager;
    private PendingIntent mAlarmIntent;
    private ScreenStateReceiver mScreenReceiver;
    private IntentFilter mScreenFilter;
    private PreferenceStore mPreferenceStore;
    private ToggleSettings mTaskManager;

    private EventBus mEventBus = ZBoostApplication.getEventBus();

    /**
     * Cached isJunkCleaning value, updated by toggleMemoryCleanListener; when true the handler
     * waits for a scan-done event.
     */
    private boolean mIsOpenMemoryNoti;

    /**
     * Cached isFahrenheit value, updated by togglePushFireListener; enables the running-app check
     * path.
     */
    private boolean mIsOpenJunkPushFire;

    /**
     * Days between alarms; 2 until loadIntervalFromConfig overwrites it, which the scheduling
     * paths call before reading it.
     */
    private int mIntervalDays = 2;

    /**
     * Written only by checkMainOpenTime when the screen-off wait ends; false before the first such
     * run.
     */
    private boolean mIsNeedJunkPush;

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static CleanTimer getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CleanTimer(context);
        }
        return INSTANCE;
    }

    public CleanTimer(Context context) {
        mContext = context.getApplicationContext();
        // setUp runs after all field initializers, so the listeners, handler and event bus
        // declared further down already exist.
        setUp();
    }

    private void setUp() {
        // This PreferenceStore holds every key read or written here: notify day, delete day, scan
        // size, notify threshold and the junk-priority turn.
        mPreferenceStore = LauncherModel.getInstance().getNetworkMonitor();

        // 注册广播，监听定时器触发动作
        mAlarmManager = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(INTENT_ACTION);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so a
        // new AlarmManager.set replaces the pending alarm instead of adding one, and cancel in the
        // toggle listeners removes it.
        mAlarmIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mContext.registerReceiver(new AlarmReceiver(), new IntentFilter(
                INTENT_ACTION));
        // 锁屏/亮屏广播的过滤器
        mScreenFilter = new IntentFilter();
        // Built once; ScreenStateReceiver is registered with it only after the alarm fires or when
        // scheduleAlarm finds itself in the 15:00–17:00 window.
        mScreenFilter.addAction(Intent.ACTION_SCREEN_ON);
        mScreenFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // 加载系统设置
        mTaskManager = LauncherModel.getInstance().getTaskManager();
        // Starting toggle values; later changes arrive through the EventBus listeners.
        mIsOpenMemoryNoti = mTaskManager.isJunkCleaning();
        mIsOpenJunkPushFire = mTaskManager.isFahrenheit();

        // 注册系统设置开关状态的监听器，开关状态发生变化时重置定时器
        mEventBus.register(toggleMemoryCleanListener);
        mEventBus.register(togglePushFireListener);

        // 初始化时设置定时器
        scheduleAlarm();
    }

    /**
     * Whole days from the stored notify day (parsed as midnight) to today's midnight; integer
     * division drops leftover milliseconds. Example: notified two days ago gives 2. The 2015-01-01
     * default gives a large count, and a parse failure gives 0.
     */
    private int daysSinceNotify() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastPushFireDateStr = mPreferenceStore.getString(
                "key_clean_notify_day", "2015-01-01");
        try {
            long notifyTimeInMillis = sdf.parse(lastPushFireDateStr).getTime();
            Date currentDay = new Date();
            currentDay.setHours(0);
            currentDay.setMinutes(0);
            currentDay.setSeconds(0);
            return (int) ((currentDay.getTime() - notifyTimeInMillis) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Days left before a notice may fire, clamped to 0 when elapsed is negative or past the
     * interval. Example with interval 2: notified today gives 2, yesterday 1, two or more days ago
     * 0.
     */
    private int remainingDays() {
        int daysSinceNotify = daysSinceNotify();
        if (daysSinceNotify < 0) {
            return 0;
        } else if (daysSinceNotify > mIntervalDays) {
            return 0;
        } else {
            return mIntervalDays - daysSinceNotify;
        }
    }

    private boolean isJunkOverThreshold() {
        boolean isOverThreshold = true;
        // Cutoff is 10 MiB, 10,485,760 bytes, computed as a long.
        if (CacheSizeEvent.getJunkSize(true) < 1024l * 1024 * 10) {
            isOverThreshold = false;
        }
        Logger2.d(TAG, "替补:垃圾通知大小"
                + (isOverThreshold ? "" : "不") + "满足条件");
        return isOverThreshold;
    }

    private boolean isAfternoonWindow() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // True from 15:00 up to but not including 17:00 local time.
        return calendar.get(Calendar.HOUR_OF_DAY) >= 15
                && calendar.get(Calendar.HOUR_OF_DAY) < 17;
    }

    private boolean isAfterFivePm() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.HOUR_OF_DAY) >= 17;
    }

    /**
     * Targets 15:00:00.000 today plus the given days. With 0 after 15:00 the time is already past,
     * and AlarmManager.set delivers past times at once. Example: called at 16:00 with 2, it fires
     * two days later at 15:00.
     */
    private void scheduleAlarmFor(int days) {
        // 只在下午定时扫描，3点~5点之间
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // days 天后的15点
        long intervalMillis = calendar.getTimeInMillis() + days * 24 * 60 * 60
                * 1000L;
        // Reusing mAlarmIntent replaces any earlier alarm, so only one is ever pending.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, intervalMillis, mAlarmIntent);
    }

    private String todayString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * The default "none" never equals a yyyy-MM-dd string, so this is false until saveDeleteDay
     * has run today.
     */
    public boolean isDeletedToday() {
        String lastDeletedDayStr = mPreferenceStore.getString(
                "key_clean_delete_day", "none");
        return todayString().equals(lastDeletedDayStr);
    }

    /**
     * True, the default, means the junk notice is tried before the memory one; startBgScan and
     * scanDoneListener flip it after whichever notice they post.
     */
    private boolean isJunkPriority() {
        boolean isJunkPriority = mPreferenceStore.getBoolean(
                "key_clean_junk_help_turn", true);
        Logger2.i(TAG, "替补通知：此次优先判断："
                + (isJunkPriority ? "垃圾" : "内存"));
        return isJunkPriority;
    }

    public void saveDeleteDay() {
        mPreferenceStore.putString("key_clean_delete_day", todayString());
    }

    private void saveNotifyDay() {
        mPreferenceStore.putString("key_clean_notify_day", todayString());
    }

    /**
     * Snapshot that showReplenishNotice later reports through getBgScanSize.
     */
    private void saveBgScanSize() {
        mPreferenceStore.putLong("key_clean_bg_scan_size",
                CacheSizeEvent.getJunkSize(true));
    }

    private long getBgScanSize() {
        return mPreferenceStore.getLong("key_clean_bg_scan_size", 0);
    }

    /**
     * Only forwards the killable-app count to CleanAlarmManager.onRamAlarm; this class never reads
     * it back.
     */
    private void saveInterval(int interval) {
        CleanAlarmManager.getInstance().onRamAlarm(interval);
    }

    /**
     * 设置扫描通知栏提醒的最小阈值，已有阈值时不修改。
     *
     * @param minThreshold 用于计算阈值的大小，阈值取其一半，限制在100M~500M之间
     */
    public void setMinThreshold(long minThreshold) {
        // Writes only when getNotifyThreshold returns 0; any non-zero value, stored or derived, is
        // kept.
        long threshold = getNotifyThreshold();
        if (threshold != 0) {
            Logger2.d(TAG, "获取后台扫描弹通知栏的最小阀值:"
                    + SizeFormatter.formatSize(threshold).getText());
            return;
        }
        // Half the input, clamped to 100–500 MiB. Example: 1 GiB gives 512 MiB, capped to 500 MiB;
        // 150 MiB gives 75 MiB, raised to 100 MiB.
        threshold = Math.min(minThreshold / 2, 500 * 1024 * 1024);
        threshold = Math.max(threshold, 100 * 1024 * 1024);
        Logger2.d(TAG, "设置最小阀值:" + SizeFormatter.formatSize(threshold).getText());
        mPreferenceStore.putLong("key_clean_notify_size", threshold);
    }

    /**
     * @return bytes
     */
    public long getNotifyThreshold() {
        // With isCelsius the stored byte value is used, 100 MiB if unset; otherwise getCounter is
        // read as mebibytes, so 300 gives 314,572,800 bytes.
        if (mTaskManager.isCelsius()) {
            return mPreferenceStore.getLong("key_clean_notify_size",
                    100 * 1024 * 1024);
        } else {
            return mTaskManager.getCounter() * 1024L * 1024;
        }
    }

    /**
     * 接受广播，处理定时器触发的动作
     */
    class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only starts screen watching; the scan itself waits for ten seconds of screen-off.
            if (INTENT_ACTION.equals(action)) {
                Logger2.d(TAG, "到3点了，等待灭屏。");
                // 定时器触发后，开始监听锁屏/亮屏广播
                registerScreenReceiver();
            }
        }

    }

    /**
     * 接受系统广播，锁屏/亮屏会触发对应广播。
     */
    class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // A screen-on within 10 s drops the pending message, so the scan needs an
                // uninterrupted 10-second screen-off; the receiver stays registered for the next
                // screen-off.
                if (mHandler.hasMessages(MESSAGE_TIME_OUT)) {
                    Logger2.d(TAG, "灭屏没10秒，取消等待后台扫描");
                    mHandler.removeMessages(MESSAGE_TIME_OUT);
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Logger2.d(TAG, "灭屏，等待10秒");
                // handleMessage runs the scan decision unless a screen-on removes this message
                // first.
                mHandler.sendEmptyMessageDelayed(MESSAGE_TIME_OUT, 10000);
            }
        }

    }

    /**
     * Main looper, so the decision runs on the same thread as the MainThreadEventSubscriber
     * callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TIME_OUT:
                    // Unregistering first stops further screen events; checkMainOpenTime must run
                    // before the branches because they read mIsNeedJunkPush.
                    Logger2.d(TAG, "灭屏已经10秒，开始后台扫描");
                    // 收到消息后，结束等待后台扫描
                    unregisterScreenReceiver();
                    // 先去获取主界面的打开时间
                    checkMainOpenTime();
                    // With memory notices on, it waits for a scan-done event, starting a scan only
                    // if none has run, and leaves rescheduling to mScanDoneTask; otherwise junk
                    // push plus mIsNeedJunkPush runs the running-app check and reschedules now;
                    // otherwise it records today and reschedules.
                    if (mIsOpenMemoryNoti) {
                        // 如果没有扫描过数据，先扫描一遍
                        if (!CacheScanController.getInstance(mContext)
                                .isScanned()) {
                            CacheScanController.getInstance(mContext)
                                    .startScan();
                        }
                        // 注册观察者，观察扫描完毕事件
                        if (!mEventBus.isRegistered(scanDoneListener)) {
                            mEventBus.register(scanDoneListener);
                        }
                    } else if (mIsOpenJunkPushFire && mIsNeedJunkPush) {
                        startBgScan(null);
                        loadIntervalFromConfig();
                        scheduleAlarmFor(mIntervalDays);
                    } else {
                        Logger2.d(TAG, "内存通知设置关闭 or "
                                + "小于通知时间间隔");
                        // Today as notify day makes a later scheduleAlarm, say after restart, wait
                        // a full interval.
                        saveNotifyDay();
                        loadIntervalFromConfig();
                        scheduleAlarmFor(mIntervalDays);
                    }
                    break;
            }
        }
    };

    // 根据扫描结果弹出通知
    private void showReplenishNotice() {
        // Level 1 when junk meets the notify threshold, else level 2, and level 2 is dropped
        // unless mIsNeedJunkPush. Example with a 100 MiB threshold: 150 MiB is level 1 and reaches
        // onMemoryAlarm; 20 MiB is level 2.
        int level;
        if (CacheSizeEvent.getJunkSize(true) >= getNotifyThreshold()) {
            level = 1;
        } else {
            level = 2;
        }

        if (level == 2 && !mIsNeedJunkPush) {
            Logger2.d(TAG, "小于通知时间间隔 or 最近打开过主界面, "
                    + "不弹垃圾替补通知");
            return;
        }
        saveNotifyDay();
        CleanAlarmManager.getInstance().onMemoryAlarm(getBgScanSize(), level);
    }

    // 后台扫描完毕
    private Runnable mScanDoneTask = new Runnable() {
        // Order matters: the size is saved before showReplenishNotice reads it, and the interval
        // reloads before the next alarm. Run directly, or passed to startBgScan as the fallback
        // when the memory notice does not qualify.
        @Override
        public void run() {
            saveBgScanSize();
            Logger2.d(TAG, "后台扫描完毕，准备弹出通知栏");
            showReplenishNotice();
            loadIntervalFromConfig();
            scheduleAlarmFor(mIntervalDays);
        }
    };

    private MainThreadEventSubscriber<LowMemoryEvent> scanDoneListener = new MainThreadEventSubscriber<LowMemoryEvent>() {

        @Override
        public void onEventMainThread(LowMemoryEvent event) {
            // Unregisters on the first done event so one alarm yields one decision; the handler
            // registers it again on the next alarm.
            if (LowMemoryEvent.isScanDone()) {
                mEventBus.unregister(this);

                long cacheSize = CacheSizeEvent.getJunkSize(true);
                Logger2.d(TAG, "扫描得到的垃圾大小为："
                        + SizeFormatter.formatSize(cacheSize).getText());
                // Checked in order: over the notify threshold posts junk; without mIsNeedJunkPush
                // only the notify day is saved and no alarm is set here; junk priority with at
                // least 10 MiB posts junk; junk push on runs the app check, falling back to junk
                // only at 10 MiB or more; otherwise 10 MiB or more posts junk. If none match,
                // nothing reschedules.
                if (cacheSize >= getNotifyThreshold()) {
                    mScanDoneTask.run();
                } else if (!mIsNeedJunkPush) {
                    saveNotifyDay();
                } else if (isJunkPriority() && isJunkOverThreshold()) {
                    // 优先垃圾且垃圾满足条件，先弹出垃圾通知
                    mScanDoneTask.run();
                    // 下次优先内存
                    mPreferenceStore.putBoolean(
                            "key_clean_junk_help_turn", false);
                } else if (mIsOpenJunkPushFire) {
                    Runnable task = null;
                    if (isJunkOverThreshold()) {
                        task = mScanDoneTask;
                    }
                    startBgScan(task);
                } else if (isJunkOverThreshold()) {
                    mScanDoneTask.run();
                    // 下次优先内存
                    mPreferenceStore.putBoolean(
                            "key_clean_junk_help_turn", false);
                }
            }
        }

    };

    private MainThreadEventSubscriber<BoolFlag2> toggleMemoryCleanListener = new MainThreadEventSubscriber<BoolFlag2>() {

        @Override
        public void onEventMainThread(BoolFlag2 event) {
            // Reschedules only when this flag turns on while the other is off; when both end up
            // off, the alarm, screen receiver and scan listener are all dropped. Turning on while
            // the other is on keeps the existing alarm.
            mIsOpenMemoryNoti = event.getValue();
            if (mIsOpenMemoryNoti && !mIsOpenJunkPushFire) {
                scheduleAlarm();
            } else if (!mIsOpenMemoryNoti && !mIsOpenJunkPushFire) {
                // 取消广播
                mAlarmManager.cancel(mAlarmIntent);
                unregisterScreenReceiver();
                removeScanListener();
            }
        }

    };

    private MainThreadEventSubscriber<BoolToggle> togglePushFireListener = new MainThreadEventSubscriber<BoolToggle>() {

        @Override
        public void onEventMainThread(BoolToggle event) {
            // Same rules as toggleMemoryCleanListener, with the two flags swapped.
            mIsOpenJunkPushFire = event.getValue();
            if (mIsOpenJunkPushFire && !mIsOpenMemoryNoti) {
                scheduleAlarm();
            } else if (!mIsOpenJunkPushFire && !mIsOpenMemoryNoti) {
                // 取消广播
                mAlarmManager.cancel(mAlarmIntent);
                unregisterScreenReceiver();
                removeScanListener();
            }
        }

    };

    /**
     * True only when isCelsius holds, the main screen was last opened over 8 hours ago, and the
     * latest notice popped over 24 hours ago. A missing open time reads as 0 and passes. Example:
     * opened 10 h and notified 30 h ago gives true; notified 20 h ago gives false.
     */
    private void checkMainOpenTime() {
        if (!mTaskManager.isCelsius()) {
            mIsNeedJunkPush = false;
            return;
        }
        mIsNeedJunkPush = true;
        // 距上次打开主界面超过8小时
        long openTime = mPreferenceStore.getLong(
                "key_main_activity_open_time", 0);
        long interval = System.currentTimeMillis() - openTime;
        Logger2.d(TAG, "上次打开主界面时间:" + interval / (60 * 60 * 1000) + "小时前");
        mIsNeedJunkPush &= interval > 8 * 60 * 60 * 1000L;

        // 距上次通知超过24小时
        long notifyTime = NotificationTimes
                .getLatestPoppedTime(mPreferenceStore);
        interval = System.currentTimeMillis() - notifyTime;
        Logger2.d(TAG, "上次通知时间:" + interval / (60 * 60 * 1000) + "小时前");
        mIsNeedJunkPush &= interval > 24 * 60 * 60 * 1000L;
        if (!mIsNeedJunkPush) {
            Logger2.d(TAG, "不需要弹出替补通知");
        }
    }

    private void removeScanListener() {
        // The isRegistered check lets either toggle listener call this whatever the current state.
        if (mEventBus.isRegistered(scanDoneListener)) {
            mEventBus.unregister(scanDoneListener);
        }
    }

    private void registerScreenReceiver() {
        // A non-null mScreenReceiver marks screen watching as active, which
        // unregisterScreenReceiver relies on.
        if (mScreenReceiver == null) {
            mScreenReceiver = new ScreenStateReceiver();
        }
        mContext.registerReceiver(mScreenReceiver, mScreenFilter);
    }

    private void unregisterScreenReceiver() {
        // 取消注册锁屏/亮屏的广播
        if (mScreenReceiver != null) {
            mContext.unregisterReceiver(mScreenReceiver);
            // Nulling the field turns a second call into a no-op.
            mScreenReceiver = null;
        }
    }

    /**
     * Without isCelsius the interval is getThemeIndex in days; otherwise configured millis become
     * whole days, at least 1, with -1 meaning 2. Example: 36 h gives 1, 72 h gives 3, 12 h gives
     * 0, raised to 1.
     */
    private void loadIntervalFromConfig() {
        if (!mTaskManager.isCelsius()) {
            mIntervalDays = mTaskManager.getThemeIndex();
            return;
        }
        long intervalInMillis = IntervalConfig
                .getIntervalMillis("key_notification_clean_interval");
        if (intervalInMillis == -1) {
            mIntervalDays = 2;
            return;
        }
        mIntervalDays = Math.max(1, (int) (intervalInMillis
                / (24 * 60 * 60 * 1000)));
    }

    private void scheduleAlarm() {
        // Returns early only when isCelsius is false and both toggles are off.
        if (!mTaskManager.isCelsius() && !mIsOpenMemoryNoti
                && !mIsOpenJunkPushFire) {
            return;
        }

        loadIntervalFromConfig();

        int remainingDays = remainingDays();

        // Deleted today, or notified today (remaining equals interval), waits a full interval.
        // Example with interval 2: notified yesterday gives remaining 1, so the next branch sets
        // tomorrow's 15:00.
        if (isDeletedToday() || remainingDays == mIntervalDays) {
            Logger2.d(TAG, "刚启动应用，今天已经删除过文件 or "
                    + "今天已经弹出通知，设置" + mIntervalDays + "天后3点定时器");
            scheduleAlarmFor(mIntervalDays);
            return;
        }

        if (remainingDays != 0) {
            Logger2.d(TAG, "刚启动应用，"
                    + (mIntervalDays - remainingDays)
                    + "天前已经弹出通知，设置" + remainingDays + "天后3点定时器");
            scheduleAlarmFor(remainingDays);
            return;
        }

        // Remaining 0 means a notice is due: inside 15:00–17:00 screen watching starts now and the
        // alarm goes a full interval out; after 17:00 it is tomorrow; before 15:00 it is today's
        // 15:00.
        if (isAfternoonWindow()) {
            Logger2.d(TAG, "刚启动应用，3点~5点之间，但未扫描，等待灭屏扫描");
            // 注册广播，监听锁屏/亮屏动作
            registerScreenReceiver();
            scheduleAlarmFor(mIntervalDays);
        } else if (isAfterFivePm()) {
            Logger2.d(TAG, "刚启动应用，超过5点，设置明天定时器");
            scheduleAlarmFor(1);
        } else {
            Logger2.d(TAG, "刚启动应用，未到3点，设置定时器");
            scheduleAlarmFor(0);
        }
    }

    /**
     * Loads running apps asynchronously. The listener records today as notified; over 2 killable
     * apps raises the memory notice and gives junk the next turn, otherwise a given task runs the
     * junk notice and gives memory the turn. Example: 3 killable apps posts memory, 2 falls back
     * to the task.
     */
    private void startBgScan(final Runnable task) {
        RunningAppsLoader runningAppsLoader = new RunningAppsLoader(mContext);
        runningAppsLoader
                .setListener(new RunningAppsLoader.LoadListener() {

                    @Override
                    public void onAppsLoaded(
                            List<RunningAppModel> allRunningApps,
                            List<RunningAppModel> killableApps) {
                        saveNotifyDay();
                        // A null list counts as no killable apps.
                        if (killableApps != null && killableApps.size() > 2) {
                            Logger2.d(TAG, "替补:"
                                    + "内存数据查询完毕，弹出内存通知");
                            saveInterval(killableApps.size());
                            // 下次优先垃圾
                            mPreferenceStore.putBoolean(
                                    "key_clean_junk_help_turn",
                                    true);
                        } else {
                            Logger2.d(TAG, "替补:"
                                    + "内存通知不满足，后台可杀应用少于2个");
                            if (task != null) {
                                task.run();
                                // 下次优先内存
                                mPreferenceStore.putBoolean(
                                        "key_clean_junk_help_turn",
                                        false);
                            }
                        }
                    }
                });
        runningAppsLoader.loadRunningApps();
    }

}
