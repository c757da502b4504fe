/*
 * Runs a daily idiom fill-in quiz and turns each answer into reward requests, reward dialogs and
 * optional rewarded video ads. Screen updates go through EventBus: onActivityCreated wires the
 * views and posts RefreshIdiomGameEvent, whose handler picks a puzzle, while resetTime redraws the
 * counters from UserDataProvider's idiom time data. An answer arrives in onAnswerResult, which
 * records play state in PrefsStore and either asks the presenter for a reward or shows an error
 * dialog. The presenter answers in onResultWithTask, which branches on the reward type's ordinal.
 * Ads go from loadAd5 to onInfoAdLoadSuccess, or to a timeout or failure in onAdLoaded, then to
 * showVideoAd and onVideoAdDismiss, with the loading flag and pendingReward shared across those
 * steps.
 */
package com.alnolix.magictest.ui.game.idiom

import app.clean.scan.reportAction
import app.clean.scan.showRewardAd
import app.clean.scan.showToast
import app.common.util.ApiUrls
import app.common.util.TimeUtils
import app.ad.setup.UniqueIdRegistry
import app.ads.loader.DataStringAdLoader
import app.callback.RewardCloseListener
import app.callback.RewardDoubleListener
import app.core.main.ads.listener.AdEventListenerBase
import app.enter.tip.reward.RewardType
import app.enter.tip.rx.BackProxy
import app.clean.scan.idiom.listener.IdiomResultListener as AnswerIdiomListener
import app.lottery.callback.LotteryResultWithTaskListener
import app.lottery.draw.IdiomRewardPresenter
import app.lottery2.UserDataProvider
import storage.prefs.local.core.PrefsStore

import a.earn.network.utils.LogUtil

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.alnolix.magictest.R
import com.alnolix.magictest.base.BaseActivity
import com.alnolix.magictest.base.BaseMVPFragment
import com.alnolix.magictest.bean.IdiomItemBean
import com.alnolix.magictest.bean.LotteryResultBean
import com.alnolix.magictest.event.RefreshIdiomGameEvent
import com.alnolix.magictest.event.ResetIdiomTimeEvent
import com.alnolix.magictest.event.TimeChangeEvent
import com.alnolix.magictest.ui.dialog.AnswerErrorDialog
import com.alnolix.magictest.ui.dialog.IdiomRewardDialog
import com.alnolix.magictest.ui.dialog.OtherRewardDialog
import com.alnolix.magictest.ui.dialog.RewardVideoResultDialog
import com.alnolix.magictest.ui.dialog.RuleDialog
import com.alnolix.magictest.widget.idiom.IdiomSelectTextView
import com.alnolix.magictest.widget.idiom.IdiomView
import com.google.gson.Gson
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.commercelib.controller.AdRequestParam
import com.eltetix.commerce.commercelib.result.AdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.MessageFormat
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's result listener, the IdiomView's answer listener, the click listener
 * for the rule and reward-count labels, and the selection listener of OtherRewardDialog.
 */
