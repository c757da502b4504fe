// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.eltetix.commerce.utils.SdkContext;

/**
 * Keeps, per key, when an ad was last shown and how often it was shown today (in the prefs file
 * "commerce_ad_info"), for the IAdInterceptorInfo of that ad.
 */
public class AdInfoKeeper {
    private final SimpleAdKeyProvider keyProvider;

    public AdInfoKeeper(SimpleAdKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    public void saveShowTime() {
        prefs().edit().putLong(keyProvider.key() + "_last_show_time", System.currentTimeMillis()).apply();
    }

    public void incShowTimesToday() {
        prefs().edit()
                .putLong(keyProvider.key() + "_show_day", System.currentTimeMillis())
                .putLong(keyProvider.key() + "_show_times", showTimesToday() + 1)
                .apply();
    }

    public long lastShowTime() {
        return prefs().getLong(keyProvider.key() + "_last_show_time", 0);
    }

    /** The count of the day of the last show; 0 once that day is over. */
    public long showTimesToday() {
        SharedPreferences prefs = prefs();
        if (!DateUtils.isToday(prefs.getLong(keyProvider.key() + "_show_day", 0))) {
            return 0;
        }
        return prefs.getLong(keyProvider.key() + "_show_times", 0);
    }

    private static SharedPreferences prefs() {
        return SdkContext.get().getSharedPreferences("commerce_ad_info", Context.MODE_PRIVATE);
    }
}
