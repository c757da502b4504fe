/*
 * Holds one sign-in entry: a title fixed at construction, plus two flags marking whether it is
 * signed and whether it is today. Both flags can still be changed afterwards.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * 签到实体类
 */
@Keep
public final class SignInBean {
    // 标题
    public final String title;
    /**
     * The two flags are set independently, and nothing here keeps them consistent with each other.
     */
    public boolean isSign;
    public boolean isToday;

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSign() {
        return this.isSign;
    }

    public final void setSign(boolean isSign) {
        this.isSign = isSign;
    }

    public final boolean isToday() {
        return this.isToday;
    }

    public final void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    public SignInBean(String title, boolean isSign, boolean isToday) {
        this.title = title;
        this.isSign = isSign;
        this.isToday = isToday;
    }
}
