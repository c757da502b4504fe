/*
 * Mutable record of full-video ad display data, kept as a long timestamp and an int count for each
 * of four places: the ad itself, home, lottery phone and setting.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * Keep stops the shrinker from removing or renaming these public fields, which matters if the
 * object is stored or read by field name.
 */
@Keep
public final class FullVideoAdInfo {

    /**
     * The pairs are independent: setting one place's timestamp does not touch its count or any
     * other place's fields, so callers update both.
     */
    public long adFullVideoLastTimestamp;

    public int adFullVideoTime;

    public long homeLastTimestamp;

    public int homeShowTime;

    public long lotteryPhoneLastTimestamp;

    public int lotteryPhoneShowTime;

    public long settingLastTimestamp;

    public int settingShowTime;

    public final long getAdFullVideoLastTimestamp() {
        return this.adFullVideoLastTimestamp;
    }

    public final int getAdFullVideoTime() {
        return this.adFullVideoTime;
    }

    public final long getHomeLastTimestamp() {
        return this.homeLastTimestamp;
    }

    public final int getHomeShowTime() {
        return this.homeShowTime;
    }

    public final long getLotteryPhoneLastTimestamp() {
        return this.lotteryPhoneLastTimestamp;
    }

    public final int getLotteryPhoneShowTime() {
        return this.lotteryPhoneShowTime;
    }

    public final long getSettingLastTimestamp() {
        return this.settingLastTimestamp;
    }

    public final int getSettingShowTime() {
        return this.settingShowTime;
    }

    /**
     * The timestamp unit is up to the caller; this class does no conversion or check.
     */
    public final void setAdFullVideoLastTimestamp(long adFullVideoLastTimestamp) {
        this.adFullVideoLastTimestamp = adFullVideoLastTimestamp;
    }

    public final void setAdFullVideoTime(int adFullVideoTime) {
        this.adFullVideoTime = adFullVideoTime;
    }

    public final void setHomeLastTimestamp(long homeLastTimestamp) {
        this.homeLastTimestamp = homeLastTimestamp;
    }

    public final void setHomeShowTime(int homeShowTime) {
        this.homeShowTime = homeShowTime;
    }

    public final void setLotteryPhoneLastTimestamp(long lotteryPhoneLastTimestamp) {
        this.lotteryPhoneLastTimestamp = lotteryPhoneLastTimestamp;
    }

    public final void setLotteryPhoneShowTime(int lotteryPhoneShowTime) {
        this.lotteryPhoneShowTime = lotteryPhoneShowTime;
    }

    public final void setSettingLastTimestamp(long settingLastTimestamp) {
        this.settingLastTimestamp = settingLastTimestamp;
    }

    public final void setSettingShowTime(int settingShowTime) {
        this.settingShowTime = settingShowTime;
    }
}
