/*
 * Started service that keeps a HeartbeatMonitor for its lifetime and carries out commands sent in
 * the "extra_key_command" int extra, with an optional payload Bundle under
 * "extra_key_custom_extra". newCommandIntent builds those intents. bindClickIntents uses it to
 * turn six notification buttons into PendingIntents for command 2, each tagged with its own click
 * code. Command 55 builds the tool notification from RemoteViews, sets click targets and icons
 * from icon set 1, and makes the service foreground. Every command returns START_STICKY, so the
 * system may restart the service with a null intent, which is treated as command -1.
 */
package app.clean.monitor;

import app.boost.data.InstallListenManager;
import app.boot.BootAppPresenter;
import app.boost.eventbus.model.BoolSetting;
import app.cleanup.facebook.promote.FacebookPromoteManager;
import app.launcher.runtime.LauncherModel;
import app.packages.AppUtils2;
import app.packages.NetworkUtil;
import app.packages.StoreLauncher;
import app.packages.log.Logger2;
import app.torch.TorchManager;
import app.quicksettings.icons.IconSet;
import app.quicksettings.repository.QuickToolRepository;
import app.quicksettings.toggles.MobileDataToggle;
import app.quicksettings.toggles.QuickActions;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

public class QuickToolService extends Service {
    public HeartbeatMonitor monitor;

    /**
     * Tag used when logging the command 8 clicks.
     */
    public static final String LOG_TAG = QuickToolService.class.getSimpleName();

    public Context context;

    /**
     * The same id is passed to startForeground for every 55 command, so repeated commands replace
     * one notification instead of stacking.
     */
    public int notificationId = 106;

    /**
     * The payload Bundle is attached only when non-null, so a handler reading
     * "extra_key_custom_extra" gets null when none was supplied.
     */
    public static Intent newCommandIntent(Context context, int command, Bundle extras) {
        Intent intent = new Intent(context, QuickToolService.class);
        intent.putExtra("extra_key_command", command);
        if (extras != null) {
            intent.putExtra("extra_key_custom_extra", extras);
        }
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only driven through startService
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The service itself is passed; HeartbeatMonitor swaps it for the application context.
        monitor = new HeartbeatMonitor(this);
        AppUtils2.isScreenOn3(getApplicationContext());
        // This registration is undone first in onDestroy, before the monitor is released.
        ZBoostApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZBoostApplication.getEventBus().unregister(this);
        if(monitor != null){
            monitor.release();
        }
    }

