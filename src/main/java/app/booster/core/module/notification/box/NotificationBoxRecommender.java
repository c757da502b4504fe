/*
 * Schedules at most two prompts that recommend the notification box, and keeps the pop count in a
 * preference store. The constructor registers a one-shot listener for the boost-done event and an
 * alarm receiver that also hears connectivity changes. The first boost-done event calls tryPopNow.
 * That call either marks the count full, when the notification listener is already on, or starts
 * detection. Detection waits for network through pendingCheck. resolvePop then either waits for a
 * true network-flag event or schedules the next alarm. Alarm and connectivity broadcasts go to
 * main-looper handlers that call resolvePop again. Scheduling stops once the stored count is 2 or
 * more.
 */
package app.booster.core.module.notification.box;

import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.BoolFlag;
import app.boost.eventbus.model.BoostDoneEvent;
import app.launcher.runtime.LauncherModel;
import app.control.state.PreferenceStore;
import app.packages.AppUtils2;
import app.packages.NetworkUtil;
import app.packages.DateUtils2;
import app.packages.log.Logger2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import de.greenrobot.event.EventBus;

public class NotificationBoxRecommender {
    private static final String NOTIFICATION_BOX_RECOMMEND_NOTIFY =
            "com.example.booster.notification.notificationbox.ACTION_NOTIFICATION_BOX_RECOMMEND_NOTIFY";

    /**
     * Holds the object that getInstance creates; start only makes sure it exists.
     */
    public static NotificationBoxRecommender instance;

    public Context context;
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;
    /**
     * Raised when work falls due while offline. The connectivity handler acts only while this is
     * true, and it clears the flag before it resolves.
     */
    public boolean pendingCheck = false;
    public PreferenceStore settings;   // 本地的偏好设置

    public EventBus eventBus;

    /**
     * Creates the instance on the first call only, so context arguments on later calls are
     * ignored.
     */
    public static NotificationBoxRecommender getInstance(Context context) {
        if (instance==null)
        instance =new NotificationBoxRecommender(context);
        return instance;
    }

    public static void start(Context context) {
        getInstance(context);
    }

    public NotificationBoxRecommender(Context context) {
        // Keeps the application context, so the long-lived receiver and alarm do not hold a
        // short-lived component.
        this.context = context.getApplicationContext();
        initAlarmAndReceiver();
    }

    public final void startDetection(){

        Logger2.i("NotificationBoxRecommendListener", "开始检测");
        // 当前网络连接正常则马上处理，网络连接断开则等待网络恢复
        if (NetworkUtil.isConnected(context)){
            pendingCheck = false;
            resolvePop();
        } else {
            pendingCheck = true;
        }
    }

    /**
     * Unregisters itself before acting, so only the first BoostDoneEvent starts the flow; later
     * pops depend on the alarm.
     */
    public final MainThreadEventSubscriber<BoostDoneEvent> appEventListener =
            new MainThreadEventSubscriber<BoostDoneEvent>() {
                @Override
                public void onEventMainThread(BoostDoneEvent event) {
                    // 只在第一次执行任务，后面都是采用定时方式
                    ZBoostApplication.getEventBus().unregister(this);
                    tryPopNow();
                }
            };

    // 弹出次数未满2次时，根据通知监听是否开启决定直接记满或开始检测
    public final void tryPopNow(){
        int showTimes = getPopCount();
        if (showTimes >= 2) {
            return;
        } else {
            // Writing 2 here makes every later scheduling step return early, so no prompt is
            // scheduled at all.
            if (isNotificationListenerOn()) {
                settings.putInt("key_notification_box_recommend_notify_pop", 2);
            } else {
                startDetection();
            }
            return;
        }
    }

    public final int getPopCount(){
        return settings.getInt("key_notification_box_recommend_notify_pop", 0);
    }

  /**
   * Runs when the alarm broadcast arrives. When offline it only raises pendingCheck, so the next
   * connectivity broadcast retries the work.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      Logger2.v("NotificationBoxRecommendListener", "定时时间到!");
      if (NetworkUtil.isConnected(context)) {
        Logger2.d("NotificationBoxRecommendListener", "时间到，网络良好，执行任务");
        resolvePop();
      }else {
        pendingCheck=true;
      }

    }
  };


    /**
     * Ignores false flags. On the first true flag it schedules the next pop and unregisters, so a
     * later resolvePop can register it again.
     */
    public MainThreadEventSubscriber<BoolFlag> networkListener =
            new MainThreadEventSubscriber<BoolFlag>() {
                @Override
                public void onEventMainThread(BoolFlag event) {
                    if (!event.getValue()) {
                        return;
                    }

                        scheduleNextPop();
                        eventBus.unregister(this);

                }
            };

