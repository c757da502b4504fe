package app.control.state;

import android.content.Context;

import app.boost.database.tables.CleanDatabase;
import app.cpu.model.TemperatureUnit;
import app.data.SettingsDao;

/**
 * The user settings (SettingsManager) over the settings table of boost.db, under the names the
 * launcher model's callers use. restoreState() reads the table; until then the bean's defaults apply.
 */
public class ToggleSettings extends SettingsManager {

    public ToggleSettings(CleanDatabase database, Context context) {
        super(new SettingsDao(database), context);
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
        return getAppTheme();
    }

    /**
     * The same skin name, under the name the list views ask for.
     */
    public String getTaskType() {
        return getAppTheme();
    }

    /**
     * The language the user chose ("" until one is saved).
     */
    public String getSavedLanguage() {
        return getUserLanguage();
    }

    public String getUserLang() {
        return getUserLanguage();
    }

    public void setSavedLanguage(String language) {
        setUserLanguage(language);
    }

    /**
     * Whether the floating ball is hidden behind its side key.
     */
    public void setHideKey(boolean hideKey) {
        String value = String.valueOf(hideKey);
        settings.setValue("hide_key", value);
        dao.setValue("hide_key", value);
    }

    /**
     * Whether wrong unlock attempts take a photo of the intruder.
     */
    public void setIntruderOn(boolean on) {
        settings.setValue("key_intruder_is_on", String.valueOf(on));
        dao.setValue("key_intruder_is_on", String.valueOf(on));
    }

    /**
     * Whether the user changed the Wi-Fi detector switch himself (then his choice wins over the server's).
     */
    public boolean isWifiSwitchOn() {
        return isWifiSwitchChangedByUser();
    }

    public void setWifiSwitchByUser(boolean byUser) {
        setWifiSwitchChangedByUser(byUser);
    }

    public boolean isWifiDetectorEnabled() {
        return isWifiDetectorOpen();
    }

    public void setWifiDetectorEnabled(boolean enabled) {
        setWifiDetectorOpen(enabled);
    }

    /**
     * The smart boost switch (boost after the screen goes off).
     */
    public boolean isFloatEnabled() {
        return isAutoBoost();
    }

    /**
     * The smart boost result switch (the toast on unlock).
     */
    public boolean isAutoStartEnabled() {
        return settings.isSmartBoostResult();
    }

    /**
     * The junk reminder switch (the background junk scan and its notice).
     */
    public boolean isJunkCleaning() {
        return settings.isJunkCleaning();
    }

    /**
     * The memory reminder switch (the running-apps notice).
     */
    public boolean isFahrenheit() {
        return settings.isMemoryBoostReminder();
    }

    /**
     * The junk notice's threshold, in MB.
     */
    public int getCounter() {
        return settings.getJunkFilesNotifySize();
    }

    /**
     * Days between two junk notices.
     */
    public int getThemeIndex() {
        return settings.getJunkFilesNotifyInterval();
    }

    public boolean isCelsius() {
        return TemperatureUnit.Celsius.getSymbol().equals(settings.values.get("key_temperature_unit"));
    }

    public boolean isFloatViewEnabled() {
        return isFloatViewOn();
    }
}
