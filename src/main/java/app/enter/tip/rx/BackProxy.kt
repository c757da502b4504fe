/*
 * Manages a reward-video ad and return/quit rewards for one activity. It holds the activity
 * weakly. When the user leaves with a quit type, tryShowQuitReward chooses between a function-back
 * event posted on EventBus and a red-package dialog, using per-type timestamps in PrefsStore and
 * the minute intervals on each bean. Accepting the dialog either loads the reward ad or, when ads
 * are off, draws the lottery directly. If the ad loads, its EventBus success, failure, dismiss and
 * reward events drive progress, playback and a lottery draw. registerEvents must run before ad
 * events can be received, and unregisterEvents disposes the pending timer and draw subscriptions
 * along with the EventBus registration.
 */
package app.enter.tip.rx

import app.ad.setup.UniqueIdRegistry
import app.clean.scan.reportAction
import app.clean.scan.showRewardAd
import app.clean.scan.showToast
import app.lottery.luckypan.ResultObserverBase
import app.lottery2.LotteryRepository
import app.lottery2.UserDataProvider
import app.mvp.presenter.ShopApi
import storage.prefs.local.core.PrefsStore

import com.alnolix.magictest.R
import com.alnolix.magictest.base.BaseActivity
import com.alnolix.magictest.bean.BackRedPackageBean
import com.alnolix.magictest.bean.FunctionBackBean
import com.alnolix.magictest.ui.dialog.RewardVideoResultDialog
import com.alnolix.magictest.ui.functionback.RewardCoinDialog
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.commercelib.controller.AdRequestParam
import com.eltetix.commerce.commercelib.result.AdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.SparseArray

import a.earn.network.utils.LogUtil

class BackProxy(activity: BaseActivity) : EnterTipCallback {

    /**
     * Set by whichever of onAdLoadFailed or showRewardFlow first acts on the reward slot. Once it
     * is true, both return early, so a failure and a dismiss cannot both close the activity and
     * start a draw. Nothing in this class resets it.
     */
    private var rewardShown = false
    /**
     * The bean from the last checkRedPackageInterval call that showed the dialog. Its quit value
     * picks which GET_RP_TIME_ counter a finished draw increments, and while it is null no counter
     * is touched.
     */
    private var pendingBean: BackRedPackageBean? = null
    /**
     * Set only by onVideoAdLoadSuccess. The timeout started in showRewardCoinDialog reads it to
     * decide whether the load counts as failed.
     */
    private var videoLoaded = false
    private val tag = "backproxy"
    /**
     * Collects the timeout timer and the lottery draw subscriptions so that unregisterEvents can
     * dispose them together.
     */
    private var disposables = CompositeDisposable()
    private val repository = ShopApi()

    /**
     * Every use re-reads this reference and allows for null, because the activity may already be
     * gone.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Ignores slot ids other than the reward slot. For the reward slot it shows a network-error
     * toast and finishes the activity, at most once, sharing the rewardShown guard with
     * showRewardFlow.
     */
    private fun onAdLoadFailed(id: Int) {
        if (rewardShown) return
        if (id == UniqueIdRegistry.getRewardSlotId()) {
            rewardShown = true
            activityRef.get()?.let {
                it.showToast(it.getString(R.string.net_error))
            }
            activityRef.get()?.finish()
        }
    }

    /**
     * Returns silently when no ad is cached for the reward slot or when the ad was requested by
     * another activity. Otherwise it plays the ad, and the callback reports VideoAD_start with the
     * ad's module id and ad id.
     */
    fun showRewardVideo() {
        val ad = AppAdManager.getInstance().getAd(UniqueIdRegistry.getRewardSlotId()) ?: return
        if (activityRef.get() != null && ad !is AdWrapper) return
        val adRequestParam = (ad as AdWrapper).adRequestParam
        if (!isSameActivity(adRequestParam)) return
        activityRef.get()?.let { showRewardAd(it, UniqueIdRegistry.getRewardSlotId()) {
            reportAction(ProtocolActionEntity("VideoAD_start")
                .setTab(ad.adRequestParam.moduleId.toString())
                .setEntry(ad.loaderParam.adId))
        } }
    }

