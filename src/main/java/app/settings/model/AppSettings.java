/*
 * Holds the app's settings as string key/value pairs in one map. The constructor seeds the
 * defaults, and loadFromCursor overwrites them from a database cursor. Typed getters parse the
 * stored strings on every call, and setters store String.valueOf of their argument, so every value
 * stays a string. A second set of methods further down reads and writes the same keys under other
 * names, so changing a key means checking both sets. getValues and toMap return the live map
 * itself.
 */
package app.settings.model;

import android.database.Cursor;

import app.cpu.model.TemperatureUnit;
import app.clean.model2.SortType;
import app.settings.SettingsContract;

import java.util.HashMap;

public class AppSettings implements SettingsContract {

    /**
     * Only keys already in this map are overwritten by loadFromCursor, so a new setting needs a
     * default entry in the constructor before it can be loaded from the database.
     */
    public final HashMap<String, String> values = new HashMap<>();

    public AppSettings() {
        // Defaults use the string forms the getters parse: "true" or "false" for flags and decimal
        // digits for numbers.
        values.put("floatview_on", "false");
        values.put("desktop_only", "true");
        //状态栏隐藏  默认关闭
        values.put("statusbar_hide", "false");
        //内存加速打开
        values.put("memoryboost_need", "true");
        //存储空间不足
        values.put("storge_runout", "true");

        values.put("junk_cleaning", "true");

        // These must stay parseable integers, because getJunkFilesNotifySize and
        // getJunkFilesNotifyInterval call Integer.valueOf, which throws NumberFormatException on
        // anything else.
        values.put("junk_files_notify_size", "300");
        values.put("junk_files_notify_interval", "1");

        values.put("newautostart_request", "true");

        values.put("cpu_notice", "true");

        values.put("notificationtoggle", "true");
        values.put("notificationtoggle_page", String.valueOf(false));
        values.put("key_notification_toggle_theme", String.valueOf(1));
        values.put("key_notification_toggle_zspeed_on", String.valueOf(true));
        values.put("key_notification_toggle_popular_on", String.valueOf(false));
        values.put("isNewUser", "true");
        values.put("user_lang", "");

        values.put("scan_memory_junk", "true");
        values.put("open_wifi_detector", "false");
        values.put("wifi_switch_change_by_user", "false");

        values.put("key_smart_boost", String.valueOf(false));
        values.put("key_smart_boost_result", String.valueOf(false));

        values.put("key_join_user_experience_plan", String.valueOf(false));

        values.put("key_temperature_unit", TemperatureUnit.Celsius.getSymbol());

        values.put("key_game_sort", SortType.FREQUENCY.getLabel());

        values.put("key_unlock_mode_number", "true");
        values.put("key_unlock_mode_pattern", "false");

        values.put("key_allow_brief_exit", "false");
        values.put("key_screen_off_lock", "false");
        values.put("key_applock_ignore_password_time_type", String.valueOf(0));

        values.put("key_app_theme", "com.alnolix.magictest.clean.internal.new");

        // The literal text "null" marks a setting with no chosen value. isNullValue and
        // needsDefault detect it, and the boolean getters read it as false.
        values.put("key_charge", "null");

        values.put("key_times_to_shot_intruder", "2");
        values.put("key_intruder_is_on", "false");

        values.put("key_boot_up_notice", "true");

        values.put("key_deep_cache_promote", "true");
        values.put("key_facebook_deep_clean_promote", "true");
        values.put("key_twitter_deep_clean_promote", "true");

        values.put("key_notification_swicth", "null");

        // Thresholds are whole percentages, 85 by default, read back through getMemoryThreshold,
        // getStorageThreshold and getCpuThreshold.
        values.put("key_memory_notify_pct", String.valueOf(85));
        values.put("key_storage_notify_pct", String.valueOf(85));
        values.put("key_cpu_notify_pct", String.valueOf(85));

        values.put("key_battery_notice", "true");
        values.put("key_temperature_notice", "true");
        values.put("key_auto_clean", "false");
        values.put("key_shortcut_created", "false");
        values.put("key_rated", "false");
    }

    public void setValue(String key,
                         String value) {
        // Stores any key and text without checking, so a later typed getter reads false or throws
        // if the value is not in the form it expects.
        values.put(key, value);
    }

    public void setFloatViewOn(boolean floatViewOn) {
        values.put("floatview_on", String.valueOf(floatViewOn));
    }

    public boolean isFloatViewOn() {
        // Boolean.valueOf is true only for "true" in any letter case; a missing key or any other
        // text gives false.
        return Boolean.valueOf(values.get("floatview_on"));
    }

