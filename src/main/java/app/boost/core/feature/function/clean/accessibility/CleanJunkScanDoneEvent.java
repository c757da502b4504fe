package app.boost.core.feature.function.clean.accessibility;

import android.content.Context;

import storage.prefs.local.core.PrefsStore;

/**
 * State of the accessibility prompt of the junk clean: whether the user agreed to it, and whether
 * the prompt page is showing.
 */
public class CleanJunkScanDoneEvent {

    public static final String KEY_RECOMMENDED = "key_clean_accessibility_recommended";

    public static boolean pageVisible;

    public static void markRecommended(Context context) {
        PrefsStore.putBoolean(KEY_RECOMMENDED, true);
    }

    public static void setPageVisible(boolean visible) {
        pageVisible = visible;
    }
}
