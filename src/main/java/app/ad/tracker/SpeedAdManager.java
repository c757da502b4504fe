package app.ad.tracker;

import app.common.util.TimeUtils;

import storage.prefs.local.core.PrefsStore;

/**
 * Counts the Wi-Fi speed-up pop-up's shows of the current day.
 */
public final class SpeedAdManager {

    /**
     * Today's shows, one more when show is true; a new day starts again from 0.
     */
    public static int countTodayShows(boolean show) {
        long now = System.currentTimeMillis();
        int count = TimeUtils.isSameDay(PrefsStore.getLong("SPEED_AD_COUNT_DAY", 0L), now)
                ? PrefsStore.getInt("SPEED_AD_COUNT", 0) : 0;
        if (show) {
            count++;
            PrefsStore.put("SPEED_AD_COUNT", count);
            PrefsStore.put("SPEED_AD_COUNT_DAY", now);
        }
        return count;
    }
}