    public void onEventMainThread(BoolSetting event) {
        event.getValue();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as delivered on a sticky restart, keeps -1 and falls to the default
        // branch.
        int command = -1;
        if(intent != null) {
            command = intent.getIntExtra("extra_key_command", -1);
        }
        // 55 shows the quick tool notification in the foreground, 56 removes it
        switch (command) {
            // Notification button clicks; whichClick is one of the codes 10, 11, 13, 16, 17 or 21
            // set by bindClickIntents, or 0 if the key is absent.
            case 2:
                {
                    Bundle extras = intent.getBundleExtra("extra_key_custom_extra");
                    if (extras != null) {
                        int whichClick = extras.getInt("extra_key_which_click");
                        QuickToggleHandler.getInstance().scheduleAction(whichClick);
                    }
                }
                break;
            case 3:
                {
                    Bundle extras = intent.getBundleExtra("extra_key_custom_extra");
                    // The extras are forwarded even when null.
                    IntentRouter.route(context, extras);
                }
                break;
            case 4:
                openRateNotification();
                break;
            // Unlike case 2, the payload is not null-checked here; a missing version code reads as
            // 0.
            case 5:
                {
                    Bundle installBundle = intent.getBundleExtra("extra_key_custom_extra");
                    String packageName = installBundle.getString("apk_package_name_key");
                    int versionCode = installBundle.getInt("apk_version_code_key", 0);
                    InstallListenManager.getInstance(context).findInstallApk(packageName, versionCode);
                }
                break;
            case 6:
                {
                    Bundle googlePlayBundle = intent.getBundleExtra("extra_key_custom_extra");
                    String googlePlayUrl = googlePlayBundle.getString("google_play_url_key");
                    StoreLauncher.openGooglePlay(context, googlePlayUrl);
                    googlePlayBundle.getString("app_ad_id");
                }
                break;
            // Entrance and type each default to 0 when absent.
            case 7:
                {
                    Bundle boostBundle = intent.getBundleExtra("extra_key_custom_extra");
                    int entrance = boostBundle.getInt("entrance", 0);
                    int type = boostBundle.getInt("type", 0);
                    BootAppPresenter.getInstance().onCountChanged(entrance, type);
                }
                break;
            case 8:
                {
                    Bundle facebookPromoteBundle = intent.getBundleExtra("extra_key_custom_extra");
                    int whichClick = facebookPromoteBundle.getInt("extra_key_which_click");
                    // Only click codes 25 and 26 do anything, and each is passed to ignoreEvent
                    // with the same code that matched.
                    if (whichClick == 25) {
                        Logger2.logEvent(LOG_TAG, "REQUEST_CODE_FB_DEEP_CLEAN_GUIDE");
                        FacebookPromoteManager.getInstance(context).ignoreEvent(25);
                    }else if (whichClick == 26) {
                        Logger2.logEvent(LOG_TAG, "REQUEST_CODE_FB_DEEP_CLEAN_NOTICE");
                        FacebookPromoteManager.getInstance(context).ignoreEvent(26);
                        Logger2.logEvent(LOG_TAG, "统计通知栏点击");
                    }
                }
                break;
            case 55:
                NotificationCompat.Builder builder;
                Notification notification;
                RemoteViews mRemoteViews;
                // RemoteViews loads the layout from the named package, so it has to be this app's
                // package; the views are rebuilt on each 55 command, so icons reflect state at
                // that moment.
                mRemoteViews = new RemoteViews("com.alnolix.magictest", R.layout.layout_notification_tool);
                bindClickIntents(mRemoteViews);
                // Icon set 1 is fixed; no other theme index is used here.
                bindThemeImages(mRemoteViews, 1);
                builder = new NotificationCompat.Builder(getApplicationContext(), "com.alnolix.magictest:quick");
                builder.setSmallIcon(R.drawable.quick_tool_icon)
                        .setContent(mRemoteViews)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notification = builder.build();
                startForeground(notificationId, notification);
                break;
            case 56:
                // Passing true also removes the foreground notification.
                stopForeground(true);
                break;
            default:
                break;
        }
        return Service.START_STICKY;
    }

    /**
     * Sends command 55; any Throwable from startService, such as the IllegalStateException Android
     * raises for background starts, is swallowed, so the notification may simply not appear.
     */
    public static void startForegroundCommand(Context context) {
        try {
            Intent i = new Intent(context, QuickToolService.class);
            i.putExtra("extra_key_command", 55);
            context.startService(i);
        } catch (Throwable t) {
        }
    }