    public Handler networkHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (pendingCheck) {
          if (NetworkUtil.isConnected(context)) {
            Logger2.d("NotificationBoxRecommendListener", "网络连接成功，执行任务");
            pendingCheck = false;
            resolvePop();
          }
        }
      }
    };


  public final void scheduleNextPop(){
        // The count is read before the listener check, so a call that writes 2 still schedules
        // from the old count in this pass.
        int showTimes = getPopCount();

        if (isNotificationListenerOn()){
          settings.putInt("key_notification_box_recommend_notify_pop", 2);
        }

        if (showTimes == 0) {
            Logger2.i("NotificationBoxRecommendListener", "没有弹过通知栏，开始准备弹出");
            final long firstStartTime = getFirstStartTime();
            // Example: a first start stored at T gives an alarm at T plus one hour. If that time
            // has already passed, scheduleAlarm hands over to scheduleSecondPop instead.
            final long alarmTime = firstStartTime + DateUtils.HOUR_IN_MILLIS;
            scheduleAlarm(alarmTime);
        } else if (showTimes == 1){
          Logger2.i("NotificationBoxRecommendListener", "弹过1次通知栏，开始准备弹出");
          final long lastShowTime = getLastPopTime();
          // The second alarm comes 12 hours after the last stored pop time. That time defaults to
          // now when it was never written.
          final long alarmTime3rd = lastShowTime + 12 * DateUtils.HOUR_IN_MILLIS; //12个小时
          scheduleAlarm(alarmTime3rd);
        }
    }


    public final long getFirstStartTime(){
        // When the key is missing it defaults to the current time, so the first alarm lands about
        // one hour from now.
        return settings.getLong("key_first_start_app_time", System.currentTimeMillis());
    }

    public final long getLastPopTime(){
        return settings.getLong("key_notification_box_recommend_notify_pop_time", System.currentTimeMillis());
    }

    /**
     * 在弹过一次通知栏的基础上，判断是否进行二次弹出
     */
    public final void scheduleSecondPop(){
        final int popCount = getPopCount();
        // 当前弹出次数达到2次,则停止继续弹出
        if (popCount >= 2) {
            return;
        }

        if (popCount < 2) {
            Logger2.w("NotificationBoxRecommendListener", "弹出次数在2次以内，则设置下次定时任务");
            // Counts from the current time rather than the last pop, so each missed slot pushes
            // the prompt 12 hours past the call.
            final long scheduleTime = System.currentTimeMillis() + 12 * DateUtils.HOUR_IN_MILLIS;
            scheduleAlarm(scheduleTime);
        }
    }

    public final void registerIfNeeded(final Object object) {
      // Greenrobot EventBus does not allow the same subscriber to register twice, so repeated
      // resolvePop calls must check first.
      if (eventBus.isRegistered(object) == false) {
        eventBus.register(object);
      }
    }

    /**
     * 能检测前台应用时等待网络事件,否则直接设置下次定时任务
     */
    public final void resolvePop(){
      // When foreground apps can be detected, scheduling waits for a true network-flag event;
      // otherwise it happens at once.
      if (AppUtils2.canDetectForeground(context)) {
          registerIfNeeded(networkListener);
      }else{
        scheduleNextPop();
      }
    }


    public final boolean isNotificationListenerOn(){
        return AppUtils2.isNotificationListenerEnabled();
    }

    public final void initAlarmAndReceiver() {
      eventBus = ZBoostApplication.getEventBus();
      eventBus.register(appEventListener);

        // Requires LauncherModel to exist at construction, or this call fails.
        settings = LauncherModel.getInstance().getNetworkMonitor();

        // 定时工具
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(NOTIFICATION_BOX_RECOMMEND_NOTIFY);
        // The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent, so each
        // AlarmManager.set replaces the pending alarm instead of adding a second one.
        alarmIntent = PendingIntent.getBroadcast(context, 147,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 初始化内部广播 receiver
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        IntentFilter alarmFilter = new IntentFilter(
                NOTIFICATION_BOX_RECOMMEND_NOTIFY);
        // Connectivity changes reach the same receiver and drive the pendingCheck retry.
        alarmFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(alarmReceiver, alarmFilter);
    }

    /**
     * 设置下一次弹出时间<br></br>
     * 如果时间已经过了则作为进行第二次弹出的判断条件
     */
    public final void scheduleAlarm(final long time){
      final long currTime = System.currentTimeMillis();
      // A time already in the past is not set as an alarm. It counts as a missed slot and goes to
      // scheduleSecondPop, which sets a fresh 12-hour alarm while the count is below 2.
      if (currTime > time) {
        scheduleSecondPop();
      } else {
        Logger2.i("NotificationBoxRecommendListener", "设置定时弹出时间为:" + DateUtils2.formatDateMinute(time));
        // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);// 设置时间 到了以后 启动广播
      }
    }

    /**
     * 本地内部广播
     */
    public class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context argContext, Intent intent) {

            if (context == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(NOTIFICATION_BOX_RECOMMEND_NOTIFY)) {   // 定时时间到！
                // Only posts a message; the network check and resolvePop run in mainHandler.
                mainHandler.sendEmptyMessage(0);
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){     // 需要检测网络状态
                networkHandler.sendEmptyMessage(0);
            }

        }
    }

}
