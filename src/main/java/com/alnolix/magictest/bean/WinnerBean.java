/*
 * Names the user and the ticket code of one period's winner, with getters only.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * The winner of an activity period (get_winner_list).
 */
@Keep
public class WinnerBean {
    public String userId;
    public String lotteryCode;

    public WinnerBean() {
    }

    public String getUserId() {
        return this.userId;
    }

    public String getLotteryCode() {
        return this.lotteryCode;
    }
}
