package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * One line of the winners marquee (config WIN_INFO / LOTTERY_PHONE_WIN_INFO).
 */
@Keep
public class WinInfoBean {
    public String name;
    public String cash;

    public WinInfoBean() {
    }

    public String getName() {
        return this.name;
    }

    public String getCash() {
        return this.cash;
    }
}
