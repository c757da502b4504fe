/*
 * Drives the home tab, which combines a coin and reward area, a grid of feature entrances, a
 * video-ad mission and a Wi-Fi scanner and connector. Setup happens in onActivityCreated: it wires
 * the ad and reward proxies, click listeners, EventBus and the Wi-Fi receiver, then fills every
 * section once. Later changes arrive through EventBus handlers, ad events filtered to one slot id,
 * lifecycle callbacks, and the presenter's onMission callback. The Wi-Fi section is a small state
 * machine: wifiState tracks a connection attempt (0 idle, 1 connecting, 2 succeeded, 3 failed),
 * and updateWifiPanel maps a requested panel number onto visible view groups, letting wifiState
 * override it. Rx countdowns are kept in fields and disposed before they are replaced and in
 * onDestroyView.
 */
package com.alnolix.magictest.ui.index

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.support.graphics.drawable.Animatable2Compat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.wechat.ui.WxScanMainActivity
import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.EntranceAdapter
import com.alnolix.magictest.adapter.WifiListAdapter
import com.alnolix.magictest.base.BaseActivity
import com.alnolix.magictest.base.BaseMVPFragment
import com.alnolix.magictest.bean.Entrance
import com.alnolix.magictest.bean.LotteryMissionBean
import com.alnolix.magictest.clean.function.clean.activity.CleanMainActivity
import com.alnolix.magictest.event.ChangeSystemTimeEvent
import com.alnolix.magictest.event.LotteryListResultEvent
import com.alnolix.magictest.event.RefreshIndexCleanBean
import com.alnolix.magictest.event.RefreshBralaRelData
import com.alnolix.magictest.event.RefreshSignInEvent
import com.alnolix.magictest.event.RefreshWithdrawEvent
import com.alnolix.magictest.event.SafeUseEvent
import com.alnolix.magictest.event.TimeChangeEvent
import com.alnolix.magictest.ui.MainActivity
import com.alnolix.magictest.ui.debug.DebugActivity
import com.alnolix.magictest.ui.dialog.RewardVideoResultDialog
import com.alnolix.magictest.ui.dialog.WifiOptionDialog
import com.alnolix.magictest.ui.game.idiom.IdiomGameActivity
import com.alnolix.magictest.ui.game.lotteryphone.LotteryPhoneActivity
import com.alnolix.magictest.ui.game.luckyPan.LuckyPanActivity
import com.alnolix.magictest.ui.game.scratchcard.ScratchCardActivity
import com.alnolix.magictest.ui.safe.SafeActivity
import com.alnolix.magictest.ui.speed.SpeedActivity
import com.alnolix.magictest.ui.treasure.TreasureActivity
import com.alnolix.magictest.ui.speed.SpeedWindowActivity
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.fragment_index.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ad.setup.UniqueIdRegistry
import app.analytics2.Analytics
import app.module.common.callback.ClickNextCallback as RewardCallback
import app.lottery2.LotteryRepository
import app.lottery2.UserDataProvider
import app.clean.scan.isCurrentLottery
import app.lottery.CacheManager as LotteryDataManager
import app.lottery.video.LotteryVideoPresenter
import app.lottery.callback.LotteryMissionListener
import app.clean.scan.reportAction
import app.clean.scan.showRewardAd
import app.clean.scan.showToast
import app.earn.core.stats.ScanStatistics
import app.clean.scan.submitAction
import app.clean.scan.toast
import app.core.main.ads.listener.AdEventListenerBase
import app.core.main.ads.video.FullVideoAdPresenter
import app.ui.decoration.GridSpacingItemDecoration
import app.ui.decoration.DividerItemDecoration as WifiListItemDecoration
import app.bralarel.reward.BralaRelRewardProxy
import app.common.util.MoneyFormatter
import app.common.util.NetworkUtils
import app.common.util.TimeUtils
import app.common.util.WifiHelper
import app.earn.core.util.speed.isAutoStart
import app.earn.core.walk.coin.CoinAnimatorIF
import kotlin.math.roundToInt
import a.earn.network.utils.LogUtil
import lib.common.ui.util.DensityUtil
import storage.prefs.local.core.PrefsStore
import lib.base.common.utils.ToastHelper

/**
 * Presenter-backed home fragment; it receives mission updates through
 * LotteryMissionListener.onMission and dispatches every registered click through one onClick.
 */
