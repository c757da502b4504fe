/*
 * Holds the user's country, cash, points, coin count, currency symbol and a refresh flag. Only
 * cash, point and refreshData have setters, so those are the fields changed in place; the others
 * are set only through the constructors.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * The user of GET /api/v3/user (and the stored copy). refreshData marks a refresh in progress.
 */
@Keep
public class UserInfoBean {
    public String country;
    /**
     * Cash is text while point and coin are ints, so cash needs parsing before any arithmetic.
     */
    public String cash;
    public int point;
    public int coin;
    public String symbol;
    public boolean refreshData;

    public UserInfoBean() {
    }

    /**
     * The arguments follow field order. country, cash and symbol are all Strings, so swapping any
     * two of them still compiles.
     */
    public UserInfoBean(String country, String cash, int point, int coin, String symbol, boolean refreshData) {
        this.country = country;
        this.cash = cash;
        this.point = point;
        this.coin = coin;
        this.symbol = symbol;
        this.refreshData = refreshData;
    }

    public String getCash() {
        return this.cash;
    }

    public int getPoint() {
        return this.point;
    }

    public boolean isRefreshData() {
        return this.refreshData;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }
}
