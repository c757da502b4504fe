/*
 * Keeps a status-bar notification's text in step with today's collectable point total. A
 * RefreshNotification event, delivered on the main thread by EventBus, triggers getCanGetPoint.
 * That method reads the stored marks on a background thread, sums them, and posts the result to
 * the main handler for updateText. updateText reads all four public fields, so they must be
 * assigned before the first refresh, and lastText must be non-null. unbind stops event delivery
 * and takes the service out of the foreground, removing its notification.
 */
package app.notification;

import app.common.util.TimeUtils;
import app.daemon.AbstractDaemonApplication;
import app.daemon.util.MainHandler;
import app.lottery2.UserDataProvider;

import a.earn.network.utils.LogUtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.BralaRelMark;
import com.alnolix.magictest.event.RefreshNotification;

import java.lang.reflect.Method;
import java.util.TreeMap;

import lib.base.common.util.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCompatHelper {
    public NotificationManager notificationManager; // 状态栏通知
    public Notification notification; // 状态栏通知
    public RemoteViews remoteViews; // 状态栏显示视图
    public String lastText;

    public void unbind(Service service) {
        // Unregistering first keeps refresh events from reaching this helper once the service has
        // left the foreground.
        EventBus.getDefault().unregister(this);
        service.stopForeground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNotification(RefreshNotification event) {
        getCanGetPoint();
    }

    // Sums today's collectable points off the main thread and shows them in the notification.
    public final void getCanGetPoint() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("NotificationApiCompat", "getCanGetPoint");
                TreeMap<String, BralaRelMark> treeMap = UserDataProvider.INSTANCE.getBralaRelMarks(AbstractDaemonApplication.getInstance());
                LogUtil.d("NotificationApiCompat", "treeMap = " + treeMap);
                // An empty map skips the update entirely, so the previous text stays shown.
                if (!treeMap.isEmpty()) {
                    final String points;
                    // Marks are summed only when isSameDay accepts the current time and the stored
                    // server time; otherwise "0" is shown.
                    if (TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), UserDataProvider.INSTANCE.getServerTime())) {
                        int result = 0;
                        for (String key : treeMap.keySet()) {
                            BralaRelMark mark = treeMap.get(key);
                            int tmpScore = 0;
                            // Content that is not an integer counts as 0. For example, content "5"
                            // with show count 3 adds 15, while "abc" adds nothing.
                            try {
                                tmpScore = Integer.parseInt(mark.getContent());
                            } catch (Exception e) {
                            }
                            int score = tmpScore * mark.getShowCount();
                            result += score;
                        }
                        points = String.valueOf(result);
                    } else {
                        points = "0";
                    }
                    // updateText touches RemoteViews and the NotificationManager, so the update
                    // runs back on the main handler rather than on the background thread.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            updateText(61653, points);
                            LogUtil.d("NotificationApiCompat", "updateNotificationPoint = " + points);
                        }
                    });

                }
            }
        });
    }

    public void updateText(int id, String text) {
        // An unchanged text returns without reposting the notification.
        if (lastText.equals(text)) {
            return;
        }
        lastText = text;
        // Both text views get the same value, then notify reposts the notification under the given
        // id.
        remoteViews.setTextViewText(R.id.app_desc_one, text);
        remoteViews.setTextViewText(R.id.app_desc_two, text);
        notificationManager.notify(id, notification);
    }

    /**
     * Collapses the notification shade by reflection on StatusBarManager, using collapse at API 16
     * and below and collapsePanels above. A null system service returns early, and any reflection
     * failure is printed and otherwise ignored.
     */
    public static void collapseStatusBar(Context context) {
        Object statusBarManager = context.getSystemService("statusbar");
        if (statusBarManager == null) {
            return;
        }
        try {
            Method collapseStatusBar;


            Class<?> statusBarManagerClass = Class.forName("android.app.StatusBarManager");

            int currentApiVersion = Build.VERSION.SDK_INT;

            if (currentApiVersion <= 16) {
                collapseStatusBar = statusBarManagerClass.getMethod("collapse");
            } else {
                collapseStatusBar = statusBarManagerClass.getMethod("collapsePanels");
            }
            collapseStatusBar.setAccessible(true);
            collapseStatusBar.invoke(statusBarManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
}