    /**
     * Each request code equals the button's click code; Intent equality ignores extras, so sharing
     * a request code would merge these command-2 intents into one PendingIntent, and
     * FLAG_CANCEL_CURRENT replaces any earlier one with fresh extras.
     */
    public final void bindClickIntents(RemoteViews mRemoteViews) {
        Context context = ZBoostApplication.getAppContext();

        mRemoteViews.setOnClickPendingIntent(R.id.fl_qrcode,
                PendingIntent.getService(context,
                        10,
                        newCommandIntent(context,
                                2,
                                buildClickExtras(10)),
                        PendingIntent.FLAG_CANCEL_CURRENT)
        );

        mRemoteViews.setOnClickPendingIntent(R.id.fl_switch_theme,
                PendingIntent.getService(context,
                        11,
                        newCommandIntent(context,
                                2,
                                buildClickExtras(11)),
                        PendingIntent.FLAG_CANCEL_CURRENT)
        );

        mRemoteViews.setOnClickPendingIntent(R.id.fl_optimize_speed,
                PendingIntent.getService(context,
                        16,
                        newCommandIntent(context,
                                2,
                                buildClickExtras(16)),
                        PendingIntent.FLAG_CANCEL_CURRENT)
        );

        mRemoteViews.setOnClickPendingIntent(R.id.ll_search_app,
                PendingIntent.getService(context,
                        17,
                        newCommandIntent(context,
                                2,
                                buildClickExtras(17)),
                        PendingIntent.FLAG_CANCEL_CURRENT)
        );

        mRemoteViews.setOnClickPendingIntent(R.id.fl_og,
                PendingIntent.getService(context,
                        13,
                        newCommandIntent(context,
                                2,
                                buildClickExtras(13)),
                        PendingIntent.FLAG_CANCEL_CURRENT)
        );

        mRemoteViews.setOnClickPendingIntent(R.id.fl_ring,
                PendingIntent.getService(context,
                        21,
                        newCommandIntent(context,
                                2,
                                buildClickExtras(21)),
                        PendingIntent.FLAG_CANCEL_CURRENT)
        );
    }

    /**
     * Builds the single-key bundle that case 2 of onStartCommand reads back.
     */
    public final Bundle buildClickExtras(int whichClick) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_key_which_click", whichClick);
        return bundle;
    }

    public final void bindThemeImages(RemoteViews mRemoteViews, int themeIndex) {
        Context context = ZBoostApplication.getAppContext();
        // themeIndex picks one IconSet from the repository's list.
        IconSet iconSet = QuickToolRepository.getAll().get(themeIndex);

        mRemoteViews.setImageViewResource(R.id.rl_status_icon_parent, iconSet.backgroundRes);

        mRemoteViews.setImageViewResource(R.id.iv_qr_label, iconSet.labelRes);

        mRemoteViews.setImageViewResource(R.id.iv_optimize_speed_label, iconSet.pressedRes);

        if(NetworkUtil.isNetworkConnected(context)) {
            mRemoteViews.setImageViewResource(R.id.iv_wifi, iconSet.activeRes);
        }else {
            mRemoteViews.setImageViewResource(R.id.iv_wifi, iconSet.iconTint);
        }


        // A new toggle is made each time so the mobile-data icon reflects the current state.
        MobileDataToggle mobileDataToggle = new MobileDataToggle(context);
        boolean enable = mobileDataToggle.isEnabled();

        if(enable) {
            mRemoteViews.setImageViewResource(R.id.iv_4G, iconSet.badgeRes);
        }else {
            mRemoteViews.setImageViewResource(R.id.iv_4G, iconSet.hintRes);
        }

        // The iv_og icon follows TorchManager's suspended flag: true picks shadowRes, false picks
        // disabledRes.
        boolean torchOn = TorchManager.getInstance(context).suspended;
        if(torchOn) {
            mRemoteViews.setImageViewResource(R.id.iv_og, iconSet.shadowRes);
        }else {
            mRemoteViews.setImageViewResource(R.id.iv_og, iconSet.disabledRes);
        }

        // This reads the field set in onCreate rather than the local context above, so it relies
        // on onCreate having run.
        int ringerMode = QuickActions.getRingerMode2(this.context);

        // Only the three standard ringer modes are mapped; any other value leaves iv_ring as the
        // layout defines it.
        if(ringerMode == AudioManager.RINGER_MODE_SILENT) {
            mRemoteViews.setImageViewResource(R.id.iv_ring, iconSet.rippleRes);
        }else if(ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            mRemoteViews.setImageViewResource(R.id.iv_ring, iconSet.dimRes);
        }else if(ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            mRemoteViews.setImageViewResource(R.id.iv_ring, iconSet.selectedRes);
        }
    }

    public final void openRateNotification() {
        // The click flag is saved before the launch activity is started.
        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_rate_notification_click", true);
        ZBoostApplication.getAppContext().startActivity(ZBoostApplication.getLaunchIntent(ZBoostApplication.getAppContext()));
    }
}
