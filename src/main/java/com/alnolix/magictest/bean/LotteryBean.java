package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * A ticket (抽奖码) the user holds in an activity period (user/get_lottery).
 */
@Keep
public class LotteryBean {
    public String lotteryCode;

    public LotteryBean() {
    }

    public String getLotteryCode() {
        return this.lotteryCode;
    }
}
