/*
 * Shows one treasure-draw activity passed in through the intent and takes it through two phases.
 * initData reads the ActItemBean and calls loadLotteryList, which fetches the user's tickets.
 * Before the open time, that callback inflates a detail view with two ticket slots and a
 * per-second countdown. When the countdown finishes, or at once if the open time has passed,
 * onLotteryListLoaded swaps in the result view. actItemBean is shared state that the loaders and
 * click handlers read and that loadActivityDetail replaces from the server, while the countdown
 * subscription sits in the base class disposables so the result phase can cancel it.
 */
package com.alnolix.magictest.ui.treasure

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ad.video.VideoAdHelper
import app.callback.AdCallback
import app.analytics.ActionConstants
import app.clean.scan.formatCardNumber
import app.clean.scan.maskMiddle
import app.clean.scan.reportAction
import app.clean.scan.showToast
import app.lottery.activity.LotteryActivityPresenter
import app.lottery2.UserDataProvider
import com.bumptech.glide.Glide
import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.UserLotteryAdapter
import com.alnolix.magictest.base.BaseMVPActivity
import com.alnolix.magictest.bean.ActItemBean
import com.alnolix.magictest.bean.LotteryBean
import com.alnolix.magictest.event.RefreshTreasureEvent
import com.alnolix.magictest.widget.AutoScrollRecyclerView
import com.alnolix.magictest.widget.GetLotteryView
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.base.core.common.ImageLoadOptions
import app.ad.util.TimeUtils
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class TreasureDetailActivity : BaseMVPActivity<LotteryActivityPresenter>() {
    /**
     * Set in initData from the intent and replaced by each loadActivityDetail response; it must be
     * assigned before loadLotteryList runs, since lateinit access before assignment throws.
     */
    private lateinit var actItemBean: ActItemBean
    /**
     * The inflated countdown layout; it stays null until the first loadLotteryList callback, so
     * bindActItemView does nothing before then.
     */
    private var detailView: View? = null
    /**
     * The first slot holds the ticket drawn with points and the second the ticket earned from a
     * video ad; both are re-fetched from every newly inflated detail layout.
     */
    private lateinit var lotteryView1: GetLotteryView
    private lateinit var lotteryView2: GetLotteryView
    /**
     * Receives the participant summary from loadActivityDetail; it is first found in the detail
     * view, then re-pointed at the win view's gain-count text by onLotteryListLoaded.
     */
    private var participantCountText: AppCompatTextView? = null
    /**
     * Created on first use; its onStart, onStop and release calls are tied to onResume, onStop and
     * onDestroy below.
     */
    val treasureAdProxy: VideoAdHelper by lazy { VideoAdHelper(this@TreasureDetailActivity) }

    override fun getLayoutId(): Int {
        return R.layout.activity_treasure_detail
    }

    /**
     * Reruns the whole load, rebuilding whichever view fits the current time.
     */
    override fun onOverlayClick() {
        loadLotteryList()
    }

    /**
     * Fetches the user's tickets, then chooses by time: while openTime is still ahead it builds
     * the countdown detail view, otherwise it goes straight to the result view with the same
     * ticket list.
     */
    fun loadLotteryList() {
        presenter.loadLotteries(actItemBean.id.toString()) { lotteryBeans ->
            if (actItemBean.openTime - System.currentTimeMillis() > 0) {
                // Clears the previous content so repeated loads replace the layout instead of
                // stacking it.
                findViewById<FrameLayout>(R.id.frameLayout).removeAllViews()
                val inflate = LayoutInflater.from(this)
                    .inflate(R.layout.item_lottery_day_detail, null)
                setDetailView(inflate)
                findViewById<FrameLayout>(R.id.frameLayout).addView(detailView)
                // Fills the new view from the cached bean right away; loadActivityDetail later
                // rebinds it with server values.
                bindActItemView(getActItem())
                val detailView1 = detailView!!
                val countDownText = detailView1.findViewById<AppCompatTextView>(R.id.countdown_text)
                val tvStatus = detailView1.findViewById<AppCompatTextView>(R.id.status)
                // Rebinding the slot fields here keeps them pointing at the views currently on
                // screen, not at a removed layout.
                setLotteryView1(detailView1.findViewById<GetLotteryView>(R.id.lotteryView1))
                setLotteryView2(detailView1.findViewById<GetLotteryView>(R.id.lotteryView2))
                getLotteryView1().setOnClickListener { drawLottery() }
                getLotteryView2().setOnClickListener { gainLottery() }
                // The draw time as month, day and hour:minute, used as prompt text for the slots.
                val formattedPeriod_MMdd_0930 =
                    TimeUtils.formatTime(
                        actItemBean.openTime,
                        "MM月dd日\tHH:mm"
                    )
                getLotteryView2().showVideoPrompt(formattedPeriod_MMdd_0930)
                // Ticket count decides the slots: 0 offers the points draw and hides the ad slot,
                // 1 shows the first code and unlocks the ad slot, 2 shows both codes with both
                // slots disabled; any other count matches no branch and leaves the slots as
                // inflated.
                when (lotteryBeans.size) {
                    0 -> {
                        getLotteryView1().showCoinPrompt(
                            actItemBean.integral.toString(),
                            UserDataProvider.getUserInfo().point.toString(),
                            formattedPeriod_MMdd_0930
                        )
                        getLotteryView2().visibility = View.GONE
                        getLotteryView1().isEnabled = true
                    }
                    1 -> {
                        getLotteryView1().isEnabled = false
                        getLotteryView1().showNumber(lotteryBeans.get(0).lotteryCode, false)
                        getLotteryView2().visibility = View.VISIBLE
                        getLotteryView2().isEnabled = true
                    }
                    2 -> {
                        getLotteryView1().isEnabled = false
                        getLotteryView2().isEnabled = false
                        getLotteryView2().visibility = View.VISIBLE
                        getLotteryView1().showNumber(lotteryBeans.get(0).lotteryCode, false)
                        getLotteryView2().showNumber(lotteryBeans.get(1).lotteryCode, false)
                    }
                }
                loadActivityDetail()
                // Tick every second until the draw time, then switch to the result view
                val displayDuration = actItemBean.openTime - System.currentTimeMillis()
                // Emits 0, 1, 2 and so on one second apart, starting at once, for whole seconds
                // plus one ticks; with 3500 ms left it emits ticks 0 to 3, showing 3500, 2500,
                // 1500 and 500 ms, then completes.
                val schedulers = Flowable.intervalRange(
                    0,
                    displayDuration / 1000 + 1,
                    0,
                    1000,
                    TimeUnit.MILLISECONDS
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(CountdownConsumer(countDownText, displayDuration))
                    .doOnComplete {
                        // On completion the countdown text is blanked, the status text is updated,
                        // subscribers are told to refresh and the result view is built from the
                        // same tickets.
                        countDownText.setText("")
                        tvStatus.setText("已开奖")
                        EventBus.getDefault().post(RefreshTreasureEvent())
                        onLotteryListLoaded(lotteryBeans)
                    }
                    .subscribe()
                // Held in the base class disposables so the clear in onLotteryListLoaded stops the
                // ticking.
                getDisposables()?.add(schedulers)
                loadWinners()
            } else {
                onLotteryListLoaded(lotteryBeans)
            }
        }
    }

    fun getActItem(): ActItemBean {
        return actItemBean
    }

    /**
     * Replaces the bean with the server's copy, writes the participant and ticket totals into
     * participantCountText and rebinds the detail view with the new values.
     */
    fun loadActivityDetail() {
        presenter.loadActItems(actItemBean.id) { s ->
            getParticipantCountText()?.setText("已有" + s.lotteryUserCount + "人参与，共派发" + s.lotteryGainNum + "张奖券")
            // Later draws then check the server's remaining-ticket count rather than the one from
            // the intent.
            setActItem(s)
            bindActItemView(s)
        }
    }

    fun getDetailView(): View? {
        return detailView
    }

    fun getLotteryView2(): GetLotteryView {
        return lotteryView2
    }

    /**
     * Shows a rewarded video and asks for the second ticket only after onRewarded; the slot stays
     * disabled while the request runs and is re-enabled if no ticket comes back.
     */
    fun gainLottery() {
        treasureAdProxy.showAd(object : AdCallback {
            override fun onRewarded() {
                getLotteryView2().isEnabled = false
                presenter.gainByChannel(
                    actItemBean.id,
                    "2"
                ) { lotteryBean ->
                    loadActivityDetail()
                    if (lotteryBean != null) {
                        // A ticket was granted: show its code, refresh the totals and winner list
                        // and notify subscribers.
                        getLotteryView2().showNumber((lotteryBean).lotteryCode)
                        loadActivityDetail()
                        loadWinners()
                        (EventBus.getDefault()).post(RefreshTreasureEvent())
                    } else {
                        getLotteryView2().isEnabled = true
                    }
                }
            }
        })
    }

    /**
     * Shows and fills the participant list only when the result has entries; an empty result
     * leaves its visibility as it was.
     */
    fun loadWinners() {
        presenter.loadUsers(
            actItemBean.id
        ) { lotteryUserBeans ->
            if (lotteryUserBeans.isNotEmpty()) {
                val findViewById = findViewById<ConstraintLayout>(
                    R.id.cl_user_list
                )
                findViewById.setVisibility(View.VISIBLE)
                val findViewById2 = findViewById<AutoScrollRecyclerView>(R.id.recycler)
                val lotteryAdapter = UserLotteryAdapter(lotteryUserBeans)
                findViewById2.setAdapter(lotteryAdapter)
                val findViewById3 = findViewById<AutoScrollRecyclerView>(
                    R.id.recycler
                )
                findViewById3.setNestedScrollingEnabled(false)
            }
        }
    }

    fun getParticipantCountText(): AppCompatTextView? {
        return participantCountText
    }

    /**
     * Points draw for the first slot. It compares only month and day of the period and the current
     * time, then stops when lotteryRemainNum is exactly 0; each failing check shows a toast and
     * returns without sending a request.
     */
    fun drawLottery() {
        // Only the period of the current day can be joined
        if (TimeUtils.formatTime(
                actItemBean.period,
                "MMdd"
            ) != TimeUtils.formatTime(
                System.currentTimeMillis(),
                "MMdd"
            )
        ) {
            showToast("活动还没开始")
            return
        }
        if ((actItemBean).lotteryRemainNum == 0) {
            showToast("剩余奖券为0")
            return
        }
        presenter.gainLottery(
            actItemBean.id,
            (actItemBean).activityCode
        ) { lotteryBean ->
            loadActivityDetail()
            // A null result means no ticket, so the draw slot is re-enabled; on success the code
            // is shown and the ad slot opens for a second ticket.
            if (lotteryBean == null) {
                getLotteryView1().isEnabled = true
            } else {
                getLotteryView2().isEnabled = true
                getLotteryView2().visibility = View.VISIBLE
                getLotteryView1().showNumber((lotteryBean!!).lotteryCode)
                loadWinners()
                (EventBus.getDefault()).post(RefreshTreasureEvent())
            }
        }
        // Disables the draw slot as soon as the request is sent; only the null-result branch turns
        // it back on.
        lotteryView1.isEnabled = false
    }

    fun getLotteryView1(): GetLotteryView {
        return lotteryView1
    }

    override fun onDestroy() {
        super.onDestroy()
        treasureAdProxy.release()
    }

    override fun onResume() {
        super.onResume()
        treasureAdProxy.onStart()
    }

    /**
     * The participant list auto-scrolls only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        val findViewById = findViewById<AutoScrollRecyclerView>(R.id.recycler)
        findViewById.startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        val findViewById = findViewById<AutoScrollRecyclerView>(R.id.recycler)
        findViewById.stopAutoScroll()
        treasureAdProxy.onStop()
    }

    fun setDetailView(view: View?) {
        this@TreasureDetailActivity.detailView = view
    }

    fun setLotteryView2(getLotteryView: GetLotteryView) {
        this@TreasureDetailActivity.lotteryView2 = getLotteryView
    }

    override fun createPresenter(): LotteryActivityPresenter {
        return LotteryActivityPresenter()
    }

    override fun getContainerId(): Int {
        return R.id.scrollView
    }

    fun setActItem(activityItemBean: ActItemBean) {
        this@TreasureDetailActivity.actItemBean = activityItemBean
    }

    /**
     * Copies the bean into the detail view's text fields and progress bar; nothing happens while
     * detailView is null, and participantCountText is looked up only when unset, so a later
     * re-pointing is kept.
     */
    fun bindActItemView(actItemBean: ActItemBean) {
        val view = detailView
        if (view != null) {
            val findViewById = view.findViewById<AppCompatTextView>(R.id.tv_goods_name)
            val findViewById2 = view.findViewById<AppCompatTextView>(R.id.tv_price)
            val findViewById3 = view.findViewById<AppCompatTextView>(R.id.tv_remain_lottery)
            val findViewById4 = view.findViewById<AppCompatTextView>(R.id.tv_lottery_gainNum)
            val findViewById5 = view.findViewById<AppCompatTextView>(R.id.tv_user_id)
            val findViewById6 = view.findViewById<ProgressBar>(R.id.progress)
            if (participantCountText == null) {
                participantCountText = view.findViewById<AppCompatTextView>(R.id.tv_people)
            }
            findViewById.setText(actItemBean.activityName)
            findViewById2.setText(actItemBean.price.toString())
            findViewById3.setText(actItemBean.lotteryRemainNum.toString())
            findViewById4.setText("已发奖券" + actItemBean.lotteryGainNum + "/" + actItemBean.lotteryNum)
            // Shows the logged-in user's id, or empty text when there is no login bean.
            findViewById5.setText(
                UserDataProvider.getLoginBean()?.userId ?: ""
            )
            // Negative or over-issued counts fill the bar; otherwise it shows the issued share, so
            // 30 of 120 gives 25. With both counts 0 the division is NaN, which toInt turns into
            // 0.
            if (actItemBean.lotteryGainNum < 0 || actItemBean.lotteryNum < 0 || actItemBean.lotteryGainNum > actItemBean.lotteryNum) {
                findViewById6.setProgress(100)
            } else {
                findViewById6.setProgress(((actItemBean.lotteryGainNum.toFloat()) / (actItemBean.lotteryNum.toFloat()) * 100).toInt())
            }
        }
    }

    fun setLotteryView1(getLotteryView: GetLotteryView) {
        this@TreasureDetailActivity.lotteryView1 = getLotteryView
    }

    fun setParticipantCountText(appCompatTextView: AppCompatTextView?) {
        this@TreasureDetailActivity.participantCountText = appCompatTextView
    }

    /**
     * The bean must be read from the intent before loadLotteryList, since every loader uses it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        treasureAdProxy.register3()
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        (findViewById<View>(R.id.tv_title) as TextView).setText("积分夺宝")
        actItemBean = intent.getSerializableExtra("bean") as ActItemBean
        (findViewById<View>(R.id.tv_date) as TextView).setText(
            TimeUtils.formatTime(
                (actItemBean).period,
                "yyyyMMdd"
            ) + "期"
        )
        // Uses the first media URL as the main image, or a placeholder when the list is empty.
        if ((actItemBean).medias.isNotEmpty()) {
            Glide.with(this).load(
                (actItemBean).medias.get(0).url
            ).apply(ImageLoadOptions.DEFAULT_OPTIONS).into(
                findViewById<AppCompatImageView>(
                    R.id.iv_main_image
                )
            )
        } else {
            findViewById<AppCompatImageView>(R.id.iv_main_image).setImageResource(R.drawable.ic_placeholder)
        }
        loadLotteryList()
        // When the period's month and day differ from today's, the participant list starts hidden.
        if (TimeUtils.formatTime(
                actItemBean.period,
                "MMdd"
            ) != TimeUtils.formatTime(
                System.currentTimeMillis(),
                "MMdd"
            )
        ) {
            val findViewById = findViewById<ConstraintLayout>(
                R.id.cl_user_list
            )
            findViewById.setVisibility(View.GONE)
        }
        reportAction(ProtocolActionEntity(ActionConstants.treasureShow))
    }

    /**
     * Switches to the result view: clearing the disposables first cancels a running countdown,
     * then the winner is fetched, the win layout replaces the container content and the
     * participant list is hidden.
     */
    fun onLotteryListLoaded(lotteryBeans: ArrayList<LotteryBean>) {
        getDisposables()?.clear()
        presenter.loadWinners(
            actItemBean.id
        ) { lotteryUserBean ->
            val findViewById = findViewById<ConstraintLayout>(
                R.id.cl_user_list
            )
            findViewById.setVisibility(View.GONE)
            findViewById<FrameLayout>(R.id.frameLayout).removeAllViews()
            val inflate = LayoutInflater.from(this).inflate(R.layout.item_treasure_win, null)
            findViewById<FrameLayout>(R.id.frameLayout).addView(inflate)
            inflate.findViewById<AppCompatTextView>(R.id.tv_goods_name).setText(getActItem().activityName)
            inflate.findViewById<AppCompatTextView>(R.id.tv_price)
                .setText(getActItem().price.toString())
            inflate.findViewById<AppCompatTextView>(R.id.tv_winner_name).setText("中奖账号："
                    + maskMiddle(lotteryUserBean.userId))
            inflate.findViewById<AppCompatTextView>(R.id.tv_user_id).setText(
                UserDataProvider.getLoginBean()?.userId ?: ""
            )
            val tvWinnerCode =
                inflate.findViewById<AppCompatTextView>(R.id.tv_winner_code)
            tvWinnerCode.setText(formatCardNumber(lotteryUserBean.lotteryCode))
            tvWinnerCode.setTypeface(Typeface.createFromAsset(assets, "Oswald-Medium.ttf"))
            // Uses INVISIBLE rather than GONE, so the marker keeps its layout space even when
            // gainedNum is 0.
            inflate.findViewById<AppCompatImageView>(R.id.iv_un_winner).setVisibility(
                if ((getActItem()).gainedNum != 0) View.VISIBLE else View.INVISIBLE
            )
            // From here on, the summary from loadActivityDetail lands in the win view's gain-count
            // field.
            setParticipantCountText(
                inflate.findViewById<AppCompatTextView>(
                    R.id.tv_lottery_gainNum
                )
            )
            val clMineCode1 = inflate.findViewById<ConstraintLayout>(
                R.id.cl_mine_code_1
            )
            val clMineCode2 = inflate.findViewById<ConstraintLayout>(
                R.id.cl_mine_code_2
            )
            val tvPayCardNumber1 =
                inflate.findViewById<AppCompatTextView>(R.id.tv_mine_code_1)
            val tvPayCardNumber2 =
                inflate.findViewById<AppCompatTextView>(R.id.tv_mine_code_2)
            // The user's own ticket rows follow the list size: two or more show the first two
            // codes, one shows a single row, none hides both.
            if (lotteryBeans.size >= 2) {
                clMineCode1.visibility = View.VISIBLE
                clMineCode2.visibility = View.VISIBLE
                tvPayCardNumber1.setText(formatCardNumber(lotteryBeans.get(0).lotteryCode))
                tvPayCardNumber2.setText(formatCardNumber(lotteryBeans.get(1).lotteryCode))
            } else if (lotteryBeans.size == 1) {
                clMineCode1.visibility = View.VISIBLE
                tvPayCardNumber1.setText(formatCardNumber(lotteryBeans.get(0).lotteryCode))
                clMineCode2.visibility = View.GONE
            } else {
                clMineCode1.visibility = View.GONE
                clMineCode2.visibility = View.GONE
            }
            // Refreshes the bean and fills the summary text that was just re-pointed.
            loadActivityDetail()
        }
    }

    companion object {
        /**
         * Opens the screen with the bean as a serializable extra, but only when isWithin20Hours
         * passes; otherwise it shows the time_un_sync string as a toast and starts nothing.
         */
        fun start(context: Context, actItemBean: ActItemBean) {
            val intent: Intent
            if (!app.common.util.TimeUtils.isWithin20Hours()) {
                val str = context.getString(R.string.time_un_sync)
                context.showToast(str)
                return
            }
            intent = Intent(context, TreasureDetailActivity::class.java)
            intent.putExtra("bean", actItemBean)
            context.startActivity(intent)
        }
    }
}