    /**
     * Shows the red-package dialog and reports RedP. When the user taps receive, it loads the
     * reward ad with a timeout if ads are enabled, or starts a lottery draw at once if they are
     * not. receive_RedP is reported in both cases.
     */
    fun showRewardCoinDialog() {
        val act = activityRef.get() ?: return
        val dialog = RewardCoinDialog()
        dialog.setOnReceive {
            if (UserDataProvider.isAdEnabled()) {
                // The delay is 3800 + 500 = 4300 ms. If videoLoaded is still false by then, the
                // failure path closes the activity. The check is posted to the UI thread because
                // the timer emits on an RxJava background scheduler.
                Observable.timer(3800 + 500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        activityRef.get()?.runOnUiThread {
                            if (!isVideoLoaded())
                                onAdLoadFailed(UniqueIdRegistry.getRewardSlotId())
                        }
                    }?.apply { disposables.add(this) }
                act.showProgress()
                // The activity's simple class name is sent with the load request under key 106.
                val extra: SparseArray<Any> = SparseArray()
                extra.append(106, act.javaClass.simpleName)
                AppAdManager.getInstance().loadAd(UniqueIdRegistry.getRewardSlotId(), extra)
            } else {
                startLotteryFlow(UniqueIdRegistry.getRewardSlotId())
            }
            reportAction(ProtocolActionEntity("receive_RedP"))
        }
        dialog.show(act)
        reportAction(ProtocolActionEntity("RedP"))
    }