class IndexFragment : BaseMVPFragment<LotteryVideoPresenter>(R.layout.fragment_index), View.OnClickListener,
    LotteryMissionListener {
    /**
     * Created in onAttach, not onActivityCreated, so it already exists when onActivityCreated
     * calls register2 and when onResume or onStop runs.
     */
    private lateinit var dismissAdProxy: AdEventListenerBase
    /**
     * Owns the reward bubbles inside walk_progress_group; tapping a bubble calls back into
     * showRewardBubble with the bubble's ad id and index.
     */
    private lateinit var clickRewardProxy: BralaRelRewardProxy
    /**
     * Jumping animator for linear_coin, assigned in playCoinAnimations; resetMissionView and
     * onMission start and cancel it, so they need onActivityCreated to have run first.
     */
    private lateinit var animatorObject: Animator
    /**
     * Per-second mission countdown from startMissionCountdown; it is disposed before each new
     * countdown, in resetMissionView and in onDestroyView.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Withdraw entry looked up by initNewUserRedPackage; it stays null when that condition fails,
     * so callers use safe calls.
     */
    private var redPackageLayout: LinearLayoutCompat? = null
    /**
     * Timer that hides redPackageLayout when its two-day display window ends.
     */
    private var redPackageDisposable: Disposable? = null
    private lateinit var showFullVideoAdProxy: FullVideoAdPresenter
    /**
     * Connection attempt state: 1 is set by connectWifiItem, 2 on SupplicantState.COMPLETED while
     * 1, 3 on an authentication error or INACTIVE while 1, and 0 when the flow resets.
     */
    private var wifiState = 0
    /**
     * Becomes true once the user confirms step 1 while the attempt is still pending, so the
     * receiver knows to start the step 2 animation as soon as a result arrives.
     */
    private var wifiConnecting = AtomicBoolean(false)
    /**
     * Last panel applied by updateWifiPanel, which can differ from the one requested; -1 means no
     * panel has been applied yet.
     */
    private var panelState = -1
    /**
     * Previous NetworkUtils.getNetworkType value; the starting -2 makes the first
     * updateNetworkState take the same animated path as returning from no network (-1).
     */
    private var lastNetworkType = -2
    /**
     * Makes showNetError and showAdReady mutually exclusive per showAdForState call: whichever
     * runs first sets it, and the other then returns early.
     */
    private var netErrorShown = false
    /**
     * Lets setWifiLightOn skip repeated loads when the requested state has not changed.
     */
    private var wifiLightOn = false

    /**
     * Lottery item id recorded when the video mission is tapped; onVideoAdDismiss asks the
     * presenter for this id's result.
     */
    private var pendingAdId = -1

    /**
     * Random starting point for the alternation between two reward slot ids in the receive-reward
     * click and in showRewardBubble; each use flips it.
     */
    private var alternateReward = Math.random() > 0.5

    /**
     * True while the Wi-Fi list card is shown; the arrow, the two touch holders and the list click
     * toggle all read it.
     */
    private var wifiListExpanded = false

    /**
     * Each time the fragment becomes visible, the scan list is refreshed quietly: passing false
     * skips the searching and Wi-Fi-off panels.
     */
    override fun onVisible() {
        super.onVisible()
        startWifiScan(false)
        Log.d("index_tag", "indexFragment onVisible")
    }

    /**
     * Loads five separate animators from one resource; only the first is kept, because the video
     * mission must later stop and restart it.
     */
    private fun playCoinAnimations() {
        // Not started here; onMission starts it only when the mission is ready (cooldown 0).
        animatorObject = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        animatorObject.setTarget(linear_coin)

        val animatorObject1 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        animatorObject1.setTarget(linear_coin_1)
        animatorObject1.start()

        val animatorObject2 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        animatorObject2.setTarget(linear_coin_2)
        animatorObject2.start()

        val animatorObject3 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        animatorObject3.setTarget(linear_coin_3)
        animatorObject3.start()

        val animatorObject4 = AnimatorInflater.loadAnimator(context, R.animator.anim_jump_mission_coin)
        animatorObject4.setTarget(linear_coin_4)
        animatorObject4.start()
    }

    /**
     * Read-only view of panelState, used by the receiver and the list refresh to check what is
     * currently on screen.
     */
    private val panelStateValue: Int
        get() = panelState

    /**
     * The suppression covers the two touch listeners below, which consume touches without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here and stopped in onDestroyView; onResume and onStop start and pause it in
        // between.
        showFullVideoAdProxy = FullVideoAdPresenter(activity!!)
        showFullVideoAdProxy.register()
        // The lambda is the bubble-tap path, so every bubble reward flows through
        // showRewardBubble.
        clickRewardProxy = BralaRelRewardProxy(
            activity!!,
            walk_progress_group
        ) { adId: Int, adIndex: Int ->
            showRewardBubble(
                adId,
                adIndex
            )
        }
        // Each view here is matched by identity in onClick's when block.
        tv_receive_reward.setOnClickListener(this)
        tv_debug.setOnClickListener(this)
        iv_luck_pan.setOnClickListener(this)
        cl_lottery_phone.setOnClickListener(this)
        cl_scratch_card.setOnClickListener(this)
        cl_luck_pan.setOnClickListener(this)
        cl_idiom.setOnClickListener(this)
        tvOpenWifi.setOnClickListener(this)
        tvSearchAgain.setOnClickListener(this)
        ivRefresh.setOnClickListener(this)
        viewWifiListClick.setOnClickListener(this)
        // The debug entry is always hidden here, even though its click is still wired.
        tv_debug.visibility = View.GONE

        // Registered before the direct calls to the @Subscribe methods below; the matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this)
        Glide.with(this)
            .load(R.drawable.ic_home_wheel)
            .into(iv_luck_pan)
        playCoinAnimations()
        // dismissAdProxy is assigned in onAttach, which runs before this method, so the lateinit
        // is already set.
        dismissAdProxy.register2()
        clickRewardProxy.checkCountDownBralaRel()
        showIndexHand()

        // The withdraw stub is inflated under the same today-and-not-yet-withdrawn condition that
        // initNewUserRedPackage tests before looking up R.id.cl_withdraw.
        val isToday = TimeUtils.isSameDay(UserDataProvider.getServerTime(), System.currentTimeMillis())
        val configBean = UserDataProvider.getWithdrawConfig()
        if (isToday && !configBean.isGetMoney) {
            // A ViewStub can only be inflated once; this runs once per view creation.
            view!!.findViewById<ViewStub>(R.id.viewstub_withdraw).inflate()
        }
        // Event handlers called directly with new event objects, so the first fill uses the same
        // code as later refreshes.
        initNewUserRedPackage(ChangeSystemTimeEvent())
        initSignIn(RefreshSignInEvent())
        refreshCoinInfo()
        clickRewardProxy.refreshAllBralaRel(true)
        // Once five click rewards have been claimed today, the button label switches; onClick then
        // uses the same threshold to send the user to a game instead.
        if (UserDataProvider.getTodayClickRewardCount() >= 5) {
            tv_receive_reward.text = "更多金币"
        }

        // Registers the Wi-Fi receiver and starts the first scan; onDestroyView unregisters that
        // receiver.
        initWifiConnectFlow()
        initEntranceList()

        // When a bubble coin animation starts, a one-shot GIF plays on ivJumpCoin, and when it
        // ends playCoinJump flies the coin to the count-down coin.
        walk_progress_group.setCoinAnimatorIF(object : CoinAnimatorIF {
            override fun onCoinAnimationStart() {
                ivJumpCoin.visibility = View.VISIBLE
                // The Glide load needs a context, so nothing is shown if the fragment has already
                // detached.
                if (context != null) {
                    setWifiLightOn(true)
                    Glide.with(
                        context!!
                    ).asGif()
                        .load(R.drawable.ic_home_loopcoin)
                        .addListener(object : RequestListener<GifDrawable> {
                            override fun onResourceReady(
                                resource: GifDrawable,
                                model: Any?,
                                target: Target<GifDrawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // A loop count of 1 makes the GIF play once, so onAnimationEnd
                                // fires exactly when the jump should begin.
                                resource.setLoopCount(1)
                                // Clears earlier callbacks first so that only the one registered
                                // below reacts to the end of this playback.
                                resource.clearAnimationCallbacks()
                                resource.registerAnimationCallback(object :
                                    Animatable2Compat.AnimationCallback() {
                                    override fun onAnimationEnd(drawable: Drawable?) {
                                        super.onAnimationEnd(drawable)
                                        playCoinJump()
                                    }
                                })
                                // Returning false lets Glide go on and put the drawable into
                                // ivJumpCoin.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<GifDrawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                e?.printStackTrace()
                                // Returning true marks the failure as handled, so Glide does not
                                // pass it to the target; ivJumpCoin stays as it is and no coin
                                // jump follows.
                                return true
                            }
                        })
                        .into(ivJumpCoin)
                }
            }

            // Both callbacks pass true, so this flow only switches the Wi-Fi light on.
            override fun onCoinAnimationEnd() {
                setWifiLightOn(true)
            }
        })
        // Posted so the view has been measured; the pivot is then a quarter of its height, or 0 if
        // the view is gone.
        ivTriangle?.post {
            if (ivTriangle != null && ivTriangle != null) {
                ivTriangle.pivotY = (ivTriangle?.height ?: 0).toFloat() / 4
            }
        }
        // Duration 0 snaps the arrow into the collapsed -90° pose at once; expanding turns it back
        // to 0°.
        ivTriangle?.animate()?.rotation(-90f)?.setDuration(0)?.start()
        // While the list is expanded, a touch on either holder collapses it and is consumed;
        // otherwise it passes through to the views below.
        viewClickHolderTop.setOnTouchListener { v, event ->
            if (wifiListExpanded) {
                setWifiListExpanded(false)
                collapseWifiList()
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        viewClickHolderBottom.setOnTouchListener { v, event ->
            if (wifiListExpanded) {
                setWifiListExpanded(false)
                collapseWifiList()
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Fades the list card out over 300 ms while turning the arrow back; GONE is set only when the
     * fade ends, so the card stays visible during the animation.
     */
    private fun collapseWifiList() {
        ivTriangle?.animate()?.rotation(-90f)?.setDuration(300)?.start()
        ObjectAnimator.ofFloat(
            cvWifiList,
            "alpha",
            1f,
            0f
        ).apply {
            setDuration(300)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    cvWifiList.visibility = View.GONE
                }
            })
            start()
        }
    }

    /**
     * Builds the entrance grid with an empty adapter, then fills it in initEntranceData.
     */
    private fun initEntranceList() {
        rvEntrance.visibility = View.VISIBLE
        val data = mutableListOf<Entrance>()
        val adapter = EntranceAdapter(data)
        // Each entrance's status picks its destination, and most branches also report and submit a
        // homepage_click action with a fixed tab value.
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
                view: View?,
                position: Int
            ) {
                // Status 2 also sends a second WiFi_Accelerated action after the homepage_click
                // one.
                when ((adapter.data[position] as Entrance).status) {
                    0 -> {
                        launchActivity(IdiomGameActivity::class.java)
                        val entity = ProtocolActionEntity("homepage_click").setTab("9")
                        reportAction(entity)
                        submitAction(entity)
                    }
                    1 -> {
                        activity?.let { SafeActivity.start(it) }
                        val entity = ProtocolActionEntity("homepage_click").setTab("13")
                        reportAction(entity)
                        submitAction(entity)
                    }
                    2 -> {
                        // Which speed screen opens depends on isAutoStart at tap time.
                        if (isAutoStart()) {
                            launchActivity(SpeedWindowActivity::class.java)
                        } else {
                            launchActivity(SpeedActivity::class.java)
                        }
                        val entity = ProtocolActionEntity("homepage_click").setTab("7")
                        reportAction(entity)
                        submitAction(entity)
                        val speedEntity = ProtocolActionEntity("WiFi_Accelerated").setTab("1")
                        reportAction(speedEntity)
                        submitAction(speedEntity)
                    }
                    3 -> {
                        launchActivity(LuckyPanActivity::class.java)
                        val entity = ProtocolActionEntity("homepage_click").setTab("8")
                        reportAction(entity)
                        submitAction(entity)
                    }
                    4 -> {
                        launchActivity(LotteryPhoneActivity::class.java)
                        val entity = ProtocolActionEntity("homepage_click").setTab("10")
                        reportAction(entity)
                        submitAction(entity)
                    }
                    5 -> {
                        val entity = ProtocolActionEntity("homepage_click").setTab("11")
                        reportAction(entity)
                        submitAction(entity)
                        // Started with the fragment itself rather than through launchActivity.
                        CleanMainActivity.startCleanActivity(this@IndexFragment)
                    }
                    6 -> {
                        // Opened with a plain startActivity rather than the host's startForResult.
                        startActivity(
                            Intent(
                                context,
                                WxScanMainActivity::class.java
                            )
                        )
                        val entity = ProtocolActionEntity("homepage_click").setTab("12")
                        reportAction(entity)
                        submitAction(entity)
                    }
                    // Status 7 opens its screen without reporting any action.
                    7 -> launchActivity(TreasureActivity::class.java)
                }
            }
        }
        rvEntrance.adapter = adapter
        // Four columns; the spacing decoration gets the same count, so its column math matches the
        // layout.
        rvEntrance.layoutManager = GridLayoutManager(context, 4)
        rvEntrance.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                resources.getDimension(R.dimen.entrance_grid_spacing).toInt()
            )
        )

        initEntranceData()
    }

    /**
     * Called from onResume and from event handlers that may fire when there is no view, so it
     * returns early in that case instead of touching synthetic views.
     */
    private fun refreshCoinInfo() {
        if (view == null) {
            return
        }
        val userInfo = UserDataProvider.getUserInfo()
        // The formatted amount in tv_money completes this "≈" label.
        val text = "我的金币：" + userInfo.point + " ≈ "
        tv_coin_count.text = text
        tv_money.text = MoneyFormatter.formatMoney(userInfo.point)
        // The scratch card entrance is shown only for paid-channel users; the receive-reward
        // rotation makes the same check.
        cl_scratch_card.visibility = if (UserDataProvider.isPaidChannelUser()) View.VISIBLE else View.GONE
    }

    /**
     * The video mission uses idSlot42, the only slot the four ad event handlers below respond to.
     */
    private fun onVideoMissionClick() {
        val entity = ProtocolActionEntity("Earn_click").setTab("3")
        submitAction(entity)
        showAdForState(UniqueIdRegistry.idSlot42)
    }

    // Flies the jumping coin towards the count-down coin of the walk progress view.
    private fun playCoinJump() {
        // Nothing animates when the walk view has no count-down coin to aim at.
        val countDownCoin = walk_progress_group.countDownCoin
        if (countDownCoin != null) {
            LogUtil.e("WalkProgressViewGroup", "--------------- target  Animaior  $countDownCoin")
            val targetLocation = IntArray(2)
            countDownCoin.getLocationOnScreen(targetLocation)
            val startLocation = IntArray(2)
            ivJumpCoin.getLocationOnScreen(startLocation)
            if (targetLocation.size == 2 || startLocation.size == 2) {
                // Moves the coin's center onto the target's center: a target at x=500 with width
                // 40 has center 520, a start at x=100 with width 60 has center 130, so deltaX is
                // 390.
                val deltaX = targetLocation[0] + countDownCoin.width / 2f - (startLocation[0] + ivJumpCoin.width / 2f)
                val deltaY = targetLocation[1] + countDownCoin.height / 2f - (startLocation[1] + ivJumpCoin.height / 2f)
                val translateAnimation = TranslateAnimation(0f, deltaX, 0f, deltaY)
                translateAnimation.duration = 300
                // The fade starts at 150 ms and lasts 150 ms, so it ends at 300 ms together with
                // the translation and the coin vanishes as it arrives.
                val alphaAnimation = AlphaAnimation(1f, 0f)
                alphaAnimation.duration = 150
                alphaAnimation.startOffset = 150
                val animationSet = AnimationSet(true)
                animationSet.addAnimation(alphaAnimation)
                animationSet.addAnimation(translateAnimation)
                animationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    // Hidden again at the end, since onCoinAnimationStart made it visible.
                    override fun onAnimationEnd(animation: Animation?) {
                        ivJumpCoin?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                ivJumpCoin.startAnimation(animationSet)
            }
        }
    }

    /**
     * The pointing hand shows until the user has tapped the wheel once, which stores false under
     * the same key.
     */
    private fun showIndexHand() {
        val isShow = PrefsStore.get("IS_SHOW_INDEX_HAND", true)
        iv_home_hand.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            val animator = AnimatorInflater.loadAnimator(context, R.animator.index_hand_click)
            animator.setTarget(iv_home_hand)
            animator.start()
        }
    }

    /**
     * Returns the mission card to its empty state and stops the countdown and the coin jump;
     * timeChange calls it before asking the presenter for fresh cooldown data.
     */
    fun resetMissionView() {
        if (countDownDisposable != null) {
            if (countDownDisposable?.isDisposed == false) {
                countDownDisposable!!.dispose()
            }
        }
        tv_mission_title.text = "看视频赚金币（0/9）"
        tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
        tv_get_reward.text = "立即领取"
        tv_get_reward.setTextColor(Color.WHITE)
        // An empty listener rather than null keeps the card clickable but inert.
        cl_video_mission.setOnClickListener { }
        tv_video_reward.text = "+0"
        if (animatorObject.isRunning) {
            animatorObject.cancel()
        }
    }

    /**
     * Views are matched by reference against the synthetic fields registered in onActivityCreated.
     */
    override fun onClick(view: View?) {
        when (view) {
            iv_luck_pan -> {
                // The preference is saved before showIndexHand runs again, so the hand hides at
                // once.
                PrefsStore.put("IS_SHOW_INDEX_HAND", false)
                showIndexHand()
                context?.let {
                    // The navigator may return no class for this context; then nothing opens, but
                    // the click is still reported.
                    val target = LuckyPanActivity.navigator.getActivityClass(it)
                    if (target != null) {
                        launchActivity(target)
                    }
                }
                val entity = ProtocolActionEntity("homepage_click").setTab("1")
                reportAction(entity)
                submitAction(entity)
            }
            tv_debug -> openActivity(DebugActivity::class.java)
            tv_receive_reward -> {
               // From the fifth claim of the day on, this button sends the user to a game instead,
               // rotating through indexes 0 to 3 saved in preferences.
               if (UserDataProvider.getTodayClickRewardCount() >= 5) {
                    var gameIndex = PrefsStore.get("INDEX_GO_GAME_INDEX", 0)
                     when (gameIndex) {
                         0 -> context?.let { LuckyPanActivity.navigator.launch(it) }
                         1 -> context?.let { LotteryPhoneActivity.start(it) }
                         2 -> IdiomGameActivity.start(context)
                         // Index 3 opens the scratch card only for paid-channel users; for others
                         // it opens the wheel and resets the index to 0, so the stored next index
                         // becomes 1 rather than 0.
                         3 ->{
                             if (UserDataProvider.isPaidChannelUser()) context?.let { ScratchCardActivity.start(it) }
                             else {
                                 context?.let { LuckyPanActivity.navigator.launch(it) }
                                 gameIndex = 0
                             }
                         }
                     }
                     // Example: index 2 becomes 3 and is stored; a paid user's 3 becomes 4 and
                     // wraps to 0.
                     gameIndex++
                     PrefsStore.put("INDEX_GO_GAME_INDEX", if(gameIndex >= 4) 0 else gameIndex)
                    return
                }


                // The click reward needs a lottery item; without one the user gets a data-error
                // toast and nothing is reported.
                val lotteryItem = LotteryRepository.getSecondaryItem(context)
                if(null == lotteryItem){
                    toast(this, getString(R.string.data_error))
                    return
                }
                val entity = ProtocolActionEntity("homepage_click").setTab("0")
                reportAction(entity)
                submitAction(entity)
                // Alternates between two reward slots using the same flag that showRewardBubble
                // flips.
                val positionId =
                    if (alternateReward) UniqueIdRegistry.instance.idSlot462 else UniqueIdRegistry.idSlot47
                alternateReward = !alternateReward
                clickRewardProxy.startReward(positionId, lotteryItem.id, "TYPE_QUESTION", object : RewardCallback {
                    override fun onClickNext(reward: String) {
                        // The count is incremented only after the reward callback fires, and the
                        // label switches exactly when it reaches 5.
                        UserDataProvider.saveTodayClickRewardCount(UserDataProvider.getTodayClickRewardCount() + 1)
                        if (UserDataProvider.getTodayClickRewardCount() == 5) {
                            tv_receive_reward.text = "更多金币"
                        }
                    }
                })
            }
            cl_lottery_phone -> {
                // The game opens either when showAd reports that no ad was shown or when the
                // second callback runs; the other scenario entries below do the same.
                showFullVideoAdProxy.showAd(activity!!, 2, { shown ->
                    if (!shown) {
                        launchActivity(LotteryPhoneActivity::class.java)
                    }
                }, {
                    launchActivity(LotteryPhoneActivity::class.java)
                })
                val entity = ProtocolActionEntity("homepage_click").setTab("3")
                reportAction(entity)
                submitAction(entity)
            }
            // Unlike cl_lottery_phone, this entry and the next two report the action before asking
            // for the ad.
            cl_scratch_card -> {
                val entity = ProtocolActionEntity("homepage_click").setTab("5")
                reportAction(entity)
                submitAction(entity)
                showFullVideoAdProxy.showAd(activity!!, 2, { shown ->
                    if (!shown) launchActivity(ScratchCardActivity::class.java)
                }, {
                    launchActivity(ScratchCardActivity::class.java)
                })
            }
            cl_luck_pan -> {
                val entity = ProtocolActionEntity("homepage_click").setTab("1")
                reportAction(entity)
                submitAction(entity)
                showFullVideoAdProxy.showAd(activity!!, 2, { shown ->
                    if (!shown) launchActivity(LuckyPanActivity::class.java)
                }, {
                    launchActivity(LuckyPanActivity::class.java)
                })

            }
            cl_idiom -> {
                val entity = ProtocolActionEntity("homepage_click").setTab("6")
                reportAction(entity)
                submitAction(entity)
                showFullVideoAdProxy.showAd(activity!!, 2, { shown ->
                    if (!shown) launchActivity(IdiomGameActivity::class.java)
                }, {
                    launchActivity(IdiomGameActivity::class.java)
                })

                }
            // The lambda is passed to WifiHelper.enableWifi; when it runs, the system Wi-Fi
            // settings screen opens.
            tvOpenWifi -> {
                WifiHelper.enableWifi {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
            tvSearchAgain -> {
                startWifiScan()
            }
            ivRefresh -> {
                startWifiScan()
            }
            // Toggles the list: expanding makes the card visible before fading it in from alpha 0,
            // and collapsing uses collapseWifiList.
            viewWifiListClick -> {
                setWifiListExpanded(!wifiListExpanded)
                if (wifiListExpanded) {
                    cvWifiList.visibility = View.VISIBLE
                    ivTriangle?.animate()?.rotation(0f)?.setDuration(300)?.start()
                    ObjectAnimator.ofFloat(
                        cvWifiList,
                        "alpha",
                        0f,
                        1f
                    ).apply {
                        setDuration(300)
                        start()
                    }
                } else {
                    collapseWifiList()
                }
            }
        }
    }

    /**
     * The first access configures rvWifiList, so it must happen while the view exists;
     * refreshWifiScanList and updateWifiAdapter are where that happens.
     */
    private val mWifiAdapter by lazy {
        val adapter = WifiListAdapter()
        rvWifiList.adapter = adapter
        rvWifiList.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        rvWifiList.isNestedScrollingEnabled = false
        rvWifiList.addItemDecoration(
            WifiListItemDecoration(
                context!!, adapter,
                resources.getDimensionPixelSize(R.dimen.wifi_list_divider_height), resources.getDimensionPixelSize(
                    R.dimen.wifi_list_divider_inset
                )
            )
        )
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder?>,
                view: View?,
                position: Int
            ) {
                // Rows are ScanResult items because updateWifiAdapter feeds scanResultList into
                // this adapter.
                val item = adapter.data[position] as ScanResult
                handleScanResultClick(item)
            }
        }

        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>, view: View?, position: Int) {
                // Only the Wi-Fi icon in a row opens the option dialog.
                when (view?.id) {
                    R.id.iv_wifi -> {
                        val dialog = WifiOptionDialog()
                        dialog.setListener {
                            val item = adapter.data[position] as ScanResult
                            // Options 1 and 2 take the same connect path as tapping the row;
                            // option 3 opens the detail screen with the ScanResult under the key
                            // "data".
                            if (it == 1 || it == 2) {
                                handleScanResultClick(item)
                            } else if (it == 3) {
                                val bundle = Bundle()
                                bundle.putParcelable("data", item)
                                openActivity(WifiDetailActivity::class.java, bundle)
                            }
                        }
                        dialog.showInActivity(activity as? AppCompatActivity?)
                    }
                }
            }
        }

        // A screen-wide blank footer adds space below the last row.
        val footer = View(context!!)
        footer.layoutParams =
            ViewGroup.LayoutParams(DensityUtil.screenWidth(context!!), resources.getDimension(R.dimen.index_list_footer_height).roundToInt())
        adapter.addFooterView(footer)

        adapter
    }

    /**
     * Statuses 1, 2, 3, 5 and 7 end up at positions 0 to 4, which is what the payload refreshes in
     * onSafeUseEvent (position 0) and refreshIndexCleanItem (position 3) rely on.
     */
    private fun initEntranceData() {
        val data = mutableListOf<Entrance>()
        data.add(Entrance(1))
        data.add(Entrance(2))
        data.add(Entrance(3))
        data.add(Entrance(5))
        data.add(Entrance(7))
        val adapter = rvEntrance.adapter as EntranceAdapter
        adapter.setNewData(data)
    }

    /**
     * Shows a mm：ss countdown on tv_get_reward and opens a reward bubble with index 0 when it
     * completes.
     */
    private fun startMissionCountdown(l: Long, adId: Int) {
        if (countDownDisposable != null) {
            if (countDownDisposable?.isDisposed == false) {
                countDownDisposable!!.dispose()
            }
        }
        // Milliseconds are truncated to whole seconds; a value under 1000 gives 0 ticks, and
        // intervalRange then completes at once.
        val count = l / 1000
        // Example: l=125000 gives count=125; ticks t=0..124 show time 125..1, so "02：05" down to
        // "00：01", then completion.
        countDownDisposable = Flowable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                val time = count - t
                // Minutes are not capped at 59, so 6000 seconds shows as "100：00".
                val minutes = time / 60
                val minutesShow = if (minutes < 10) "0$minutes" else minutes.toString()
                val seconds = time % 60
                val secondsShow = if (seconds < 10) "0$seconds" else seconds.toString()
                tv_get_reward.text = "$minutesShow：$secondsShow"
            }
            .doOnComplete {
                showRewardBubble(adId, 0)
            }
            .subscribe()
    }


    /**
     * Renders one of three mission states: done at 9 views today, ready when the remaining
     * cooldown l is 0, otherwise counting down l milliseconds.
     */
    override fun onMission(videoMissionBean: LotteryMissionBean, l: Long) {
        // The mission card is hidden when there is no fallback item or ads are disabled, and the
        // rest of the method is skipped.
        val lotteryItem = LotteryRepository.getFallbackItem(context)
        if (lotteryItem == null) {
            cl_video_mission.visibility = View.GONE
            return
        }
        if(!UserDataProvider.isAdEnabled()){
            cl_video_mission.visibility = View.GONE
            return
        }
        // Any running countdown is stopped before the card is redrawn, so two timers never write
        // to tv_get_reward.
        if (countDownDisposable != null) {
            if (countDownDisposable?.isDisposed == false) {
                countDownDisposable!!.dispose()
            }
        }
        // Reads the first award without checking the list, so the item is expected to have at
        // least one award.
        tv_video_reward.text = "+" + lotteryItem.awards[0].content
        tv_mission_title.text = getString(R.string.video_mission_times, videoMissionBean.todayTimes.toString())
        if (videoMissionBean.todayTimes == 9) {
            tv_get_reward.text = "已完成"
            tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
            tv_get_reward.setTextColor(Color.WHITE)
            cl_video_mission.setOnClickListener { }
            animatorObject.cancel()
        } else if (l == 0L) {
            // 开启金币跳动
            animatorObject.setTarget(linear_coin)
            animatorObject.start()
            tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.shape_solid_org_r_4)
            tv_get_reward.text = "去完成"
            tv_get_reward.setTextColor(Color.WHITE)
            // Records the item id first so onVideoAdDismiss later asks about this item, then
            // reports the click and starts the ad flow.
            cl_video_mission.setOnClickListener {
                setPendingAdId(lotteryItem.id)
                val entity = ProtocolActionEntity("homepage_click").setTab("2")
                reportAction(entity)
                submitAction(entity)
                onVideoMissionClick()
            }
        } else {
            // 停止金币跳动
            animatorObject.cancel()
            // Cooldown styling; the card ignores taps until the countdown completes.
            tv_get_reward.background = ContextCompat.getDrawable(context!!, R.drawable.bt_countdown_video)
            tv_get_reward.setTextColor(ContextCompat.getColor(context!!, R.color.mission_countdown_text))
            cl_video_mission.setOnClickListener { }
            startMissionCountdown(l, lotteryItem.id)
        }
    }

    /**
     * Routes through the host's startForResult with request code 123, so the host must be a
     * BaseActivity or the cast throws ClassCastException.
     */
    private fun <T> launchActivity(clazz: Class<T>) {
        val intent = Intent(activity, clazz)
        (activity as BaseActivity).startForResult(intent, null, HomepageShowCallbackFactory, 123)
    }

    // Plays a reward video for a tapped bubble; the bubble type decides the reported key3 code.
    private fun showRewardBubble(adId: Int, adIndex: Int) {
        // Returns quietly when the id matches no cached lottery item.
        val lotteryItem = LotteryDataManager.getInstance(context!!).findItemById(adId) ?: return
        val bubbleCode: String
        val bubbleType: String
        // The checks run in order: the current lottery item wins, then an item whose first award
        // has content, and anything else falls back to the question type.
        if (isCurrentLottery(lotteryItem)) {
            bubbleCode = "2"
            bubbleType = "TYPE_RED_PACEAGE"
        } else if (lotteryItem.awards.isNotEmpty() && !TextUtils.isEmpty(lotteryItem.awards[0].content)) {
            bubbleCode = "0"
            bubbleType = "TYPE_NUMBER"
        } else {
            bubbleCode = "1"
            bubbleType = "TYPE_QUESTION"
        }
        // Same two-slot alternation as the receive-reward click, sharing one flag.
        val positionId =
            if (alternateReward) UniqueIdRegistry.instance.idSlot462 else UniqueIdRegistry.idSlot47
        alternateReward = !alternateReward
        clickRewardProxy.startReward(positionId, adId, bubbleType, object : RewardCallback {
            override fun onClickNext(reward: String) {
                val eventBuilder = Analytics.EventBuilder("reward_bubble")
                eventBuilder.put("key1", reward)
                eventBuilder.put("key3", bubbleCode)
                eventBuilder.send()
                // After reporting, the proxy refreshes the tapped bubble identified by index and
                // ad id.
                clickRewardProxy.refreshCoin(adIndex, adId)
            }
        })
    }

    /**
     * Releases everything registered in onActivityCreated and onAttach: proxies, both countdowns,
     * EventBus and the application-level Wi-Fi receiver.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clickRewardProxy.unregisterEvents()
        dismissAdProxy.unregister2()
        if (countDownDisposable != null && countDownDisposable?.isDisposed == false) countDownDisposable!!.dispose()
        if (redPackageDisposable != null && redPackageDisposable?.isDisposed == false) redPackageDisposable!!.dispose()
        showFullVideoAdProxy.onStopAd()
        EventBus.getDefault().unregister(this)
        // Unregistering uses the same lazy receiver instance that registerWifiReceiver registered.
        activity?.application?.unregisterReceiver(mWifiReceiver)
    }

    /**
     * Refreshes coins and mission cooldown on every return; the ad proxy calls mirror those in
     * onStop.
     */
    override fun onResume() {
        super.onResume()
        refreshCoinInfo()
        presenter.refreshVideoCooldown()
        dismissAdProxy.onStopAd()
        clickRewardProxy.onResume()
        showFullVideoAdProxy.onStartAd()
        clickRewardProxy.resumeBralaRel()
    }

    /**
     * Pauses bubble countdowns and the full-screen ad; dismissAdProxy is switched the opposite way
     * from onResume.
     */
    override fun onStop() {
        super.onStop()
        clickRewardProxy.onPause()
        dismissAdProxy.onStartAd()
        showFullVideoAdProxy.pauseAd()
    }

    override fun createPresenter(): LotteryVideoPresenter {
        return LotteryVideoPresenter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needs the host to be a BaseActivity; the cast throws otherwise.
        dismissAdProxy = AdEventListenerBase(activity as BaseActivity, IndexFragment::class.java.simpleName)
    }


    /**
     * Payload 0 on position 0 refreshes only the first entrance cell, status 1 in
     * initEntranceData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSafeUseEvent(event: SafeUseEvent) {
        (rvEntrance.adapter as? EntranceAdapter)?.notifyItemChanged(0, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCoin(any: LotteryListResultEvent) {
        // Only successful lottery list results refresh the coins and cooldown.
        if (any.type == LotteryListResultEvent.TYPE_SUC) {
            refreshCoinInfo()
            presenter.refreshVideoCooldown()
        }
    }

    /**
     * Position 3 is the status 5 entrance in initEntranceData, the one that opens
     * CleanMainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshIndexCleanItem(refreshIndexCleanBean: RefreshIndexCleanBean) {
        (rvEntrance.adapter as? EntranceAdapter)?.notifyItemChanged(3, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Synchronization updates are ignored; any other time change resets the mission and
        // reloads bubbles and cooldown.
        if (timeChangeEvent.isSynchronize) return
        resetMissionView()
        clickRewardProxy.checkAndRefresh()
        presenter.refreshVideoCooldown()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBralaRel(any: RefreshBralaRelData) {
        clickRewardProxy.checkAndRefresh()
    }

    /**
     * Hides the withdraw entry when a withdraw refresh is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(event: RefreshWithdrawEvent) {
        redPackageLayout?.visibility = View.GONE
    }

    /**
     * Also called directly from onActivityCreated. The entry is shown only on the server's current
     * day before any money has been withdrawn, and for two days from the first time it appeared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initNewUserRedPackage(any: ChangeSystemTimeEvent) {
        val isToday = TimeUtils.isSameDay(UserDataProvider.getServerTime(), System.currentTimeMillis())
        val withdrawConfigBean = UserDataProvider.getWithdrawConfig()
        if (isToday && !withdrawConfigBean.isGetMoney) {
            // Found only when the ViewStub has been inflated; otherwise it is null and the safe
            // calls below do nothing.
            redPackageLayout = findView<LinearLayoutCompat>(R.id.cl_withdraw) as LinearLayoutCompat?
            redPackageLayout?.setOnClickListener {
                // The tab is "0" inside the two-day window and "1" after it, with the config read
                // again at click time.
                val withdrawConfig = UserDataProvider.getWithdrawConfig()
                val now = System.currentTimeMillis()
                val entity = ProtocolActionEntity("withdrawals_click")
                    .setTab(if ((now - withdrawConfig.firstShowTime) < 2 * 86400000L) "0" else "1")
                // After reporting, switches the host MainActivity to tab 4.
                submitAction(entity)
                (activity as? MainActivity?)?.selectTab(4)
            }

            // The first display time is stored only once, so the two-day window does not restart
            // on later calls.
            if (withdrawConfigBean.firstShowTime == 0L) {
                withdrawConfigBean.firstShowTime = System.currentTimeMillis()
                UserDataProvider.saveWithdrawConfig(withdrawConfigBean)
            }
            // The withdraw entry is shown for two days after it first appeared.
            if (System.currentTimeMillis() < withdrawConfigBean.firstShowTime + 2 * 86400000L) {
                // Example: first shown one hour ago gives 47 hours left, which is 169200 seconds
                // of ticks before the entry hides.
                val surplusSeconds = (withdrawConfigBean.firstShowTime + 2 * 86400000L - System.currentTimeMillis()) / 1000

                // An older window timer is disposed before a new one starts, because this handler
                // can run again on every ChangeSystemTimeEvent.
                if (redPackageDisposable != null && redPackageDisposable?.isDisposed == false) redPackageDisposable!!.dispose()
                redPackageDisposable =
                    Flowable.intervalRange(0, surplusSeconds, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete { redPackageLayout?.visibility = View.GONE }
                        .subscribe()

                // Also added to the base fragment's disposables; onDestroyView disposes it
                // directly as well.
                disposables.add(redPackageDisposable!!)
            } else {
                redPackageLayout?.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initSignIn(any: RefreshSignInEvent) {
        // Sign-in data comes from MainActivity's sign-in proxy, so nothing is drawn under any
        // other host.
        val mainActivity = activity as? MainActivity?
        mainActivity?.getSignInProxy2()?.run {
            signDayView.setDayNum(signInDayOfWeek.toString())
            signDayView.setSignName(if (isSignedToday()) "已签到" else "签到有礼")
            signDayView.setOnClickListener {
                onSignInClicked()
            }
        }
    }

    companion object {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdSucEvent) {
        // Only idSlot42, the video mission slot, is handled; events for other slots pass through
        // untouched.
        if (event.id != UniqueIdRegistry.idSlot42) return
        endProgress()
        showAdReady(event.id)
    }

    /**
     * A failed load ends the progress and shows the network error, which also blocks a late
     * showAdReady.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: AdFailedEvent) {
        if (event.id != UniqueIdRegistry.idSlot42) return
        endProgress()
        showNetError(event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: AdRewardEvent) {
        // A finished video is reported with the module id as the tab and the loader's ad id as the
        // entry.
        if (event.id != UniqueIdRegistry.idSlot42) return
        //上报
        val moduleId = event.adObject.adRequestParam.moduleId
        val adId = event.adObject.loaderParam.adId
        val entity = ProtocolActionEntity("VideoAD_finish").setTab(moduleId.toString()).setEntry(adId)
        submitAction(entity)
    }

    /**
     * After the ad closes, the result is requested for pendingAdId as set by the mission click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: AdDismissEvent) {
        if (event.id != UniqueIdRegistry.idSlot42) return
        // The dialog and analytics only run if the fragment still has an activity when the result
        // arrives.
        presenter.requestLotteryResult(pendingAdId) { result ->
            if (activity != null) {
                // The first award's content goes into both the dialog and the key2 analytics
                // value.
                val dialog = RewardVideoResultDialog()
                dialog.setContent(result.awards[0].content)
                dialog.showInActivity(activity as? AppCompatActivity?)
                presenter.onVideoWatched()
                val eventBuilder = Analytics.EventBuilder("task_finish")
                eventBuilder.put("key1", "1")
                eventBuilder.put("key2", result.awards[0].content)
                eventBuilder.send()
            }
        }
    }

    /**
     * Loads the animated light when switched on and clears the image when switched off; repeated
     * calls with the same value do nothing.
     */
    private fun setWifiLightOn(isOn: Boolean) {
        if (wifiLightOn == isOn) {
            return
        }
        wifiLightOn = isOn

        if (isOn) {
            Glide.with(this)
                .load(R.drawable.index_wifi_light_animtor)
                .into(ivWifiLight)
        } else {
            ivWifiLight.setImageResource(0)
        }
    }


    /**
     * Shows an ad already held by AppAdManager at once; otherwise it loads one and starts an 8300
     * ms timer that reports a network error if no load result comes first.
     */
    private fun showAdForState(adId: Int) {
        val ad = AppAdManager.getInstance().getAd(adId)
        // Reset here so the next success or failure can act once for this request.
        netErrorShown = false
        if (ad == null) {
            // Example: a load succeeding at 3 s triggers showAdReady through AdSucEvent; the timer
            // firing at 8.3 s then finds netErrorShown true and returns.
            val showNet = Observable
                .timer(8300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showNetError(adId)
                }
            // Kept in the base disposables so the timer does not outlive the fragment's cleanup.
            showNet?.let { disposables.add(it) }
            showProgress()
            AppAdManager.getInstance().loadAd(adId)
        } else {
            showAdReady(adId)
        }
    }

    /**
     * Lazy so registerWifiReceiver and onDestroyView both use one instance.
     */
    private val mWifiReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                when (intent.action) {
                    WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                        // Adapter states map onto panels: disabled is panel 6, enabling is panel
                        // 5, unknown is panel 1; any other state changes nothing.
                        when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                            WifiManager.WIFI_STATE_DISABLED -> {
                                // An attempt that was still connecting is dropped when Wi-Fi turns
                                // off, so updateWifiPanel shows panel 6 instead of keeping the
                                // connecting panel.
                                if (wifiState == 1) {
                                    setWifiState(0)
                                }
                                updateWifiPanel(6)
                            }
                            WifiManager.WIFI_STATE_ENABLING -> updateWifiPanel(5)
                            WifiManager.WIFI_STATE_UNKNOWN -> updateWifiPanel(1)
                        }
                    }
                    // A connectivity change updates the top network display and rebuilds the list;
                    // while Wi-Fi is off (panel 6), the status text depends on mobile data.
                    ConnectivityManager.CONNECTIVITY_ACTION -> {
                        updateNetworkState()
                        if (panelStateValue == 6) {
                            if (NetworkUtils.isMobileNetwork(context!!)) {
                                tvWifiStatus.setText(R.string.wifi_home_status_text_connect)
                            } else {
                                tvWifiStatus.setText(R.string.wifi_home_status_text_open_please)
                            }
                        }
                        refreshWifiScanList()
                    }

                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                        // Only the CONNECTED state acts, by rebuilding the list so the connected
                        // network moves to the top.
                        val info: NetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                        when {
                            NetworkInfo.State.DISCONNECTED == info.state -> {

                            }

                            NetworkInfo.State.CONNECTED == info.state -> {
                               refreshWifiScanList()
                            }

                            NetworkInfo.State.CONNECTING == info.state -> {

                            }
                        }
                    }

                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                        refreshWifiScanList()
                    }

                    // Supplicant changes settle a pending attempt: an authentication error or
                    // INACTIVE marks it failed, and COMPLETED marks it succeeded.
                    WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                        val error = intent.getIntExtra(
                            WifiManager.EXTRA_SUPPLICANT_ERROR, -1
                        )
                        // Checked before the new state is read, and returns so the same broadcast
                        // is not handled twice.
                        if (error == WifiManager.ERROR_AUTHENTICATING) {
                            markWifiConnectFailed()
                            return
                        }

                        val state: SupplicantState =
                            intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE)
                        when (state) {
                            // Only an attempt in state 1 can become 2; later COMPLETED broadcasts
                            // leave the state alone.
                            SupplicantState.COMPLETED -> if (wifiState == 1) {
                                setWifiState(2)

                                // If the user already confirmed step 1, the result screen starts
                                // now; otherwise the step 1 listener starts it.
                                if (wifiConnecting.get()) {
                                    wifiCV.startStep2Animation()
                                }
                            }
                            SupplicantState.INACTIVE -> markWifiConnectFailed()
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule as COMPLETED: only a pending attempt (1) can fail, and step 2 starts now if step 1
     * was already confirmed.
     */
    private fun markWifiConnectFailed() {
        if (wifiState == 1) {
            setWifiState(3)
            if (wifiConnecting.get()) {
                wifiCV.startStep2Animation()
            }
        }
    }

    /**
     * Every wifiState change goes through here.
     */
    private fun setWifiState(state: Int) {
        wifiState = state
    }

    /**
     * Reports whether Wi-Fi was connected at startup ("0" yes, "1" no), wires the three
     * connect-card callbacks, then registers the receiver and scans.
     */
    private fun initWifiConnectFlow() {
        val eventBuilder = Analytics.EventBuilder("Automatic_wifi")
        eventBuilder.put("key1", if (NetworkUtils.isWifiConnected(context!!)) "0" else "1")
        eventBuilder.send()
        // Choosing another network clears any attempt state first, so updateWifiPanel no longer
        // forces the connect card.
        wifiCV.setConnectOtherWifiClickListener {
            setWifiState(0)
            startWifiScan()
        }

        // On step 1 confirm, a result already known goes straight to step 2; otherwise the flag is
        // set and a 7 s timer is armed.
        wifiCV.setStep1OkListener {
            if (wifiState == 2 || wifiState == 3) {
                wifiCV.startStep2Animation()
            } else {
                wifiConnecting.set(true)
                // After 7 s without a failure the attempt is reset to 0 and the list rebuilt,
                // which lets the list panel replace the connect card.
                wifiCV.postDelayed({
                    if (wifiState != 3) {
                        setWifiState(0)
                        refreshWifiScanList()
                    }
                }, 7000L)
            }
        }

        // Reports "0" for success and "1" otherwise, then shows the matching status on the card.
        wifiCV.setStep2OkListener {
            val resultBuilder = Analytics.EventBuilder("get_wifi_result")
            resultBuilder.put("key1", if (wifiState == 2 ) "0" else "1" )
            resultBuilder.send()
            wifiCV.setStep2Status(wifiState == 2)

            // A successful attempt resets and rescans after 1 s; a failed one keeps wifiState 3
            // and shows the failure panel until the user starts over.
            if (wifiState != 3) {
                wifiCV.postDelayed({
                    setWifiState(0)
                    startWifiScan()
                }, 1000L)
            } else {
                updateWifiPanel(3)
            }
        }

        registerWifiReceiver()
        startWifiScan()
    }

    /**
     * Rebuilds scanResultList from the system scan results: empty SSIDs are dropped, each SSID
     * keeps only its strongest entry, entries are sorted by signal, and the connected network is
     * pinned first.
     */
    private fun refreshWifiScanList() {
        // Nothing changes while Wi-Fi is off, so the old list and panel stay.
        if (!WifiHelper.wifiManager.isWifiEnabled) {
            return
        }
        // Cleared first because every refresh rebuilds the list from the current scan results.
        scanResultList.clear()

        val scanResultList2 = WifiHelper.wifiManager.scanResults
        // The connected entry must match the current BSSID with the supplicant COMPLETED;
        // singleOrNull gives null when none or more than one matches.
        val connect: ScanResult? = scanResultList2.singleOrNull { scanResult ->
            scanResult.BSSID == WifiHelper.wifiManager.connectionInfo.bssid && WifiHelper.wifiManager.connectionInfo.supplicantState == SupplicantState.COMPLETED
        }
        // Dedup works on the partly built list, so a later, stronger duplicate replaces the stored
        // one in place.
        scanResultList2.forEachIndexed { index, scanResult ->
            val sameSsidIndex = findSameSsidIndex(scanResultList, scanResult)
            val ssid = scanResultList2[index].SSID
            if (ssid.isNotEmpty()) {
                // 相同ssid的wifi，只展示信号强的
                if (sameSsidIndex != -1) {
                    // Example: entries for the same SSID at -70 and then -50 dBm leave only the
                    // -50 entry.
                    if (scanResultList[sameSsidIndex].level < scanResult.level) {
                        scanResultList.removeAt(sameSsidIndex)
                        scanResultList.add(sameSsidIndex, scanResult)
                    }
                } else {
                    scanResultList.add(scanResult)
                }
            }
            // The list is sorted after every scan result, so it stays in descending signal order
            // while it is built.
            scanResultList.sortByDescending {
                it.level
            }
        }

        // 已连接的置顶
        var indexToTop: Int = -1
        // If deduplication replaced the connected entry with a same-SSID entry from another BSSID,
        // no index matches and no entry is pinned.
        connect?.let { connectedWifi ->
            for ((index, wifi) in scanResultList.withIndex()) {
                // The loop runs to the end, so the last match wins.
                if (connectedWifi.BSSID == wifi.BSSID) {
                    indexToTop = index
                }
            }
            // Runs whenever a connected result exists, even if it is not pinned.
            setWifiName()
        }

        // Moves the connected entry to index 0 and marks it selected; otherwise no row is
        // selected.
        if (indexToTop != -1 && connect != null) {
            scanResultList.removeAt(indexToTop)
            scanResultList.add(0, connect)
            mWifiAdapter.setSelectedPosition(0)
        } else {
            mWifiAdapter.setSelectedPosition(-1)
        }

        mWifiAdapter.notifyDataSetChanged()

        // Shows the list (panel 1) or the not-found panel (4), except while the connect card is up
        // with nothing connected yet.
        if (panelStateValue != 2 || (panelStateValue == 2 && connect != null)) {
            if (scanResultList.isNotEmpty()) {
                updateWifiPanel(1)
            } else {
                updateWifiPanel(4)
            }
        }
        // setNewData gets the same list object that this method clears and rebuilds.
        updateWifiAdapter()
    }

    /**
     * Registered on the application context for supplicant, adapter state, network state, scan
     * results and connectivity changes.
     */
    private fun registerWifiReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        activity?.application?.registerReceiver(mWifiReceiver, filter)

    }

    /**
     * One shared list, refilled in place by refreshWifiScanList and given to the adapter.
     */
    private val scanResultList = mutableListOf<ScanResult>()

    /**
     * Returns the first index whose SSID equals the given result's, or -1; with deduplication
     * there is at most one.
     */
    private fun findSameSsidIndex(list: MutableList<ScanResult>, scanResult: ScanResult): Int {
        for ((index, value) in list.withIndex()) {
            if (scanResult.SSID == value.SSID) {
                return index
            }
        }
        return -1
    }

    private fun updateWifiAdapter() {
        mWifiAdapter.setNewData(scanResultList)
    }

    /**
     * Tapping the connected network only shows a toast; any other network goes to WifiHelper with
     * a callback bound to this fragment and the item.
     */
    private fun handleScanResultClick(item: ScanResult) {
        if (item.BSSID == WifiHelper.wifiManager.connectionInfo.bssid) {
            ToastHelper.show(context, getString(R.string.wifi_home_connect_error))
            return
        }

        // An open or saved network connects; a secured one asks for its password first.
        WifiHelper.connectToNetwork(context!!, scanResultList, item.SSID, WifiConnectCallback(this, item))
    }

    /**
     * Public because WifiConnectCallback is built with this fragment. It starts an attempt with
     * wifiState 1, clears the step 1 flag, and shows the connect card through panel 2.
     */
    fun connectWifiItem(item: ScanResult) {
        setWifiState(1)
        wifiConnecting.set(false)
        wifiCV.startLoadingAnimations()
        wifiCV.setScanResult(item)
        updateWifiPanel(2)
    }

    private fun setWifiListExpanded(expanded: Boolean) {
        wifiListExpanded = expanded
    }

    /**
     * Records the scan and needs location enabled; without it there is only a toast, and the panel
     * does not change.
     */
    private fun startWifiScan(showSearching: Boolean = true) {
        ScanStatistics.record()
        if (!NetworkUtils.isLocationEnabled(context!!)) {
            ToastHelper.show(context!!, "请先开启定位功能")
            return
        }
        // With showSearching false, as from onVisible, no panel is forced.
        if (WifiHelper.wifiManager.isWifiEnabled) {
            if (showSearching) {
                updateWifiPanel(5)
            }
            // When startScan returns false, the list is rebuilt from the results the system
            // already holds.
            if (!WifiHelper.startScan()) {
                refreshWifiScanList()
            }
        } else if (showSearching) {
            // Wi-Fi off shows panel 6 only on an explicit search.
            updateWifiPanel(6)
        }
    }

    /**
     * Panels are 1 the list, 2 connecting, 3 failed, 4 nothing found, 5 searching, 6 Wi-Fi off;
     * each group is shown for its own number and hidden otherwise.
     */
    private fun updateWifiPanel(state: Int) {
        var tmpState = state
        // While a connection is in progress or has failed, the connecting panel stays on screen.
        if (wifiState == 1 || wifiState == 2) {
            // Example: a scan result asking for panel 1 during an attempt (wifiState 1) still
            // shows panel 2.
            tmpState = 2
        } else if (wifiState == 3) {
            tmpState = 3
        }

        // The list panel sets the status only for network type 1, mobile data, or type -1; for any
        // other type the old text stays.
        if (tmpState == 1) {
            groupList.visibility = View.VISIBLE

            if (NetworkUtils.getNetworkType(context!!) == 1) {
                tvWifiStatus.setText(R.string.wifi_home_status_text_connect)
            } else if (NetworkUtils.isMobileNetwork(context!!)) {
                tvWifiStatus.setText(R.string.wifi_home_status_text_connect)
            } else if (NetworkUtils.getNetworkType(context!!) == -1) {
                tvWifiStatus.setText(R.string.wifi_home_status_text_connecting)
            }
        } else {
            groupList.visibility = View.GONE
        }

        // The connect card serves both the connecting and the failed panel.
        if (tmpState == 2 || tmpState == 3) {
            wifiCV.visibility = View.VISIBLE
        } else {
            wifiCV.visibility = View.GONE
        }

        if (tmpState == 2) {
            tvWifiStatus.setText(R.string.wifi_home_status_text_connecting)
        }

        if (tmpState == 3) {
            tvWifiStatus.setText(R.string.wifi_home_status_text_connect_fail)
        }

        // Each group is hidden again whenever a different panel is applied.
        if (tmpState == 4) {
            groupNotFound.visibility = View.VISIBLE
            tvWifiStatus.setText(R.string.wifi_home_status_text_open_please)
        } else {
            groupNotFound.visibility = View.GONE
        }

        if (tmpState == 5) {
            inSearchView.visibility = View.VISIBLE
            tvWifiStatus.setText(R.string.wifi_home_status_text_search)
        } else {
            inSearchView.visibility = View.GONE
        }

        // Even with Wi-Fi off, a mobile connection shows the connected status text.
        if (tmpState == 6) {
            groupNotOpen.visibility = View.VISIBLE
            if (NetworkUtils.isMobileNetwork(context!!)) {
                tvWifiStatus.setText(R.string.wifi_home_status_text_connect)
            } else {
                tvWifiStatus.setText(R.string.wifi_home_status_text_open_please)
            }
        } else {
            groupNotOpen.visibility = View.GONE
        }

        // Stores the panel actually shown, after the wifiState override, not the one requested.
        panelState = tmpState
    }

    /**
     * Animates the network icon between a shrunken no-network look for type -1 and full size, then
     * shows the Wi-Fi icon for type 1 or a mobile generation label otherwise.
     */
    private fun updateNetworkState() {
        // Compared with lastNetworkType, so the animations run only on transitions into or out of
        // -1, or on the first call.
        val networkType = NetworkUtils.getNetworkType(context!!)
        var mobileTraffic: Boolean
        if (networkType == -1) {
            // Shrinks to 41% and shows the no-network icon only when coming from a network or from
            // the initial -2.
            if (lastNetworkType != -1) {
                routerView.hide()
                ivWifiBg.animate().scaleX(0.41f).scaleY(0.41f).setDuration(300)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator?) {
                            // The synthetic view can be null by the time the animation ends, so a
                            // missing view ends the callback.
                            if (ivNoNetwork == null) {
                                return
                            }
                            ivNoNetwork.visibility = View.VISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator?) {}

                        override fun onAnimationRepeat(animation: Animator?) {}

                        override fun onAnimationStart(animation: Animator?) {}
                    }).start()
            }
            // No network means no mobile label.
            mobileTraffic = false
        } else {
            // Coming back from no network or the first call grows the icon back and shows the
            // right indicator when the animation ends.
            if (lastNetworkType == -1 || lastNetworkType == -2) {
                ivWifiBg.animate().scaleX(1f).scaleY(1f).setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            ivNoNetwork?.visibility = View.GONE
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // Example: coming back on mobile data (networkType 4) shows
                            // tvMobileTraffic when the growth finishes.
                            if (networkType == 1) {
                                ivWifi?.visibility = View.VISIBLE
                            } else {
                                tvMobileTraffic?.visibility = View.VISIBLE
                            }
                        }
                    }).start()
            }
            // Assumed mobile here; the type 1 branch below switches it off.
            mobileTraffic = true
        }

        // On Wi-Fi the icon is set at once when the last state was already a network; after a
        // transition it appears when the growth animation ends.
        if (networkType == 1) {
            if (lastNetworkType != -1 && lastNetworkType != -2) {
                ivWifi.visibility = View.VISIBLE
            }

            if (lastNetworkType == -1
                || lastNetworkType == -2
            ) {
                routerView.show()
            }
            // Wi-Fi overrides the mobile assumption made above.
            mobileTraffic = false
        } else {
            ivWifi.visibility = View.GONE
        }

        // With mobile data the label shows the network generation in place of a Wi-Fi name.
        if (mobileTraffic) {
            // Types 2, 3 and 4 map to 2G, 3G and 4G; any other mobile type is labelled 5G.
            var networkText = "5G"
            when (networkType) {
                2 -> networkText = "2G"
                3 -> networkText = "3G"
                4 -> networkText = "4G"
            }
            tvMobileTraffic.text = networkText
            // As with the Wi-Fi icon, the label is shown at once only when there was already a
            // network; otherwise the animation end shows it.
            if (lastNetworkType != -1 && lastNetworkType != -2) {
                tvMobileTraffic.visibility = View.VISIBLE
            }

            if (lastNetworkType == -1
                || lastNetworkType == -2
            ) {
                routerView.show()
            }
            // On mobile data the generation label doubles as the network name.
            setWifiName(networkText)
        } else {
            tvMobileTraffic.visibility = View.GONE
            setWifiName()
        }
        // Saved last so each call compares against the previous call's type.
        lastNetworkType = networkType
    }

    /**
     * The adId parameter is not read; the toast only appears if the fragment still has a context.
     */
    private fun showNetError(adId: Int) {
        // Ignored if a result was already handled for the current request.
        if (netErrorShown) {
            return
        }
        netErrorShown = true
        endProgress()
        context?.let {
            showToast(
                it,
                getString(R.string.net_error)
            )
        }
    }

    /**
     * Shows the reward ad for the slot unless a network error already ended this request; the
     * completion lambda is empty.
     */
    private fun showAdReady(adId: Int) {
        if (netErrorShown) {
            return
        }
        // Set before showing, so a later timer or failure event for the same request is ignored.
        netErrorShown = true
        endProgress()
        // Needs an activity; if there is none, the flag is still set and no ad is shown.
        activity?.showRewardAd(adId) { }
    }

    /**
     * Only the video mission click sets this.
     */
    private fun setPendingAdId(adId: Int) {
        pendingAdId = adId
    }

    /**
     * Given text is shown as is; with no text, the name comes from the current Wi-Fi connection or
     * a not-connected label.
     */
    private fun setWifiName(str: String? = null) {
        if (str != null) {
            tvWifiName.text = str
        } else {
            // If Wi-Fi counts as connected but the SSID is too short or the supplicant is not
            // COMPLETED, the old name is kept.
            if (NetworkUtils.isWifiConnected(context!!)) {
                val connectionInfo: WifiInfo = WifiHelper.wifiManager.connectionInfo
                var ssid = connectionInfo.ssid
                // Longer than 2 characters so that stripping two characters still leaves a name.
                if (ssid != null && ssid.length > 2) {
                    if (WifiHelper.wifiManager.connectionInfo.supplicantState === SupplicantState.COMPLETED) {
                        tvWifiName.alpha = 1.0f
                        // WifiInfo reports UTF-8 SSIDs wrapped in double quotes; dropping the
                        // first and last characters turns "\"Home\"" into Home.
                        ssid = ssid.substring(1, ssid.length - 1)
                        tvWifiName.text = ssid
                        return
                    }
                }
            } else {
                // Half alpha dims the not-connected label; the connected branch restores full
                // alpha.
                tvWifiName.alpha = 0.5f
                tvWifiName.text = getString(R.string.wifi_name_not_connect)
            }
        }
    }
}
