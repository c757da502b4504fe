/*
 * Holds user preferences in an AppSettings object and writes each change to the SettingsDao as a
 * string. As an ObservableToggle, restoreState (run through disable/start) loads every stored row
 * into memory and fills the "notificationtoggle" default. applyState (run through enable/stop)
 * then derives the notification-switch default and applies feature-flag limits, and onEnabled
 * posts SettingsLoadedEvent. The setters skip unchanged values, so the store and listeners see
 * only real changes. Before the toggle is enabled, loadValue can pull a single key straight from
 * the store.
 */
package app.control.state;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.cpu.model.TemperatureUnit;
import app.data.SettingsDao;
import app.event.model.SettingsLoadedEvent;
import app.event.model.StatusBarHideChangedEvent;
import app.settings.model.AppSettings;
import app.common.util.DeviceUtils;
import app.cleaner.timing.FeatureFlags;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds the user settings and writes changes back to the settings store.
 */
public class SettingsManager extends ObservableToggle {

    /**
     * In-memory copy that every getter reads; it holds constructor defaults until restoreState
     * loads the store.
     */
    public AppSettings settings = new AppSettings();
    public SettingsDao dao;
    public Context context;

    public SettingsManager(SettingsDao dao, Context context) {
        this.dao = dao;
        this.context = context;
        // US locale defaults to Fahrenheit, all others to Celsius.
        Locale locale = this.context.getResources().getConfiguration().locale;
        // Locale equality compares language, country and variant, so only en_US gets Fahrenheit;
        // "en" alone or es_US gets Celsius.
        if (Locale.US.equals(locale)) {
            settings.setTemperatureUnit(TemperatureUnit.Fahrenheit);
        } else {
            settings.setTemperatureUnit(TemperatureUnit.Celsius);
        }
    }

    public void setWifiDetectorOpen(boolean open) {
        if (open == isWifiDetectorOpen()) {
            return;
        }
        settings.setWifiDetectorOpen(open);
        dao.setValue("open_wifi_detector", String.valueOf(open));
    }

    /**
     * Besides skipping the store write, returning early here keeps StatusBarHideChangedEvent from
     * firing when the value does not change.
     */
    public void setStatusBarHidden(boolean hidden) {
        if (hidden == isStatusBarHidden()) {
            return;
        }
        settings.setStatusBarHidden(hidden);
        dao.setValue("statusbar_hide", String.valueOf(hidden));
        ZBoostApplication.postEvent(new StatusBarHideChangedEvent());
    }

    @Override
    public void onEnabled() {
        ZBoostApplication.postEvent(new SettingsLoadedEvent());
    }

    public void setWifiSwitchChangedByUser(boolean changed) {
        if (isWifiSwitchChangedByUser() != changed) {
            settings.setWifiSwitchChangedByUser(changed);
            dao.setValue("wifi_switch_change_by_user", String.valueOf(changed));
        }
    }