    /**
     * Adds up todayTime over every back red package and compares the total with the primary
     * lottery item's daily cap. For example, todayTime values 2 and 1 with a cap of 5 give 3 < 5,
     * so the result is true. With no primary item both the sum and the cap are 0, so the result is
     * false. Any exception also returns false.
     */
    fun hasLotteryChances(): Boolean {
        try {
            val primary = LotteryRepository.getPrimaryItem(activityRef.get())
            var sum = 0
            if (primary != null) {
                for (bean in UserDataProvider.getBackRedPackages()) {
                    sum += bean.todayTime
                }
            }
            return sum < (primary?.max_lottery_count_per_day ?: 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Runs the one-shot draw through showRewardFlow once the reward ad closes. Dismiss events for
     * ads requested by another activity are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdDismiss(event: AdDismissEvent) {
        if (activityRef.get() == null) return
        val adRequestParam = event.adObject.adRequestParam
        if (!isSameActivity(adRequestParam)) return
        showRewardFlow(event.id)
    }

    /**
     * Hides progress for any reward-slot failure. It then closes the activity only if the cached
     * ad belongs to this activity, and returns early when no ad object is cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: AdFailedEvent) {
        if (event.id != UniqueIdRegistry
                .getRewardSlotId()
        ) return
        activityRef.get()?.closeProgress()
        val ad = AppAdManager.getInstance().getAd(UniqueIdRegistry.getRewardSlotId()) ?: return
        if (activityRef.get() != null && ad !is AdWrapper) return
        val adWrapper = ad as AdWrapper
        if (activityRef.get() == null) return
        val adRequestParam = adWrapper.adRequestParam
        if (!isSameActivity(adRequestParam)) return
        onAdLoadFailed(UniqueIdRegistry
                .getRewardSlotId())
    }

    /**
     * Marks the video as loaded so the 4300 ms timeout leaves the activity open. It then hides
     * progress and tries to play the ad straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdSucEvent) {
        if (event.id != UniqueIdRegistry.getRewardSlotId()) return
        videoLoaded = true
        activityRef.get()?.closeProgress()
        showRewardVideo()
    }

    /**
     * Only logs and reports VideoAD_finish here. The coin draw starts on dismiss, not on reward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: AdRewardEvent) {
        if (event.id != UniqueIdRegistry.getRewardSlotId()) return
        if (activityRef.get() == null) return
        val adRequestParam = event.adObject.adRequestParam
        if (!isSameActivity(adRequestParam)) return
        // 激励视频播放成功回调
        val moduleId = event.adObject.adRequestParam.moduleId
        val adId = event.adObject.loaderParam.adId
        LogUtil.e(tag, "onVideoAdReward -> moduleId = $moduleId,adId = $adId")
        reportAction(
            ProtocolActionEntity("VideoAD_finish")
            .setTab(event.adObject.adRequestParam.moduleId.toString())
            .setEntry(event.adObject.loaderParam.adId))
    }

    fun isVideoLoaded(): Boolean = videoLoaded

    override fun onStart() {
        // Nothing to do
    }

    override fun onStop() {
        // Nothing to do
    }

    override fun registerEvents() {
        // Must be called before an ad load, or its success, failure, dismiss and reward events are
        // never delivered to this object.
        EventBus.getDefault().register(this)
    }

    override fun unregisterEvents() {
        // Disposes the timeout and any draw still in flight before unregistering, so they stop
        // acting on an activity that is being torn down.
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Draws the primary lottery item after the reward video is dismissed, at most once per
     * instance. Progress stays visible until onFinish or addPoints. No request is made when there
     * is no primary item.
     */
    fun showRewardFlow(adId: Int) {
        if (rewardShown) return
        if (adId == UniqueIdRegistry.getRewardSlotId()) {
            rewardShown = true
            activityRef.get()?.showProgress()
            val observer: ResultObserverBase = object : ResultObserverBase() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the subscription here lets unregisterEvents dispose the draw.
                    disposables.add(d)
                }

                override fun onFinish() {
                    activityRef.get()?.closeProgress()
                }

                override fun addPoints(coins: Int) {
                    activityRef.get()?.closeProgress()
                    // The key comes from pendingBean.quit, and an unknown quit value leaves it
                    // empty so no counter changes. For example, quit "1" with a stored 2 writes 3
                    // to GET_RP_TIME_SCRATCH_CARD.
                    var key = ""
                    if (pendingBean != null) {
                        val quit = pendingBean?.quit
                        when (quit) {
                            "0" -> key = "GET_RP_TIME_LUCK_PAN"
                            "1" -> key = "GET_RP_TIME_SCRATCH_CARD"
                            "2" -> key = "GET_RP_TIME_IDIOM_GAME"
                            "-1" -> key = "GET_RP_TIME_QUIT_APP"
                        }
                        if (!TextUtils.isEmpty(key)) {
                            var times = PrefsStore.get(key, 0)
                            times++
                            PrefsStore.put(key, times)
                        }
                    }
                    // The result dialog shows the number of coins drawn, and only if the activity
                    // still exists.
                    if (activityRef.get() != null) {
                        val dialog = RewardVideoResultDialog()
                        dialog.setRewardCount(coins.toString())
                        dialog.show(activityRef.get() as AppCompatActivity?)
                    }
                }
            }
            val item = LotteryRepository.getPrimaryItem(activityRef.get())
            if (item != null) {
                val id = item.id
                repository.drawLottery(id)?.subscribe(observer)
            }
        }
    }

    /**
     * Handles the draw and its result the same way as showRewardFlow but without the rewardShown
     * guard. It is used when ads are disabled, so every receive tap can start another draw.
     */
    private fun startLotteryFlow(adId: Int) {
        if (adId == UniqueIdRegistry.getRewardSlotId()) {
            activityRef.get()?.showProgress()
            val observer: ResultObserverBase = object : ResultObserverBase() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onFinish() {
                    activityRef.get()?.closeProgress()
                }

                override fun addPoints(coins: Int) {
                    activityRef.get()?.closeProgress()
                    var key = ""
                    if (pendingBean != null) {
                        val quit = pendingBean?.quit
                        when (quit) {
                            "0" -> key = "GET_RP_TIME_LUCK_PAN"
                            "1" -> key = "GET_RP_TIME_SCRATCH_CARD"
                            "2" -> key = "GET_RP_TIME_IDIOM_GAME"
                            "-1" -> key = "GET_RP_TIME_QUIT_APP"
                        }
                        if (!TextUtils.isEmpty(key)) {
                            var times = PrefsStore.get(key, 0)
                            times++
                            PrefsStore.put(key, times)
                        }
                    }
                    if (activityRef.get() != null) {
                        val dialog = RewardVideoResultDialog()
                        dialog.setRewardCount(coins.toString())
                        dialog.show(activityRef.get() as AppCompatActivity?)
                    }
                }
            }
            val item = LotteryRepository.getPrimaryItem(activityRef.get())
            if (item != null) {
                val id = item.id
                repository.drawLottery(id)?.subscribe(observer)
            }
        }
    }

