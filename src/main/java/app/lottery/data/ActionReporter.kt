/*
 * Sends lottery analytics events. Each method builds a ProtocolActionEntity for one action
 * constant, fills optional fields and passes it to reportAction. The methods keep no state, and
 * only reportResult reads stored data.
 */
package app.lottery.data;

import app.analytics.ActionConstants;
import app.clean.scan.reportAction;

import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

object ActionReporter {
    fun reportDefault() {
        ProtocolActionEntity(ActionConstants.receiveDraw)
            .reportAction()
    }

    fun reportTabClick(tab: String) {
        ProtocolActionEntity(ActionConstants.phoneClick)
            .setTab(tab)
            .reportAction()
    }

    /** 上报可抽奖次数、华为碎片数、iPhone碎片数及结果 */
    fun reportResult(result: String) {
        // The field slots carry lottery values. Tab holds today's play count, entry the Huawei
        // shard count and module the iPhone shard count, all read from LotteryPrefs at call time
        // and sent as strings.
        ProtocolActionEntity(ActionConstants.guideShow)
            .setTab(LotteryPrefs.todayCanPlayTime.toString())
            .setEntry(LotteryPrefs.huaweiShardCount.toString())
            .setModule(LotteryPrefs.iphoneShardCount.toString())
            .setResult(result)
            .reportAction()
    }

    fun reportLotteryStart() {
        ProtocolActionEntity(ActionConstants.receiveDbCentre)
            .reportAction()
    }

    fun reportShardCounts(hwCount: String, iphoneCount: String) {
        ProtocolActionEntity(ActionConstants.guideUse)
            .setTab(hwCount)
            .setEntry(iphoneCount)
            .reportAction()
    }

    fun reportShardCountsSecondary(hwCount: String, iphoneCount: String) {
        // Fills the same fields as reportShardCounts, but under a different action constant.
        ProtocolActionEntity(ActionConstants.phonePageShow)
            .setTab(hwCount)
            .setEntry(iphoneCount)
            .reportAction()
    }

    fun reportRawTab(tab: String) {
        ProtocolActionEntity(ActionConstants.phoneDoubleDraw)
            .setTab(tab)
            .reportAction()
    }
}
