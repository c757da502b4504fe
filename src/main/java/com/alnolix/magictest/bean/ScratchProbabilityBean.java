/*
 * Holds one balance tier of scratch win weights, all kept as text. compareTo parses balance as an
 * int to order tiers from highest balance to lowest. The weight fields are never parsed in this
 * class.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * Scratch card win weights for users from balance coins on (config SCRATCH_PROBABILITY). Sorted
 * highest balance first.
 */
@Keep
public class ScratchProbabilityBean implements Comparable<ScratchProbabilityBean> {
    /**
     * This must hold a decimal int, because compareTo calls Integer.parseInt on it. That call
     * throws NumberFormatException for null, empty or non-numeric text.
     */
    public String balance;
    public String weight_win1;
    public String weight_win2;
    public String weight_win3;
    public String weight_win4;
    public String weight_win5;

    public ScratchProbabilityBean() {
    }

    public String getBalance() {
        return this.balance;
    }

    public String getWeight_win1() {
        return this.weight_win1;
    }

    public String getWeight_win2() {
        return this.weight_win2;
    }

    public String getWeight_win3() {
        return this.weight_win3;
    }

    public String getWeight_win4() {
        return this.weight_win4;
    }

    public String getWeight_win5() {
        return this.weight_win5;
    }

    @Override
    public int compareTo(ScratchProbabilityBean other) {
        // Comparing other before this reverses the order. For this "100" and other "500" the
        // result is positive, so "500" sorts ahead.
        return Integer.compare(Integer.parseInt(other.balance), Integer.parseInt(this.balance));
    }
}