    /**
     * Compares the VIDEO_KEY_STRING value in the ad request's extra data with this activity's
     * simple class name. When the activity is gone, the result is true only if that value is also
     * null.
     */
    fun isSameActivity(adRequestParam: AdRequestParam): Boolean {
        val classSimpleName = adRequestParam.extra.getString("VIDEO_KEY_STRING")
        val simpleName = activityRef.get()?.javaClass?.simpleName
        return classSimpleName == simpleName
    }

    /**
     * Returns false after showing the dialog and true while the interval has not yet passed. The
     * interval is in minutes, so "1.5" gives 90,000 ms. If lastGetTime was 60,000 ms ago the
     * method returns true. Once more than 90,000 ms have passed it shows the dialog, stamps the
     * matching LAST_RP_TIME_ key with the current time and stores the bean in pendingBean.
     */
    fun checkRedPackageInterval(bean: BackRedPackageBean): Boolean {
        val period = bean.interval.toFloat()
        val interval = (period * 60 * 1000)
        val currTime = System.currentTimeMillis()
        return if (currTime - bean.lastGetTime > interval) {
            showRewardCoinDialog()
            when (bean.quit) {
                "0" -> PrefsStore.put("LAST_RP_TIME_LUCK_PAN", currTime)
                "1" -> PrefsStore.put("LAST_RP_TIME_SCRATCH_CARD", currTime)
                "2" -> PrefsStore.put("LAST_RP_TIME_IDIOM_GAME", currTime)
                "-1" -> PrefsStore.put("LAST_RP_TIME_QUIT_APP", currTime)
            }
            pendingBean = bean
            false
        } else {
            true
        }
    }

