/*
 * Describes one lottery with its per-day and overall draw limits and its award list, as public
 * fields with read-only getters.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One lottery of GET /api/v3/lottery (the same fields as a LotteryItem row).
 */
@Keep
public class LotteryDetailBean {
    public int id;
    public String name;
    public int group;
    public int sequence;
    /**
     * This is the per-day cap on draws. max_lottery_count on the next line is the overall cap.
     */
    public int max_lottery_count_per_day;
    public int max_lottery_count;
    /**
     * Stays null if never assigned. getAwards hands back this same list object.
     */
    public List<AwardsBean> awards;

    public LotteryDetailBean() {
    }

    public String getName() {
        return this.name;
    }

    public int getGroup() {
        return this.group;
    }

    public int getMax_lottery_count() {
        return this.max_lottery_count;
    }

    public int getMax_lottery_count_per_day() {
        return this.max_lottery_count_per_day;
    }

    public List<AwardsBean> getAwards() {
        return this.awards;
    }
}
