/*
 * Static access to the recommend_ad SharedPreferences, opened through the application context on
 * every call, holding an ad off switch plus the time and count of ad load failures.
 */
package app.ads.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.Calendar;

/**
 * 推荐管理的SharedPreferences Manager
 */
public class AdPrefs {

    private static final String keyturnOffMaster = "turn_off";

    public static void setAdClosed(boolean turnOff) {
        // commit writes synchronously on the calling thread.
        prefs().edit().putBoolean(keyturnOffMaster, turnOff).commit();
    }

    public static long getLoadAdFailedTime() {
        return prefs().getLong("load_ad_failed_time", 0L);
    }

    public static boolean isFailedToday() {
        long loadfailedTime = getLoadAdFailedTime();

        // A stored time of 0, the default, means no failure was recorded.
        if (loadfailedTime <= 0) {
            return false;
        }

        // Captures today's year and day of year first, then reuses the same Calendar for the
        // failure time; both use the default time zone.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
        now.setTimeInMillis(loadfailedTime);
        return year == now.get(Calendar.YEAR) && dayOfYear == now.get(Calendar.DAY_OF_YEAR);
    }

    public static SharedPreferences prefs() {
        return ZBoostApplication.getAppContext().getSharedPreferences("recommend_ad", Context.MODE_PRIVATE);
    }

    public static boolean isLocked() {
        return prefs().getBoolean(keyturnOffMaster, false);
    }
    public static int getLoadAdFailedCount() {
        return prefs().getInt("load_ad_failed_count", 0);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }
}