    @Override
    public void restoreState() {
        // Starts as null so the finally block closes the cursor only if queryAll returned one.
        Cursor cursor = null;
        try {
            cursor = dao.queryAll();
            // A failed query or load is only printed, and the settings keep whatever values they
            // already held.
            settings.load(cursor, "settings");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (settings.needsDefault("notificationtoggle")) {
            // The default is true only when the device has neither restricted notifications nor a
            // custom status bar; otherwise the store records false.
            if (!DeviceUtils.hasRestrictedNotifications(context) && !DeviceUtils.hasCustomStatusBar(context)) {
                settings.setNotificationToggle(true);
                dao.setValue("notificationtoggle", String.valueOf(true));
            } else {
                dao.setValue("notificationtoggle", String.valueOf(false));
            }
        }
    }

    public String getAppTheme() {
        // Until the toggle is enabled, this re-reads the theme from the store on each call;
        // afterwards it returns the in-memory value.
        loadValue("key_app_theme");
        return settings.getAppTheme();
    }

    public int getCpuThreshold() {
        return settings.getCpuThreshold();
    }

    public int getMemoryThreshold() {
        return settings.getMemoryThreshold();
    }

    public int getStorageThreshold() {
        return settings.getStorageThreshold();
    }

    public boolean isWifiDetectorOpen() {
        return settings.isWifiDetectorOpen();
    }

    public boolean isJunkReminder() {
        return settings.isJunkReminder();
    }

    public String getUserLanguage() {
        return settings.getUserLanguage();
    }

    /**
     * Simple style is checked first, so it wins when both flags are set; with neither set the
     * result is 1, so only 1 or 2 is returned.
     */
    public int getStyle() {
        if (settings.isSimpleStyle()) {
            return 1;
        }
        if (settings.isDetailedStyle()) {
            return 2;
        }
        return 1;
    }

    public boolean isWifiSwitchChangedByUser() {
        return settings.isWifiSwitchChangedByUser();
    }

    public boolean isStorageReminder() {
        return settings.isStorageReminder();
    }

    public boolean isDesktopOnly() {
        return settings.isDesktopOnly();
    }

    public boolean isChargingScreenOn() {
        return settings.isChargingScreenOn();
    }

    public boolean isBatteryReminder() {
        return settings.isBatteryReminder();
    }

    public boolean isFloatViewOn() {
        return settings.isFloatViewOn();
    }

    public boolean isAutoBoost() {
        return settings.isAutoBoost();
    }

    public boolean isAutoClean() {
        return settings.isAutoClean();
    }

    public boolean isShortcutCreated() {
        return settings.isShortcutCreated();
    }

    public boolean isFirstLaunch() {
        return settings.isFirstLaunch();
    }

    public boolean isRated() {
        return settings.isRated();
    }

    public boolean isStatusBarHidden() {
        return settings.isStatusBarHidden();
    }

    @Override
    public String toString() {
        // A key missing from the map becomes the text "null" in the joined string, for example
        // "true---false---null---…".
        HashMap map = settings.toMap();
        return (String) map.get("floatview_on") + "---" + (String) map.get("statusbar_hide") + "---"
                + (String) map.get("desktop_only") + "---" + (String) map.get("memoryboost_need") + "---"
                + (String) map.get("storge_runout") + "---" + (String) map.get("junk_cleaning") + "---"
                + (String) map.get("newautostart_request");
    }

    @Override
    public void applyState() {
        if (settings.needsDefault("key_notification_swicth")) {
            // The switch defaults to on only if all six reminders are on; a single one off stores
            // false.
            if (settings.isFloatViewOn() && settings.isStorageReminder() && settings.isMemoryBoostReminder()
                    && settings.isCpuReminder() && settings.isBatteryReminder() && settings.isTemperatureReminder()) {
                settings.setNotificationSwitch(true);
                dao.setValue("key_notification_swicth", String.valueOf(true));
            } else {
                settings.setNotificationSwitch(false);
                dao.setValue("key_notification_swicth", String.valueOf(false));
            }
        }
        // These four reminders are turned off only in memory; the store keeps its values.
        if (!FeatureFlags.isSupported()) {
            settings.setMemoryBoostReminder(false);
            settings.setStorageReminder(false);
            settings.setJunkReminder(false);
            settings.setAutostartReminder(false);
        }
        // Runs last, so a subclass sees the final derived values.
        afterApply();
    }

    // Reads a single key from the store, unless the toggle is enabled.
    public final void loadValue(String key) {
        // Once enabled, the in-memory values are treated as current and the store is not read.
        if (isEnabled()) {
            return;
        }
        String value = dao.getValue(key);
        // A null or empty stored value leaves the current setting unchanged.
        if (!TextUtils.isEmpty(value)) {
            settings.setValue(key, value);
        }
    }

    /**
     * Unlike the other setters, this writes to the store even when the language is unchanged.
     */
    public void setUserLanguage(String language) {
        settings.setUserLanguage(language);
        dao.setValue("user_lang", language);
    }

    // Hook called at the end of applyState().
    public void afterApply() {}
}
