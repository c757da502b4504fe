/*
 * Shows scratch cards in a list and locks every card whose type differs from the card type saved
 * in PrefsStore. The constructor first catches up the saved type and change time for the 2-hour
 * intervals that passed while no timer ran. It then starts a one-second timer on the main thread.
 * On each tick the timer either writes the remaining time into each bound timer view, or, once 2
 * hours have passed, flips the saved type, zeroes the saved play counts and posts
 * RefreshScratchCard. The owner must call cancelTimer to end the subscription.
 */
package com.alnolix.magictest.adapter

import a.earn.network.utils.LogUtil
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common.util.DurationFormatter
import com.alnolix.magictest.R
import com.alnolix.magictest.bean.RefreshScratchCard
import com.alnolix.magictest.bean.ScratchItemBean
import app.lottery2.UserDataProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.text.MessageFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import lib.common.core.utils.ImageLoader
import storage.prefs.local.core.PrefsStore
import org.greenrobot.eventbus.EventBus

class ScratchCardAdapter(mDatas: ArrayList<ScratchItemBean> ,  private val  callItemClick: CardClickListener) :
    BaseQuickAdapter<ScratchItemBean, BaseViewHolder>(R.layout.item_home_scratch_card, mDatas) {

    /**
     * One interval, 7,200,000 ms, drives type flips, play-count resets and the time points.
     */
    private val cacheDurationMillis = TimeUnit.HOURS.toMillis(2) // 2h
    private val timePoints = ArrayList<Long>()
    private val timerDisposable: Disposable

    /**
     * This must run before the timer starts, so that the first tick compares against a caught-up
     * change time and type.
     */
    init { buildTimePoints() // 缓存时间固定 这样会动态调整卡片类型
        timerDisposable = Flowable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val currentTimeMillis = System.currentTimeMillis()
                val lastChangeTypeTime = PrefsStore.get<Long>("LAST_CHANGE_CARD_TYPE_TIME_1",0L)
                if (currentTimeMillis - lastChangeTypeTime >= cacheDurationMillis) {
                    setItemTimerText("00:00:00")
                    val cardType = PrefsStore.get("LAST_SCRATCH_CARD_TYPE", "TYPE_A")
                    PrefsStore.put("LAST_SCRATCH_CARD_TYPE", if (cardType == "TYPE_A") "TYPE_B" else "TYPE_A")
                    // The new interval starts at this tick's time, and the saved type alternates
                    // between TYPE_A and TYPE_B.
                    PrefsStore.put("LAST_CHANGE_CARD_TYPE_TIME_1", System.currentTimeMillis())
                    LogUtil.e("GGGGG", "count clear  ")
                    resetStoredPlayCounts()  // 清空游玩记录
                    EventBus.getDefault().post(RefreshScratchCard())

                } else {
                    // Remaining time is last change + 2h − now; a change at 10:00 seen at 11:30
                    // shows 30 minutes.
                    val formatDuration =
                        DurationFormatter.formatDuration(cacheDurationMillis + lastChangeTypeTime - currentTimeMillis)
                    setItemTimerText(formatDuration)
                }

             }
                , ErrorPrinter)
    }

    /**
     * Builds today's 2-hour boundaries and brings the saved change time and card type up to date
     * with the intervals already elapsed.
     */
    private fun buildTimePoints() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val startOfDay = calendar.time.time  // 当天0点的时间戳
        val tomorrowStart = startOfDay + TimeUnit.DAYS.toMillis(1)
        val currentTimeMillis = System.currentTimeMillis()
        timePoints.clear()
        if (currentTimeMillis < tomorrowStart) {
            val dayMillis = TimeUnit.DAYS.toMillis(1)
            // 24h / 2h gives 12 points, at 02:00, 04:00 … up to the next midnight.
            val count = dayMillis / cacheDurationMillis // 计算一天内可以缓存的次数
            for (i in 1..count) {
                val timePoint = startOfDay + (i * cacheDurationMillis)
                timePoints.add(timePoint)
            }
        }

        // A stored 0 means no change has been recorded, so today's midnight is used and saved as
        // the start.
        val lastChangeTypeTime = PrefsStore.get<Long>("LAST_CHANGE_CARD_TYPE_TIME_1",0L).takeIf { it != 0L }
            ?: startOfDay.apply {
                PrefsStore.put("LAST_CHANGE_CARD_TYPE_TIME_1", startOfDay)
            }
        val timeDiffMillis = currentTimeMillis - lastChangeTypeTime// 当前时间与最后一次类型变更的时间差
        val lastCardType = PrefsStore.get("LAST_SCRATCH_CARD_TYPE","TYPE_A") // 当前卡片的类型 默认为 TYPE_A
        // Example: last change at 08:00, now 13:30 gives 5.5h / 2h = 2 elapsed intervals.
        val calculateTimesPassed = timeDiffMillis / cacheDurationMillis  // 计算已经过去多少次缓存间隔

        if (calculateTimesPassed > 0) {
            resetStoredPlayCounts()
            // The stored time moves forward by whole intervals, 08:00 + 2 × 2h = 12:00, so the
            // countdown stays on the same grid.
            PrefsStore.put("LAST_CHANGE_CARD_TYPE_TIME_1", PrefsStore.getLong("LAST_CHANGE_CARD_TYPE_TIME_1") + cacheDurationMillis * calculateTimesPassed)
        }

        // Each elapsed interval is one flip, so only an odd count changes the type: 2 keeps
        // TYPE_A, 3 makes it TYPE_B.
        if (calculateTimesPassed % 2 != 0L){
            val newCardType = if(lastCardType == "TYPE_A") "TYPE_B" else "TYPE_A"
            PrefsStore.put("LAST_SCRATCH_CARD_TYPE",newCardType)
        }
    }

    /**
     * The guard makes repeated calls harmless.
     */
    fun cancelTimer() {
        if (!timerDisposable.isDisposed) {
            timerDisposable.dispose()
        }
    }

    /**
     * getViewByPosition gives null for positions without a bound view, and the safe cast skips
     * them.
     */
    private fun setItemTimerText(content: String) {
       for (i in 0 until itemCount) {
           ( getViewByPosition(i,R.id.tv_timer) as AppCompatTextView?)?.text  = content
        }
    }

     override fun convert(helper: BaseViewHolder,  itemBean: ScratchItemBean) {
         ImageLoader.load(
            mContext,
            itemBean.data.banner,
            helper.getView<ImageView>(R.id.iv_card_banner)
        )
        // 动态更改点数
        val tvPlayTime = helper.getView<AppCompatTextView>(R.id.tv_play_times)
        val tvWinCash = helper.getView<AppCompatTextView>(R.id.tv_win_cash)
        val clTimer = helper.getView<ConstraintLayout>(R.id.cl_timer)
        // A max of zero or less hides the counter; otherwise the string is formatted with
        // playCount and maxPlayCount.
        if (itemBean.maxPlayCount <= 0) {
            tvPlayTime.text = ""
            tvPlayTime.visibility = View.GONE
        } else {
            tvPlayTime.visibility = View.VISIBLE
            tvPlayTime.text = MessageFormat.format(
                mContext.getString(R.string.home_play_times),
                itemBean.playCount, itemBean.maxPlayCount)
        }
        tvWinCash.text = MessageFormat.format(mContext.getString(R.string.scratch_win_cash), itemBean.data.cash)
        // 更新卡片样式
        val currentCardType = PrefsStore.get("LAST_SCRATCH_CARD_TYPE","TYPE_A")
        var minDiffInMills = 0L
        try {
            val currentTimeMillis = System.currentTimeMillis()
            // Finds the first boundary still ahead of now and the time left until it.
            for (i in timePoints.indices ) {
                if (currentTimeMillis < timePoints[i]) {
                    minDiffInMills   = timePoints[i] - currentTimeMillis
                    break
                }
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
        // A card not of the active type shows its timer overlay and gets a do-nothing listener,
        // which replaces any listener left on a reused holder. A card of the active type reports
        // its adapter position on click.
        if (currentCardType != itemBean.type ) {
            // 锁定
            clTimer.visibility = View.VISIBLE
            helper.itemView.setOnClickListener(NoOpClickListener)
        } else {
            clTimer.visibility = View.GONE
            helper.itemView.setOnClickListener {
                callItemClick.onCardClick(helper.adapterPosition, itemBean)
            } }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // 什么也不会执行
        }
    }

    interface CardClickListener{
        fun onCardClick(pos: Int,data : ScratchItemBean)
    }

    /**
     * An error delivered here ends the interval subscription, so the timer stops updating.
     */
    object ErrorPrinter : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    // 重置存储的 playCount
    private fun resetStoredPlayCounts() {
        // The saved list is loaded, each card's playCount is set to 0, and the whole list is saved
        // back.
        val savedCards = UserDataProvider.getScratchCards()
        for (card in savedCards) {
            card.playCount = 0
        }
        UserDataProvider.saveScratchCards(savedCards)
    }
}
