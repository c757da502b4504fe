/*
 * Runs the shard lottery's daily logic. start() calls runLottery, which reads timestamps and shard
 * counts from LotteryPrefs and then refreshes the display, grants the day's plays, or rolls new
 * shard totals once the first-play period expires. Every path posts a RefreshLotteryPhoneUIEvent,
 * and view callbacks are skipped once the weakly held view is gone.
 */
package app.lottery.callback2;

import app.common.util.TimeUtils;
import app.enter.tip.rx.EnterTipCallback;
import app.lottery.data.LotteryPrefs;
import app.lottery2.UserDataProvider;

import a.earn.network.utils.LogUtil;

import com.alnolix.magictest.bean.LotteryPhoneBean;
import com.alnolix.magictest.event.RefreshLotteryPhoneUIEvent;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

class LotteryPresenter(callBack: LotteryView) : EnterTipCallback {
    @JvmField
    var view: WeakReference<LotteryView> = WeakReference(callBack)
    override fun start() {
        runLottery()
    }

    fun postRefreshEvent() {
        // Fixed entries for gifts "7" and "8" come first, and the loop below drops any list entry
        // whose gift is outside "1" to "6".
        val temp = arrayListOf<LotteryPhoneBean>()
        temp.add(LotteryPhoneBean("", "7", "0"))
        temp.add(LotteryPhoneBean("", "8", "0"))
        val list = UserDataProvider.getLotteryPhoneProbabilityList()
        // 本地已有的碎片数量
        val huaweiCount = LotteryPrefs.huaweiShardCount
        val iphoneCount = LotteryPrefs.iphoneShardCount
        for (bean in list) {
            when (bean.gift) {
                "1", "2" -> {
                    // 按华为碎片数判断
                    if (bean.isExists(huaweiCount)) temp.add(bean)
                }
                "3", "4" -> {
                    // 按iPhone碎片数判断
                    if (bean.isExists(iphoneCount)) temp.add(bean)
                }
                "5", "6" -> {
                    temp.add(bean)
                }
            }
        }
        // 填上1-4没有看见的fake数据~
        var has1 = false
        var has2 = false
        var has3 = false
        var has4 = false
        temp.forEach {
            if (it.gift == "1") has1 = true
            if (it.gift == "2") has2 = true
            if (it.gift == "3") has3 = true
            if (it.gift == "4") has4 = true
        }
        // Makes sure each of gifts "1" to "4" appears at least once. For example, if only gift "2"
        // passed its check, placeholders for "1", "3" and "4" are appended at the end.
        if (!has1) temp.add(LotteryPhoneBean("", "1", "0"))
        if (!has2) temp.add(LotteryPhoneBean("", "2", "0"))
        if (!has3) temp.add(LotteryPhoneBean("", "3", "0"))
        if (!has4) temp.add(LotteryPhoneBean("", "4", "0"))
        LogUtil.d("OKOKOK", "post RefreshLotteryPhoneUIEvent")
        EventBus.getDefault().post(RefreshLotteryPhoneUIEvent(temp))
    }

    fun runLottery() {
        // Outside the isWithin20Hours window, only the display is refreshed and
        // lastTimePlayTimestamp is left unchanged.
        if (!TimeUtils.isWithin20Hours()) {
            postRefreshEvent()
            return
        }
        if (LotteryPrefs.isFirstDateExpired()) {
            // 第1次玩也到期了
            if (LotteryPrefs.areShardCountsSet()) {
                // Case3：第1次计时到期，碎片总数已经有
                view.get()?.onPlayReady()
                // Resetting this timestamp restarts the 7-day period checked by
                // isFirstDateExpired.
                LotteryPrefs.firstDateTimestamp = System.currentTimeMillis()
                rollShardCounts()
            } else {
                // Case2：第1次计时到期，但是碎片总数还没roll，即没结果
                rollShardCounts()
                LotteryPrefs.firstDateTimestamp = System.currentTimeMillis()
                view.get()?.onTimeExpired()
            }
            LotteryPrefs.lastTimeAdd = 0L
        } else {
            // Case1：第1次计时没有到期
            val lastTimePlayTimestamp = LotteryPrefs.lastTimePlayTimestamp
            // On a first run, lastTimePlayTimestamp defaults to now, so the same-day check passes
            // and no plays are granted here.
            if (!TimeUtils.isSameDay(lastTimePlayTimestamp, System.currentTimeMillis())) {
                grantPlayTime(5)
            }
            postRefreshEvent()
        }
        LotteryPrefs.lastTimePlayTimestamp = System.currentTimeMillis()
    }

    fun rollShardCounts() {
        val rand = Random()
        // 10 + nextInt(6) yields 10 to 15 inclusive and never 0, so areShardCountsSet is true
        // after any roll.
        val iphoneRandomShardsCount =
            10 + rand.nextInt(6)
        val huaweiRandomShardsCount =
            10 + rand.nextInt(6)
        grantPlayTime(5)
        LotteryPrefs.iphoneShardCount =
            iphoneRandomShardsCount
        LotteryPrefs.huaweiShardCount =
            huaweiRandomShardsCount
        postRefreshEvent()
    }

    fun grantPlayTime(times: Int) {
        var i = times
        // Negative requests clamp to 0, and the value overwrites the stored count rather than
        // adding to it. For example, grantPlayTime(-3) stores 0 and reports true.
        if (i <= 0) {
            i = 0
        }
        LotteryPrefs.todayCanPlayTime = i
        view.get()?.onShardChanged(i == 0)
    }

    override fun onPause() {}
    override fun onResume() {}
    override fun onDestroy() {}
}
