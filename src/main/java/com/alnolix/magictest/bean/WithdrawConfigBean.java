/*
 * Holds withdraw-related settings: a first-show time, a got-money flag, three open flags and the
 * time an ad was last shown. Every field can be read and changed through getters and setters. Each
 * of the three constructors ends in the six-argument one. The two-argument form fills the other
 * four values with false or 0, and the mask form does the same for each value whose bit is set.
 */
package com.alnolix.magictest.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.support.annotation.Keep;

@Keep
public final class WithdrawConfigBean {

    public long firstShowTime;
    public boolean isGetMoney;

    /**
     * These initial values never survive construction, because every constructor ends in the
     * six-argument one, which assigns all six fields.
     */
    public boolean isOpenOne = false;
    //上次显示广告的时间
    public long lastShowAdTime = 0L;
    public boolean isOpenTwo = false;
    public boolean isOpenThree = false;

    public WithdrawConfigBean(long firstShowTime, boolean isGetMoney, boolean isOpenOne, long lastShowAdTime, boolean isOpenTwo, boolean isOpenThree) {
        this.firstShowTime = firstShowTime;
        this.isGetMoney = isGetMoney;
        this.isOpenOne = isOpenOne;
        this.lastShowAdTime = lastShowAdTime;
        this.isOpenTwo = isOpenTwo;
        this.isOpenThree = isOpenThree;
    }

    public final long getFirstShowTime() {
        return this.firstShowTime;
    }

    public final void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public final boolean isGetMoney() {
        return this.isGetMoney;
    }

    public final void setGetMoney(boolean isGetMoney) {
        this.isGetMoney = isGetMoney;
    }

    public final boolean isOpenOne() {
        return this.isOpenOne;
    }

    public final void setOpenOne(boolean isOpenOne) {
        this.isOpenOne = isOpenOne;
    }

    public final long getLastShowAdTime() {
        return this.lastShowAdTime;
    }

    public final void setLastShowAdTime(long lastShowAdTime) {
        this.lastShowAdTime = lastShowAdTime;
    }

    public final boolean isOpenTwo() {
        return this.isOpenTwo;
    }

    public final void setOpenTwo(boolean isOpenTwo) {
        this.isOpenTwo = isOpenTwo;
    }

    public final boolean isOpenThree() {
        return this.isOpenThree;
    }

    public final void setOpenThree(boolean isOpenThree) {
        this.isOpenThree = isOpenThree;
    }

    /** The other fields start false / 0. */
    public WithdrawConfigBean(long firstShowTime, boolean isGetMoney) {
        this(firstShowTime, isGetMoney, false, 0L, false, false);
    }

    // Default-argument constructor: each set bit in mask selects the default for the matching parameter.
    public WithdrawConfigBean(long firstShowTime, boolean isGetMoney, boolean isOpenOne, long lastShowAdTime, boolean isOpenTwo, boolean isOpenThree, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 are not checked, so firstShowTime and isGetMoney always pass through
        // unchanged. For example, mask 12 with isOpenOne true and lastShowAdTime 500 stores false
        // and 0, while isOpenTwo and isOpenThree keep the values passed in.
        this(firstShowTime, isGetMoney,
                (mask & 4) != 0 ? false : isOpenOne,
                (mask & 8) != 0 ? 0L : lastShowAdTime,
                (mask & 16) != 0 ? false : isOpenTwo,
                (mask & 32) != 0 ? false : isOpenThree);
    }
}
