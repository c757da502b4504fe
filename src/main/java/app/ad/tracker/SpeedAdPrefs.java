package app.ad.tracker;

import storage.prefs.local.core.PrefsStore;

/**
 * What the Wi-Fi speed-up pop-up (SpeedAdActivity) records of itself: whether it is on screen,
 * that its first show is past, and when it was last shown.
 */
public final class SpeedAdPrefs {

    public static void setShown(boolean shown) {
        PrefsStore.put("SPEED_AD_SHOWN", shown);
    }

    public static void setFirstShow(boolean firstShow) {
        PrefsStore.put("SPEED_AD_FIRST_SHOW", firstShow);
    }

    public static void setShowTime(long time) {
        PrefsStore.put("SPEED_AD_SHOW_TIME", time);
    }
}
