/*
 * Decides when to offer pinning the widget and sends the request, using counters in the "widget"
 * PrefsStore. The "widget" key counts enabled periods through the provider's callbacks and drives
 * isWidgetAdded. The "clean", "back" and "enter" keys gate the offer by request type.
 * requestPinWidget checks canRequestPin and reports success to SettingClickReceiver.
 */
package app.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.help.safewallpaper.SafeWallpaperHelper;

import java.util.HashMap;
import java.util.Map;

import storage.prefs.local.core.PrefsStore;
import app.analytics2.Analytics;

public class WidgetPolicy {

    // values of the "enter" counter at which the pin request is offered
    public static int[] enterSteps = new int[]{2, 4, 10, 20};
    // values of the "back" counter at which the pin request is offered
    public static int[] backSteps = new int[]{0, 3, 8};

    /**
     * Never offers while SafeWallpaperHelper reports a live wallpaper set or while a widget is
     * added. Types 1 and 4 need a clean count of exactly 1, type 3 a back count listed in
     * backSteps, and any other type an enter count in enterSteps; e.g. enter 10 passes and 5 does
     * not.
     */
    public static boolean canRequestPin(int type) {
        if (SafeWallpaperHelper.getInstance().isLiveWallpaperAlreadySet(ZBoostApplication.getAppContext())) {
            return false;
        }

        if (!isWidgetAdded()) {
            if (type == 1 || type == 4) {
                return PrefsStore.get("widget").getInt("clean", 0) == 1;
            } else if (type == 3) {
                // An unset back counter reads as 0, which is in backSteps, so type 3 passes before
                // the counter is ever written.
                int back = PrefsStore.get("widget").getInt("back", 0);
                for (int step : backSteps) {
                    if (step == back) {
                        return true;
                    }
                }
            } else {
                int enter = PrefsStore.get("widget").getInt("enter", 0);
                for (int step : enterSteps) {
                    if (step == enter) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void incrementCleanCount() {
        int count = PrefsStore.get("widget").getInt("clean", 0);
        count++;
        PrefsStore.get("widget").putInt2("clean", count);
    }

    public static boolean isWidgetAdded() {
        return PrefsStore.get("widget").getInt("widget", 0) > 0;
    }

    public static void decrementWidgetCount() {
        int count = PrefsStore.get("widget").getInt("widget", 0);
        // Clamps at 0 so that an extra deletion cannot push the count negative.
        if (count > 0) {
            count--;
        } else {
            count = 0;
        }
        PrefsStore.get("widget").putInt2("widget", count);
    }

    public static boolean requestPinWidget(final Context context, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final boolean canRequest = canRequestPin(type);
            if(canRequest){
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName myProvider = new ComponentName(context, CleanWidgetProvider.class);

                if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                    final Intent intent = new Intent(context, SettingClickReceiver.class);
                    intent.putExtra("type", type);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the
                    // latest type extra replaces any earlier one.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    appWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
                    Map<String, String> map = new HashMap<>();
                    map.put("type", String.valueOf(type));
                    Analytics.logEvent("plugin_setting_show", map);
                    // Returns true only after the request is sent; an older platform, a failed
                    // policy check or an unsupported launcher all return false.
                    return true;
                }
            }
        }
        return false;
    }

    public static void incrementWidgetCount() {
        int count = PrefsStore.get("widget").getInt("widget", 0);
        count ++;
        PrefsStore.get("widget").putInt2("widget", count);
    }

}
