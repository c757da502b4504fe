package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * data of a draw (POST /api/v3/lottery): the awards won; content is the coin amount as text.
 */
@Keep
public class LotteryResultBean {
    public List<Award> awards;

    public LotteryResultBean() {
    }

    public List<Award> getAwards() {
        return this.awards;
    }

    @Keep
    public static class Award {
        public String content;

        public String getContent() {
            return this.content;
        }
    }
}
