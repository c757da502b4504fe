/*
 * Holds one balance tier of lucky wheel settings as ten text fields. compareTo parses balance and
 * sorts tiers from highest balance to lowest, and toString prints every field. No field other than
 * balance is parsed or checked in this class.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * Lucky wheel settings for users from balance coins on (config TURNTABLE_PROBABILITY_1). coin_*
 * are "min-max" ranges. Sorted highest balance first.
 */
@Keep
public class TurntableProbabilityBean implements Comparable<TurntableProbabilityBean> {
    public String balance;
    public String weight_gift;
    public String money_gift;
    public String weight_coin;
    public String limit;
    public String weight_gift_ad;
    public String weight_gift_gain;
    /**
     * The three coin_* fields hold "min-max" text, and this class neither splits nor parses them.
     */
    public String coin_gain;
    public String coin_double;
    public String coin_ad;

    public TurntableProbabilityBean() {
    }

    public String getBalance() {
        return this.balance;
    }

    public String getWeight_gift() {
        return this.weight_gift;
    }

    public String getMoney_gift() {
        return this.money_gift;
    }

    public String getWeight_coin() {
        return this.weight_coin;
    }

    public String getLimit() {
        return this.limit;
    }

    public String getWeight_gift_ad() {
        return this.weight_gift_ad;
    }

    public String getWeight_gift_gain() {
        return this.weight_gift_gain;
    }

    public String getCoin_gain() {
        return this.coin_gain;
    }

    public String getCoin_double() {
        return this.coin_double;
    }

    public String getCoin_ad() {
        return this.coin_ad;
    }

    @Override
    public int compareTo(TurntableProbabilityBean other) {
        // The arguments are reversed to sort descending. With this "0" and other "2000",
        // compare(2000, 0) is positive, so the "2000" tier comes first. A balance that is not an
        // int makes parseInt throw.
        return Integer.compare(Integer.parseInt(other.balance), Integer.parseInt(this.balance));
    }

    @Override
    public String toString() {
        // Prints the raw strings, so any null field appears as "null".
        return "TurntableProbabilityBean(balance=" + balance + ", weight_gift=" + weight_gift + ", money_gift=" + money_gift
                + ", weight_coin=" + weight_coin + ", limit=" + limit + ", weight_gift_ad=" + weight_gift_ad
                + ", weight_gift_gain=" + weight_gift_gain + ", coin_gain=" + coin_gain + ", coin_double=" + coin_double
                + ", coin_ad=" + coin_ad + ")";
    }
}
