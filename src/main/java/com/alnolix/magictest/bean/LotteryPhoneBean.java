package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * A cell of the phone-shard lottery (config LOTTERY_PHONE_PROBABILITY). gift "1".."8" is the cell
 * (1/2 one/three Huawei shards, 3/4 one/three iPhone shards, 5/6 coins, 7/8 extra cells); weight
 * is its draw weight. A shard cell stays in the pool while the collected shards are below limit
 * (no limit: always).
 */
@Keep
public class LotteryPhoneBean {
    public String lotteryName;
    public String gift;
    public String weight;
    public String limit;
    public int lotteryImage;

    public LotteryPhoneBean() {
    }

    public LotteryPhoneBean(String lotteryName, String gift, String weight) {
        this.lotteryName = lotteryName;
        this.gift = gift;
        this.weight = weight;
    }

    public String getLotteryName() {
        return this.lotteryName;
    }

    public String getGift() {
        return this.gift;
    }

    public String getWeight() {
        return this.weight;
    }

    public int getLotteryImage() {
        return this.lotteryImage;
    }

    /** The cell position (1-based) = the gift number. */
    public int getIndex() {
        return Integer.parseInt(gift);
    }

    public boolean isExists(int shardCount) {
        return limit == null || limit.isEmpty() || shardCount < Integer.parseInt(limit);
    }
}
