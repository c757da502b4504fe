package app.boost.main.module.util.first;

import storage.prefs.local.core.PrefsStore;

/**
 * Whether the junk clean has never been run: CleanMainFragment clears "SP_IS_FIRST_CLEAN" when the
 * user starts a clean.
 */
public class FirstEnterChecker {

    public static boolean isFirstEnter() {
        return PrefsStore.getBoolean("SP_IS_FIRST_CLEAN", true);
    }
}
