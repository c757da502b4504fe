/*
 * Holds one record whose id and counts are stored as text. Int getters parse that text and fall
 * back to 0 when parsing fails. Int setters write the value back as its decimal string, so the
 * public String fields and the getters always read the same data.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

@Keep
public class BralaRelMark {

    public String id;
    public String showCount;
    public String maxCount;
    public String todayCount; // 当天累计次数
    public String content;
    public Long createTime;// 创建时间

    public Boolean isCountDown;

    public BralaRelMark(String id, String showCount, String maxCount, String todayCount, String content, Long createTime, Boolean isCountDown) {
        this.id = id;
        this.showCount = showCount;
        this.maxCount = maxCount;
        this.todayCount = todayCount;
        this.content = content;
        this.createTime = createTime;
        this.isCountDown = isCountDown;
    }

    public String getContent() {
        return content;
    }

    public Boolean getCountDown() {
        return isCountDown;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Parses id. Any failure, such as null, "abc" or a value beyond int range like "3000000000",
     * returns 0 instead of throwing.
     */
    public int getId() {
        int repData = 0;
        try {
            repData = Integer.parseInt(id);
        } catch (Exception ignored) {

        }
        return repData;
    }

    /**
     * Uses the same rule as getId: text that cannot be parsed gives 0.
     */
    public int getMaxCount() {
        int repData = 0;
        try {
            repData = Integer.parseInt(maxCount);
        } catch (Exception ignored) {

        }
        return repData;
    }

    /**
     * Uses the same rule as getId: text that cannot be parsed gives 0.
     */
    public int getShowCount() {
        int repData = 0;
        try {
            repData = Integer.parseInt(showCount);
        } catch (Exception ignored) {

        }
        return repData;
    }

    /**
     * Uses the same rule as getId: text that cannot be parsed gives 0.
     */
    public int getTodayCount() {
        int repData = 0;
        try {
            repData = Integer.parseInt(todayCount);
        } catch (Exception ignored) {

        }
        return repData;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountDown(Boolean countDown) {
        isCountDown = countDown;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the int as its decimal text, so setId(7) writes "7" and a later getId() returns 7.
     */
    public void setId(int id) {
        this.id = id + "";
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount + "";
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount + "";
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount + "";
    }
}
