/*
 * Shows a non-cancelable reward popup that displays earned gold, plays a chain of entrance
 * animations, then loads an ad and runs a countdown before the close button appears.
 * onActivityCreated waits 100 ms and starts the light and red-packet animations. When the red
 * packet finishes, showRewardPanel fades in the reward panel, and when that finishes it requests
 * an ad for adPosition and starts the countdown. Ad results come back through EventBus events,
 * which are filtered by adPosition, so the dialog must stay registered between showInActivity or
 * onStart and onStop. RxJava timers are collected in one CompositeDisposable and cleared in
 * onDestroyView.
 */
package com.alnolix.magictest.ui.dialog

import app.ad.setup.UniqueIdRegistry
import app.callback.RewardCloseListener
import app.callback.RewardDoubleListener
import app.common.util.MoneyFormatter
import app.lottery2.UserDataProvider
import app.stats.StatsTracker
import lib.common.ui.util.DensityUtil

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator

import com.alnolix.magictest.R
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_reward.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RewardDialog : BaseDialog(), View.OnClickListener {


    /**
     * Cached result of getTitleOffset; 0 means "not yet measured".
     */
    private var titleOffset: Float = 0.toFloat()
    private var closeListener: RewardCloseListener? = null
    private var doubleListener: RewardDoubleListener? = null
    private var nativeAdView: NativeExpressADView? = null
    private var tikTokAdWrapper: TikTokExpressAdWrapper? = null
    /**
     * Holds the delay timer and the countdown so both stop when the view is destroyed and cannot
     * touch views that no longer exist.
     */
    private val disposables = CompositeDisposable()

    /**
     * Shown as the reward amount and, when shouldAddCount is set, parsed as a float and added to
     * the user's balance.
     */
    var goldCount: String = "0"

    /**
     * Setting the type also picks the ad slot, so it must be set before the dialog is shown for
     * the right ad to load.
     */
    var rewardType: String = TYPE_BRALAREL
        get() = field
        set(value) {
            field = value
            // The when reads the getter, which already returns the new value; the three
            // scratch-card types share one slot, and TYPE_BRALAREL and any unknown string share
            // the other.
            adPosition = when (rewardType) {
                TYPE_BRALAREL -> UniqueIdRegistry.idSlot08
                TYPE_SCRATCH_CARD -> UniqueIdRegistry.idSlot05
                TYPE_SCRATCH_CARD_CONTINUE -> UniqueIdRegistry.idSlot05
                TYPE_SCRATCH_CARD_5-> UniqueIdRegistry.idSlot05
                else -> UniqueIdRegistry.idSlot08
            }
        }

    var shouldAddCount = true
    var showGold: Boolean = true
    /**
     * Ad slot id used both to request the ad and to filter every ad event this dialog receives.
     */
    private var adPosition: Int = UniqueIdRegistry.idSlot08
    /**
     * Kept in step with doubleListener only through setDoubleListener; onActivityCreated and
     * showRewardPanel read it, so the listener must be set before the views are created.
     */
    private var hasDoubleListener = doubleListener != null

    fun setDoubleListener(listener: RewardDoubleListener?) {
        doubleListener = listener
        hasDoubleListener = listener != null
    }

    /**
     * Starts the repeating pulse on the double button, video icon and add-gold label, then sets
     * the label, using an empty string for null; it does nothing if the fragment has no context.
     */
    private fun showRewardText(txt: String?) {
        val animatorContext = context
        if (animatorContext != null) {
            val redPacketAnimator = AnimatorInflater.loadAnimator(
                animatorContext,
                R.animator.app_repeat_animator
            )
            if (redPacketAnimator != null) {
                redPacketAnimator.setTarget(view_bt_double)
                redPacketAnimator.start()
            }
            val redPacketAnimator2 = AnimatorInflater.loadAnimator(
                animatorContext,
                R.animator.app_repeat_animator
            )
            if (redPacketAnimator2 != null) {
                redPacketAnimator2.setTarget(iv_video)
                redPacketAnimator2.start()
            }

            val redPacketAnimator3 = AnimatorInflater.loadAnimator(
                animatorContext,
                R.animator.app_repeat_animator
            )
            if (redPacketAnimator3 != null) {
                redPacketAnimator3.setTarget(tv_add_gold)
                redPacketAnimator3.start()
            }

            val text1 = tv_add_gold
            if (text1 != null) {
                text1.text = txt ?: ""
            }
        }


    }


    /**
     * Step two of the entrance chain: when the red-packet click animation ends it triggers
     * showRewardPanel, while the gold icon plays the same animator alongside.
     */
    private fun playRedPacketAnimation() {
        val redPacketAnimator = AnimatorInflater.loadAnimator(
            context,
            R.animator.app_click_animator
        )
        redPacketAnimator.setTarget(iv_hong_bao)
        redPacketAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                showRewardPanel()
            }

            override fun onAnimationCancel(p0: Animator?) {

            }


            override fun onAnimationStart(p0: Animator?) {

            }

        })
        redPacketAnimator.start()

        val goldAnimator = AnimatorInflater.loadAnimator(
            context,
            R.animator.app_click_animator
        )
        goldAnimator.setTarget(iv_gold)
        goldAnimator.start()
    }

    private fun playLightAnimation() {
        val animContext = context
        if (animContext != null) {
            val lightAnimator = AnimatorInflater.loadAnimator(
                animContext,
                R.animator.app_light_animator
            )
            if (lightAnimator != null) {
                lightAnimator.setTarget(iv_light)
                lightAnimator.start()
            }
        }
    }

    /**
     * Fades the ad container in and slides the title up to make room; it runs only once an ad
     * wrapper has been received.
     */
    private fun playGoldAnimation() {
        val goldView = iv_gold
        if (goldView == null) {
            return
        }
        val animContext = context
        if (animContext != null) {
            val adAnimator = ObjectAnimator.ofFloat(iv_gold, "alpha", 0f, 1f)
            if (adAnimator != null) {
                adAnimator.duration = 500L
                // setTarget replaces iv_gold as the animated view, so the 0 to 1 alpha fade over
                // 500 ms applies to cl_ad.
                adAnimator.setTarget(cl_ad)
                adAnimator.start()
            }

            // For example, a title 80 px tall with dp2px returning 30 gives 40 + 30 = 70, so the
            // title moves to translationY -70 over 400 ms.
            val titleOffset = getTitleOffset(animContext)
            val titleAnimator = ObjectAnimator.ofFloat(cl_title,
                    "translationY", 0f, -titleOffset)
            if (titleAnimator != null) {
                titleAnimator.duration = 400L
                titleAnimator.start()
            }
        }
    }

    /**
     * Pulses the double-reward controls; tv_x2 gets a second animator only after its first one
     * ends.
     */
    private fun playButtonAnimations() {
        val doubleAnimator = AnimatorInflater.loadAnimator(
            context,
            R.animator.app_repeat_animator
        )
        doubleAnimator.setTarget(view_bt_double)
        doubleAnimator.start()

        val text2X = AnimatorInflater.loadAnimator(
            context,
            R.animator.app_repeat_animator
        )
        text2X.setTarget(tv_add_gold)
        text2X.start()

        val addVideo = AnimatorInflater.loadAnimator(
            context,
            R.animator.app_repeat_animator
        )
        addVideo.setTarget(iv_video)
        addVideo.start()

        val x2 = AnimatorInflater.loadAnimator(
            context,
            R.animator.app_repeat_animator
        )
        x2.setTarget(tv_x2)
        x2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                val x2Again = AnimatorInflater.loadAnimator(
                    context,
                    R.animator.app_repeat_animator2
                )
                x2Again.setTarget(tv_x2)
                x2Again.start()
            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        x2.start()

    }

    /**
     * Emits 0 to 3 at 0, 1433, 2866 and 4299 ms, showing "3s", "2s", "1s" and "0s". On completion
     * it swaps the counter for the close button, so the dialog can't be closed for about 4.3 s.
     */
    private fun startCountdown() {
        tv_count.visibility = View.VISIBLE

        //倒计时
        val expired = Flowable.intervalRange(0L, 4L, 0L, 1433L,
                TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    tv_count.text = "${(3 - it)}s"
                }
                .doOnComplete {
                    tv_count.visibility = View.GONE
                    iv_dismiss
                            .visibility = View.VISIBLE
                }
                .subscribe()
        disposables.add(expired)
    }

    /**
     * Step three of the entrance chain; the panel's alpha animation uses an overshoot
     * interpolator, and all follow-up work waits for its end.
     */
    private fun showRewardPanel() {
        cl_2?.visibility = View.VISIBLE
        val rewardPanelContext = context
        if (rewardPanelContext != null) {
            val rewardPanelAnimator = AnimatorInflater.loadAnimator(
                rewardPanelContext,
                R.animator.app_alpha_animator
            )
            if (rewardPanelAnimator != null) {
                rewardPanelAnimator.interpolator = AnticipateOvershootInterpolator()
                rewardPanelAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator?) {
                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        if (UserDataProvider.isAdEnabled()) {//广告是否展示
                            // An ad is requested only when ads are enabled; the result arrives
                            // later through onAdLoadSuccess or onAdLoadFail, while the countdown
                            // below starts either way.
                            val point = Point()
                            point.set(300, 0)
                            //加载
                            val param = SparseArray<Any>()
                            param.put(2, point)
                            AppAdManager.getInstance().loadAd(adPosition, param)
                        }
                        startCountdown()
                        // The continue type relabels the button and hides both the video icon and
                        // the x2 label, while type 5 hides only x2; any other type animates the
                        // double controls only when a listener was set.
                        if (rewardType == TYPE_SCRATCH_CARD_CONTINUE){
                            showRewardText("继续刮卡")
                            iv_video?.visibility = View.GONE//视频隐藏
                            tv_x2?.visibility = View.GONE//x2文字隐藏
                        }else if (rewardType == TYPE_SCRATCH_CARD_5){
                            showRewardText("领取奖励")
                            tv_x2?.visibility = View.GONE//x2文字隐藏
                        }
                        else if (hasDoubleListener) {
                            playButtonAnimations()
                        }
                    }

                    override fun onAnimationCancel(p0: Animator?) {
                    }

                    override fun onAnimationStart(p0: Animator?) {
                    }

                })
                rewardPanelAnimator.setTarget(cl_reward)
                rewardPanelAnimator.start()
            }
        }

    }

    /**
     * Called after a load succeeds; it fetches the shown wrapper for the slot and places its
     * express view into frame_ad, or cleans the slot when the wrapper has no such ad.
     */
    private fun showTikTokAd() {
        val wrapper = AppAdManager.getInstance().adShown(adPosition)
        if (wrapper != null) {
            if (wrapper.optTikTokNativeExpressAd() != null) {
                tikTokAdWrapper = wrapper.optTikTokNativeExpressAd()
                val adData = tikTokAdWrapper?.expressView
                AdUtils.bindDislike(tikTokAdWrapper, adPosition, activity, false)
                // A View can have only one parent, so it is detached from any earlier container
                // before addView, which would otherwise throw.
                if (adData != null && adData.parent != null) {
                    (adData.parent as ViewGroup).removeView(adData)
                }
                frame_ad.removeAllViews()
                frame_ad.addView(adData)
            } else {
                AppAdManager.getInstance().clean(adPosition)
            }
            // Runs whenever a wrapper was returned, even if the slot was just cleaned.
            playGoldAnimation()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aDislikeClickEvent(event: AdDislikeClickEvent) {
        // Dislike events are broadcast for every slot, so only this dialog's slot is handled; the
        // title slides from -offset back to 0, undoing playGoldAnimation with the same cached
        // distance.
        if (event.adIndex == adPosition) {
            frame_ad.removeAllViews()
            val frameAd = frame_ad
            frameAd.visibility = View.GONE
            val animContext = context
            val titleOffset = if (animContext != null) {
                getTitleOffset(animContext)
            } else {
                0f
            }
            val goldAnimator = ObjectAnimator.ofFloat(cl_title,
                    "translationY", -titleOffset, 0f)
            if (goldAnimator != null) {
                goldAnimator.duration = 400L
                goldAnimator.start()
            }

        }

    }


    /**
     * Releases the held ad objects before the dialog itself is dismissed.
     */
    override fun dismiss() {
        AdUtils.adDestroy(tikTokAdWrapper)
        AdUtils.adDestroy(nativeAdView)
        super.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_dismiss.setOnClickListener(this)
        view_bt_double.setOnClickListener(this)

        val visibility = if (hasDoubleListener) {
            View.VISIBLE
        } else {
            View.GONE
        }
        view_bt_double.visibility = visibility
        tv_add_gold.visibility = visibility
        iv_video.visibility = visibility
        tv_x2.visibility = visibility

        val clickAnim = Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    val locations = IntArray(2)
                    iv_title.getLocationOnScreen(locations)//找准地方

                    playLightAnimation()
                    playRedPacketAnimation()
                }
                .subscribe()
        disposables.add(clickAnim)

        // The balance line shows the stored point total plus the parsed goldCount; for example,
        // 1200 points and "50" give 1250.0. If goldCount does not parse, the exception is printed
        // and the base total is shown.
        tv_gold_count.text = goldCount
        if (showGold) {
            var gold = UserDataProvider.getUserInfo().point.toFloat()
            if (shouldAddCount) {
                try {
                    gold += java.lang.Float.parseFloat(goldCount)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // MessageFormat fills the hint with the raw float text, such as "1250.0", and with
            // MoneyFormatter's rendering of the same value.
            tv_gold.text = MessageFormat.format(context?.getString(R.string.app_gold_hint), gold.toString(), MoneyFormatter.formatMoney(gold))
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            tv_gold.visibility = View.INVISIBLE
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: AdDismissEvent) {
        // Dismiss and failure events both collapse the ad container, but only for this dialog's
        // slot.
        if (event.id == adPosition) {
            cl_ad.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadFail(event: AdFailedEvent) {
        if (event.id == adPosition) {
            cl_ad.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadSuccess(event: AdSucEvent) {
        // Success makes the container visible before showTikTokAd fills it.
        if (event.id == adPosition) {
            cl_ad.visibility = View.VISIBLE
            showTikTokAd()
        }
    }

    override fun getMainView(): Int {
        return R.layout.dialog_reward
    }

    /**
     * Back and outside touches cannot close the dialog, so iv_dismiss after the countdown or the
     * double button is the only way out.
     */
    override fun cancelable(): Boolean {
        return false
    }

    override fun showInActivity(activity: AppCompatActivity) {
        super.showInActivity(activity)
        // Registration happens here and again in onStart after a stop, and is undone in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when a subscriber registers twice, and showInActivity has already
        // registered before the first onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Closing records a "Popup_click" action with tab "0" before notifying the close listener;
     * both buttons call their listener first and then dismiss.
     */
    override fun onClick(view: View?) {
        if (view == iv_dismiss) {
            StatsTracker.uploadAction(ProtocolActionEntity("Popup_click").setTab("0"))
            closeListener?.onClose()
            dismiss()
        } else if (view == view_bt_double) {
            doubleListener?.onDouble()
            dismiss()
        }

    }

    /**
     * Dropping listeners and clearing timers stops callbacks into a host that may be gone; clear,
     * unlike dispose, leaves the container reusable.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        closeListener = null
        setDoubleListener(null)
        disposables.clear()
    }

    fun setCloseListener(listener: RewardCloseListener?) {
        closeListener = listener
    }

    /**
     * The height is measured on the first call only; if the title has not been laid out yet the
     * result may be just the dp2px part, and it is still cached.
     */
    private fun getTitleOffset(context: Context): Float {
        if (titleOffset == 0f) {
            titleOffset = cl_title.height.toFloat() / 2 + DensityUtil.dp2px(context, 10f)
        }
        return titleOffset
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so a stopped dialog receives no ad events
        // and cannot act on them.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val TYPE_BRALAREL = "TYPE_BRALAREL"
        private const val TYPE_SCRATCH_CARD = "TYPE_SCRATCH_CARD"

        /**
         * The constants are private, so only the default type can be set from outside by using the
         * constant; other callers must pass the same literal strings.
         */
        private const val TYPE_SCRATCH_CARD_CONTINUE = "TYPE_SCRATCH_CARD_CONTINUE" //继续抽奖
        private const val TYPE_SCRATCH_CARD_5 = "TYPE_SCRATCH_CARD_5"
    }
}
