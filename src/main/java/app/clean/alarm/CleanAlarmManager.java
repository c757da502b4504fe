/*
 * Posts user notifications for memory, storage and CPU conditions and announces each posted one on
 * the application event bus. Alarms come in three ways: as broadcasts caught by the inner
 * receiver, as direct calls to onMemoryAlarm or onRamAlarm, or as a CpuMonitorStub bus event.
 * Every path ends in onStorageAlarm with one of the handler or record objects held in fields.
 * onStorageAlarm picks the strings and the event to post from that object's runtime type, then
 * builds the notification on the quick channel. A single instance is created by init and reached
 * through getInstance.
 */
package app.clean.alarm;

import app.clean.monitor.RunningAppMonitor;
import app.cpu.monitor.CpuMonitorStub;
import app.cpu.monitor.event.CpuMonitorEvent;
import app.launcher.runtime.LauncherModel;
import app.booster.core.module.notification.frequency.CpuNotificationHandler;
import app.booster.core.module.notification.frequency.IntervalConfig;
import app.booster.core.module.notification.frequency.NotificationRecord;
import app.booster.core.module.notification.frequency.NotificationSetting;
import app.booster.core.module.notification.frequency.RamNotificationHandler;
import app.booster.core.module.notification.frequency.SdcardNotificationHandler;
import app.packages.log.Logger2;
import app.quicksettings.NotificationChannelHelper;
import app.booster.core.module.eventbus.model.RamPoppedEvent;
import app.boost.eventbus.model.CacheRecord;
import app.boost.eventbus.model.MemoryRecord;
import app.photo.stub.Placeholder;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.ui.MainActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

public class CleanAlarmManager {
    /**
     * Null until init runs, and getInstance returns it as is, so callers before init get null.
     */
    public static CleanAlarmManager CLEANALARMMANAGER;
    public Context appContext;
    public AlarmReceiver alarmReceiver;
    public RamNotificationHandler issueMonitor = new RamNotificationHandler();
    public SdcardNotificationHandler storageMonitor = new SdcardNotificationHandler();
    public CpuNotificationHandler ramMonitor = new CpuNotificationHandler();
    /**
     * privacyState and cleanQueue are single shared objects, and each call that sets them
     * overwrites their previous values.
     */
    public NotificationRecord privacyState = new NotificationRecord();
    public NotificationSetting cleanQueue = new NotificationSetting();

    public class AlarmReceiver extends BroadcastReceiver {
        public AlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The RAM action is handled with issueMonitor and the SDSTORAGE action with
            // storageMonitor; any other action is ignored.
            if ("com.alnolix.magictest.clean.alarm.RAM".equals(intent.getAction())) {
                onStorageAlarm(getIssueMonitor(CleanAlarmManager.this));
            } else if ("com.alnolix.magictest.clean.alarm.SDSTORAGE".equals(intent.getAction())) {
                onStorageAlarm(getStorageMonitor(CleanAlarmManager.this));
            }
        }

