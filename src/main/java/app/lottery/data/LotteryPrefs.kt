/*
 * Persists the lottery state through SPUtils with one key per property, so each getter reads
 * storage afresh and each setter writes straight through. Defaults differ by reader: the timestamp
 * getters fall back to the current time, while isFirstDateExpired reads the first-date key with a
 * 0 fallback.
 */
package app.lottery.data;

import lib.common.prefs.util.SPUtils;

object LotteryPrefs {
    private const val FIRST_DATE_TIMESTAMP = "FIRST_DATE_TIMESTAMP"
    var firstDateTimestamp: Long
        set(value) {
            SPUtils.put(FIRST_DATE_TIMESTAMP, value)
        }
        get() = SPUtils.getLong(FIRST_DATE_TIMESTAMP, System.currentTimeMillis())

    private const val IPHONE_SHARD_COUNT = "IPHONE_SHARD_COUNT"
    private const val HUAWEI_SHARD_COUNT = "HUAWEI_SHARD_COUNT"

    var iphoneShardCount: Int
        set(value) = SPUtils.put(IPHONE_SHARD_COUNT, value)
        get() = SPUtils.getInt(IPHONE_SHARD_COUNT, 0)
    var huaweiShardCount: Int
        set(value) = SPUtils.put(HUAWEI_SHARD_COUNT, value)
        get() = SPUtils.getInt(HUAWEI_SHARD_COUNT, 0)

    private const val LAST_TIME_PLAY_TIMESTAMP = "LAST_TIME_PLAY_TIMESTAMP"
    var lastTimePlayTimestamp: Long
        set(value) = SPUtils.put(LAST_TIME_PLAY_TIMESTAMP, value)
        get() = SPUtils.getLong(LAST_TIME_PLAY_TIMESTAMP, System.currentTimeMillis())

    private const val LAST_TIME_ADD = "LAST_TIME_ADD"
    var lastTimeAdd: Long
        get() = SPUtils.getLong(LAST_TIME_ADD, 0L)
        set(value) = SPUtils.put(LAST_TIME_ADD, value)

    private const val IS_SHOW_ADD_LOTTERY_TIME = "IS_SHOW_ADD_LOTTERY_TIME"
    var isShowAddLotteryTime: Boolean
        set(value) = SPUtils.put(IS_SHOW_ADD_LOTTERY_TIME, value)
        get() = SPUtils.getBoolean(IS_SHOW_ADD_LOTTERY_TIME, false)

    /** 第1次玩后是否过期了？ */
    fun isFirstDateExpired(): Boolean {
        // With no stored value, the elapsed time is now minus 0, far beyond 7 days (604,800,000
        // ms), so a first run counts as expired. A stored time in the future also counts as
        // expired.
        val tempTimeStamp = SPUtils.getLong(FIRST_DATE_TIMESTAMP, 0L)
        val timeStamp = System.currentTimeMillis() - tempTimeStamp
        return timeStamp.compareTo(0) < 0 || timeStamp > 7 * (1000 * 60 * 60 * 24)
    }

    fun areShardCountsSet(): Boolean {
        val huaweiCount = SPUtils.getInt(HUAWEI_SHARD_COUNT, 0)
        val iphoneCount = SPUtils.getInt(IPHONE_SHARD_COUNT, 0)
        // 0 is the unset default, so both counts must be nonzero to count as set. Rolled counts
        // are always 10 to 15.
        return huaweiCount != 0 && iphoneCount != 0
    }

    private const val TODAY_CAN_PLAY_TIME = "TODAY_CAN_PLAY_TIME"
    var todayCanPlayTime: Int
        set(value) = SPUtils.put(TODAY_CAN_PLAY_TIME, value)
        get() = SPUtils.getInt(TODAY_CAN_PLAY_TIME, 0)
}
