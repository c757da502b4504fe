package app.boost.core.feature.util.packages;

import storage.prefs.local.core.PrefsStore;

/**
 * Whether the clean result on screen is the first one since install; the result page reports its
 * steps only then.
 */
public class AppPackageHelper {
    public static final String KEY_RESULT_SHOWN = "key_clean_result_shown";

    public static boolean firstResult;

    /**
     * Called when a result page opens: only the first call after install sees no result shown yet.
     */
    public static void init() {
        firstResult = !PrefsStore.getBoolean(KEY_RESULT_SHOWN, false);
        PrefsStore.putBoolean(KEY_RESULT_SHOWN, true);
    }

    public static boolean isEnabled() {
        return firstResult;
    }
}
