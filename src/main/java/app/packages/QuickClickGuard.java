/*
 * Remembers per id the last click time on the elapsed-realtime clock, which wall-clock changes do
 * not move, and reports a click as quick when it comes under 1200 ms after the previous one.
 */
package app.packages;

import android.os.SystemClock;
import android.util.SparseArray;

import app.packages.log.Logger2;

/**
 * 检测是不是快速连续点击控件
 */
public class QuickClickGuard {

    private long intervalMillis = 1200L; // 两次点击的间隔，小于这个值则认为是快速点击

    private SparseArray<Long> lastClickTimes = new SparseArray<>();  // 保存每个id的最近点击时间

    public boolean isQuickClick(int id) {
        boolean quickCLick = false;

        long nowRealtime = SystemClock.elapsedRealtime();
        Long lastClickTime = lastClickTimes.get(id, 0l);
        if (lastClickTime != 0) {
            long interval = nowRealtime - lastClickTime;
            if (interval < intervalMillis) {
                quickCLick = true;
                Logger2.log("QuickClickGuard", "clickObjectId[" + id + "] is isQuickClick!");
            }
        }
        // Stored even for quick clicks, so tapping every second keeps every tap after the first
        // quick.
        lastClickTimes.put(id, nowRealtime);

        return quickCLick;
    }
}
