package app.remote.watcher;

import storage.prefs.local.core.PrefsStore;

/**
 * The ad switch of the remote config: "AD_SWITCH", written by the config parser when the remote
 * config arrives ("ad_switch" "0" turns it off). Read at each call, so it follows the latest
 * config; unset reads as on.
 */
public class RemoteConfigWatcher {

    public static final String KEY_AD_SWITCH = "AD_SWITCH";

    public static volatile RemoteConfigWatcher instance;

    public static RemoteConfigWatcher getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigWatcher.class) {
                if (instance == null) {
                    instance = new RemoteConfigWatcher();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        Boolean enabled = PrefsStore.getBoolean(KEY_AD_SWITCH, true);
        return enabled == null || enabled;
    }
}
