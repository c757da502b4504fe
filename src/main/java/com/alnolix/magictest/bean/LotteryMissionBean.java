package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * The stored video mission state: when the last mission video was watched and how many today.
 */
@Keep
public class LotteryMissionBean {
    public long lastVideoTimeMillis;
    public int todayTimes;

    public LotteryMissionBean() {
    }

    public long getLastVideoTimeMillis() {
        return this.lastVideoTimeMillis;
    }

    public int getTodayTimes() {
        return this.todayTimes;
    }

    public void setLastVideoTimeMillis(long lastVideoTimeMillis) {
        this.lastVideoTimeMillis = lastVideoTimeMillis;
    }

    public void setTodayTimes(int todayTimes) {
        this.todayTimes = todayTimes;
    }
}
