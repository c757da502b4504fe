package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * A "function back" prompt rule (config FUNCTION_BACK_DATA): the game it applies to when leaving
 * (quit: "0" lucky pan, "1" scratch card, "2" idiom game, "-1" app) and the minutes between prompts.
 */
@Keep
public class FunctionBackBean {
    public String quit;
    public String interval;

    public FunctionBackBean() {
    }

    public String getQuit() {
        return this.quit;
    }

    public String getInterval() {
        return this.interval;
    }
}
