/*
 * Static accessors over the shared preferences returned by CacheScanUtil.getPrefs(), holding
 * ad-block prompt settings and counters. Impression and click counters are raised one at a time,
 * compared in shouldShowAdBlock against thresholds chosen by the had-shown flag, and cleared
 * together by resetCounts. Each write goes through edit() and apply(), and each read falls back to
 * a default when its key is absent.
 */
package ad.block;

import ad.block.core.CacheScanUtil;
import app.ad.util.Logger2;

import java.util.Random;

public class BlockPrefs {

    /**
     * One shared generator, read only to build the fallback value in getRandomBlock.
     */
    public static final Random random = new Random();

    public static void setHadShown(boolean hadShown) {
        CacheScanUtil.getPrefs().edit().putBoolean("had_shonw", hadShown).apply();
    }

    public static int getBlockDuration() {
        return CacheScanUtil.getPrefs().getInt("block_duration", 60);
    }

    /**
     * With no stored value, a fresh random default from 10 to 29 is drawn on every call, so two
     * reads can differ until a value is saved.
     */
    public static int getRandomBlock() {
        return CacheScanUtil.getPrefs().getInt("random_block", random.nextInt(20) + 10);
    }

    public static int getFirstActiveCount() {
        return CacheScanUtil.getPrefs().getInt("first_active_count", 0);
    }

    public static int getSecActiveCount() {
        return CacheScanUtil.getPrefs().getInt("sec_active_count", 0);
    }

    public static boolean isShowInvalidDialog() {
        return CacheScanUtil.getPrefs().getBoolean("show_invaild_dialog", false);
    }

    public static int getShowSplit() {
        return CacheScanUtil.getPrefs().getInt("show_split", 0);
    }

    public static int getShowTimes() {
        return CacheScanUtil.getPrefs().getInt("show_times", 3);
    }

    /**
     * Keeps the counter as a long, unlike the int click and impression counters.
     */
    public static void incBlockTimes() {
        CacheScanUtil.getPrefs().edit().putLong("block_times", CacheScanUtil.getPrefs().getLong("block_times", 0) + 1).apply();
    }


    public static boolean isHadShown() {
        return CacheScanUtil.getPrefs().getBoolean("had_shonw", false);
    }

    /**
     * Reads the current count, logs the new value and writes it back one higher.
     */
    public static void incClickTimes2() {
        int click = CacheScanUtil.getPrefs().getInt("click_times", 0);
        Logger2.getInstance().d("BlockShowIntercept", "incClickTimes() " + (click + 1));
        CacheScanUtil.getPrefs().edit().putInt("click_times", click + 1).apply();
    }

    public static void incImpressionTimes2() {
        int impression = CacheScanUtil.getPrefs().getInt("impression_times", 0);
        Logger2.getInstance().d("BlockShowIntercept", "incImpressionTimes() " + (impression + 1));
        CacheScanUtil.getPrefs().edit().putInt("impression_times", impression + 1).apply();
    }

    /**
     * Uses the first threshold until the had-shown flag is set, then the second. With impression 5
     * and click 2, the difference 3 is checked against the threshold. Under the default threshold
     * of 0, any difference that is not negative returns true.
     */
    public static boolean shouldShowAdBlock() {
        int impression = CacheScanUtil.getPrefs().getInt("impression_times", 0);
        int click = CacheScanUtil.getPrefs().getInt("click_times", 0);

        Logger2.getInstance().d("BlockShowIntercept", String.format("showShowAdBlock(),impression %1$s, click %2$s, hasShown %3$s", impression, click, isHadShown()));

        if (!isHadShown()) {
            return impression - click >= BlockPrefs.getFirstActiveCount();
        } else {
            return impression - click >= BlockPrefs.getSecActiveCount();
        }
    }

    public static boolean isActive() {
        return CacheScanUtil.getPrefs().getBoolean("is_active", false);
    }

    /**
     * Adds 6 to the current value. If nothing is stored yet, the random default plus 6 is what
     * gets saved, which fixes the value from then on.
     */
    public static void increaseRandomBlock() {
        int block = getRandomBlock();
        CacheScanUtil.getPrefs().edit().putInt("random_block", block + 6).apply();
    }

    public static void setShowInvalidDialog(boolean show) {
        CacheScanUtil.getPrefs().edit().putBoolean("show_invaild_dialog", show).apply();
    }

    /**
     * Zeroes both counters in one edit, so shouldShowAdBlock starts again from a difference of 0.
     */
    public static void resetCounts() {
        CacheScanUtil.getPrefs()
                .edit()
                .putInt("click_times", 0)
                .putInt("impression_times", 0)
                .apply();
    }

}
