package app.control.state;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.boost.database.tables.CleanDatabase;
import app.cpu.model.TemperatureUnit;
import app.settings.model.AppSettings;

/**
 * The user settings kept in the settings table of boost.db (one key/value row per setting), held
 * in an AppSettings bean. restoreState() reads the table; until then the bean's defaults apply.
 */
public class ToggleSettings extends ObservableToggle {

    public static final String TABLE = "settings";

    public final CleanDatabase database;
    public final Context context;
    public final AppSettings settings = new AppSettings();

    public ToggleSettings(CleanDatabase database, Context context) {
        this.database = database;
        this.context = context;
    }

    @Override
    public void restoreState() {
        Cursor cursor = database.query(TABLE, null, null, null, "_id");
        if (cursor == null) {
            return;
        }
        try {
            settings.loadFromCursor(cursor, TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void applyState() {
    }

    @Override
    public void onEnabled() {
    }

    /**
     * True once the settings have been read from the table.
     */
    public boolean isReady() {
        return isEnabled();
    }

    /**
     * Whether the junk clean lists the running apps too (its memory group).
     */
    public boolean isNewAutostartRequested() {
        return Boolean.valueOf(settings.getValues().get("newautostart_request"));
    }

    /**
     * The skin name, e.g. "com.alnolix.magictest.clean.internal.new".
     */
    public String getThemeName() {
        return settings.getAppTheme();
    }

    /**
     * The same skin name, under the name the list views ask for.
     */
    public String getTaskType() {
        return settings.getAppTheme();
    }

    /**
     * The language the user chose ("" until one is saved).
     */
    public String getSavedLanguage() {
        return settings.getUserLang();
    }

    public String getUserLang() {
        return settings.getUserLang();
    }

    public void setSavedLanguage(String language) {
        settings.setUserLang(language);
        save("user_lang", language);
    }

    /**
     * Whether the floating ball is hidden behind its side key.
     */
    public void setHideKey(boolean hideKey) {
        String value = String.valueOf(hideKey);
        settings.setValue("hide_key", value);
        save("hide_key", value);
    }

    /**
     * Whether the user changed the Wi-Fi detector switch himself (then his choice wins over the server's).
     */
    public boolean isWifiSwitchOn() {
        return settings.isWifiSwitchChangedByUser();
    }

    public void setWifiSwitchByUser(boolean byUser) {
        settings.setWifiSwitchChangedByUser(byUser);
        save("wifi_switch_change_by_user", String.valueOf(byUser));
    }

    public boolean isWifiDetectorEnabled() {
        return Boolean.parseBoolean(settings.values.get("open_wifi_detector"));
    }

    public void setWifiDetectorEnabled(boolean enabled) {
        settings.setOpenWifiDetector(enabled);
        save("open_wifi_detector", String.valueOf(enabled));
    }

    /**
     * The smart boost switch (boost after the screen goes off).
     */
    public boolean isFloatEnabled() {
        return settings.isSmartBoost();
    }

    /**
     * The smart boost result switch (the toast on unlock).
     */
    public boolean isAutoStartEnabled() {
        return settings.isSmartBoostResult();
    }

    public boolean isCelsius() {
        return TemperatureUnit.Celsius.getSymbol().equals(settings.values.get("key_temperature_unit"));
    }

    public boolean isFloatViewEnabled() {
        return settings.isFloatViewOn();
    }

    /**
     * Updates the row of the key, or adds one when there is none.
     */
    public final void save(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        if (!database.update(TABLE, values, "key=?", new String[]{key})) {
            database.insert(TABLE, values);
        }
    }
}
