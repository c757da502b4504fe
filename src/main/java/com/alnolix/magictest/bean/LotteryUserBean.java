/*
 * Immutable record of one user's lottery entry: activity name and period, start and end times, a
 * lottery code, a count and the user id, all set once in the constructor with no checks.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

@Keep
public final class LotteryUserBean {

    public final String activityName;

    /**
     * Held as an int here, while GameRequestBody keeps activityPeriodId as a String, so passing
     * one to the other needs a conversion.
     */
    public final int activityPeriodId;

    /**
     * Times are kept as raw strings; this class neither parses nor compares them.
     */
    public final String endTime;

    public final String lotteryCode;

    public final int lotteryCount;

    public final String period;

    public final String startTime;

    public final String userId;

    public LotteryUserBean(String activityName, int activityPeriodId, String endTime, String lotteryCode, int lotteryCount, String period, String startTime, String userId) {
        this.activityName = activityName;
        this.activityPeriodId = activityPeriodId;
        this.endTime = endTime;
        this.lotteryCode = lotteryCode;
        this.lotteryCount = lotteryCount;
        this.period = period;
        this.startTime = startTime;
        this.userId = userId;
    }

    public final String getActivityName() {
        return this.activityName;
    }

    public final int getActivityPeriodId() {
        return this.activityPeriodId;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getLotteryCode() {
        return this.lotteryCode;
    }

    public final int getLotteryCount() {
        return this.lotteryCount;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getUserId() {
        return this.userId;
    }
}
