package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * A back red packet rule (config BACK_RED_PACKAGE): the game it applies to when leaving (as in
 * FunctionBackBean) and the minutes between packets; lastGetTime and todayTime are filled from the
 * local counters.
 */
@Keep
public class BackRedPackageBean {
    public String quit;
    public String interval;
    public long lastGetTime;
    public int todayTime;

    public BackRedPackageBean() {
    }

    public String getQuit() {
        return this.quit;
    }

    public String getInterval() {
        return this.interval;
    }

    public long getLastGetTime() {
        return this.lastGetTime;
    }

    public int getTodayTime() {
        return this.todayTime;
    }

    public void setQuit(String quit) {
        this.quit = quit;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setLastGetTime(long lastGetTime) {
        this.lastGetTime = lastGetTime;
    }

    public void setTodayTime(int todayTime) {
        this.todayTime = todayTime;
    }
}
