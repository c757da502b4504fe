package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One treasure (夺宝) activity period of the onlineearn lists and of activity/{id}. Times are epoch
 * milliseconds: period is the end of the period, openTime the draw. gainedNum is the number of
 * tickets the user holds.
 */
@Keep
public class ActItemBean implements Serializable {
    public int id;
    public String activityCode;
    public String activityName;
    public String price;
    public int integral;
    public long startTime;
    public long period;
    public long openTime;
    public int lotteryNum;
    public int lotteryGainNum;
    public int lotteryRemainNum;
    public int lotteryUserCount;
    public int gainedNum;
    public List<Media> medias;

    public ActItemBean() {
    }

    public int getId() {
        return this.id;
    }

    public String getActivityCode() {
        return this.activityCode;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public String getPrice() {
        return this.price;
    }

    public int getIntegral() {
        return this.integral;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getPeriod() {
        return this.period;
    }

    public long getOpenTime() {
        return this.openTime;
    }

    public int getLotteryNum() {
        return this.lotteryNum;
    }

    public int getLotteryGainNum() {
        return this.lotteryGainNum;
    }

    public int getLotteryRemainNum() {
        return this.lotteryRemainNum;
    }

    public int getLotteryUserCount() {
        return this.lotteryUserCount;
    }

    public int getGainedNum() {
        return this.gainedNum;
    }

    public List<Media> getMedias() {
        return this.medias;
    }
}
