package sdk.core.config;

import android.text.TextUtils;
import android.util.Log;

/**
 * The configuration SDK's logger instance (used by ConfigRegistry). Debug lines print only while
 * ConfigLogger.enabled is set; warnings always print. An empty tag becomes the SDK's tag.
 */
public final class AppCacheItem {

    private static final AppCacheItem INSTANCE = new AppCacheItem();

    private AppCacheItem() {
    }

    public static AppCacheItem getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, String msg) {
        if (ConfigLogger.enabled) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public void warn(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? "ConfigurationSDK" : tag;
    }
}
