package com.alnolix.magictest.ui

import com.alnolix.magictest.bean.LotteryResultBean
import com.alnolix.magictest.ui.dialog.RewardDialog
import com.alnolix.magictest.ui.dialog.RewardVideoResultDialog
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.commercelib.result.IAdWrapper
import app.callback.RewardDoubleListener

/** Ad callback that ignores the delivered ad. */
val ignoreAdResult: (IAdWrapper) -> Unit = {}

/** Callback that does nothing. */
val doNothing: () -> Unit = {}

/** Wraps an optional callback so it can always be invoked. */
fun wrapOptionalCallback(callback: (() -> Unit)?): () -> Unit = {
    callback?.invoke()
}

/**
 * Shows the drawn award; outside the reward video flow the reward dialog
 * offers to watch the video for [position].
 */
fun MainActivity.lotteryResultHandler(position: Int): (LotteryResultBean) -> Unit = {
    if (isFromRewardVideo()) {
        val dialog = RewardVideoResultDialog()
        // Expects at least one award. Only the first award's content is shown, and an empty list
        // throws.
        dialog.setContent(it.awards[0].content)
        dialog.show(this)
    } else {
        val dialog = RewardDialog()
        dialog.goldCount = it.awards[0].content
        dialog.rewardType = "TYPE_BRALAREL"
        dialog.setDoubleListener(object : RewardDoubleListener {
            override fun onDouble() {
                // The flag is set before the video is requested, so it already holds while the ad
                // is shown or loaded.
                setWatchingRewardVideo(true)
                showVideoAdOrLoad(position)
            }
        })
        dialog.showInActivity(this)
    }
}

/**
 * Same as [lotteryResultHandler], but the video is loaded for the position
 * of the dismissed ad.
 */
fun MainActivity.adDismissLotteryHandler(event: AdDismissEvent): (LotteryResultBean) -> Unit = {
    if (isFromRewardVideo()) {
        val dialog = RewardVideoResultDialog()
        dialog.setContent(it.awards[0].content)
        dialog.show(this)
    } else {
        val dialog = RewardDialog()
        // Same rule as above: at least one award must be present, and only the first is shown.
        dialog.goldCount = it.awards[0].content
        dialog.rewardType = "TYPE_BRALAREL"
        dialog.setDoubleListener(object : RewardDoubleListener {
            override fun onDouble() {
                setWatchingRewardVideo(true)
                // The dismissed ad's id is used in place of a list position.
                showVideoAdOrLoad(event.id)
            }
        })
        dialog.showInActivity(this)
    }
}