class IdiomGameFragment : BaseMVPFragment<IdiomRewardPresenter>(R.layout.fragment_game_idiom), LotteryResultWithTaskListener,
        AnswerIdiomListener, View.OnClickListener, OtherRewardDialog.RewardSelectListener {

    /**
     * Holds the doubled reward type picked in showDoubleReward's double callback; requestAdReward
     * and onVideoAdDismiss request it for the draw slot, and nothing here resets it after use.
     */
    private var pendingReward: RewardType? = null

    /**
     * Called by OtherRewardDialog when a reward is chosen; the presenter's answer comes back later
     * through onResultWithTask.
     */
    override fun onRewardSelected(idiomRewardBean: RewardType) {
        presenter.requestIdiomReward(idiomRewardBean)
    }

    companion object {
        /**
         * Puts the back-button flag in the arguments so it survives recreation; onCreate reads it
         * back under the same key.
         */
        fun newInstance(isShowBack: Boolean): IdiomGameFragment {
            return IdiomGameFragment().apply {
                arguments = Bundle().also { it.putBoolean("isShowBack", isShowBack) }
            }
        }
    }

    /**
     * Created on demand by getAdHelper once the host is a BaseActivity and null until then, so
     * every use goes through getAdHelper with a safe call.
     */
    private var adHelper: BackProxy? = null
    private var isShowBack = true
    /**
     * Bundle key under which loadAd5 stores the host activity's simple name; isCurrentActivityAd
     * reads the same key to match ad events to this screen.
     */
    private val currentActivityTag = "ACTIVITY_TAG"

    /**
     * Lazy, so the activity is read on first use after attach; if the host is not a BaseActivity,
     * null is passed.
     */
    private val dismissAdProxy: AdEventListenerBase by lazy {
        AdEventListenerBase(activity as? BaseActivity, javaClass.simpleName)
    }

    override fun createPresenter(): IdiomRewardPresenter {
        return IdiomRewardPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to true, so the back button shows by default.
        isShowBack = arguments?.getBoolean("isShowBack", true) ?: true

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroyView, so the handlers below only run while
        // a view exists; they depend on view!! being non-null.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Guards rewardListener.onClose against running twice; onClose sets it and onAnswerResult
     * clears it.
     */
    private var answering = false
    /**
     * Slot 0..7 of the option last tapped, written by the option click listeners.
     */
    private var index = 0
    /**
     * The eight option views in tv_select_1..8 order; the refresh handler pairs position i with
     * item.ans_(i+1), so this order must match the ans array.
     */
    private val selectTextViews = ArrayList<IdiomSelectTextView>()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LogUtil.e(TAG, "注册了EventBus")
        context?.also {
            val rotateAnim = AnimationUtils.loadAnimation(it, R.anim.rotate_repeat)
            rotateAnim?.also { anim ->
                view!!.findViewById<AppCompatImageView>(R.id.iv_decoration).startAnimation(anim)

            }
        }
        view!!.findViewById<IdiomView>(R.id.idiom_view).setAnswerIdiomResult(this)

        view!!.findViewById<AppCompatTextView>(R.id.tv_rule).setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.tv_reward_count).setOnClickListener(this)
        // The list is a fragment field that outlives the view, so it is emptied before the new
        // view's options are added.
        selectTextViews.clear()
        selectTextViews.add(view!!.findViewById<IdiomSelectTextView>(R.id.tv_select_1))
        selectTextViews.add(view!!.findViewById<IdiomSelectTextView>(R.id.tv_select_2))
        selectTextViews.add(view!!.findViewById<IdiomSelectTextView>(R.id.tv_select_3))
        selectTextViews.add(view!!.findViewById<IdiomSelectTextView>(R.id.tv_select_4))
        selectTextViews.add(view!!.findViewById<IdiomSelectTextView>(R.id.tv_select_5))
        selectTextViews.add(view!!.findViewById<IdiomSelectTextView>(R.id.tv_select_6))
        selectTextViews.add(view!!.findViewById<IdiomSelectTextView>(R.id.tv_select_7))
        selectTextViews.add(view!!.findViewById<IdiomSelectTextView>(R.id.tv_select_8))

        // Both exit paths go through canExit, which may show a quit reward instead of letting the
        // activity finish.
        view!!.findViewById<AppCompatTextView>(R.id.tv_get_more_reward).setOnClickListener {
            if (canExit()) {
                activity?.finish()
            }
        }

        view!!.findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            reportAction(ProtocolActionEntity("Idiom_click").setTab("0"))
            if (canExit()) {
                activity?.finish()
            }
        }
        context?.also {
            view!!.findViewById<AppCompatImageView>(R.id.iv_back).setColorFilter(ContextCompat.getColor(it, R.color.white_fdfdfd))
        }
        view!!.findViewById<AppCompatImageView>(R.id.iv_back).visibility = if (isShowBack) View.VISIBLE else View.GONE

        // With ThreadMode.MAIN and a post from the main thread, EventBus delivers at once, so the
        // puzzle is chosen before resetTime draws the counters.
        EventBus.getDefault().post(RefreshIdiomGameEvent())
        //更新界面数据
        resetTime(ResetIdiomTimeEvent())
        // Paired with unregisterEvents in onDestroyView.
        getAdHelper()?.registerEvents()

        // The millisecond time of the first entry is stored so page_show is reported at most once
        // per day as judged by TimeUtils.isSameDay. On a first run the stored 0 is not the same
        // day, so the current time is saved and the event is sent.
        val todayTime = PrefsStore.get("TODAY_FIRST_ENTER_IDIOM_GAME", 0L)
        val currentTimeMillis = System.currentTimeMillis()
        // 保存毫秒数
        if (!TimeUtils.isSameDay(todayTime, currentTimeMillis)) {
            PrefsStore.put("TODAY_FIRST_ENTER_IDIOM_GAME", currentTimeMillis)
            reportAction(ProtocolActionEntity("page_show").setTab("2"))
        }

        // Paired with unregister2 in onDestroyView.
        dismissAdProxy.register2()
    }

    /**
     * Close callback shared by the error dialog and the reward dialogs; it decides whether a
     * closed dialog leads into the reward-slot ad.
     */
    private val rewardListener = object : RewardCloseListener {
        override fun onClose() {
            // A second close before onAnswerResult clears the flag returns here, so the ad flow
            // starts at most once per answer.
            if (isAnswering()) {
                return
            }
            setAnswering(true)
            val idiomTime = UserDataProvider.getIdiomTime()
            // Continues only when todayTime is 0 or a multiple of 5. For example, 7 % 5 = 2
            // returns after checkName, while 10 goes on; on that early return answering stays
            // true.
            if (idiomTime.todayTime != 0 && idiomTime.todayTime % 5 != 0) {
                // 不弹出翻倍红包
                dismissAdProxy.checkName()
                return
            }
            // With ads enabled, the reward slot is loaded and the spinner waits for it. Without
            // ads, requestAdReward is called, and it grants nothing for the reward slot.
            if (UserDataProvider.isAdEnabled()) {
                showProgress()
                loadAd5(UniqueIdRegistry.getRewardSlotId())
            } else {
                requestAdReward(UniqueIdRegistry.getRewardSlotId())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made in onActivityCreated and onCreateView.
        dismissAdProxy.unregister2()
        getAdHelper()?.also {
            it.unregisterEvents()
        }
        LogUtil.e(TAG, "解绑了EventBus")
        EventBus.getDefault().unregister(this)
    }

    /**
     * Compares the clicked view with freshly looked-up views; clicks from any other view fall
     * through both branches.
     */
    override fun onClick(v: View?) {
        when {
            v == view!!.findViewById<AppCompatTextView>(R.id.tv_reward_count) -> {
                activity?.also {
                    OtherRewardDialog().apply {
                        setRewardListener(this@IdiomGameFragment)
                        showInActivity(it as AppCompatActivity)
                    }
                }
                reportAction(ProtocolActionEntity("Idiom_click").setTab("2"))
            }
            v == view!!.findViewById<AppCompatTextView>(R.id.tv_rule) -> {
                reportAction(ProtocolActionEntity("Idiom_click").setTab("3"))
                activity?.also {
                    RuleDialog().apply {
                        setUrl(ApiUrls.idiomRuleUrl)
                        showInActivity(it as AppCompatActivity)
                    }
                }
            }
        }
    }

    /**
     * Builds the helper once, only when the host is a BaseActivity; callers treat the null result
     * as "no helper".
     */
    fun getAdHelper(): BackProxy? {
        if (adHelper == null && activity != null && activity is BaseActivity) {
            adHelper = BackProxy(activity as BaseActivity)
        }
        return adHelper
    }

    /**
     * Allows exit when there is no helper; otherwise the helper's tryShowQuitReward with tab "2"
     * decides.
     */
    fun canExit(): Boolean {
        return getAdHelper()?.tryShowQuitReward("2") ?: true
    }

    fun isAnswering(): Boolean {
        return answering
    }

    fun setAnswering(answering: Boolean) {
        this.answering = answering
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetTime(event: ResetIdiomTimeEvent) {
        val idiomTime = UserDataProvider.getIdiomTime()
        // Example: totalPlayTime 20 and todayTime 7 show 13 plays left.
        val canPlayTime = idiomTime.totalPlayTime - idiomTime.todayTime
        view!!.findViewById<AppCompatTextView>(R.id.tv_can_play_time).text =
                MessageFormat.format(getString(R.string.idiom_can_play_time), canPlayTime)
        view!!.findViewById<AppCompatTextView>(R.id.tv_answer_right_count).text =
                MessageFormat.format(getString(R.string.answer_right_count), idiomTime.playRightTime)
        // Two parallel lists: the state at index i belongs to the reward type at index i, so both
        // must keep the same order.
        val rewardTypes = ArrayList<RewardType>()
        rewardTypes.add(RewardType.IDIOM_REWARD_ONE)
        rewardTypes.add(RewardType.IDIOM_REWARD_TWO)
        rewardTypes.add(RewardType.IDIOM_REWARD_THREE)
        rewardTypes.add(RewardType.IDIOM_REWARD_FOUR)
        rewardTypes.add(RewardType.IDIOM_REWARD_FIVE)
        rewardTypes.add(RewardType.IDIOM_REWARD_SIX)
        val rewardStates = ArrayList<String?>()
        rewardStates.add(idiomTime.oneRewardType)
        rewardStates.add(idiomTime.twoRewardType)
        rewardStates.add(idiomTime.threeRewardType)
        rewardStates.add(idiomTime.fourRewardType)
        rewardStates.add(idiomTime.fiveRewardType)
        rewardStates.add(idiomTime.sixRewardType)
        // 找到第一个状态为 "3" 的奖励，显示还需答对的次数
        var rewardText = "获取红包"
        // The first state equal to "3" decides the label. If that is the second entry, its type's
        // time is 10 and playRightTime is 6, the label shows 4; if no state is "3", the default
        // text stays.
        for (i in 0 until rewardStates.size) {
            if (rewardStates[i] == "3") {
                rewardText = MessageFormat.format(getString(R.string.idiom_reward_count),
                        rewardTypes[i].time - idiomTime.playRightTime)
                break
            }
        }
        view!!.findViewById<AppCompatTextView>(R.id.tv_reward_count).text = rewardText
    }

    //刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun idiom(event: RefreshIdiomGameEvent) {
        LogUtil.e(TAG, "activity : ${activity?.javaClass?.simpleName}")

        // Either locks the board when today's plays are used up, or shows a new puzzle and rebinds
        // the eight options.
        val idiomTime = UserDataProvider.getIdiomTime()
        val todayTime = idiomTime.todayTime
        val totalPlayTime = idiomTime.totalPlayTime

        // Equal counts also lock the board, e.g. 20 played of 20.
        if (todayTime >= totalPlayTime) {
            view!!.findViewById<AppCompatTextView>(R.id.tv_get_more_reward).visibility = View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.INVISIBLE
            view!!.findViewById<IdiomView>(R.id.idiom_view).clearTexts()
            view!!.findViewById<AppCompatTextView>(R.id.tv_msg).text = "今日答题次数已用完\n请明天再来"
            view!!.findViewById<AppCompatTextView>(R.id.tv_msg).visibility = View.VISIBLE
        } else {
            view!!.findViewById<AppCompatTextView>(R.id.tv_msg).text = ""
            view!!.findViewById<AppCompatTextView>(R.id.tv_msg).visibility = View.GONE
            view!!.findViewById<AppCompatTextView>(R.id.tv_get_more_reward).visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.VISIBLE
            val items = UserDataProvider.getIdiomItems()
            // With no items the options keep whatever texts and listeners they had before.
            if (items.isEmpty()) {
                return
            }
            // Shuffles, then takes the first item not yet played today; only when every item is
            // played does it fall back to the first shuffled item.
            Collections.shuffle(items)
            val item = items.firstOrNull { !it.todayPlay } ?: items[0]
            // ans_1..ans_8 must all be non-null, since each one is unwrapped with !! when bound.
            val ans = arrayOf(item.ans_1, item.ans_2, item.ans_3, item.ans_4,
                    item.ans_5, item.ans_6, item.ans_7, item.ans_8)
            view!!.findViewById<IdiomView>(R.id.idiom_view).setIdiom(item)
            selectTextViews.forEachIndexed { select, _ ->
                selectTextViews[select].setDefaultText(ans[select]!!)
                // Listeners are replaced on each refresh; a tap sends the option text to IdiomView
                // and records its slot in index.
                selectTextViews[select].setOnClickListener {
                    view!!.findViewById<IdiomView>(R.id.idiom_view).setTargetText(selectTextViews[select].defaultText)
                    index = select
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {

        // A synchronized event refreshes only when cl_result is INVISIBLE, which the used-up
        // branch and the unsynchronized branch set. An unsynchronized event locks the board with
        // the sync message.
        if (timeChangeEvent.isSynchronize) {
            if (view!!.findViewById<ConstraintLayout>(R.id.cl_result).visibility == View.INVISIBLE) {
                EventBus.getDefault().post(RefreshIdiomGameEvent())
            }
        } else {
            view!!.findViewById<AppCompatTextView>(R.id.tv_get_more_reward).visibility = View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.INVISIBLE
            view!!.findViewById<IdiomView>(R.id.idiom_view).clearTexts()
            view!!.findViewById<AppCompatTextView>(R.id.tv_msg).text = getString(R.string.activity_idiom_reward_time_synchronized)
            view!!.findViewById<AppCompatTextView>(R.id.tv_msg).visibility = View.VISIBLE
        }
    }

    override fun onAnswerResult(itemBean: IdiomItemBean?, correct: Boolean) {
        // Marks the first item equal to the answered one as played, then saves the whole list as
        // JSON under IDIOM_DATA so the refresh skips it.
        val items = UserDataProvider.getIdiomItems()
        for (it in items) {
            if (it == itemBean) {
                it.todayPlay = true
                break
            }
        }
        PrefsStore.put("IDIOM_DATA", Gson().toJson(items))
        // Clears the guard so the next dialog close can run rewardListener again.
        setAnswering(false)
        reportAction(ProtocolActionEntity("Idiom_result").setTab(if (correct) "0" else "1"))

        reportAction(ProtocolActionEntity("Idiom_click").setTab("1"))

        // 更新今天游戏的次数
        val i = PrefsStore.getInt("IDIOM_TODAY_PLAY_TIME")
        PrefsStore.put("IDIOM_TODAY_PLAY_TIME", i + 1)

        // A correct answer waits for the presenter, and its branch in onResultWithTask refreshes
        // the board. A wrong answer shows the error dialog and refreshes the board and counters
        // right away.
        if (correct) {
            presenter.requestIdiomReward(RewardType.IDIOM_REWARD_GAME)
        } else {

            dismissAdProxy.checkName(this@IdiomGameFragment::class.java.simpleName)
            // 答错弹框
            activity?.let {
                AnswerErrorDialog().apply {
                    setDismissListener(rewardListener)
                    showInActivity(it as? AppCompatActivity)
                }
            }
            EventBus.getDefault().post(RefreshIdiomGameEvent())
            resetTime(ResetIdiomTimeEvent())
        }
    }

    override fun onResultWithTask(result: LotteryResultBean, idiomRewardBean: RewardType) {
        // 按奖励类型的序号分发
        when (idiomRewardBean.ordinal) {
            // Refreshes the puzzle, adds one to today's correct count and reports the milestones
            // it reaches.
            12 -> {
                EventBus.getDefault().post(RefreshIdiomGameEvent())
                val value = PrefsStore.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME")
                PrefsStore.put("IDIOM_TODAY_PLAY_RIGHT_TIME", value + 1)
                // Example: after the increment the count is 10, so key "1" is reported; at 11 the
                // key is "" and nothing is sent.
                val eventTextKey = when (PrefsStore.getInt("IDIOM_TODAY_PLAY_RIGHT_TIME")) {
                    1 -> {
                        "0"
                    }
                    10 -> {
                        "1"
                    }
                    20 -> {
                        "2"
                    }
                    30 -> {
                        "3"
                    }
                    40 -> {
                        "4"
                    }
                    50 -> {
                        "5"
                    }
                    else -> ""
                }
                if (!TextUtils.isEmpty(eventTextKey)) {
                    reportAction(ProtocolActionEntity("Idiom_achieve_awards").setTab(eventTextKey))
                }
                resetTime(ResetIdiomTimeEvent())

                dismissAdProxy.checkName(this@IdiomGameFragment::class.java.simpleName)

                activity?.also {
                    IdiomRewardDialog().apply {
                        adIndex = UniqueIdRegistry.getAdIndex()
                        rewardType = "TYPE_888"
                        // The first award's content becomes the amount shown in the dialog.
                        goldText = (result.awards[0] as LotteryResultBean.Award).content
                        // Doubling loads the double slot ad, or with ads off requests the doubled
                        // game reward at once through requestAdReward.
                        doubleClickCallback = (object : RewardDoubleListener {
                            override fun onDouble() {
                                if (UserDataProvider.isAdEnabled()) {
                                    showProgress()
                                    loadAd5(UniqueIdRegistry.getDoubleSlotId())
                                } else {
                                    requestAdReward(UniqueIdRegistry.getDoubleSlotId())
                                }
                            }
                        })
                        // Closing this dialog goes through rewardListener, which can lead on into
                        // the reward-slot ad.
                        dismissCallback = rewardListener
                        showInActivity(it as? AppCompatActivity)
                    }
                }
            }
            // Shows the dialog with rewardType TYPE_NONE and no double callback, still closing
            // through rewardListener.
            13 -> {
                activity?.also {
                    IdiomRewardDialog().apply {
                        adIndex = UniqueIdRegistry.getAdIndex()
                        rewardType = "TYPE_NONE"
                        goldText = (result.awards[0] as LotteryResultBean.Award).content
                        dismissCallback = rewardListener
                        showInActivity(it as? AppCompatActivity)
                    }
                }
            }
            // Ordinals 0..5 store a per-reward claimed flag and offer that reward's matching
            // doubled type.
            0 -> {
                PrefsStore.put("IDIOM_REWARD_ONE", true)
                showDoubleReward(result, RewardType.IDIOM_REWARD_ONE_DOUBLE)
            }
            1 -> {
                PrefsStore.put("IDIOM_REWARD_TWO", true)
                showDoubleReward(result, RewardType.IDIOM_REWARD_TWO_DOUBLE)
            }
            2 -> {
                PrefsStore.put("IDIOM_REWARD_THREE", true)
                showDoubleReward(result, RewardType.IDIOM_REWARD_THREE_DOUBLE)
            }
            3 -> {
                PrefsStore.put("IDIOM_REWARD_FOUR", true)
                showDoubleReward(result, RewardType.IDIOM_REWARD_FOUR_DOUBLE)
            }
            4 -> {
                PrefsStore.put("IDIOM_REWARD_FIVE", true)
                showDoubleReward(result, RewardType.IDIOM_REWARD_FIVE_DOUBLE)
            }
            5 -> {
                PrefsStore.put("IDIOM_REWARD_SIX", true)
                showDoubleReward(result, RewardType.IDIOM_REWARD_SIX_DOUBLE)
            }

            // Ordinals 6..11 only show a result dialog with the award text; other ordinals do
            // nothing.
            6, 7, 8, 9, 10, 11 -> {
                activity?.also {
                    RewardVideoResultDialog().apply {
                        setRewardText((result.awards[0] as LotteryResultBean.Award).content)
                        showInActivity(it as? AppCompatActivity)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Redraws the counters, then shows the reward dialog. pendingReward is set only when the
     * double button is tapped, not when the dialog appears.
     */
    private fun showDoubleReward(result: LotteryResultBean, doubleRewardType: RewardType) {
        resetTime(ResetIdiomTimeEvent())

        activity?.also {
            IdiomRewardDialog().apply {
                adIndex = UniqueIdRegistry.getAdIndex()
                rewardType = "TYPE_DOUBLE"
                goldText = (result.awards[0] as LotteryResultBean.Award).content
                doubleClickCallback = (object : RewardDoubleListener {
                    override fun onDouble() {
                        this@IdiomGameFragment.pendingReward = doubleRewardType
                        if (UserDataProvider.isAdEnabled()) {
                            showProgress()
                            loadAd5(UniqueIdRegistry.getDrawSlotId())
                        } else {
                            requestAdReward(UniqueIdRegistry.getDrawSlotId())
                        }
                    }
                })
                showInActivity(it as? AppCompatActivity)
            }
        }
    }

    /**
     * Used when ads are disabled: it maps a slot to the reward its ad dismissal would grant,
     * mirroring onVideoAdDismiss. For the draw slot nothing happens while pendingReward is null.
     */
    private fun requestAdReward(adId: Int) {
        if (adId == UniqueIdRegistry.getRewardSlotId()) {
            // ignore
        } else if (adId == UniqueIdRegistry.getDoubleSlotId()) {
            presenter.requestIdiomReward(RewardType.IDIOM_REWARD_GAME_DOUBLE)
        } else if (adId == UniqueIdRegistry.getDrawSlotId()) {
            pendingReward?.also {
                presenter.requestIdiomReward(it)
            }
        }
    }

    /**
     * Returns at once while loading is true, and otherwise sets it. If getAd returns null, or the
     * ad was requested by another activity, nothing is shown and loading stays true.
     */
    fun showVideoAd(id: Int) {
        if (loading) {
            return
        }
        loading = true
        val iAdWrapper = AppAdManager.getInstance().getAd(id)
        if (iAdWrapper != null) {
            val adRequestParam = (iAdWrapper as AdWrapper).adRequestParam
            if (!isCurrentActivityAd(adRequestParam)) {
                return
            }

            activity?.also { fragmentActivity ->
                showRewardAd(fragmentActivity, id) {
                    if (it is AdWrapper) {
                        val adRequestParam = it.adRequestParam
                        val entity = ProtocolActionEntity("VideoAD_start").setTab(adRequestParam.getModuleId().toString()).setEntry(it.loaderParam.adId)
                        reportAction(entity)
                    }
                }
            }
        }
    }

    /**
     * 视频广告关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: AdDismissEvent) {
        LogUtil.e(TAG, "AdDismissEvent")
        // Ignores dismissals of ads requested by another activity, then grants by slot: the double
        // slot requests the doubled game reward and the draw slot requests pendingReward.
        val adRequestParam = event.adObject.adRequestParam
        if (!isCurrentActivityAd(adRequestParam)) {
            return
        }
        val id = event.id
        if (id == UniqueIdRegistry.getRewardSlotId()) {
            // ignore
        } else if (id == UniqueIdRegistry.getDoubleSlotId()) {
            // 答题掉金币翻倍
            presenter.requestIdiomReward(RewardType.IDIOM_REWARD_GAME_DOUBLE)
        } else if (id == UniqueIdRegistry.getDrawSlotId()) {
            // 抽奖翻倍
            pendingReward?.also {
                presenter.requestIdiomReward(it)
            }
        }
    }

    /**
     * 视频部播放成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: AdRewardEvent) {
        // Reports VideoAD_finish only for this screen's three slots and only for ads requested
        // from the current activity.
        if (event.id == UniqueIdRegistry.getRewardSlotId()
                || event.id == UniqueIdRegistry.getDoubleSlotId()
                || event.id == UniqueIdRegistry.getDrawSlotId()) {
            val adRequestParam = event.adObject.adRequestParam
            if (!isCurrentActivityAd(adRequestParam)) {
                return
            }

            val moduleId = adRequestParam.getModuleId()
            val adId = event.adObject.loaderParam.adId

            LogUtil.e(TAG, "onVideoAdReward moduleId : $moduleId , adId : $adId")
            reportAction(ProtocolActionEntity("VideoAD_finish").setTab(moduleId.toString()).setEntry(adId))
        }
    }

    /**
     * Guard shared by loadAd5, showVideoAd and onAdLoaded. loadAd5 clears it, and whichever of
     * load success, failure or timeout comes first sets it; later callbacks then return.
     */
    var loading = false

    /**
     * 广告开始加载
     */
    private fun loadAd5(adId: Int) {
        // Tags the request with the host activity's simple name so isCurrentActivityAd can match
        // events back to this screen.
        val bundle =
                Bundle().apply {
                    putString(currentActivityTag, activity?.javaClass?.simpleName)
                }
        val extra = SparseArray<Any>().apply {
            append(DataStringAdLoader.keyHolder.intKey, bundle)
        }
        AppAdManager.getInstance().loadAd(adId, extra)
        // Cleared after the load starts, so the first success, failure or timeout can claim the
        // result.
        loading = false
        // After 4300 ms onAdLoaded runs whether the timer completes or fails. The subscription
        // goes into disposables with the fragment's other subscriptions.
        val timer = Observable.timer(4300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onAdLoaded(adId)
                }, {
                    onAdLoaded(adId)
                })
        if (timer != null) {
            disposables.add(timer)
        }
    }

    /**
     * Handles a timeout or a load failure. Example: if the ad loads at 2 s, showVideoAd sets
     * loading, so the 4.3 s timer returns here. With no success, the spinner ends, and for the
     * double or draw slot a net_error toast shows when a matching ad object exists for this
     * activity.
     */
    fun onAdLoaded(adId: Int) {
        if (adId == UniqueIdRegistry.getRewardSlotId()) {
            if (loading) {
                return
            }
            loading = true
            endProgress()
            val iAdWrapper = AppAdManager.getInstance().getAd(adId)
            if (iAdWrapper != null) {
                if (iAdWrapper !is AdWrapper) {
                    return
                }
                val adRequestParam = iAdWrapper.adRequestParam
                if (!isCurrentActivityAd(adRequestParam)) {
                    return
                }
            }
        } else if (adId == UniqueIdRegistry.getDoubleSlotId() || adId == UniqueIdRegistry.getDrawSlotId()) {
            if (loading) {
                return
            }
            loading = true
            endProgress()
            val iAdWrapper = AppAdManager.getInstance().getAd(adId)
            if (iAdWrapper != null) {
                if (iAdWrapper !is AdWrapper) {
                    return
                }
                val adRequestParam = iAdWrapper.adRequestParam
                if (!isCurrentActivityAd(adRequestParam)) {
                    return
                }
                context?.also {
                    showToast(this, getString(R.string.net_error))
                }
            }
        }
    }

    /**
     * 视频部加载失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadFail(event: AdFailedEvent) {
        // Failures take the same path as the timeout, so a failure before 4.3 s ends the spinner
        // early.
        onAdLoaded(event.id)
    }

    /**
     * 视频部加载成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadSuccess(event: AdSucEvent) {
        // On success the spinner ends and the same slot's ad is shown through showVideoAd.
        val id = event.id
        if (id == UniqueIdRegistry.getRewardSlotId()) {
            endProgress()
            showVideoAd(UniqueIdRegistry.getRewardSlotId())
        } else if (id == UniqueIdRegistry.getDoubleSlotId()) {
            endProgress()
            showVideoAd(UniqueIdRegistry.getDoubleSlotId())
        } else if (id == UniqueIdRegistry.getDrawSlotId()) {
            endProgress()
            showVideoAd(UniqueIdRegistry.getDrawSlotId())
        }
    }

    /**
     * True when the activity name stored in the request's extra equals the current activity's
     * simple name. A null param gives null, which matches only when there is no activity either.
     */
    fun isCurrentActivityAd(adRequestParam: AdRequestParam?): Boolean {
        val stringBundle = adRequestParam?.getExtra()?.getBundle(DataStringAdLoader.keyHolder.stringKey)
        val simpleName = stringBundle?.getString(currentActivityTag)
        return simpleName == activity?.javaClass?.simpleName
    }

    override fun onStop() {
        super.onStop()
        // Forwards the stop to both ad helpers; onResume forwards the matching start calls.
        getAdHelper()?.also {
            it.onStop()
        }
        dismissAdProxy.onStopAd()
    }

    override fun onResume() {
        super.onResume()
        dismissAdProxy.onStartAd()
        getAdHelper()?.also {
            it.onStart()
        }
    }

}