    //高速内存模式
    public void setMemoryBoostNeeded(boolean on) {
        values.put("memoryboost_need", String.valueOf(on));
    }

    public boolean isMemoryBoostNeeded() {
        return Boolean.valueOf(values.get("memoryboost_need"));
    }

    public int getApplockIgnorePasswordTimeType() {
        // Integer.valueOf throws NumberFormatException if the key is missing or holds non-numeric
        // text.
        return Integer.valueOf(values.get("key_applock_ignore_password_time_type"));
    }

    public void setNotificationToggle(boolean on) {
        values.put("notificationtoggle", String.valueOf(on));
    }

    public void setOpenWifiDetector(boolean on) {
        values.put("open_wifi_detector", String.valueOf(on));
    }


    //状态栏隐藏
    public void setStatusbarHide(boolean on) {
        values.put("statusbar_hide", String.valueOf(on));
    }


    public boolean isStatusbarHide() {
        return Boolean.valueOf(values.get("statusbar_hide"));
    }

    public void setUserLang(String value) {
        values.put("user_lang", value);
    }

    public String getUserLang() {
        return values.get("user_lang");
    }

    public int getJunkFilesNotifySize() {
        return Integer.valueOf(values.get("junk_files_notify_size"));
    }

    public int getJunkFilesNotifyInterval() {
        return Integer.valueOf(values.get("junk_files_notify_interval"));
    }

    public boolean isDeepCachePromote() {
        return Boolean.valueOf(values.get("key_deep_cache_promote"));
    }

    public boolean isStorageRunout() {
        return Boolean.valueOf(values.get("storge_runout"));
    }

    public void setStorageRunout(boolean on) {
        values.put("storge_runout", String.valueOf(on));
    }

    public boolean isJunkCleaning() {
        return Boolean.valueOf(values.get("junk_cleaning"));
    }

    public boolean isScanMemoryJunk() {
        return Boolean.valueOf(values.get("scan_memory_junk"));
    }

    public boolean isWifiSwitchChangedByUser() {
        return Boolean.valueOf(values.get("wifi_switch_change_by_user"));
    }

    public void setWifiSwitchChangedByUser(boolean on) {
        values.put("wifi_switch_change_by_user", String.valueOf(on));
    }

    public boolean isSmartBoost() {
        // parseBoolean gives the same results as Boolean.valueOf above: only "true", ignoring
        // case, is true.
        return Boolean.parseBoolean(values.get("key_smart_boost"));
    }

    public boolean isSmartBoostResult() {
        return Boolean.parseBoolean(values.get("key_smart_boost_result"));
    }

    public boolean isJoinUserExperiencePlan() {
        return Boolean.parseBoolean(values.get("key_join_user_experience_plan"));
    }


    public boolean isUnlockModeNumber() {
        return Boolean.parseBoolean(values.get("key_unlock_mode_number"));
    }

    public boolean isUnlockModePattern() {
        return Boolean.parseBoolean(values.get("key_unlock_mode_pattern"));
    }

    public boolean isScreenOffLock() {
        return Boolean.parseBoolean(values.get("key_screen_off_lock"));
    }

    public boolean isIntruderOn() {
        return Boolean.parseBoolean(values.get("key_intruder_is_on"));
    }

    public String getAppTheme() {
        return values.get("key_app_theme");
    }

    public boolean isBootUpNotice() {
        return Boolean.parseBoolean(values.get("key_boot_up_notice"));
    }

    public boolean isNotificationSwitch() {
        // With the seeded "null" text this returns false until setNotificationSwitch stores a real
        // boolean.
        return Boolean.parseBoolean(values.get("key_notification_swicth"));
    }

    public void setNotificationSwitch(boolean on) {
        values.put("key_notification_swicth", String.valueOf(on));
    }

    @Override
    public String toString() {
        // Joins the first nine seeded settings with "---". The defaults give
        // false---false---true---true---true---true---300---1---true.
        return values.get("floatview_on") + "---" + values.get("statusbar_hide")
                + "---" + values.get("desktop_only")
                + "---" + values.get("memoryboost_need")
                + "---" + values.get("storge_runout")
                + "---" + values.get("junk_cleaning")
                + "---" + values.get("junk_files_notify_size")
                + "---" + values.get("junk_files_notify_interval")
                + "---" + values.get("newautostart_request");
    }

    /**
     * 判断是否为空
     */
    public boolean isNullValue(String key) {
        // Compares against the four-letter text "null", not a Java null, so a missing key returns
        // false.
        return "null".equals(values.get(key));
    }


    public boolean isReservedFlag() {
        return false;
    }