        public final IntentFilter buildFilter() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.alnolix.magictest.clean.alarm.RAM");
            intentFilter.addAction("com.alnolix.magictest.clean.alarm.SDSTORAGE");
            return intentFilter;
        }
    }

    /**
     * Registers this object on the application event bus, and registers the receiver on the given
     * context with the filter for both alarm actions.
     */
    public CleanAlarmManager(Context context) {
        this.appContext = context;
        LauncherModel.getInstance().getNetworkMonitor();
        ZBoostApplication.getEventBus().register(this);
        this.alarmReceiver = new AlarmReceiver();
        this.appContext.registerReceiver(this.alarmReceiver, this.alarmReceiver.buildFilter());
    }

    public static void init(Context context) {
        // Not synchronized; a later call with another context keeps the first instance and ignores
        // the new context.
        if (CLEANALARMMANAGER == null) {
            CLEANALARMMANAGER = new CleanAlarmManager(context);
        }
    }

    public static CleanAlarmManager getInstance() {
        return CLEANALARMMANAGER;
    }

    public void onEventMainThread(Placeholder screenOffReceiverEvent) {
        if (!RunningAppMonitor.getInstance().isRunning()) {
        }
    }

    /**
     * A NotificationRecord falls into the storage branch of onStorageAlarm, so this posts the
     * sdcard notice after storing the time and count on the shared record.
     */
    public void onMemoryAlarm(long presentedCount, int setCount) {
        this.privacyState.setTime(presentedCount);
        this.privacyState.setCount(setCount);
        onStorageAlarm(this.privacyState);
    }

    /**
     * The value is kept on the shared setting object; the RAM handler's notice is posted.
     */
    public void onRamAlarm(int setVal) {
        this.cleanQueue.setCount(setVal);
        onStorageAlarm(this.issueMonitor);
    }

    public void onEventMainThread(CpuMonitorStub cpuProblemRecorderDetectIssueEvent) {
        Logger2.log("ZBoostNotificationManager", "receive CpuProblemRecorderDetectIssueEvent");
        onStorageAlarm(this.ramMonitor);
    }

    /**
     * The handler names the notification (RAM, storage or CPU; the junk scan's record asks for the
     * storage one); once it is posted, the handler's popped event records the time
     * NotificationTimes reads. The CPU one needs a recorded app.
     */
    public void onStorageAlarm(IntervalConfig intervalConfig) {
        int title;
        int text;
        Object popped;
        // The branch is chosen by runtime type in this order; for example, passing storageMonitor
        // or privacyState gives the sdcard2 strings and a MemoryRecord event.
        if (intervalConfig instanceof RamNotificationHandler) {
            title = R.string.notification_ram_white;
            text = R.string.notification_ram_line2;
            popped = new RamPoppedEvent();
        } else if (intervalConfig instanceof SdcardNotificationHandler || intervalConfig instanceof NotificationRecord) {
            title = R.string.notification_sdcard2_white;
            text = R.string.notification_sdcard2_line2;
            popped = new MemoryRecord();
        } else if (intervalConfig instanceof CpuNotificationHandler) {
            // only after a monitoring run that recorded an app over the limit (CpuProblemRecorder)
            Cursor found = LauncherModel.getInstance().getDataManager().query("cpu_problem", null, null, null, null);
            // A null cursor counts as nothing recorded, and the cursor is closed before the early
            // return as well as on the normal path.
            boolean recorded = found != null && found.getCount() > 0;
            if (found != null) {
                found.close();
            }
            if (!recorded) {
                return;
            }
            title = R.string.notification_cpu_block1_white;
            text = R.string.notification_cpu_block2;
            popped = new CacheRecord();
        } else {
            // Any other IntervalConfig posts no notice and no event.
            return;
        }
        // Sets up the quick channel before a notice for it is built and posted.
        NotificationChannelHelper.createQuickChannel(appContext);
        Intent open = new Intent(appContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The title resource id serves as both the PendingIntent request code and the notification
        // id. A new notice of the same kind therefore replaces the previous one, while each kind
        // keeps its own PendingIntent.
        Notification notification = new NotificationCompat.Builder(appContext, "com.alnolix.magictest:quick")
                .setSmallIcon(R.drawable.quick_tool_icon)
                .setContentTitle(appContext.getString(title))
                .setContentText(appContext.getString(text))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(appContext, title, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(title, notification);
        // Posted only after notify and never on the early returns, so listeners see an event only
        // for a notice that was shown.
        ZBoostApplication.postEvent(popped);
    }

    public void onEventMainThread(CpuMonitorEvent cpuMonitorEvent) {
    }

    /**
     * Static accessors that AlarmReceiver.onReceive uses to reach the outer instance's handlers.
     */
    public static RamNotificationHandler getIssueMonitor(CleanAlarmManager cleanAlarmManager) {
        return cleanAlarmManager.issueMonitor;
    }

    public static SdcardNotificationHandler getStorageMonitor(CleanAlarmManager cleanAlarmManager) {
        return cleanAlarmManager.storageMonitor;
    }
}