    /**
     * Returns true and posts the bean on EventBus only when more than the bean's interval in
     * minutes has passed since lastTime. Quit values 0, 1 and 2 also stamp their LAST_BACK_ key,
     * while other values post without stamping. Any exception returns false.
     */
    fun tryShowFunctionBack(bean: FunctionBackBean, lastTime: Long): Boolean {
        return try {
            val period = bean.getInterval().toFloat()
            val interval = (period * 60 * 1000)
            val currTime = System.currentTimeMillis()
            if (currTime - lastTime > interval) {
                when (bean.quit) {
                    "0" -> PrefsStore.put("LAST_BACK_LUCK_PAN_TIME", currTime)
                    "1" -> PrefsStore.put("LAST_BACK_SCRATCH_CARD_TIME", currTime)
                    "2" -> PrefsStore.put("LAST_BACK_IDIOM_GAME_TIME", currTime)
                }
                EventBus.getDefault().post(bean)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Chooses the function-back event or the red-package dialog for quitType. Only the red-package
     * checks can make it return false, which happens when the dialog was shown. Every other path
     * returns true.
     */
    fun tryShowQuitReward(quitType: String): Boolean {
        val funcBackList = UserDataProvider.getFunctionBackList()
        var redPackageBean: BackRedPackageBean? = null
        // The first red package whose quit value matches quitType is used.
        for (backRedPackage in UserDataProvider.getBackRedPackages()) {
            if (quitType == backRedPackage.quit) {
                redPackageBean = backRedPackage
                break
            }
        }
        // 判断是功能返回还是退出奖励
        val funcBackBean: FunctionBackBean? = null
        // Takes this branch when the function-back list is empty or no red package matched. If
        // both are missing, control falls through to the final return true.
        if (funcBackList.isEmpty() || redPackageBean == null) {
            if (!funcBackList.isEmpty()) {
                // 只有功能返回
                for (bean in funcBackList) {
                    if (quitType != bean.quit) continue
                    // The -1 value remains for quit values other than 0, 1 and 2, and those
                    // entries are skipped. A matching entry with a known quit value returns true
                    // whether or not its interval has passed.
                    var lastShowTime = -1L
                    when (bean.quit) {
                        "0" -> {
                            lastShowTime = PrefsStore.get("LAST_BACK_LUCK_PAN_TIME", 0L)
                        }
                        "1" -> {
                            lastShowTime = PrefsStore.get("LAST_BACK_SCRATCH_CARD_TIME", 0L)
                        }
                        "2" -> {
                            lastShowTime = PrefsStore.get("LAST_BACK_IDIOM_GAME_TIME", 0L)
                        }
                    }
                    if (lastShowTime != -1L) {
                        tryShowFunctionBack(bean, lastShowTime)
                        return true
                    }
                }
            } else {
                // 只有退出奖励
                try {
                    // The red package is only offered while daily lottery chances remain.
                    // Otherwise the method falls through and returns true.
                    if (redPackageBean != null && hasLotteryChances()) {
                        return checkRedPackageInterval(redPackageBean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // 功能返回与退出奖励都有
            var bean = funcBackBean
            for (backBean in funcBackList) {
                if (quitType != backBean.quit) continue
                bean = backBean
                break
            }
            // When no function-back entry matches this quit type, the red-package interval check
            // alone decides the result.
            if (bean == null) {
                return checkRedPackageInterval(redPackageBean)
            }
            // The red package is due when its interval has elapsed and lottery chances remain. For
            // example, an interval of 30 minutes needs more than 1,800,000 ms since the last
            // grant.
            val redPkgReach = ((System.currentTimeMillis() - redPackageBean.getLastGetTime()).toFloat() > redPackageBean.getInterval().toFloat() * 60 * 1000
                    && hasLotteryChances())
            // For quit values other than 0, 1 and 2, lastShowTime stays -1. The elapsed time is
            // then the current time plus 1 ms, so the function-back interval is reached for any
            // realistic interval.
            var lastShowTime = -1L
            val currentTimeMillis = System.currentTimeMillis()
            when (bean.quit) {
                "0" -> {
                    lastShowTime = PrefsStore.get("LAST_BACK_LUCK_PAN_TIME", 0L)
                }
                "1" -> {
                    lastShowTime = PrefsStore.get("LAST_BACK_SCRATCH_CARD_TIME", 0L)
                }
                "2" -> {
                    lastShowTime = PrefsStore.get("LAST_BACK_IDIOM_GAME_TIME", 0L)
                }
            }
            val functionTimeReach = (currentTimeMillis - lastShowTime).toFloat() > bean.interval.toFloat() * 60 * 1000
            // The red package wins only when both it and the function-back are due. Otherwise the
            // function-back check runs, posting only if its own interval has passed, and the
            // method returns true.
            if (redPkgReach && functionTimeReach) {
                return checkRedPackageInterval(redPackageBean)
            }
            tryShowFunctionBack(bean, lastShowTime)
            return true
        }
        return true
    }
}