    public boolean isCpuNotice() {
        return Boolean.valueOf(values.get("cpu_notice"));
    }

    public void setCpuNotice(boolean on) {
        values.put("cpu_notice", String.valueOf(on));
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public void loadFromCursor(Cursor cursor, String tableName) {
        // A null or empty cursor leaves every default in place.
        if (cursor != null && cursor.moveToFirst()) {

            do {
                // Column 1 holds the key and column 2 the value; column 0 is not read.
                String key = cursor.getString(1);
                String val = cursor.getString(2);
                // Rows whose key has no entry are skipped, so database rows cannot add keys. When
                // two rows share a key, the later row's value is the one kept.
                if (values.containsKey(key)) {
                    values.put(key, val);
                }

            } while (cursor.moveToNext());
        }
    }

    public void setTemperatureUnit(TemperatureUnit unit) {
        // Stores the unit's symbol, the same form as the Celsius default.
        values.put("key_temperature_unit", unit.getSymbol());
    }

    // The names SettingsManager reads the same settings by.

    public void setWifiDetectorOpen(boolean on) {
        // Writes through setOpenWifiDetector, so both names share the open_wifi_detector key.
        setOpenWifiDetector(on);
    }

    public boolean isWifiDetectorOpen() {
        return Boolean.parseBoolean(values.get("open_wifi_detector"));
    }

    public void setStatusBarHidden(boolean on) {
        setStatusbarHide(on);
    }

    public boolean isStatusBarHidden() {
        return isStatusbarHide();
    }

    public void load(Cursor cursor, String tableName) {
        // Delegates to loadFromCursor and follows the same rules.
        loadFromCursor(cursor, tableName);
    }

    public boolean needsDefault(String key) {
        return isNullValue(key);
    }

    public HashMap<String, String> toMap() {
        // The same live map that getValues returns, so edits through either one reach every
        // getter.
        return values;
    }

    public String getUserLanguage() {
        return getUserLang();
    }

    public void setUserLanguage(String value) {
        setUserLang(value);
    }

    public int getCpuThreshold() {
        return Integer.valueOf(values.get("key_cpu_notify_pct"));
    }

    public int getMemoryThreshold() {
        return Integer.valueOf(values.get("key_memory_notify_pct"));
    }

    public int getStorageThreshold() {
        return Integer.valueOf(values.get("key_storage_notify_pct"));
    }

    public boolean isMemoryBoostReminder() {
        return isMemoryBoostNeeded();
    }

    public void setMemoryBoostReminder(boolean on) {
        setMemoryBoostNeeded(on);
    }

    public boolean isStorageReminder() {
        return isStorageRunout();
    }

    public void setStorageReminder(boolean on) {
        setStorageRunout(on);
    }

    public boolean isJunkReminder() {
        return isJunkCleaning();
    }

    public void setJunkReminder(boolean on) {
        // Writes junk_cleaning directly, the key that isJunkReminder and isJunkCleaning read.
        values.put("junk_cleaning", String.valueOf(on));
    }

    public void setAutostartReminder(boolean on) {
        values.put("newautostart_request", String.valueOf(on));
    }

    public boolean isCpuReminder() {
        return isCpuNotice();
    }

    public boolean isBatteryReminder() {
        return Boolean.parseBoolean(values.get("key_battery_notice"));
    }

    public boolean isTemperatureReminder() {
        return Boolean.parseBoolean(values.get("key_temperature_notice"));
    }

    public boolean isChargingScreenOn() {
        // Reads false while key_charge holds its "null" default.
        return Boolean.parseBoolean(values.get("key_charge"));
    }

    public boolean isDesktopOnly() {
        return Boolean.parseBoolean(values.get("desktop_only"));
    }

    public boolean isAutoBoost() {
        return isSmartBoost();
    }

    public boolean isAutoClean() {
        return Boolean.parseBoolean(values.get("key_auto_clean"));
    }

    public boolean isShortcutCreated() {
        return Boolean.parseBoolean(values.get("key_shortcut_created"));
    }

    public boolean isFirstLaunch() {
        // Reads the isNewUser key, seeded as "true", so this returns true until that stored value
        // changes.
        return Boolean.parseBoolean(values.get("isNewUser"));
    }

    public boolean isRated() {
        return Boolean.parseBoolean(values.get("key_rated"));
    }

    public boolean isSimpleStyle() {
        // The theme is compared as text. The default "1" makes this true and isDetailedStyle
        // false, and any value other than "1" or "2" makes both false.
        return "1".equals(values.get("key_notification_toggle_theme"));
    }

    public boolean isDetailedStyle() {
        return "2".equals(values.get("key_notification_toggle_theme"));
    }
}
