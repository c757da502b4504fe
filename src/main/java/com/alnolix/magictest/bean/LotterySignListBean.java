/*
 * Stores the sign-in strip's progress in three fields with plain getters and setters. The two
 * times are millisecond timestamps, and nothing here checks them against each other.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * The stored sign-in strip state: last sign-in, the streak day (0-6) and the last doubled reward.
 */
@Keep
public class LotterySignListBean {
    public long lastSignInTimeMillis;
    /**
     * Nothing here keeps it within 0-6; the setter stores any int it is given.
     */
    public int signInDayOfWeek;
    /**
     * The no-argument constructor leaves this field at 0, like the other two.
     */
    public long lastDoubleTimeMillis;

    public LotterySignListBean() {
    }

    public long getLastSignInTimeMillis() {
        return this.lastSignInTimeMillis;
    }

    public int getSignInDayOfWeek() {
        return this.signInDayOfWeek;
    }

    public long getLastDoubleTimeMillis() {
        return this.lastDoubleTimeMillis;
    }

    public void setLastSignInTimeMillis(long lastSignInTimeMillis) {
        this.lastSignInTimeMillis = lastSignInTimeMillis;
    }

    public void setSignInDayOfWeek(int signInDayOfWeek) {
        this.signInDayOfWeek = signInDayOfWeek;
    }

    public void setLastDoubleTimeMillis(long lastDoubleTimeMillis) {
        this.lastDoubleTimeMillis = lastDoubleTimeMillis;
    }
}
