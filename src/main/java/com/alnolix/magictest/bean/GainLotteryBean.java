/*
 * Carries the activity id and lottery code of one granted ticket; @Keep keeps its names and
 * no-argument constructor through code shrinking.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * The ticket granted by user/gain_lottery or user/gain_lottery_integral.
 */
@Keep
public class GainLotteryBean {
    public int activityId;
    public String lotteryCode;

    public GainLotteryBean() {
    }

    public int getActivityId() {
        return this.activityId;
    }

    public String getLotteryCode() {
        return this.lotteryCode;
    }
}
