package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * An idiom game reward tier (config IDIOM_AID): from balance coins on, the lottery aid applies.
 * Sorted highest balance first.
 */
@Keep
public class IdiomAidBean implements Comparable<IdiomAidBean> {
    public String balance;
    public String aid;

    public IdiomAidBean() {
    }

    public String getBalance() {
        return this.balance;
    }

    public String getAid() {
        return this.aid;
    }

    @Override
    public int compareTo(IdiomAidBean other) {
        return Integer.compare(Integer.parseInt(other.balance), Integer.parseInt(this.balance));
    }
}
