/*
 * Pairs an ad id with a timestamp; isExpired is true once more than 9 hours (32,400,000 ms) have
 * passed.
 */
package app.ads.manager.entry;

/**
 * 存储广告 adId ，超过9小时则认为广告已过期
 */
public class TimedAdEntry {

    /* 广告id */
    public int adId;

    /* 变更时间 */
    public long timestamp;

    public int getAdId() {
        return adId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - timestamp > 9 * 60 * 60 * 1000L;
    }

}
